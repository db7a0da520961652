/*
 * Binds ClanCompanyActivity's three view fields from a root view by id and clears them again on
 * unbind.
 */
package com.milario.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.FlowLayout;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ClanCompanyActivity_ViewBinding implements Unbinder {
  private ClanCompanyActivity target;

  public ClanCompanyActivity_ViewBinding(ClanCompanyActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view is
    // of another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_company, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_clan_company_left, "field 'rv'", RecyclerView.class);
    target.flClanCompany = Utils.findRequiredViewAsType(source, R.id.fl_clan_company, "field 'flClanCompany'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    ClanCompanyActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;
    target.flClanCompany = null;
  }
}
