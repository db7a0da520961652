/*
 * Fills ConfirmPayPassActivity's four view fields from the inflated layout by resource id, and
 * sets them back to null on unbind. A missing view or a view of the wrong type fails at bind time,
 * and the error names the quoted field.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.NumberKeyboardView;
import com.common.widght.TitleView;
import com.common.widght.edittext.PayPsdInputView;
import com.alronor.app.alronor.R;

public class ConfirmPayPassActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. null marks the bindings as cleared.
   */
  private ConfirmPayPassActivity target;

  public ConfirmPayPassActivity_ViewBinding(ConfirmPayPassActivity target, View source) {
    this.target = target;

    target.numberKeyboardView = Utils.findRequiredViewAsType(source, R.id.am_nkv_keyboard, "field 'numberKeyboardView'", NumberKeyboardView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.payPassword = Utils.findRequiredViewAsType(source, R.id.pay_password, "field 'payPassword'", PayPsdInputView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmPayPassActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberKeyboardView = null;
    target.titleView = null;
    target.payPassword = null;
    target.tip = null;
  }
}
