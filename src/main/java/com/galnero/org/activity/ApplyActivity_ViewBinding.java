/*
 * Binds ApplyActivity's title bar and volunteer form from the source view into its fields, failing
 * if either view is absent, and clears them again in unbind.
 */
package com.galnero.org.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.ApplyVolunteerView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  private ApplyActivity target;

  public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.applyVolunteerView = Utils.findRequiredViewAsType(source, R.id.applyVolunteer, "field 'applyVolunteerView'", ApplyVolunteerView.class);
  }

  @Override
  public void unbind() {
    ApplyActivity target = this.target;
    // A second unbind throws, because the first one set target to null; the fields are then nulled
    // so the activity no longer refers to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.applyVolunteerView = null;
  }
}
