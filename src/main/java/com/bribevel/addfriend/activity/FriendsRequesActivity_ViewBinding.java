/*
 * Binds FriendsRequesActivity's view fields to views found by resource id in a source view, and
 * clears them again. The constructor assigns each of the five fields through a required lookup.
 * unbind sets the same fields to null and drops its reference to the activity.
 */
package com.bribevel.addfriend.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.AddFriendMenuView;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.swipemenu.SwipeMenuListView;
import com.alronor.app.alronor.R;

public class FriendsRequesActivity_ViewBinding implements Unbinder {
  private FriendsRequesActivity target;

  public FriendsRequesActivity_ViewBinding(FriendsRequesActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or has another
    // type.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.lvInviteMePersons = Utils.findRequiredViewAsType(source, R.id.lv_invite_me_persons, "field 'lvInviteMePersons'", SwipeMenuListView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.noContent, "field 'noContent'", TextView.class);
    target.addFriendMenuView = Utils.findRequiredViewAsType(source, R.id.addFriendMenu, "field 'addFriendMenuView'", AddFriendMenuView.class);
  }

  @Override
  public void unbind() {
    FriendsRequesActivity target = this.target;
    // A second unbind call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.titleView = null;
    target.lvInviteMePersons = null;
    target.noContent = null;
    target.addFriendMenuView = null;
  }
}
