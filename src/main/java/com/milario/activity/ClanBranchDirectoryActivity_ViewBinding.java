/*
 * ButterKnife view binder for ClanBranchDirectoryActivity: the constructor looks up each view by
 * id in the inflated layout and writes it into the activity's package-visible fields, and unbind
 * clears them. findRequiredViewAsType and findRequiredView fail when an id is missing from source,
 * and the typed lookup also fails on a type mismatch. In both cases the quoted field name appears
 * in the error. The activity reads none of these fields before the binding is made.
 */
package com.milario.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.ClanBranchDirectoryTree;
import com.milario.view.ClanBranchDirectoryTree1;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ClanBranchDirectoryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity, and unbind sets it to null so that a repeated unbind is detected.
   */
  private ClanBranchDirectoryActivity target;

  public ClanBranchDirectoryActivity_ViewBinding(ClanBranchDirectoryActivity target, View source) {
    this.target = target;

    // These lookups need the layout set by setContentView, so binding must happen after it.
    target.tvClanBranchMain = Utils.findRequiredViewAsType(source, R.id.tv_clan_branch_main, "field 'tvClanBranchMain'", TextView.class);
    target.tvClanBranchLost = Utils.findRequiredViewAsType(source, R.id.tv_clan_branch_lost, "field 'tvClanBranchLost'", TextView.class);
    target.ivClanBranchHelp = Utils.findRequiredViewAsType(source, R.id.iv_clan_branch_help, "field 'ivClanBranchHelp'", ImageView.class);
    // The main and lost trees are bound as two separate custom view types, ClanBranchDirectoryTree
    // and ClanBranchDirectoryTree1.
    target.clanTreeMain = Utils.findRequiredViewAsType(source, R.id.branch_tree_main, "field 'clanTreeMain'", ClanBranchDirectoryTree.class);
    target.clanTreeLost = Utils.findRequiredViewAsType(source, R.id.branch_tree_lost, "field 'clanTreeLost'", ClanBranchDirectoryTree1.class);
    target.ivClanBranchMain = Utils.findRequiredViewAsType(source, R.id.iv_clan_branch_main, "field 'ivClanBranchMain'", ImageView.class);
    target.rlClanBranchMain = Utils.findRequiredViewAsType(source, R.id.rl_clan_branch_main, "field 'rlClanBranchMain'", RelativeLayout.class);
    target.llClanBranchMain = Utils.findRequiredViewAsType(source, R.id.ll_clan_branch_main, "field 'llClanBranchMain'", LinearLayout.class);
    target.ivClanBranchLost = Utils.findRequiredViewAsType(source, R.id.iv_clan_branch_lost, "field 'ivClanBranchLost'", ImageView.class);
    target.rlClanBranchLost = Utils.findRequiredViewAsType(source, R.id.rl_clan_branch_lost, "field 'rlClanBranchLost'", RelativeLayout.class);
    target.llClanBranchLost = Utils.findRequiredViewAsType(source, R.id.ll_clan_branch_lost, "field 'llClanBranchLost'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_branch, "field 'titleView'", TitleView.class);
    target.pbTitle = Utils.findRequiredViewAsType(source, R.id.pb_title, "field 'pbTitle'", AVLoadingIndicatorView.class);
    // viewLine is declared as a plain View, so the untyped lookup is used and no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.llShowContent = Utils.findRequiredViewAsType(source, R.id.ll_show_content, "field 'llShowContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClanBranchDirectoryActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset to null so that the activity no longer references its views.
    target.tvClanBranchMain = null;
    target.tvClanBranchLost = null;
    target.ivClanBranchHelp = null;
    target.clanTreeMain = null;
    target.clanTreeLost = null;
    target.ivClanBranchMain = null;
    target.rlClanBranchMain = null;
    target.llClanBranchMain = null;
    target.ivClanBranchLost = null;
    target.rlClanBranchLost = null;
    target.llClanBranchLost = null;
    target.titleView = null;
    target.pbTitle = null;
    target.viewLine = null;
    target.rlNoContent = null;
    target.llNoContent = null;
    target.llShowContent = null;
  }
}
