/*
 * Connects SelfFriendCirclesPrimaryActivity's title bar and grid fields to the views with matching
 * ids in the given root view, and clears them on unbind.
 */
package com.milario.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SelfFriendCirclesPrimaryActivity_ViewBinding implements Unbinder {
  private SelfFriendCirclesPrimaryActivity target;

  public SelfFriendCirclesPrimaryActivity_ViewBinding(SelfFriendCirclesPrimaryActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // The grid's view id differs from the field name; a missing or wrongly typed view makes this
    // lookup throw.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_friend_circles_primary, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelfFriendCirclesPrimaryActivity target = this.target;
    // A repeated unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;
  }
}
