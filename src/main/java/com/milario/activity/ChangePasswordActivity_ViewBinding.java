/*
 * Fills ChangePasswordActivity's view fields from the inflated layout and wires the
 * change-password button to onViewClicked. The button is kept so that unbind can detach its
 * listener. The constructor assigns every field through a required id lookup. unbind nulls the
 * same fields, removes the click listener and rejects a second call.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.ui.GetCodeView;
import com.alronor.app.alronor.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View alterPasswordView;

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_change_password, "field 'titleView'", TitleView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.tv_change_password_account, "field 'account'", TextView.class);
    target.telNumber = Utils.findRequiredViewAsType(source, R.id.tv_change_password_phone_number, "field 'telNumber'", TextView.class);
    // The scroll view id comes from another module's R class, so the layout must use that exact
    // id.
    target.mScrollView = Utils.findRequiredViewAsType(source, com.callanix.utils.R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_change_password, "field 'llPassword'", LinearLayout.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_change_password_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfigNewPassword = Utils.findRequiredViewAsType(source, R.id.et_change_password_confirm_new_password, "field 'etConfigNewPassword'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.getCodeView = Utils.findRequiredViewAsType(source, R.id.getCodeView, "field 'getCodeView'", GetCodeView.class);
    // Required lookup: if the button id is missing, binding fails with an exception that names
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_alter_password, "method 'onViewClicked'");
    alterPasswordView = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.account = null;
    target.telNumber = null;
    target.mScrollView = null;
    target.llPassword = null;
    target.etNewPassword = null;
    target.etConfigNewPassword = null;
    target.etVerificationCode = null;
    target.getCodeView = null;

    // The button's listener is removed before the reference is dropped, so the button no longer
    // calls back into the activity.
    alterPasswordView.setOnClickListener(null);
    alterPasswordView = null;
  }
}
