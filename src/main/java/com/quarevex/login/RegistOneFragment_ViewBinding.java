/*
 * Connects RegistOneFragment's annotated fields to views found in a root view and routes clicks on
 * the password field and the clear button to onViewClicked. The constructor fills every field at
 * once; unbind reverses it and may be called only once.
 */
package com.quarevex.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.PhoneCode;
import com.common.widght.WhiteTitleView;
import com.common.widght.ui.ActionButtonView1;
import com.common.widght.ui.GetCodeView;
import com.alronor.app.alronor.R;

public class RegistOneFragment_ViewBinding implements Unbinder {
  private RegistOneFragment target;

  private View etRegistPassView;

  private View rlCleanRegistPassView;

  /**
   * Each lookup is required: a missing id makes ButterKnife throw, naming the quoted field in the
   * message, so the layout must contain all nine ids.
   */
  public RegistOneFragment_ViewBinding(RegistOneFragment target, View source) {
    this.target = target;

    View view;
    target.whiteTitleview = Utils.findRequiredViewAsType(source, R.id.white_titleview, "field 'whiteTitleview'", WhiteTitleView.class);
    target.tvLoginAccount = Utils.findRequiredViewAsType(source, R.id.tv_login_account, "field 'tvLoginAccount'", TextView.class);
    target.tvGetAuthCode = Utils.findRequiredViewAsType(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode'", GetCodeView.class);
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phoneCode, "field 'phoneCode'", PhoneCode.class);
    view = Utils.findRequiredView(source, R.id.et_regist_pass, "field 'etRegistPass' and method 'onViewClicked'");
    target.etRegistPass = Utils.castView(view, R.id.et_regist_pass, "field 'etRegistPass'", EditText.class);
    // The raw view is kept so unbind can detach its listener after the target field is nulled.
    etRegistPassView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_regist_pass, "field 'rlCleanRegistPass' and method 'onViewClicked'");
    target.rlCleanRegistPass = Utils.castView(view, R.id.rl_clean_regist_pass, "field 'rlCleanRegistPass'", RelativeLayout.class);
    rlCleanRegistPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.registOneImage = Utils.findRequiredViewAsType(source, R.id.regist_one_image, "field 'registOneImage'", ImageView.class);
    target.actionBtnView1 = Utils.findRequiredViewAsType(source, R.id.actionBtnView1, "field 'actionBtnView1'", ActionButtonView1.class);
  }

  @Override
  public void unbind() {
    RegistOneFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.whiteTitleview = null;
    target.tvLoginAccount = null;
    target.tvGetAuthCode = null;
    target.phoneCode = null;
    target.etRegistPass = null;
    target.rlCleanRegistPass = null;
    target.viewLine = null;
    target.registOneImage = null;
    target.actionBtnView1 = null;

    // Listeners are removed so the views no longer reference this binding or the fragment.
    etRegistPassView.setOnClickListener(null);
    etRegistPassView = null;
    rlCleanRegistPassView.setOnClickListener(null);
    rlCleanRegistPassView = null;
  }
}
