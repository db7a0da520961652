/*
 * Butter Knife binder that fills a slider view's five fields from a source view and clears them
 * again on unbind, which may run only once.
 */
package com.milario.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SliderView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private SliderView target;

  public SliderView_ViewBinding(SliderView target, View source) {
    this.target = target;

    // Looked up as a plain View with no type check, unlike the typed lookups below; a missing id
    // still throws.
    target.viewSlider = Utils.findRequiredView(source, R.id.view_slider, "field 'viewSlider'");
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.clLeft = Utils.findRequiredViewAsType(source, R.id.cl_left, "field 'clLeft'", ConstraintLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.clRight = Utils.findRequiredViewAsType(source, R.id.cl_right, "field 'clRight'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SliderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the target's fields are cleared, since no listeners were attached here.
    target.viewSlider = null;
    target.tvLeft = null;
    target.clLeft = null;
    target.tvRight = null;
    target.clRight = null;
  }
}
