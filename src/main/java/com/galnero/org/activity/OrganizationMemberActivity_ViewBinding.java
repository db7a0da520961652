/*
 * Fills the view fields of an OrganizationMemberActivity from a source view, matching each field
 * to a layout id, and routes clicks on two of those views to the activity's onViewClicked. The
 * constructor does all lookups at once, so every listed id must exist in the layout with the
 * expected type. The object keeps the activity and the two clickable views until unbind, which
 * nulls the fields and removes both listeners. unbind may run only once per binding.
 */
package com.galnero.org.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.SearchView1;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class OrganizationMemberActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private OrganizationMemberActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view; viewOrgPeriod serves the
   * same role for the period view.
   */
  private View viewOrgType;

  private View viewOrgPeriod;

  public OrganizationMemberActivity_ViewBinding(final OrganizationMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is of another
    // class, and the quoted text names the field in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TitleView.class);
    target.searchView1 = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView1'", SearchView1.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.noContent, "field 'noContent'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_clan_search, "field 'rlSearch'", RelativeLayout.class);
    target.orgbang = Utils.findRequiredViewAsType(source, R.id.orgbang, "field 'orgbang'", ImageView.class);
    target.tvOrgPeriod = Utils.findRequiredViewAsType(source, R.id.tv_org_period, "field 'tvOrgPeriod'", TextView.class);
    target.tvOrgType = Utils.findRequiredViewAsType(source, R.id.tv_org_type, "field 'tvOrgType'", TextView.class);
    target.tiaojian = Utils.findRequiredViewAsType(source, R.id.tiaojian, "field 'tiaojian'", RelativeLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", BaseHeaderView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerView'", BaseFooterView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pf, "field 'pf'", PullRefreshLayout.class);
    // Only the listener is attached here, so no cast is needed, and the quoted text names the
    // handler in a lookup failure.
    view = Utils.findRequiredView(source, R.id.org_type, "method 'onViewClicked'");
    viewOrgType = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previous click has
    // finished, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The type and period views share one handler, and the activity tells them apart by v's
        // id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_period, "method 'onViewClicked'");
    viewOrgPeriod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrganizationMemberActivity target = this.target;
    // A second unbind fails loudly here instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.searchView1 = null;
    target.rv = null;
    target.noContent = null;
    target.rlSearch = null;
    target.orgbang = null;
    target.tvOrgPeriod = null;
    target.tvOrgType = null;
    target.tiaojian = null;
    target.headerView = null;
    target.footerView = null;
    target.pullRefreshLayout = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it once their fields are cleared.
    viewOrgType.setOnClickListener(null);
    viewOrgType = null;
    viewOrgPeriod.setOnClickListener(null);
    viewOrgPeriod = null;
  }
}
