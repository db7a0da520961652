/*
 * Binds the eight views that HandOverOrgManagerActivity declares with @BindView, including the
 * refresh header, footer and pull-refresh layout that its paging relies on. Each id is looked up
 * in the source view, and unbind clears all eight again.
 */
package com.milario.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class HandOverOrgManagerActivity_ViewBinding implements Unbinder {
  private HandOverOrgManagerActivity target;

  public HandOverOrgManagerActivity_ViewBinding(HandOverOrgManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the layout or the view has another type,
    // naming the field from the quoted string, so a missing view fails at bind time instead of
    // showing up as a later null.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_hand_over_org_manager, "field 'titleView'", TitleView.class);
    target.rvHandOverManager = Utils.findRequiredViewAsType(source, R.id.rv_hand_over_manager, "field 'rvHandOverManager'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
    target.pullRf = Utils.findRequiredViewAsType(source, R.id.pull_rf, "field 'pullRf'", PullRefreshLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    target.llNullContent = Utils.findRequiredViewAsType(source, R.id.ll_null_content, "field 'llNullContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HandOverOrgManagerActivity target = this.target;
    // Nulling target first makes a second unbind fail with this exception instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rvHandOverManager = null;
    target.header = null;
    target.footer = null;
    target.pullRf = null;
    target.tvNoContent = null;
    target.rlNoContent = null;
    target.llNullContent = null;
  }
}
