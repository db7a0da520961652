/*
 * Links FindRootLocationOtherActivity's view fields to views found by id in a source view, and
 * later removes those links. The constructor looks up each required view, casts it to the field's
 * type and assigns it to the target. The no-relative text view also gets a debouncing click
 * listener that forwards to onViewClicked, and it is kept so unbind can detach that listener.
 * unbind clears every field and the listener, and a second call throws IllegalStateException.
 */
package com.milario.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.SearchDataView;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class FindRootLocationOtherActivity_ViewBinding implements Unbinder {
  private FindRootLocationOtherActivity target;

  /**
   * Kept only so unbind can remove the click listener after the target's field has been nulled.
   */
  private View noMyRelativeView;

  public FindRootLocationOtherActivity_ViewBinding(final FindRootLocationOtherActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception Utils raises when the id
    // is absent from source.
    view = Utils.findRequiredView(source, R.id.tv_find_root_location_other_no_my_relative, "field 'tvNoMyRelative' and method 'onViewClicked'");
    target.tvNoMyRelative = Utils.castView(view, R.id.tv_find_root_location_other_no_my_relative, "field 'tvNoMyRelative'", TextView.class);
    noMyRelativeView = view;
    // Debouncing drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvFindRootLocationOther = Utils.findRequiredViewAsType(source, R.id.rv_find_root_location_other, "field 'rvFindRootLocationOther'", MyRecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
    target.pullRf = Utils.findRequiredViewAsType(source, R.id.pull_rf, "field 'pullRf'", PullRefreshLayout.class);
    target.tvOtherTip = Utils.findRequiredViewAsType(source, R.id.tv_find_root_location_other_tip, "field 'tvOtherTip'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_find_root_location_other, "field 'titleView'", TitleView.class);
    target.sdvFindRoot = Utils.findRequiredViewAsType(source, R.id.sdv_find_root, "field 'sdvFindRoot'", SearchDataView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    // Bound as a plain View with no cast, matching the field's View type.
    target.viewLine = Utils.findRequiredView(source, R.id.view_find_root_location_other_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    FindRootLocationOtherActivity target = this.target;
    // Because target is nulled just below, this check makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoMyRelative = null;
    target.rvFindRootLocationOther = null;
    target.header = null;
    target.footer = null;
    target.pullRf = null;
    target.tvOtherTip = null;
    target.titleView = null;
    target.sdvFindRoot = null;
    target.tvNoContent = null;
    target.rlNoContent = null;
    target.viewLine = null;

    noMyRelativeView.setOnClickListener(null);
    noMyRelativeView = null;
  }
}
