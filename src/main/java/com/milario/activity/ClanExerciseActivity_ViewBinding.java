/*
 * ButterKnife view binding for the clan activity list screen. It takes seven views from the source
 * view and assigns them to the activity's package-visible fields: the empty-state panel and its
 * text, the RecyclerView, the pull-refresh header, footer and layout, and the title view. Each
 * lookup fails at once if its id is missing or has another type.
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

public class ClanExerciseActivity_ViewBinding implements Unbinder {
  private ClanExerciseActivity target;

  public ClanExerciseActivity_ViewBinding(ClanExerciseActivity target, View source) {
    this.target = target;

    // The error label in quotes names the field, so a failed lookup says which field could not be
    // bound.
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    target.rvClanExercise = Utils.findRequiredViewAsType(source, R.id.rv_clan_exercise, "field 'rvClanExercise'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
    target.pullRf = Utils.findRequiredViewAsType(source, R.id.pull_rf, "field 'pullRf'", PullRefreshLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_exercise, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    ClanExerciseActivity target = this.target;
    // A guard against unbinding twice; target is cleared before the fields, so a repeated call
    // always reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared so that the activity does not keep view references after
    // unbinding.
    target.rlNoContent = null;
    target.rvClanExercise = null;
    target.header = null;
    target.footer = null;
    target.pullRf = null;
    target.tvNoContent = null;
    target.titleView = null;
  }
}
