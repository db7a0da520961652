/*
 * Looks up the four child views of a ForwardWayView by id, stores them in its fields and routes
 * taps on the two rows to its onViewClicked. ButterKnife.bind(view) creates this object with the
 * view as both target and source. unbind reverses the work and may run only once.
 */
package com.draneto.mywallet.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ForwardWayView_ViewBinding implements Unbinder {
  private ForwardWayView target;

  /**
   * The row views are kept so unbind can detach their click listeners.
   */
  private View llQuickView;
  private View llOrdinaryView;

  public ForwardWayView_ViewBinding(final ForwardWayView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the inflated tree or the view has
    // another type.
    target.ivQuick = Utils.findRequiredViewAsType(source, R.id.iv_quick, "field 'ivQuick'", ImageView.class);
    target.tvQuick = Utils.findRequiredViewAsType(source, R.id.tv_quick, "field 'tvQuick'", TextView.class);
    target.ivOrdinary = Utils.findRequiredViewAsType(source, R.id.iv_ordinary, "field 'ivOrdinary'", ImageView.class);
    target.tvOrdinary = Utils.findRequiredViewAsType(source, R.id.tv_ordinary, "field 'tvOrdinary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_quick, "method 'onViewClicked'");
    llQuickView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before it resets, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ordinary, "method 'onViewClicked'");
    llOrdinaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForwardWayView target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQuick = null;
    target.tvQuick = null;
    target.ivOrdinary = null;
    target.tvOrdinary = null;

    llQuickView.setOnClickListener(null);
    llQuickView = null;
    llOrdinaryView.setOnClickListener(null);
    llOrdinaryView = null;
  }
}
