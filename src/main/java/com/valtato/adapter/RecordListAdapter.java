/*
 * Renders the payment and refund record list, choosing labels by whether the order has a refund
 * id, and forwards the two per-row buttons to an OrderActionListener. convert sets every text and
 * the status label in both branches, then rebinds both click handlers with the row's own
 * OrderInfo, so the callbacks receive the record itself rather than a position. While no listener
 * is set, taps do nothing.
 */
package com.valtato.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtato.bean.OrderBean;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

/**
 * 记录列表
  */
public class RecordListAdapter extends BaseQuickAdapter<OrderBean.OrderInfo, BaseViewHolder> {
    /**
     * Implemented by the hosting screen and set through setListener or the public field.
     */
    public interface OrderActionListener {
        // 申请退款
        void onApplyDrawback(OrderBean.OrderInfo info);
        // 查看订单
        void onViewOrder(OrderBean.OrderInfo info);
    }

    public RecordListAdapter.OrderActionListener listener = null;

    public RecordListAdapter(int layoutResId, List<OrderBean.OrderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderBean.OrderInfo info) {
        TextView tv_apply_drawback = (TextView) helper.getView(R.id.tv_apply_drawback);
        TextView tv_pay_status=(TextView)helper.getView(R.id.pay_status);
        // A non-empty refund id marks a refund record: refund labels are shown and the
        // apply-refund button is hidden.
        if (!TextUtils.isEmpty(info.getRefundId())){
            helper.setText(R.id.pay_name, TextFormatter.getInstance().format("付款人 : " + info.getPayPersonName()));
            helper.setText(R.id.pay_time, TextFormatter.getInstance().format("退款时间 : " + info.getCreateTime()));
            helper.setText(R.id.pay_add_fee_count, TextFormatter.getInstance().format("退款入谱金额 : " + info.getAddPersonFee()+"元 ("+info.getAddPersonCount()+"人)"));
            helper.setText(R.id.pay_bug_book_count, TextFormatter.getInstance().format("退款购谱金额 : " + info.getBookFee()+"元 ("+info.getBookCount()+")"));
            helper.setText(R.id.pay_all_money, TextFormatter.getInstance().format("总计退款: " + info.getAmount()));
            tv_apply_drawback.setVisibility(View.GONE);
            // Status must be non-null; exactly SUCCESS shows the success text, and every other
            // value shows the failure text.
            if (info.getStatus().equals("SUCCESS")){
                tv_pay_status.setText(TextFormatter.getInstance().format("退款成功"));
            }else {
                tv_pay_status.setText(TextFormatter.getInstance().format("退款失败"));
            }
        }else {
            helper.setText(R.id.pay_name, TextFormatter.getInstance().format("付款人 : " + info.getPayPersonName()));
            helper.setText(R.id.pay_time, TextFormatter.getInstance().format("付款时间 : " + info.getCreateTime()));
            helper.setText(R.id.pay_add_fee_count, TextFormatter.getInstance().format("入谱金额 : " + info.getAddPersonFee()+"元 ("+info.getAddPersonCount()+"人)"));
            helper.setText(R.id.pay_bug_book_count, TextFormatter.getInstance().format("购谱金额 : " + info.getBookFee()+"元 ("+info.getBookCount()+")"));
            helper.setText(R.id.pay_all_money, TextFormatter.getInstance().format("总计: " + info.getAmount()+"元"));
            // Visibility is set in both branches because a recycled row would otherwise keep the
            // hidden state left by an earlier refund row.
            tv_apply_drawback.setVisibility(View.VISIBLE);
            if (info.getStatus().equals("SUCCESS")){
                tv_pay_status.setText(TextFormatter.getInstance().format("付款成功"));
            }else {
                tv_pay_status.setText(TextFormatter.getInstance().format("付款失败"));
            }
        }

        TextView tv_view_order = (TextView) helper.getView(R.id.tv_view_order);
        // The lambdas capture this bind's info, so a tap reports the record shown when the row was
        // last bound.
        tv_apply_drawback.setOnClickListener((v) -> {
            onApplyDrawbackClick(info, v);
        });
        tv_view_order.setOnClickListener((v) -> {
            onViewOrderClick(info, v);
        });
    }

    private void onApplyDrawbackClick(OrderBean.OrderInfo info, View v) {
        if (listener != null) {
            listener.onApplyDrawback(info);
        }
    }

    private void onViewOrderClick(OrderBean.OrderInfo info, View v) {
        if (listener != null) {
            listener.onViewOrder(info);
        }
    }

    public void setListener(RecordListAdapter.OrderActionListener listener) {
        this.listener = listener;
    }
    
}
