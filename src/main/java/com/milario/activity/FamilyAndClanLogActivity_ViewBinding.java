/*
 * Binds the eight views of FamilyAndClanLogActivity to its fields and nulls them all in unbind.
 * Each required lookup throws with the field's name if the view is missing from the source or has
 * a different type. The title view is found by a numeric id that must match the one in the
 * activity's @BindView annotation.
 */
package com.milario.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.SearchView1;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class FamilyAndClanLogActivity_ViewBinding implements Unbinder {
  private FamilyAndClanLogActivity target;

  public FamilyAndClanLogActivity_ViewBinding(FamilyAndClanLogActivity target, View source) {
    // The target is kept so that unbind clears the fields of the same activity it filled.
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, 2131298449, "field 'titleView'", TitleView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
    target.pullRfLog = Utils.findRequiredViewAsType(source, R.id.pull_rf_family_and_clan_log, "field 'pullRfLog'", PullRefreshLayout.class);
    target.searchView1 = Utils.findRequiredViewAsType(source, R.id.searchView1, "field 'searchView1'", SearchView1.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    target.rvLog = Utils.findRequiredViewAsType(source, R.id.rv_family_and_clan_log, "field 'rvLog'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyAndClanLogActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.header = null;
    target.footer = null;
    target.pullRfLog = null;
    target.searchView1 = null;
    target.tvNoContent = null;
    target.rlNoContent = null;
    target.rvLog = null;
  }
}
