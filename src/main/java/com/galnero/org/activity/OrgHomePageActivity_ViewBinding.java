/*
 * Connects an OrgHomePageActivity to its title bar, load-more recycler view and swipe-to-refresh
 * layout by id, and releases those references on unbind, following the ButterKnife Unbinder
 * contract.
 */
package com.galnero.org.activity;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.LoadMoreRecyclerView;
import com.alronor.app.alronor.R;

public class OrgHomePageActivity_ViewBinding implements Unbinder {
    private OrgHomePageActivity target;

    /**
     * The root view passed in must contain all three ids. Each lookup checks the type, so a layout
     * change that swaps a widget class fails here rather than at first use.
     */
    public OrgHomePageActivity_ViewBinding(OrgHomePageActivity orgHomePageActivity, View view) {
        this.target = orgHomePageActivity;
        orgHomePageActivity.titleView = Utils.findRequiredViewAsType(view, R.id.titleView, "field 'titleView'", TitleView.class);
        orgHomePageActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", LoadMoreRecyclerView.class);
        orgHomePageActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        OrgHomePageActivity orgHomePageActivity = this.target;
        if (orgHomePageActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Once target is null, a repeated unbind throws rather than clearing the fields twice.
            this.target = null;
            orgHomePageActivity.titleView = null;
            orgHomePageActivity.recyclerView = null;
            orgHomePageActivity.refreshLayout = null;
        }
    }
}
