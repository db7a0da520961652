/*
 * Connects ChangeInGroupDataActivity's two annotated fields to views found under the source view,
 * and nulls them again on unbind.
 */
package com.bribevel.grouplist.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.ui.ChangeInGroupDataView;
import com.alronor.app.alronor.R;

public class ChangeInGroupDataActivity_ViewBinding implements Unbinder {
  private ChangeInGroupDataActivity target;

  public ChangeInGroupDataActivity_ViewBinding(ChangeInGroupDataActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type, so the layout must contain both
    // ids.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.changeDataView = Utils.findRequiredViewAsType(source, R.id.changeDataView, "field 'changeDataView'", ChangeInGroupDataView.class);
  }

  @Override
  public void unbind() {
    ChangeInGroupDataActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.changeDataView = null;
  }
}
