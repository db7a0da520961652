/*
 * Generated ButterKnife binder that looks up the four SearchFriendsActivity views by id in the
 * source view and assigns them to the activity's package-visible fields, failing when a view is
 * missing or has the wrong type. unbind nulls those fields and its own target reference.
 */
package com.bribevel.addfriend.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.AddFriendMenuView;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.swipemenu.SwipeMenuListView;
import com.alronor.app.alronor.R;

public class SearchFriendsActivity_ViewBinding implements Unbinder {
    private SearchFriendsActivity target;

    public SearchFriendsActivity_ViewBinding(SearchFriendsActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv_invite_me_persons, "field 'lv'", SwipeMenuListView.class);
        target.addFriendMenuView = Utils.findRequiredViewAsType(source, R.id.addFriendMenu, "field 'addFriendMenuView'", AddFriendMenuView.class);
    }

    @Override
    public void unbind() {
        SearchFriendsActivity target = this.target;
        // Clearing target before the fields makes unbind one-shot: a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.searchView = null;
        target.lv = null;
        target.addFriendMenuView = null;
    }
}
