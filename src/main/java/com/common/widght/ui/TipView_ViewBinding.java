/*
 * Connects TipView's label, clear button and container fields to views found in a source view and
 * forwards clear-button clicks to onViewClicked. unbind nulls the fields and detaches the
 * listener, and it may be called only once.
 */
package com.common.widght.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class TipView_ViewBinding implements Unbinder {
  private TipView target;

  /**
   * Held so unbind can remove the click listener after clearTip itself is nulled.
   */
  private View clearTipView;

  public TipView_ViewBinding(final TipView target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The clear button is found once and the same view is used for both the field and the click
    // wiring.
    view = Utils.findRequiredView(source, R.id.clear_tip, "field 'clearTip' and method 'onViewClicked'");
    target.clearTip = Utils.castView(view, R.id.clear_tip, "field 'clearTip'", ImageView.class);
    clearTipView = view;
    // Rapid repeat clicks on the clear button are debounced before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    // llTip is bound last, but the click handler that hides it runs only on a later tap, by which
    // time the whole binding is done.
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TipView target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.clearTip = null;
    target.llTip = null;

    // Detaching the listener stops clicks from reaching a TipView whose fields are now null.
    clearTipView.setOnClickListener(null);
    clearTipView = null;
  }
}
