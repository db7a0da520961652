/*
 * Looks up the five views CollectDetailActivity uses in an inflated layout, stores them in the
 * activity's fields, and clears those fields again on unbind. The constructor needs the layout to
 * exist already, and unbind may run only once per binding.
 */
package com.valtato.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class CollectDetailActivity_ViewBinding implements Unbinder {
    private CollectDetailActivity target;

    /**
     * Each lookup throws an exception that names the field if source lacks the id or the view has
     * another type, so a layout change fails here rather than as a later null field.
     */
    public CollectDetailActivity_ViewBinding(CollectDetailActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_collect_detail, "field 'titleView'", TitleView.class);
        target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", LockHeaderView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
        target.rvCollectDetail = Utils.findRequiredViewAsType(source, R.id.rv_collect_detail, "field 'rvCollectDetail'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CollectDetailActivity target = this.target;
        // Checking and then clearing target before the fields are touched makes a second unbind
        // throw instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tvCollectCount = null;
        target.headerView = null;
        target.footer = null;
        target.rvCollectDetail = null;
    }
}
