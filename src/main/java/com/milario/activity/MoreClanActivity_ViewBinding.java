/*
 * Connects MoreClanActivity to its inflated layout by looking up eleven views by id and storing
 * each in the matching annotated field of the activity. unbind sets those fields back to null and
 * may be called only once. No listeners are attached here; the activity sets its own in
 * setListener.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

/**
 * Implements ButterKnife's Unbinder for MoreClanActivity, holding the activity until unbind
 * releases it.
 */
public class MoreClanActivity_ViewBinding implements Unbinder {
  private MoreClanActivity target;

  /**
   * Each lookup throws if the id is missing or the view has a different type, and the quoted text
   * names the field in the message. All eleven fields are therefore non-null once construction
   * succeeds.
   */
  public MoreClanActivity_ViewBinding(MoreClanActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_more_clan, "field 'titleView'", TitleView.class);
    target.rvMoreClan = Utils.findRequiredViewAsType(source, R.id.rv_more_clan, "field 'rvMoreClan'", RecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.llMoreClan = Utils.findRequiredViewAsType(source, R.id.ll_more_clan, "field 'llMoreClan'", LinearLayout.class);
    target.rvMoreClanService = Utils.findRequiredViewAsType(source, R.id.rv_more_clan_service, "field 'rvMoreClanService'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
    target.pullRf = Utils.findRequiredViewAsType(source, R.id.pull_rf, "field 'pullRf'", PullRefreshLayout.class);
    target.tvClanCount = Utils.findRequiredViewAsType(source, R.id.tv_clan_count, "field 'tvClanCount'", TextView.class);
    target.etInputOrgName = Utils.findRequiredViewAsType(source, R.id.et_input_org_name, "field 'etInputOrgName'", EditText.class);
    target.tvSearchOrg = Utils.findRequiredViewAsType(source, R.id.tv_search_org, "field 'tvSearchOrg'", TextView.class);
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException. After unbinding, the
   * activity's view fields are null, so code that touches them must not run after this point.
   */
  @Override
  public void unbind() {
    MoreClanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rvMoreClan = null;
    target.tvNoContent = null;
    target.llMoreClan = null;
    target.rvMoreClanService = null;
    target.header = null;
    target.footer = null;
    target.pullRf = null;
    target.tvClanCount = null;
    target.etInputOrgName = null;
    target.tvSearchOrg = null;
  }
}
