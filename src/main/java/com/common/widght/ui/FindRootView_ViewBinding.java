/*
 * Connects FindRootView's tip and tv_root fields to views found in a source view and forwards
 * tv_root clicks to onViewClicked. unbind reverses this and may be called only once.
 */
package com.common.widght.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class FindRootView_ViewBinding implements Unbinder {
  private FindRootView target;

  /**
   * Kept so unbind can detach the click listener after the target's own field has been cleared.
   */
  private View tvRootView;

  public FindRootView_ViewBinding(final FindRootView target, View source) {
    this.target = target;

    View view;
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // Looked up once as a plain View, then reused for both the field cast and the click wiring.
    view = Utils.findRequiredView(source, R.id.tv_root, "field 'tvRoot' and method 'onViewClicked'");
    target.tvRoot = Utils.castView(view, R.id.tv_root, "field 'tvRoot'", TextView.class);
    tvRootView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FindRootView target = this.target;
    // A second unbind finds target already null and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.tvRoot = null;

    tvRootView.setOnClickListener(null);
    tvRootView = null;
  }
}
