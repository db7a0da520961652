/*
 * Wires an ActionButtonView to its inflated children. The required tv_act_btn view is looked up,
 * cast into the target's tvActBtn field, and given a debouncing click listener that calls
 * onViewClicked. unbind nulls the field, removes the listener and throws if called twice.
 */
package com.common.widght.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ActionButtonView_ViewBinding implements Unbinder {
  private ActionButtonView target;

  private View actBtnView;

  public ActionButtonView_ViewBinding(final ActionButtonView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_act_btn, "field 'tvActBtn' and method 'onViewClicked'");
    target.tvActBtn = Utils.castView(view, R.id.tv_act_btn, "field 'tvActBtn'", TextView.class);
    // The view is kept here so unbind can still detach its listener after the target's field has
    // been cleared.
    actBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActionButtonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActBtn = null;

    actBtnView.setOnClickListener(null);
    actBtnView = null;
  }
}
