/*
 * Binds OpenPrintView's switch field and sends clicks on the row to onViewClicked through a
 * debouncing listener; unbind reverses both steps.
 */
package com.valtato.widght;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class OpenPrintView_ViewBinding implements Unbinder {
  private OpenPrintView target;

  /**
   * Kept so that unbind can detach the click listener from the row.
   */
  private View viewRelSwitchOpenPrint;

  public OpenPrintView_ViewBinding(final OpenPrintView target, View source) {
    this.target = target;

    View view;
    target.switchOpenPrint = Utils.findRequiredViewAsType(source, R.id.switch_open_print, "field 'switchOpenPrint'", Switch.class);
    // Throws if the row id is missing, since the view needs its click target.
    view = Utils.findRequiredView(source, R.id.rel_switch_open_print, "method 'onViewClicked'");
    viewRelSwitchOpenPrint = view;
    // Debouncing stops near-simultaneous taps from flipping the switch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenPrintView target = this.target;
    // A second unbind throws, because target is cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchOpenPrint = null;

    // Detaching the listener keeps later taps from calling into a view whose switch field is null.
    viewRelSwitchOpenPrint.setOnClickListener(null);
    viewRelSwitchOpenPrint = null;
  }
}
