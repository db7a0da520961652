/*
 * Connects the wallet trade-record detail screen's layout to its activity: the constructor finds
 * every view by resource id in the source view and stores each one in a field of the target
 * activity. Two clickable views get listeners that forward to the activity's single onViewClicked
 * handler. The activity is expected to read those fields only after the constructor returns and
 * before unbind runs. unbind nulls the same fields, detaches both listeners and drops the activity
 * reference, so it can run at most once per binding instance.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

/**
 * Implements Unbinder so the caller can keep this object and release every view reference through
 * one unbind call.
 */
public class TradeRecodeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; unbind's null check on this field tells a
   * first call from a repeat.
   */
  private TradeRecodeInfoActivity target;

  /**
   * Kept only so unbind can detach this view's click listener later.
   */
  private View viewRefundInfo;

  /**
   * This view has no field in the activity, so this reference is the only way unbind can reach it
   * to remove its listener.
   */
  private View viewLookInfo;

  /**
   * The source view must already contain every id looked up below, so the activity's layout has to
   * be set before this runs.
   */
  public TradeRecodeInfoActivity_ViewBinding(final TradeRecodeInfoActivity target, View source) {
    this.target = target;

    // Reused for the two views that need a listener as well as a lookup.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has another type. A missing view therefore fails here at bind time
    // instead of as a later NullPointerException.
    target.llDeduct = Utils.findRequiredViewAsType(source, R.id.ll_deduct, "field 'llDeduct'", LinearLayout.class);
    target.deductMoney = Utils.findRequiredViewAsType(source, R.id.deduct_money, "field 'deductMoney'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.llPayWay = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
    target.llOrgName = Utils.findRequiredViewAsType(source, R.id.ll_orgname, "field 'llOrgName'", LinearLayout.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.llDonationRemark = Utils.findRequiredViewAsType(source, R.id.ll_donation_remark, "field 'llDonationRemark'", LinearLayout.class);
    target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.ll_person_info, "field 'llPersonInfo'", LinearLayout.class);
    target.infoType = Utils.findRequiredViewAsType(source, R.id.info_type, "field 'infoType'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tradeTitle = Utils.findRequiredViewAsType(source, R.id.trade_title, "field 'tradeTitle'", TextView.class);
    target.tradeMoney = Utils.findRequiredViewAsType(source, R.id.trade_money, "field 'tradeMoney'", TextView.class);
    target.donationPayState = Utils.findRequiredViewAsType(source, R.id.donation_pay_state, "field 'donationPayState'", TextView.class);
    target.donationOrgname = Utils.findRequiredViewAsType(source, R.id.donation_orgname, "field 'donationOrgname'", TextView.class);
    target.donationPayTime = Utils.findRequiredViewAsType(source, R.id.donation_pay_time, "field 'donationPayTime'", TextView.class);
    target.donationPayWay = Utils.findRequiredViewAsType(source, R.id.donation_pay_way, "field 'donationPayWay'", TextView.class);
    target.donationTradeId = Utils.findRequiredViewAsType(source, R.id.donation_trade_id, "field 'donationTradeId'", TextView.class);
    target.donationOrgid = Utils.findRequiredViewAsType(source, R.id.donation_orgid, "field 'donationOrgid'", TextView.class);
    target.donationRemark = Utils.findRequiredViewAsType(source, R.id.donation_remark, "field 'donationRemark'", TextView.class);
    target.llDanation = Utils.findRequiredViewAsType(source, R.id.ll_danation, "field 'llDanation'", LinearLayout.class);
    target.rechangeState = Utils.findRequiredViewAsType(source, R.id.recharge_state, "field 'rechangeState'", TextView.class);
    target.rechangeTime = Utils.findRequiredViewAsType(source, R.id.recharge_time, "field 'rechangeTime'", TextView.class);
    target.rechangeWay = Utils.findRequiredViewAsType(source, R.id.recharge_way, "field 'rechangeWay'", TextView.class);
    target.rechangeTradeId = Utils.findRequiredViewAsType(source, R.id.recharge_trade_id, "field 'rechangeTradeId'", TextView.class);
    target.llRechange = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRechange'", LinearLayout.class);
    target.withdrawState = Utils.findRequiredViewAsType(source, R.id.withdraw_state, "field 'withdrawState'", TextView.class);
    target.withdrawServiceCharge = Utils.findRequiredViewAsType(source, R.id.withdraw_service_charge, "field 'withdrawServiceCharge'", TextView.class);
    target.withdrawApplyTime = Utils.findRequiredViewAsType(source, R.id.withdraw_apply_time, "field 'withdrawApplyTime'", TextView.class);
    target.withdrawAccountTime = Utils.findRequiredViewAsType(source, R.id.withdraw_account_time, "field 'withdrawAccountTime'", TextView.class);
    target.withdrawPlatform = Utils.findRequiredViewAsType(source, R.id.withdraw_platform, "field 'withdrawPlatform'", TextView.class);
    target.withdrawTradeId = Utils.findRequiredViewAsType(source, R.id.withdraw_trade_id, "field 'withdrawTradeId'", TextView.class);
    target.llWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
    target.successTime = Utils.findRequiredViewAsType(source, R.id.success_time, "field 'successTime'", TextView.class);
    target.arrivalAmount = Utils.findRequiredViewAsType(source, R.id.arrival_amount, "field 'arrivalAmount'", TextView.class);
    // The three lists are bound as the project's MyRecyclerView type, so a plain RecyclerView in
    // the layout under these ids fails the type check.
    target.reChargeRv = Utils.findRequiredViewAsType(source, R.id.recharge_rv, "field 'reChargeRv'", MyRecyclerView.class);
    target.withdrawRv = Utils.findRequiredViewAsType(source, R.id.withdraw_rv, "field 'withdrawRv'", MyRecyclerView.class);
    target.donationRv = Utils.findRequiredViewAsType(source, R.id.donation_rv, "field 'donationRv'", MyRecyclerView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.llDonationProgress = Utils.findRequiredViewAsType(source, R.id.ll_donation_progress, "field 'llDonationProgress'", LinearLayout.class);
    target.llWithdrawProgress = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_progress, "field 'llWithdrawProgress'", LinearLayout.class);
    target.llBusinessId = Utils.findRequiredViewAsType(source, R.id.ll_business_id, "field 'llBusinessId'", LinearLayout.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_red_refund, "field 'llRefund'", LinearLayout.class);
    target.refundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'refundStatus'", TextView.class);
    target.refundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'refundTime'", TextView.class);
    // findRequiredView only checks that the view exists. The type is checked separately by
    // castView on the next line, so the raw View can still receive a listener.
    view = Utils.findRequiredView(source, R.id.ll_refund_info, "field 'llRefundInfo' and method 'onViewClicked'");
    target.llRefundInfo = Utils.castView(view, R.id.ll_refund_info, "field 'llRefundInfo'", LinearLayout.class);
    // The raw View is stored, not the cast field, so unbind can still detach the listener after it
    // has nulled target.llRefundInfo.
    viewRefundInfo = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // posted re-enable has run. This guards against double taps on either clickable view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views call the same handler with the clicked view, so the activity must
        // tell them apart, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    target.tvRefundText = Utils.findRequiredViewAsType(source, R.id.tv_refund_text, "field 'tvRefundText'", TextView.class);
    // The description names only the method, because this view is looked up for its click and is
    // never assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.tv_look_info, "method 'onViewClicked'");
    viewLookInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the views so the activity, once it is done with the layout, no longer holds
   * references into it.
   */
  @Override
  public void unbind() {
    // Reads the field into a local first so the instance field can be cleared before the
    // activity's fields are reset.
    TradeRecodeInfoActivity target = this.target;
    // A second call finds the field already null and throws. For example, the first unbind()
    // succeeds and sets target to null, so the next call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the rest of the work means a repeat call is rejected at the check
    // above.
    this.target = null;

    // Nulls the same fields the constructor set, apart from the look-info view, which never had an
    // activity field.
    target.llDeduct = null;
    target.deductMoney = null;
    target.tvPayTime = null;
    target.llPayWay = null;
    target.llOrgName = null;
    target.tvOrgName = null;
    target.llDonationRemark = null;
    target.llPersonInfo = null;
    target.infoType = null;
    target.titleView = null;
    target.iv = null;
    target.tradeTitle = null;
    target.tradeMoney = null;
    target.donationPayState = null;
    target.donationOrgname = null;
    target.donationPayTime = null;
    target.donationPayWay = null;
    target.donationTradeId = null;
    target.donationOrgid = null;
    target.donationRemark = null;
    target.llDanation = null;
    target.rechangeState = null;
    target.rechangeTime = null;
    target.rechangeWay = null;
    target.rechangeTradeId = null;
    target.llRechange = null;
    target.withdrawState = null;
    target.withdrawServiceCharge = null;
    target.withdrawApplyTime = null;
    target.withdrawAccountTime = null;
    target.withdrawPlatform = null;
    target.withdrawTradeId = null;
    target.llWithdraw = null;
    target.successTime = null;
    target.arrivalAmount = null;
    target.reChargeRv = null;
    target.withdrawRv = null;
    target.donationRv = null;
    target.llProgress = null;
    target.llDonationProgress = null;
    target.llWithdrawProgress = null;
    target.llBusinessId = null;
    target.llRefund = null;
    target.refundStatus = null;
    target.refundTime = null;
    target.llRefundInfo = null;
    target.tvRefundText = null;

    // Listeners are removed through the views kept on this object, because the activity-side field
    // for the refund view was nulled above.
    viewRefundInfo.setOnClickListener(null);
    viewRefundInfo = null;
    // Clears the look-info listener and reference last, so no callback can reach the activity
    // after unbind.
    viewLookInfo.setOnClickListener(null);
    viewLookInfo = null;
  }
}
