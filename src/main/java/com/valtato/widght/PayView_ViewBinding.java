/*
 * Binds PayView's three MoneyTextView fields by id and clears them in unbind.
 */
package com.valtato.widght;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class PayView_ViewBinding implements Unbinder {
  private PayView target;

  public PayView_ViewBinding(PayView target, View source) {
    this.target = target;

    // Each id must exist and be a MoneyTextView, or findRequiredViewAsType throws.
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", MoneyTextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", MoneyTextView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", MoneyTextView.class);
  }

  @Override
  public void unbind() {
    PayView target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCash = null;
    target.tvWechat = null;
    target.tvAlipay = null;
  }
}
