/*
 * Looks up each view field of ClanDedicationActivity in a source view by resource id and assigns
 * it, then sets every one of those fields back to null on unbind.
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

import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class ClanDedicationActivity_ViewBinding implements Unbinder {
  private ClanDedicationActivity target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type stops binding, and the
   * quoted field name identifies which field failed.
   */
  public ClanDedicationActivity_ViewBinding(ClanDedicationActivity target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_dedication_back, "field 'tvBack'", TextView.class);
    target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_query_message, "field 'etSearchName'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_clan_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dedication_title, "field 'tvTitle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_dedication_search, "field 'ivSearch'", ImageView.class);
    target.rlBaseBarSearch = Utils.findRequiredViewAsType(source, R.id.rl_dedication_search, "field 'rlBaseBarSearch'", RelativeLayout.class);
    target.tvBaseBarSave = Utils.findRequiredViewAsType(source, R.id.tv_dedication_save, "field 'tvBaseBarSave'", TextView.class);
    target.headerClanDedication = Utils.findRequiredViewAsType(source, R.id.header_clan_dedication, "field 'headerClanDedication'", LockHeaderView.class);
    target.footerClanDedication = Utils.findRequiredViewAsType(source, R.id.footer_clan_dedication, "field 'footerClanDedication'", LockFooterView.class);
    target.pfClanDedication = Utils.findRequiredViewAsType(source, R.id.pf_clan_dedication, "field 'pfClanDedication'", PullRefreshLayout.class);
    target.rvDedication = Utils.findRequiredViewAsType(source, R.id.rv_dedication, "field 'rvDedication'", RecyclerView.class);
    target.ivSearchClean = Utils.findRequiredViewAsType(source, R.id.iv_search_clean, "field 'ivSearchClean'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClanDedicationActivity target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the instance keeps no reference to
    // the activity afterwards.
    this.target = null;

    target.tvBack = null;
    target.etSearchName = null;
    target.tvCancel = null;
    target.rlSearch = null;
    target.tvTitle = null;
    target.ivSearch = null;
    target.rlBaseBarSearch = null;
    target.tvBaseBarSave = null;
    target.headerClanDedication = null;
    target.footerClanDedication = null;
    target.pfClanDedication = null;
    target.rvDedication = null;
    target.ivSearchClean = null;
  }
}
