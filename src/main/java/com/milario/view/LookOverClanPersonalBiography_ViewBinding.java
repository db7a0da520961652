/*
 * Fills LookOverClanPersonalBiography's two TextView fields from views found by id under source,
 * and nulls them again on unbind; there are no click listeners to manage.
 */
package com.milario.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class LookOverClanPersonalBiography_ViewBinding implements Unbinder {
  private LookOverClanPersonalBiography target;

  public LookOverClanPersonalBiography_ViewBinding(LookOverClanPersonalBiography target,
      View source) {
    this.target = target;

    // Throws if either id is missing or is not a TextView, so a layout without them fails at bind
    // time.
    target.tvPersonalBiography = Utils.findRequiredViewAsType(source, R.id.tv_personal_biography, "field 'tvPersonalBiography'", TextView.class);
    target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_personal_biography_frag, "field 'tvSmallTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LookOverClanPersonalBiography target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersonalBiography = null;
    target.tvSmallTitle = null;
  }
}
