/*
 * Connects GroupListActivity to its layout. It finds the recycler view, search view and title view
 * by id and stores them in the activity's fields, and it wires the new-group-chat button to
 * onViewClicked. unbind reverses this by clearing those fields and the button's click listener,
 * and it may run only once per instance.
 */
package com.bribevel.grouplist.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class GroupListActivity_ViewBinding implements Unbinder {
    private GroupListActivity target;
    private View viewNewGroupChat;

    public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, 
                R.id.group_list_view, "field 'recyclerView'", MyRecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, 
                R.id.searchView, "field 'searchView'", SearchView.class);
        target.titleView = Utils.findRequiredViewAsType(source, 
                R.id.title_view, "field 'titleView'", TitleView.class);
        
        View view;
        view = Utils.findRequiredView(source, R.id.tv_new_group_chat, "method 'onViewClicked'");
        viewNewGroupChat = view;
        // DebouncingOnClickListener forwards the tap to onViewClicked. The button is kept in
        // viewNewGroupChat so that unbind can remove the listener later.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupListActivity target = this.target;
        if (target == null) {
            // A second unbind throws here, because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.recyclerView = null;
        target.searchView = null;
        target.titleView = null;

        viewNewGroupChat.setOnClickListener(null);
        viewNewGroupChat = null;

    }
}
