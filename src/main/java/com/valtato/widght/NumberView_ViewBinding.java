/*
 * Wires NumberView's three view fields and sends clicks on its two click areas to onViewClicked;
 * unbind undoes all of it. The click areas are kept in fields so unbind can detach their
 * listeners.
 */
package com.valtato.widght;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class NumberView_ViewBinding implements Unbinder {
  private NumberView target;

  /**
   * Held so that unbind can remove the click listener set on it.
   */
  private View viewRelLessen;

  private View viewRelAdd;

  public NumberView_ViewBinding(final NumberView target, View source) {
    this.target = target;

    View view;
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.numberLess = Utils.findRequiredViewAsType(source, R.id.number_lessen, "field 'numberLess'", ImageView.class);
    target.numberAdd = Utils.findRequiredViewAsType(source, R.id.number_add, "field 'numberAdd'", ImageView.class);
    // The lessen area must exist in the layout; findRequiredView throws if it is absent.
    view = Utils.findRequiredView(source, R.id.rel_lessen, "method 'onViewClicked'");
    viewRelLessen = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled and
    // re-enabling is posted. As a result, near-simultaneous taps cause a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_add, "method 'onViewClicked'");
    viewRelAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NumberView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.number = null;
    target.numberLess = null;
    target.numberAdd = null;

    // Detaching the listeners stops clicks from reaching a target whose view fields are now null.
    viewRelLessen.setOnClickListener(null);
    viewRelLessen = null;
    viewRelAdd.setOnClickListener(null);
    viewRelAdd = null;
  }
}
