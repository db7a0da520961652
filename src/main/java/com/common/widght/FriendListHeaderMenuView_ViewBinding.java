/*
 * Wires a FriendListHeaderMenuView to its layout. The constructor stores the badge text view on
 * the target, then gives each of the three menu rows a click listener that calls the target's
 * onViewClicked with the tapped view. The row views are kept in fields so that unbind can detach
 * those listeners later.
 */
package com.common.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class FriendListHeaderMenuView_ViewBinding implements Unbinder {
  private FriendListHeaderMenuView target;

  private View viewFriendRequest;

  private View viewPersonRelation;

  private View viewGroupList;

  public FriendListHeaderMenuView_ViewBinding(final FriendListHeaderMenuView target, View source) {
    this.target = target;

    View view;
    target.tvInviteNumber = Utils.findRequiredViewAsType(source, R.id.tv_invite_number, "field 'tvInviteNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_friend_request, "method 'onViewClicked'");
    viewFriendRequest = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_relation, "method 'onViewClicked'");
    viewPersonRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_list, "method 'onViewClicked'");
    viewGroupList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FriendListHeaderMenuView target = this.target;
    // The target is cleared before the fields, so any later unbind call trips this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteNumber = null;

    // Detaching the listeners drops the anonymous handlers, which hold the target, from the row
    // views.
    viewFriendRequest.setOnClickListener(null);
    viewFriendRequest = null;
    viewPersonRelation.setOnClickListener(null);
    viewPersonRelation = null;
    viewGroupList.setOnClickListener(null);
    viewGroupList = null;
  }
}
