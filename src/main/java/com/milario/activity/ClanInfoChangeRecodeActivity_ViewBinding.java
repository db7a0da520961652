/*
 * Binds the seven views of the change-record screen into ClanInfoChangeRecodeActivity's fields and
 * clears them again on unbind.
 */
package com.milario.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

/**
 * Implements Unbinder so the activity can release these views through a single unbind call.
 */
public class ClanInfoChangeRecodeActivity_ViewBinding implements Unbinder {
  private ClanInfoChangeRecodeActivity target;

  public ClanInfoChangeRecodeActivity_ViewBinding(ClanInfoChangeRecodeActivity target,
      View source) {
    // Each lookup is required, so a layout lacking any of these ids, or holding a different view
    // type, throws an IllegalStateException here that names the quoted field.
    this.target = target;

    target.rvInfoChange = Utils.findRequiredViewAsType(source, R.id.rv_info_change, "field 'rvInfoChange'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl_clan_info_change_recode, "field 'fl'", FrameLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_info_change, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    ClanInfoChangeRecodeActivity target = this.target;
    // The first unbind nulls the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity's views cannot be used after this.
    target.rvInfoChange = null;
    target.header = null;
    target.footer = null;
    target.tvNoContent = null;
    target.rlNoContent = null;
    target.fl = null;
    target.titleView = null;
  }
}
