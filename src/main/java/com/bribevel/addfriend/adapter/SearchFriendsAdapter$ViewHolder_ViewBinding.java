/*
 * Fills and clears the view fields of a SearchFriendsAdapter.ViewHolder for one inflated row. The
 * constructor looks up each field by id in the given root view, and unbind later sets them back to
 * null.
 */
package com.bribevel.addfriend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

public class SearchFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchFriendsAdapter.ViewHolder target;

  public SearchFriendsAdapter$ViewHolder_ViewBinding(SearchFriendsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // named type, with the field name in the message.
    target.ivFriendsHeader = Utils.findRequiredViewAsType(source, R.id.iv_friends_header, "field 'ivFriendsHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.bgLine = Utils.findRequiredViewAsType(source, R.id.bg_line, "field 'bgLine'", TextView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFriendsAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, since the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFriendsHeader = null;
    target.tvName = null;
    target.tvTel = null;
    target.bgLine = null;
    target.headerName = null;
  }
}
