/*
 * Puts the slide menu activity's title view into its titleView field. On unbind it nulls that
 * field and the held activity reference, and it throws if unbind has already run.
 */
package com.milario.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SlideMenuActivity_ViewBinding implements Unbinder {
  private SlideMenuActivity target;

  public SlideMenuActivity_ViewBinding(SlideMenuActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, 2131298449, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    SlideMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
