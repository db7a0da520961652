/*
 * Binds the grid RecyclerView into TradeTypePopWindow.rv and routes clicks on the cancel view to
 * onViewClicked through a debouncing listener. unbind clears the field, detaches that listener and
 * refuses a second call.
 */
package com.common.widght.popwindow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class TradeTypePopWindow_ViewBinding implements Unbinder {
  private TradeTypePopWindow target;

  /**
   * Kept only so that unbind can remove the click listener attached in the constructor.
   */
  private View viewCancel;

  public TradeTypePopWindow_ViewBinding(final TradeTypePopWindow target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TradeTypePopWindow target = this.target;
    // target is null after the first unbind, so a repeated call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
