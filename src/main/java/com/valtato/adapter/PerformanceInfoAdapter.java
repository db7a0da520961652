/*
 * Binds performance-statistics detail rows of two kinds: itemType 2 rows show a per-date summary,
 * and itemType 1 rows show a single payment or refund. The constructor registers one layout per
 * type, and convert fills the views for the row's type. Each row's view-details button goes
 * through a private handler to the one shared LookInfoListener, which receives the row's adapter
 * position. While no listener is set, taps do nothing.
 */
package com.valtato.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtato.bean.RecordBean;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

/**
 * 业绩统计下的详情Adapter
 */
public class PerformanceInfoAdapter extends BaseMultiItemQuickAdapter<RecordBean.RecordInfo, BaseViewHolder> {
    /**
     * Both row types call this; it receives a position, not the record, so the receiver has to
     * look the record up in the adapter's data.
     */
    public interface LookInfoListener {
        // 查看
        void onLookInfo(int position);
    }

    /**
     * Public, so it can be assigned directly or through setListener.
     */
    public PerformanceInfoAdapter.LookInfoListener listener = null;

    public PerformanceInfoAdapter(List<RecordBean.RecordInfo> data) {
        super(data);
        // These type numbers must match the itemType carried by each record; a record with any
        // other type has no layout registered here.
        addItemType(1, R.layout.collect_item_performance_info);
        addItemType(2, R.layout.collect_item_performance_info2);
    }

    @Override
    protected void convert(final BaseViewHolder helper, RecordBean.RecordInfo info) {
        switch (info.itemType) {
            case 2:
                helper.setText(R.id.date, TextFormatter.getInstance().format("采集日期：" + info.getPayDate()));
                // Example: addPersonFee 100 and addPersonCount 2 give 入谱金额：100元 (2人).
                helper.setText(R.id.add_person_all_money, TextFormatter.getInstance().format("入谱金额：" + info.getAddPersonFee() + "元 (" + info.getAddPersonCount() + "人)"));
                helper.setText(R.id.bug_book_all_money, TextFormatter.getInstance().format("购谱金额：" + info.getBookFee() + "元 (" + info.getBookCount() + ")"));
                helper.setText(R.id.all_money, TextFormatter.getInstance().format("总计：" + info.getTotalAmount() + "元"));
                helper.getView(R.id.tv_look_info).setOnClickListener(v -> onLookInfoItemClick(helper, v));
                break;
            case 1:
                // A non-empty refund id marks a refund record, so every label switches to its
                // refund wording and the amount is shown as the refund amount.
                if (!TextUtils.isEmpty(info.getRefundId())) {
                    helper.setText(butterknife.R.id.time, TextFormatter.getInstance().format("退款时间：" + info.getCreateTime()));
                    helper.setText(R.id.name, TextFormatter.getInstance().format("退款人：" + info.getPayPersonName()));
                    helper.setText(R.id.add_person_count, TextFormatter.getInstance().format("退款入谱金额：" + info.getAddPersonFee() + "元 (" + info.getAddPersonCount() + "人)"));
                    helper.setText(R.id.bug_book_count, TextFormatter.getInstance().format("退款购谱金额：" + info.getBookFee() + "元 (" + info.getBookCount() + ")"));
                    helper.setText(R.id.pay_money, TextFormatter.getInstance().format("退款金额：" + info.getAmount() + "元"));
                } else {
                    helper.setText(butterknife.R.id.time, TextFormatter.getInstance().format("付款时间：" + info.getCreateTime()));
                    helper.setText(R.id.name, TextFormatter.getInstance().format("付款人：" + info.getPayPersonName()));
                    helper.setText(R.id.add_person_count, TextFormatter.getInstance().format("入谱金额：" + info.getAddPersonFee() + "元 (" + info.getAddPersonCount() + "人)"));
                    helper.setText(R.id.bug_book_count, TextFormatter.getInstance().format("购谱金额：" + info.getBookFee() + "元 (" + info.getBookCount() + ")"));
                    helper.setText(R.id.pay_money, TextFormatter.getInstance().format("总计：" + info.getAmount() + "元"));
                }
                // The listener is reattached on every bind, so a recycled holder does not keep the
                // previous row's handler.
                helper.getView(R.id.tv_look_info).setOnClickListener(v -> onLookInfoClick(helper, v));
                break;

        }
    }

    /**
     * The position is read at click time, not bind time; RecyclerView returns -1 when the holder
     * is no longer bound to a position.
     */
    private void onLookInfoClick(BaseViewHolder helper, View v) {
        if (listener!=null){
            listener.onLookInfo(helper.getAdapterPosition());
        }
    }

    private void onLookInfoItemClick(BaseViewHolder helper, View v) {
        if (listener!=null){
            listener.onLookInfo(helper.getAdapterPosition());
        }
    }

    public void setListener(PerformanceInfoAdapter.LookInfoListener listener) {
        this.listener = listener;
    }
}
