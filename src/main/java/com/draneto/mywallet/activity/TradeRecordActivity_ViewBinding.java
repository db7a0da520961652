/*
 * Links TradeRecordActivity's annotated view fields to the matching views under a root view,
 * looked up by id, and clears them on unbind. The constructor fills all eight fields; unbind nulls
 * each one and throws if it is called a second time.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class TradeRecordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private TradeRecordActivity target;

    /**
     * Each lookup requires a view with that id and type to exist under source; the quoted field
     * name appears only in the error raised when it does not.
     */
    public TradeRecordActivity_ViewBinding(TradeRecordActivity target, View source) {
        this.target = target;

        target.noRadeRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_trade_record, "field 'noRadeRecord'", TextView.class);
        target.timeFilter = Utils.findRequiredViewAsType(source, R.id.time_filter, "field 'timeFilter'", RelativeLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.itemHeader = Utils.findRequiredViewAsType(source, R.id.item_header, "field 'itemHeader'", RelativeLayout.class);
        target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
        target.incomeInfo = Utils.findRequiredViewAsType(source, R.id.income_info, "field 'incomeInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        TradeRecordActivity target = this.target;
        // Clearing target first makes any later unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noRadeRecord = null;
        target.timeFilter = null;
        target.titleView = null;
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.itemHeader = null;
        target.tvBar = null;
        target.incomeInfo = null;
    }
}
