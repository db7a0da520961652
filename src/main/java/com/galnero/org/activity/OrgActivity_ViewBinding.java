/*
 * Binds OrgActivity's pull-to-refresh header and footer, search box, list and three-button title
 * bar to their fields by id, and sets those fields back to null on unbind, following the
 * ButterKnife Unbinder contract.
 */
package com.galnero.org.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.SearchView;
import com.common.widght.TitleViewThree;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.alronor.app.alronor.R;

public class OrgActivity_ViewBinding implements Unbinder {
    private OrgActivity target;

    /**
     * Each view is looked up inside the given root, and a missing id or a view of another type
     * stops binding with an error that names the field.
     */
    public OrgActivity_ViewBinding(OrgActivity orgActivity, View view) {
        this.target = orgActivity;
        orgActivity.headerView = Utils.findRequiredViewAsType(view, R.id.header, "field 'headerView'", BaseHeaderView.class);
        orgActivity.footerView = Utils.findRequiredViewAsType(view, R.id.footer, "field 'footerView'", BaseFooterView.class);
        orgActivity.searchView = Utils.findRequiredViewAsType(view, R.id.searchView, "field 'searchView'", SearchView.class);
        orgActivity.lvOrg = Utils.findRequiredViewAsType(view, R.id.lv, "field 'lvOrg'", ListView.class);
        orgActivity.titleViewThree = Utils.findRequiredViewAsType(view, R.id.titleViewThree, "field 'titleViewThree'", TitleViewThree.class);
    }

    @Override
    public void unbind() {
        OrgActivity orgActivity = this.target;
        if (orgActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind call throw instead of touching the
            // activity again.
            this.target = null;
            orgActivity.headerView = null;
            orgActivity.footerView = null;
            orgActivity.searchView = null;
            orgActivity.lvOrg = null;
            orgActivity.titleViewThree = null;
        }
    }
}
