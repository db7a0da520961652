/*
 * Connects a RedpRefundActivity to its inflated layout. The constructor finds each required view
 * under the source view, casts it, and stores it in the matching activity field. It also attaches
 * a debouncing click listener to the original-order view, which forwards taps to the activity's
 * onViewClicked. unbind undoes this once by nulling the fields and detaching the listener.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class RedpRefundActivity_ViewBinding implements Unbinder {
    private RedpRefundActivity target;

    /**
     * Kept only so unbind can detach the click listener. No activity field holds this view.
     */
    private View lookOriginalOrderView;

    public RedpRefundActivity_ViewBinding(final RedpRefundActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tradeTitle = Utils.findRequiredViewAsType(source, R.id.trade_title, "field 'tradeTitle'", TextView.class);
        target.tradeMoney = Utils.findRequiredViewAsType(source, R.id.trade_money, "field 'tradeMoney'", TextView.class);
        target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tvRefundStatus'", TextView.class);
        target.refundTime = Utils.findRequiredViewAsType(source, R.id.refund_time, "field 'refundTime'", TextView.class);
        target.refundWay = Utils.findRequiredViewAsType(source, R.id.refund_way, "field 'refundWay'", TextView.class);
        target.refundId = Utils.findRequiredViewAsType(source, R.id.refund_id, "field 'refundId'", TextView.class);
        // The description string ends up in the exception that Butter Knife throws if the id is
        // not found under source.
        view = Utils.findRequiredView(source, R.id.look_original_order, "method 'onViewClicked'");
        lookOriginalOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RedpRefundActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any second unbind call fail at the null check
        // above, rather than running the cleanup twice.
        this.target = null;

        target.titleView = null;
        target.iv = null;
        target.tradeTitle = null;
        target.tradeMoney = null;
        target.tvRefundStatus = null;
        target.refundTime = null;
        target.refundWay = null;
        target.refundId = null;

        lookOriginalOrderView.setOnClickListener(null);
        lookOriginalOrderView = null;
    }
}
