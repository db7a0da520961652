/*
 * Connects a OneItemPopWindow to its inflated layout. The constructor stores the option and cancel
 * text views into the window and forwards their clicks, through debouncing listeners, to
 * onViewClicked. unbind clears both fields and listeners, and a second unbind throws.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class OneItemPopWindow_ViewBinding implements Unbinder {
  private OneItemPopWindow target;

  private View oneSelectView;

  private View cancelSelectView;

  public OneItemPopWindow_ViewBinding(OneItemPopWindow target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming the field and handler in the error.
    view = Utils.findRequiredView(source, R.id.one_select, "field 'oneSelect' and method 'onViewClicked'");
    target.oneSelect = Utils.castView(view, R.id.one_select, "field 'oneSelect'", TextView.class);
    // Kept so unbind can detach the listener after the window's field is nulled.
    oneSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_select, "field 'cancelSelect' and method 'onViewClicked'");
    target.cancelSelect = Utils.castView(view, R.id.cancel_select, "field 'cancelSelect'", TextView.class);
    cancelSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OneItemPopWindow target = this.target;
    // A null target means the binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneSelect = null;
    target.cancelSelect = null;

    // Removing listeners lets the views stop holding the window.
    oneSelectView.setOnClickListener(null);
    oneSelectView = null;
    cancelSelectView.setOnClickListener(null);
    cancelSelectView = null;
  }
}
