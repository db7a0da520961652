/*
 * Binds GroupMembersActivity's title bar, list view, pull-to-refresh header and load-more footer
 * from the layout into the activity's fields by id. The owner header views are not bound here,
 * because initView inflates them separately. unbind clears the four fields and can be called only
 * once.
 */
package com.bribevel.grouplist.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleViewThree;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.alronor.app.alronor.R;

public class GroupMembersActivity_ViewBinding implements Unbinder {
    private GroupMembersActivity target;

    public GroupMembersActivity_ViewBinding(GroupMembersActivity target, View source) {
        this.target = target;

        target.titleViewThree = Utils.findRequiredViewAsType(source, 
                R.id.titleViewThree, "field 'titleViewThree'", TitleViewThree.class);
        target.lvGroupMembers = Utils.findRequiredViewAsType(source, 
                R.id.list_view, "field 'lvGroupMembers'", ListView.class);
        target.headerView = Utils.findRequiredViewAsType(source, 
                R.id.headerView, "field 'headerView'", BaseHeaderView.class);
        target.footerView = Utils.findRequiredViewAsType(source, 
                R.id.footerView, "field 'footerView'", BaseFooterView.class);
    }

    @Override
    public void unbind() {
        GroupMembersActivity target = this.target;
        if (target == null) {
            // target is set to null by the first unbind, so calling it a second time throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.titleViewThree = null;
        target.lvGroupMembers = null;
        target.headerView = null;
        target.footerView = null;

    }
}
