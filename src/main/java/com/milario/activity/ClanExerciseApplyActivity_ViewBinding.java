/*
 * ButterKnife view binding that assigns the form's title view from the source view on creation and
 * clears it on unbind; unbinding a second time throws IllegalStateException.
 */
package com.milario.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ClanExerciseApplyActivity_ViewBinding implements Unbinder {
  private ClanExerciseApplyActivity target;

  public ClanExerciseApplyActivity_ViewBinding(ClanExerciseApplyActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_exercise_apply, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    ClanExerciseApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
