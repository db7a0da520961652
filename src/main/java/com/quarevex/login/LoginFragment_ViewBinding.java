/*
 * Connects LoginFragment's @BindView, @BindString and @OnClick declarations to its inflated
 * layout. The constructor looks up each required view, stores it in the fragment's field, and
 * gives seven views a debouncing listener that forwards clicks to onViewClicked. unbind nulls
 * those fields, removes the listeners and drops the fragment reference. LoginFragment binds in
 * onCreateView and unbinds in onDestroyView, so each view lifecycle gets a new instance.
 */
package com.quarevex.login;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.ui.ActionButtonView1;
import com.alronor.app.alronor.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginFragment target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener, including the views
   * that have no field in the fragment.
   */
  private View tvAreaCodeView;

  private View etLoginAccountView;

  private View rlChangeAccountView;

  private View rlCleanAccountView;

  private View tvAgreementView;

  private View tvAgreement1View;

  private View llLoginView;

  /**
   * Each findRequired lookup throws if the layout lacks the id, and the description string names
   * the field or method in that error.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.actionButtonView1 = Utils.findRequiredViewAsType(source, R.id.actionBtnView1, "field 'actionButtonView1'", ActionButtonView1.class);
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onViewClicked'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    tvAreaCodeView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one.
    // LoginFragment adds its own ClickThrottle check on top for the area code and the login
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_login_account, "field 'etLoginAccount' and method 'onViewClicked'");
    target.etLoginAccount = Utils.castView(view, R.id.et_login_account, "field 'etLoginAccount'", EditText.class);
    etLoginAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rl_change_account, "field 'rlChangeAccount' and method 'onViewClicked'");
    target.rlChangeAccount = Utils.castView(view, R.id.rl_change_account, "field 'rlChangeAccount'", RelativeLayout.class);
    rlChangeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_account, "field 'rlCleanAccount' and method 'onViewClicked'");
    target.rlCleanAccount = Utils.castView(view, R.id.rl_clean_account, "field 'rlCleanAccount'", RelativeLayout.class);
    rlCleanAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'checkBox'", CheckBox.class);
    // tv_agreement, tv_agreement1 and ll_login have no field in the fragment, so only the view is
    // stored, for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement1, "method 'onViewClicked'");
    tvAgreement1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onViewClicked'");
    llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // String bindings are read from the source view's resources at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.accountTip = res.getString(R.string.accountTip);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Throws on a second call, so the owner must unbind each instance only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButtonView1 = null;
    target.tvAreaCode = null;
    target.etLoginAccount = null;
    target.listView = null;
    target.rlChangeAccount = null;
    target.rlCleanAccount = null;
    target.llAgreement = null;
    target.checkBox = null;

    // Listeners are removed so that the views no longer hold a reference back to the fragment
    // after unbinding.
    tvAreaCodeView.setOnClickListener(null);
    tvAreaCodeView = null;
    etLoginAccountView.setOnClickListener(null);
    etLoginAccountView = null;
    rlChangeAccountView.setOnClickListener(null);
    rlChangeAccountView = null;
    rlCleanAccountView.setOnClickListener(null);
    rlCleanAccountView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvAgreement1View.setOnClickListener(null);
    tvAgreement1View = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;
  }
}
