/*
 * Connects the search, title, refresh and list views of ClanLongevityActivity to its fields by
 * view id, and clears them again. The constructor looks each view up under source and stores it in
 * the matching field; unbind sets the same nine fields back to null and can run only once.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ClanLongevityActivity_ViewBinding implements Unbinder {
  private ClanLongevityActivity target;

  public ClanLongevityActivity_ViewBinding(ClanLongevityActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent under source or
    // the view has another type, so the layout must hold all nine views.
    target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_query_message, "field 'etSearchName'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rlClanSearch = Utils.findRequiredViewAsType(source, R.id.rl_clan_search, "field 'rlClanSearch'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_longer, "field 'titleView'", TitleView.class);
    target.headerClanLongevity = Utils.findRequiredViewAsType(source, R.id.header_clan_longevity, "field 'headerClanLongevity'", LockHeaderView.class);
    target.footerClanLongevity = Utils.findRequiredViewAsType(source, R.id.footer_clan_longevity, "field 'footerClanLongevity'", LockFooterView.class);
    target.pfClanLongevity = Utils.findRequiredViewAsType(source, R.id.pf_clan_longevity, "field 'pfClanLongevity'", PullRefreshLayout.class);
    target.rvClanLongevity = Utils.findRequiredViewAsType(source, R.id.rv_clan_longevity, "field 'rvClanLongevity'", RecyclerView.class);
    target.ivSearchClean = Utils.findRequiredViewAsType(source, R.id.iv_search_clean, "field 'ivSearchClean'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClanLongevityActivity target = this.target;
    // A second unbind finds target already null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; code touching them after
    // unbind finds null.
    target.etSearchName = null;
    target.tvCancel = null;
    target.rlClanSearch = null;
    target.titleView = null;
    target.headerClanLongevity = null;
    target.footerClanLongevity = null;
    target.pfClanLongevity = null;
    target.rvClanLongevity = null;
    target.ivSearchClean = null;
  }
}
