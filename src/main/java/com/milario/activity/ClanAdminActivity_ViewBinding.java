/*
 * Binds ClanAdminActivity's seven view fields to their layout views by resource id, and clears
 * them again on unbind. The constructor uses a required, type-checked lookup for each id, so a
 * missing or wrongly typed view fails there with the field name in the message. unbind clears the
 * stored target first and then each field.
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

public class ClanAdminActivity_ViewBinding implements Unbinder {
  private ClanAdminActivity target;

  public ClanAdminActivity_ViewBinding(ClanAdminActivity target, View source) {
    this.target = target;

    target.rvClanAdmin = Utils.findRequiredViewAsType(source, R.id.rv_clan_admin, "field 'rvClanAdmin'", RecyclerView.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_admin, "field 'titleView'", TitleView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.headerClanAdmin = Utils.findRequiredViewAsType(source, R.id.header_clan_admin, "field 'headerClanAdmin'", LockHeaderView.class);
    target.footerClanAdmin = Utils.findRequiredViewAsType(source, R.id.footer_clan_admin, "field 'footerClanAdmin'", LockFooterView.class);
    target.pullClanAdmin = Utils.findRequiredViewAsType(source, R.id.pull_clan_admin, "field 'pullClanAdmin'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClanAdminActivity target = this.target;
    // target serves as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClanAdmin = null;
    target.rlNoContent = null;
    target.titleView = null;
    target.tvNoContent = null;
    target.headerClanAdmin = null;
    target.footerClanAdmin = null;
    target.pullClanAdmin = null;
  }
}
