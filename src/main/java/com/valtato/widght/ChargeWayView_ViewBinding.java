/*
 * Connects ChargeWayView to its inflated layout: the constructor stores each required child in the
 * view's fields. The WeChat, Alipay and cash rows also get debounced listeners that forward the
 * clicked view to onViewClicked. unbind clears every field and detaches the three listeners, and
 * it throws if called again.
 */
package com.valtato.widght;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ChargeWayView_ViewBinding implements Unbinder {
  private ChargeWayView target;

  /**
   * Each of these three fields keeps a clickable row so unbind can remove its listener after the
   * view's fields are nulled.
   */
  private View viewWechatPay;

  private View viewAlipayPay;

  private View viewCashPay;

  public ChargeWayView_ViewBinding(final ChargeWayView target, View source) {
    this.target = target;

    View view;
    target.ivCashPay = Utils.findRequiredViewAsType(source, R.id.iv_cash_pay, "field 'ivCashPay'", ImageView.class);
    target.ivWechatPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay, "field 'ivWechatPay'", ImageView.class);
    target.ivAlipayPay = Utils.findRequiredViewAsType(source, R.id.iv_alipay_pay, "field 'ivAlipayPay'", ImageView.class);
    target.wechatLine = Utils.findRequiredViewAsType(source, R.id.wechat_line, "field 'wechatLine'", TextView.class);
    // One lookup fills both the wechatPay field and the click target, so the field and the
    // listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.wechat_pay, "field 'wechatPay' and method 'onViewClicked'");
    target.wechatPay = Utils.castView(view, R.id.wechat_pay, "field 'wechatPay'", LinearLayout.class);
    viewWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked tell the rows apart by id, since all three listeners call
        // the same method.
        target.onViewClicked(v);
      }
    });
    target.alipayLine = Utils.findRequiredViewAsType(source, R.id.alipay_line, "field 'alipayLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alipay_pay, "field 'alipayPay' and method 'onViewClicked'");
    target.alipayPay = Utils.castView(view, R.id.alipay_pay, "field 'alipayPay'", LinearLayout.class);
    viewAlipayPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the other two rows, the cash row has no matching icon lookup nearby. ivCashPay was
    // already bound at the top.
    view = Utils.findRequiredView(source, R.id.cash_pay, "field 'cashPay' and method 'onViewClicked'");
    target.cashPay = Utils.castView(view, R.id.cash_pay, "field 'cashPay'", LinearLayout.class);
    viewCashPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cashLine = Utils.findRequiredViewAsType(source, R.id.cash_line, "field 'cashLine'", TextView.class);
    target.cashText = Utils.findRequiredViewAsType(source, R.id.cash_text, "field 'cashText'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeWayView target = this.target;
    // A cleared target shows this binding was already released, so a repeated unbind fails at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCashPay = null;
    target.ivWechatPay = null;
    target.ivAlipayPay = null;
    target.wechatLine = null;
    target.wechatPay = null;
    target.alipayLine = null;
    target.alipayPay = null;
    target.cashPay = null;
    target.cashLine = null;
    target.cashText = null;

    // Detaching the listeners drops the anonymous handlers that keep the view referenced.
    viewWechatPay.setOnClickListener(null);
    viewWechatPay = null;
    viewAlipayPay.setOnClickListener(null);
    viewAlipayPay = null;
    viewCashPay.setOnClickListener(null);
    viewCashPay = null;
  }
}
