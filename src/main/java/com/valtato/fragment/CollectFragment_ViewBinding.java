/*
 * Connects six CollectFragment fields to views found by id in the given layout and clears them
 * again in unbind; unlike the CheckFragment binding it installs no click listeners.
 */
package com.valtato.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class CollectFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private CollectFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so the layout must
   * contain all six views.
   */
  public CollectFragment_ViewBinding(CollectFragment target, View source) {
    this.target = target;

    target.llCollectAddMember = Utils.findRequiredViewAsType(source, R.id.ll_collect_add_member, "field 'llCollectAddMember'", LinearLayout.class);
    target.tvCollectAddMember = Utils.findRequiredViewAsType(source, R.id.tv_collect_add_member, "field 'tvCollectAddMember'", TextView.class);
    target.rlShowList = Utils.findRequiredViewAsType(source, R.id.rl_show_list, "field 'rlShowList'", RelativeLayout.class);
    target.svCollectInfo = Utils.findRequiredViewAsType(source, R.id.sv_collect_info, "field 'svCollectInfo'", ScrollView.class);
    target.selectRegional = Utils.findRequiredViewAsType(source, R.id.tv_collect_select_regional, "field 'selectRegional'", TextView.class);
    target.llCollectSelectRegional = Utils.findRequiredViewAsType(source, R.id.ll_collect_select_regional, "field 'llCollectSelectRegional'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; no listeners were set, so no views are kept here.
    target.llCollectAddMember = null;
    target.tvCollectAddMember = null;
    target.rlShowList = null;
    target.svCollectInfo = null;
    target.selectRegional = null;
    target.llCollectSelectRegional = null;
  }
}
