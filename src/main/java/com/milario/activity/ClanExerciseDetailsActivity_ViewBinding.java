/*
 * Looks up the four views of the exercise details layout that ClanExerciseDetailsActivity uses and
 * assigns them to its fields, and clears them again on unbind.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ClanExerciseDetailsActivity_ViewBinding implements Unbinder {
  private ClanExerciseDetailsActivity target;

  /**
   * Each lookup fails with an error naming the field if the id is missing or the view has another
   * type. The quoted string is that field description.
   */
  public ClanExerciseDetailsActivity_ViewBinding(ClanExerciseDetailsActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_exercise_details, "field 'titleView'", TitleView.class);
    target.rvClanExercise = Utils.findRequiredViewAsType(source, R.id.rv_clan_exercise, "field 'rvClanExercise'", RecyclerView.class);
    target.etSendContent = Utils.findRequiredViewAsType(source, R.id.et_send_content, "field 'etSendContent'", EditText.class);
    target.tvSendContent = Utils.findRequiredViewAsType(source, R.id.tv_send_content, "field 'tvSendContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ClanExerciseDetailsActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference before clearing the fields, so this binding no longer points at the
    // activity.
    this.target = null;

    target.titleView = null;
    target.rvClanExercise = null;
    target.etSendContent = null;
    target.tvSendContent = null;
  }
}
