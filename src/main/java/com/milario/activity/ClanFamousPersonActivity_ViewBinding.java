/*
 * Looks up the title, list and pull-to-refresh views of the famous person layout and assigns them
 * to the ClanFamousPersonActivity fields, and clears them on unbind.
 */
package com.milario.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class ClanFamousPersonActivity_ViewBinding implements Unbinder {
  private ClanFamousPersonActivity target;

  /**
   * Each required lookup fails with an error naming the field, from the quoted description, if the
   * id is missing or the view has a different type.
   */
  public ClanFamousPersonActivity_ViewBinding(ClanFamousPersonActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_famous_person, "field 'titleView'", TitleView.class);
    target.rvFamousPerson = Utils.findRequiredViewAsType(source, R.id.rv_famous_person, "field 'rvFamousPerson'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
    target.pullRf = Utils.findRequiredViewAsType(source, R.id.pull_rf, "field 'pullRf'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClanFamousPersonActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all five fields, so any use of these views after unbind fails at once instead of
    // reaching a detached view.
    target.titleView = null;
    target.rvFamousPerson = null;
    target.header = null;
    target.footer = null;
    target.pullRf = null;
  }
}
