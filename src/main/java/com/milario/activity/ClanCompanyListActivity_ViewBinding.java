/*
 * Binds the seven view fields of ClanCompanyListActivity from a root view by id and clears them
 * again on unbind.
 */
package com.milario.activity;

import android.view.View;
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

public class ClanCompanyListActivity_ViewBinding implements Unbinder {
  private ClanCompanyListActivity target;

  public ClanCompanyListActivity_ViewBinding(ClanCompanyListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view is
    // of another type, so the layout must contain all seven ids.
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_company_list, "field 'titleView'", TitleView.class);
    target.rvClanCompany = Utils.findRequiredViewAsType(source, R.id.rv_clan_company, "field 'rvClanCompany'", RecyclerView.class);
    target.headerClanCompany = Utils.findRequiredViewAsType(source, R.id.header_clan_company, "field 'headerClanCompany'", LockHeaderView.class);
    target.footerClanCompany = Utils.findRequiredViewAsType(source, R.id.footer_clan_company, "field 'footerClanCompany'", LockFooterView.class);
    target.pullRfClanCompany = Utils.findRequiredViewAsType(source, R.id.pull_rf_clan_company, "field 'pullRfClanCompany'", PullRefreshLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ClanCompanyListActivity target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the bound views, which can then be
    // collected with the layout.
    target.rlNoContent = null;
    target.titleView = null;
    target.rvClanCompany = null;
    target.headerClanCompany = null;
    target.footerClanCompany = null;
    target.pullRfClanCompany = null;
    target.tvNoContent = null;
  }
}
