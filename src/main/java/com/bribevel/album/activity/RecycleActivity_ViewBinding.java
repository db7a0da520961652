/*
 * Connects a RecycleActivity to its layout. The constructor finds five views in the given source
 * view by id, checks each one's widget type and stores it in the activity's field. unbind later
 * sets those same fields back to null.
 */
package com.bribevel.album.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.PhotoMenuView;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.alronor.app.alronor.R;

public class RecycleActivity_ViewBinding implements Unbinder {
  private RecycleActivity target;

  public RecycleActivity_ViewBinding(RecycleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing or
    // the view has another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gridView'", GridView.class);
    target.photoMenuView = Utils.findRequiredViewAsType(source, R.id.photoMenu, "field 'photoMenuView'", PhotoMenuView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", BaseHeaderView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerView'", BaseFooterView.class);
  }

  @Override
  public void unbind() {
    RecycleActivity target = this.target;
    // this.target is cleared first, so a second unbind finds null and throws; each binding can be
    // undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.gridView = null;
    target.photoMenuView = null;
    target.headerView = null;
    target.footerView = null;
  }
}
