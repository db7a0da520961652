/*
 * Connects PickAtUserActivity's view fields to views found under a given root and wires the at-all
 * and at-owner rows to onViewClicked. The constructor fills every field; unbind reverses that and
 * removes the two click listeners. The target and the two row views are held only between these
 * two calls.
 */
package com.message.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.alronor.app.alronor.R;

public class PickAtUserActivity_ViewBinding implements Unbinder {
  private PickAtUserActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on the two rows.
   */
  private View allView;
  private View ownerView;

  public PickAtUserActivity_ViewBinding(final PickAtUserActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent from source, naming
    // the field in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.at_all_ll, "field 'atAllLl' and method 'onViewClicked'");
    target.atAllLl = Utils.castView(view, R.id.at_all_ll, "field 'atAllLl'", LinearLayout.class);
    allView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one is
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.atOwnerHeader = Utils.findRequiredViewAsType(source, R.id.at_owner_header, "field 'atOwnerHeader'", CircleImageView.class);
    target.atOwnerName = Utils.findRequiredViewAsType(source, R.id.at_owner_name, "field 'atOwnerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.at_owner_ll, "field 'atOwnerLl' and method 'onViewClicked'");
    target.atOwnerLl = Utils.castView(view, R.id.at_owner_ll, "field 'atOwnerLl'", LinearLayout.class);
    ownerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.at_lv, "field 'recyclerView'", RecyclerView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer_view, "field 'footerView'", BaseFooterView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.head_scroller_include_id, "field 'headerView'", BaseHeaderView.class);
  }

  @Override
  public void unbind() {
    PickAtUserActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.searchView = null;
    target.atAllLl = null;
    target.atOwnerHeader = null;
    target.atOwnerName = null;
    target.atOwnerLl = null;
    target.recyclerView = null;
    target.headerName = null;
    target.footerView = null;
    target.headerView = null;

    // Clearing the listeners stops the rows from calling into the activity after unbinding.
    allView.setOnClickListener(null);
    allView = null;
    ownerView.setOnClickListener(null);
    ownerView = null;
  }
}
