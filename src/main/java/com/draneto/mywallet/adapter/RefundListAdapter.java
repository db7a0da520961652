/*
 * Fills each refund row from a trade record through BaseQuickAdapter's convert hook, and reports
 * taps on the row's tv7 view to one optional listener by row position.
 */
package com.draneto.mywallet.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.TradRecordBean;

import app.chat.util.ClickThrottle;

import java.util.List;

/**
 * 退款记录列表适配器
 */
public class RefundListAdapter extends BaseQuickAdapter<TradRecordBean.TradRecordInfo,BaseViewHolder> {

    public interface OnRefundClickListener {
        public void onRefundClick(int position);
    }

    /**
     * Null until setOnRefundClickListener is called, and while it is null, taps are dropped
     * without effect.
     */
    public OnRefundClickListener refundClickListener = null;

    public RefundListAdapter(int layoutResId, List<TradRecordBean.TradRecordInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradRecordBean.TradRecordInfo item) {
        helper.setText(R.id.tv1,"¥"+item.getRefundTotalAmount());
        helper.setText(R.id.tv2,item.getText());
        helper.setText(R.id.tv3,item.getRefundTime());

        // Pay-way codes 01, 02 and 03 each show a fixed label; any other code clears tv4, so a
        // recycled row keeps no stale label.
        switch (item.getPayWay()){
            case "01":
                helper.setText(R.id.tv4,"微信");
                break;
            case "02":
                helper.setText(R.id.tv4,"支付宝");
                break;
            case "03":
                helper.setText(R.id.tv4,"我是谁零钱");
                break;
            default:
                helper.setText(R.id.tv4,"");
                break;
        }
        helper.setText(R.id.tv5,item.getOrderId());
        helper.setText(R.id.tv6,item.getPersonName());
        helper.setText(R.id.tv8,item.getRemark());
        // The listener is set again on every bind and reads the position at click time, so it
        // follows the row even after items move.
        helper.getView(R.id.tv7).setOnClickListener(
                (v)->{ onItemClicked(helper,v); });
    }

    public void setOnRefundClickListener(OnRefundClickListener listener) {
        refundClickListener = listener;
    }

    private void onItemClicked(BaseViewHolder holder, View v) {
        // Taps that ClickThrottle flags as rapid are ignored.
        if(ClickThrottle.isRapidClick())
            return;
        if (refundClickListener != null) {
            refundClickListener.onRefundClick(holder.getLayoutPosition());
        }
    }
}
