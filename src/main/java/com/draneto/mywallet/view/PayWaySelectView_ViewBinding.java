/*
 * Looks up every bound child of a PayWaySelectView by id, assigns it to the matching field and
 * sends taps on the three rows to onViewClicked. ButterKnife.bind(view) creates this object with
 * the view as both target and source. The three row views serve both as fields and as click
 * sources, so they are also stored here. That lets unbind detach their listeners after nulling all
 * sixteen fields. unbind may run only once.
 */
package com.draneto.mywallet.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayWaySelectView_ViewBinding implements Unbinder {
  private PayWaySelectView target;

  /**
   * Held only so unbind can remove the row click listeners.
   */
  private View llWalletView;
  private View llWeChatPayView;
  private View llAlipayView;

  public PayWaySelectView_ViewBinding(final PayWaySelectView target, View source) {
    this.target = target;

    View view;
    // The text field is resolved through the butterknife R.id.text, while every other id comes
    // from the app R class.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.ivWechatPay = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.iv_wechat_pay, "field 'ivWechatPay'", ImageView.class);
    target.ivWalletPay = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.iv_wallet_pay, "field 'ivWalletPay'", ImageView.class);
    // findRequiredView fetches the row once and castView checks that it is a LinearLayout, so the
    // same view becomes both the field and the click source.
    view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    target.llWallet = Utils.castView(view, com.alronor.app.alronor.R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    llWalletView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double tap
    // selects once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.ll_wechat_pay, "field 'llWeChatPay' and method 'onViewClicked'");
    target.llWeChatPay = Utils.castView(view, com.alronor.app.alronor.R.id.ll_wechat_pay, "field 'llWeChatPay'", LinearLayout.class);
    llWeChatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = Utils.castView(view, com.alronor.app.alronor.R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    // Each findRequiredViewAsType throws if the id is missing from the inflated tree or the view
    // has another type.
    target.tvWalletCount = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.tv_wallet_count, "field 'tvWalletCount'", TextView.class);
    target.walletLine = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.wallet_line, "field 'walletLine'", TextView.class);
    target.alipayBingAccount = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.alipay_bing_account, "field 'alipayBingAccount'", TextView.class);
    target.wxBindAcount = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.wx_bind_acount, "field 'wxBindAcount'", TextView.class);
    target.ivWalletChange = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.iv_wallet_change, "field 'ivWalletChange'", ImageView.class);
    target.tvWalletChange = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.tv_wallet_change, "field 'tvWalletChange'", TextView.class);
    target.walletLineTwo = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.wallet_line_two, "field 'walletLineTwo'", TextView.class);
    target.ivAlipayRecommend = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.iv_alipay_recommend, "field 'ivAlipayRecommend'", ImageView.class);
    target.ivWxRecommend = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.iv_wx_recommend, "field 'ivWxRecommend'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayWaySelectView target = this.target;
    // Calling unbind a second time fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only setText, selectWalletWay and the two refresh methods check these fields for null, so
    // the view's other methods belong before unbind.
    target.text = null;
    target.ivAlipay = null;
    target.ivWechatPay = null;
    target.ivWalletPay = null;
    target.llWallet = null;
    target.llWeChatPay = null;
    target.llAlipay = null;
    target.tvWalletCount = null;
    target.walletLine = null;
    target.alipayBingAccount = null;
    target.wxBindAcount = null;
    target.ivWalletChange = null;
    target.tvWalletChange = null;
    target.walletLineTwo = null;
    target.ivAlipayRecommend = null;
    target.ivWxRecommend = null;

    // Detaching the listeners drops their references to target, so the rows no longer call back
    // into it.
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llWeChatPayView.setOnClickListener(null);
    llWeChatPayView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
  }
}
