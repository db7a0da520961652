/*
 * Binds five view fields of UserPassVerifyIdentityActivity by id and routes clicks on the
 * forgot-password text through a debouncing listener to onViewClicked. That view is kept in a
 * field so that unbind can detach its listener as well as clear the fields.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.NumberKeyboardView;
import com.common.widght.TitleView;
import com.common.widght.edittext.PayPsdInputView;
import com.alronor.app.alronor.R;

public class UserPassVerifyIdentityActivity_ViewBinding implements Unbinder {
  private UserPassVerifyIdentityActivity target;

  private View forgetPayPassView;

  public UserPassVerifyIdentityActivity_ViewBinding(final UserPassVerifyIdentityActivity target,
      View source) {
    this.target = target;

    View view;
    target.numberKeyboardView = Utils.findRequiredViewAsType(source, R.id.am_nkv_keyboard, "field 'numberKeyboardView'", NumberKeyboardView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.payPassword = Utils.findRequiredViewAsType(source, R.id.pay_password, "field 'payPassword'", PayPsdInputView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // The view is looked up once and then cast for the field, so the field and the click listener
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_forget_pay_pass, "field 'forgetPayPass' and method 'onViewClicked'");
    target.forgetPayPass = Utils.castView(view, R.id.tv_forget_pay_pass, "field 'forgetPayPass'", TextView.class);
    forgetPayPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserPassVerifyIdentityActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberKeyboardView = null;
    target.titleView = null;
    target.payPassword = null;
    target.tip = null;
    target.forgetPayPass = null;

    // Removes the click listener before the reference is dropped, so the view no longer calls into
    // the unbound activity.
    forgetPayPassView.setOnClickListener(null);
    forgetPayPassView = null;
  }
}
