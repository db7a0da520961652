/*
 * Connects SetLoginPassFragment to its inflated layout. The constructor finds twelve required
 * views under source, assigns them to the fragment's fields and routes clicks on four of them to
 * the fragment's onViewClicked through debouncing listeners. Each of those four views is also held
 * in a field here, so unbind can detach its listener after clearing the fragment's references. The
 * target field doubles as the bound flag, which is why unbind can succeed only once.
 */
package com.quarevex.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class SetLoginPassFragment_ViewBinding implements Unbinder {
  private SetLoginPassFragment target;

  private View viewChangeLoginAccount;

  private View viewLoginPassword;

  private View viewCleanAccount;

  private View viewForgetLoginPass;

  /**
   * Each lookup is required: if an id is missing from source, ButterKnife throws, and the quoted
   * description names the field in the message.
   */
  public SetLoginPassFragment_ViewBinding(final SetLoginPassFragment target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.white_titleview, "field 'titleView'", WhiteTitleView.class);
    target.tvLoginAccount = Utils.findRequiredViewAsType(source, R.id.tv_login_account, "field 'tvLoginAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_login_account, "field 'tvChangeLoginAccount' and method 'onViewClicked'");
    target.tvChangeLoginAccount = Utils.castView(view, R.id.tv_change_login_account, "field 'tvChangeLoginAccount'", TextView.class);
    viewChangeLoginAccount = view;
    // Every clickable view follows this pattern: ButterKnife's debouncing listener ignores a click
    // that arrives while a previous one is still pending, and otherwise forwards to the shared
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The password field gets a click listener too, but onViewClicked has no case for its id, so
    // these clicks end without effect.
    view = Utils.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword' and method 'onViewClicked'");
    target.etLoginPassword = Utils.castView(view, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    viewLoginPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A click here empties the password field inside onViewClicked, and the fragment's text
    // watcher then hides this view again.
    view = Utils.findRequiredView(source, R.id.rl_clean_account, "field 'rlCleanAccount' and method 'onViewClicked'");
    target.rlCleanAccount = Utils.castView(view, R.id.rl_clean_account, "field 'rlCleanAccount'", RelativeLayout.class);
    viewCleanAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_login_pass, "field 'tvForgetLoginPass' and method 'onViewClicked'");
    target.tvForgetLoginPass = Utils.castView(view, R.id.tv_forget_login_pass, "field 'tvForgetLoginPass'", TextView.class);
    viewForgetLoginPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are only looked up and type-checked; the fragment attaches their listeners
    // itself in loadContent.
    target.actionBtnView1 = Utils.findRequiredViewAsType(source, R.id.actionBtnView1, "field 'actionBtnView1'", ActionButtonView1.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_pass_word, "field 'llPassword'", LinearLayout.class);
    target.llAuthcode = Utils.findRequiredViewAsType(source, R.id.ll_auth_code, "field 'llAuthcode'", LinearLayout.class);
    target.tvLoginAccount1 = Utils.findRequiredViewAsType(source, R.id.tv_login_account1, "field 'tvLoginAccount1'", TextView.class);
    target.getCodeView = Utils.findRequiredViewAsType(source, R.id.tv_get_auth_code, "field 'getCodeView'", GetCodeView.class);
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phoneCode, "field 'phoneCode'", PhoneCode.class);
  }

  @Override
  public void unbind() {
    SetLoginPassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind throws instead of running again.
    this.target = null;

    target.titleView = null;
    target.tvLoginAccount = null;
    target.tvChangeLoginAccount = null;
    target.etLoginPassword = null;
    target.rlCleanAccount = null;
    target.tvForgetLoginPass = null;
    target.actionBtnView1 = null;
    target.llPassword = null;
    target.llAuthcode = null;
    target.tvLoginAccount1 = null;
    target.getCodeView = null;
    target.phoneCode = null;

    // Removing the listeners drops each view's reference back to the fragment through the
    // anonymous listener's captured target.
    viewChangeLoginAccount.setOnClickListener(null);
    viewChangeLoginAccount = null;
    viewLoginPassword.setOnClickListener(null);
    viewLoginPassword = null;
    viewCleanAccount.setOnClickListener(null);
    viewCleanAccount = null;
    viewForgetLoginPass.setOnClickListener(null);
    viewForgetLoginPass = null;
  }
}
