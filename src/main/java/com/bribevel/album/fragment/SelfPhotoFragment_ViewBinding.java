/*
 * Connects the photo fragment's view fields to the views in its inflated layout, and clears them
 * again on unbind.
 */
package com.bribevel.album.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.alronor.app.alronor.R;

public class SelfPhotoFragment_ViewBinding implements Unbinder {
  private SelfPhotoFragment target;

  public SelfPhotoFragment_ViewBinding(SelfPhotoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, so a layout without any one of these five ids fails at bind time.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gridView'", GridView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", BaseHeaderView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerView'", BaseFooterView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
    target.pf = Utils.findRequiredViewAsType(source, R.id.pf, "field 'pf'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelfPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws instead of running twice.
    this.target = null;

    // Nulling the views lets the fragment's callbacks detect that its view is gone.
    target.gridView = null;
    target.headerView = null;
    target.footerView = null;
    target.noContent = null;
    target.pf = null;
  }
}
