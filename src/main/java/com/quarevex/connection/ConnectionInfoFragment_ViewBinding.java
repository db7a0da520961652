/*
 * Generated ButterKnife binder for ConnectionInfoFragment. The constructor assigns the ten
 * annotated view fields from the root view. It also attaches debouncing click listeners on
 * add_friend and common_friends that forward to onViewClicked. Unbind clears the fields and
 * removes both listeners, and it may only be called once.
 */
package com.quarevex.connection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class ConnectionInfoFragment_ViewBinding implements Unbinder {
  private ConnectionInfoFragment target;

  /**
   * Kept so unbind can detach the listener, since the fragment's llAdd field is cleared first.
   */
  private View viewAddFriend;

  private View viewCommonFriends;

  public ConnectionInfoFragment_ViewBinding(final ConnectionInfoFragment target, View source) {
    this.target = target;

    target.addFriends = Utils.findRequiredViewAsType(source, R.id.tv_add_friends, "field 'addFriends'", TextView.class);
    View view;
    // The quoted text names both the field and the click method, so a missing view produces an
    // error that mentions both.
    view = Utils.findRequiredView(source, R.id.add_friend, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.add_friend, "field 'llAdd'", LinearLayout.class);
    viewAddFriend = view;
    // The anonymous listener holds the final target and calls onViewClicked with the clicked view,
    // whose id onViewClicked uses to choose the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.personDu = Utils.findRequiredViewAsType(source, R.id.person_du, "field 'personDu'", ImageView.class);
    target.personHeader = Utils.findRequiredViewAsType(source, R.id.person_header, "field 'personHeader'", CircleImageView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'tvPersonName'", TextView.class);
    target.personPosition = Utils.findRequiredViewAsType(source, R.id.person_position, "field 'personPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_friends, "field 'commonFriends' and method 'onViewClicked'");
    // castView checks that the view found is a TextView and throws otherwise, using the given
    // description.
    target.commonFriends = Utils.castView(view, R.id.common_friends, "field 'commonFriends'", TextView.class);
    viewCommonFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    ConnectionInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addFriends = null;
    target.llAdd = null;
    target.personDu = null;
    target.personHeader = null;
    target.tvPersonName = null;
    target.personPosition = null;
    target.commonFriends = null;
    target.rv = null;
    target.headerName = null;
    target.titleView = null;

    // Removing the listeners drops their captured reference to the fragment, so the views no
    // longer keep it reachable.
    viewAddFriend.setOnClickListener(null);
    viewAddFriend = null;
    viewCommonFriends.setOnClickListener(null);
    viewCommonFriends = null;
  }
}
