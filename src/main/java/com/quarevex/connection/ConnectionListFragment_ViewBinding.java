/*
 * Connects the five view fields of ConnectionListFragment to views found by id in the source view,
 * failing through ButterKnife's Utils when a view is missing or has the wrong type. unbind sets
 * those fields back to null and may be called only once per binding.
 */
package com.quarevex.connection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class ConnectionListFragment_ViewBinding implements Unbinder {
  private ConnectionListFragment fragment;

  @UiThread
  public ConnectionListFragment_ViewBinding(ConnectionListFragment fragment, View source) {
    this.fragment = fragment;

    fragment.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
    fragment.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", BaseHeaderView.class);
    fragment.footerView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerView'", BaseFooterView.class);
    fragment.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    fragment.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ConnectionListFragment target = fragment;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference first marks this binding as used.
    fragment = null;

    // After this, the fragment's null checks on these fields treat the screen as closed.
    target.rv = null;
    target.headerView = null;
    target.footerView = null;
    target.titleView = null;
    target.searchView = null;
  }
}
