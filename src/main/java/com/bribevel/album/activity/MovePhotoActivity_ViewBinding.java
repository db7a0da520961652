/*
 * Connects a MovePhotoActivity's view fields to the views under a given layout root, and later
 * clears them. The constructor looks up each field's view by id and casts it to the field's type.
 * unbind nulls the same six fields once and refuses a second call.
 */
package com.bribevel.album.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class MovePhotoActivity_ViewBinding implements Unbinder {
  private MovePhotoActivity target;

  /**
   * Each lookup is required: a missing id or a view of another type throws, and the message
   * includes the field name.
   */
  public MovePhotoActivity_ViewBinding(MovePhotoActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
    target.pfl = Utils.findRequiredViewAsType(source, R.id.pfl, "field 'pfl'", PullRefreshLayout.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MovePhotoActivity target = this.target;
    // The target is dropped before the fields are nulled, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;
    target.header = null;
    target.footer = null;
    target.pfl = null;
    target.noContent = null;
  }
}
