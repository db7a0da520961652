/*
 * Binds the views of a DelBranchAdminActivity to its fields, then clears them again. The
 * constructor looks up each view by resource id inside the source view and casts it to the field's
 * type. unbind nulls every field so the activity no longer holds its views.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class DelBranchAdminActivity_ViewBinding implements Unbinder {
  private DelBranchAdminActivity target;

  /**
   * Each lookup throws an exception naming the field if the id is absent or the view has another
   * type, so the layout must contain all seven views before this runs.
   */
  public DelBranchAdminActivity_ViewBinding(DelBranchAdminActivity target, View source) {
    this.target = target;

    target.rvClanAdmin = Utils.findRequiredViewAsType(source, R.id.rv_clan_admin, "field 'rvClanAdmin'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_del_branch_admin, "field 'titleView'", TitleView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
    target.relDelAdmin = Utils.findRequiredViewAsType(source, R.id.rel_del_admin, "field 'relDelAdmin'", PullRefreshLayout.class);
    target.tvDelAdmin = Utils.findRequiredViewAsType(source, R.id.tv_del_admin, "field 'tvDelAdmin'", TextView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'noContent'", TextView.class);
  }

  @Override
  public void unbind() {
    DelBranchAdminActivity target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClanAdmin = null;
    target.titleView = null;
    target.header = null;
    target.footer = null;
    target.relDelAdmin = null;
    target.tvDelAdmin = null;
    target.noContent = null;
  }
}
