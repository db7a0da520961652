/*
 * Binds the two option rows and the cancel row of TwoItemPopWindow, casting each to TextView for
 * its field, and sends clicks on all three to onViewClicked along with the clicked view. Each view
 * is also kept privately, so that unbind can detach its debouncing listener after nulling the
 * target's fields. Construction fails if any of the three ids is absent or is not a TextView, and
 * unbind may be called only once.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class TwoItemPopWindow_ViewBinding implements Unbinder {
  private TwoItemPopWindow target;

  private View viewOneSelect;

  private View viewTwoSelect;

  private View viewCancelSelect;

  public TwoItemPopWindow_ViewBinding(final TwoItemPopWindow target, View source) {
    this.target = target;

    View view;
    // The view found once here serves both as the cast field and as the click source, so the field
    // and the clickable view are the same object.
    view = Utils.findRequiredView(source, R.id.one_select, "field 'oneSelect' and method 'onViewClicked'");
    target.oneSelect = Utils.castView(view, R.id.one_select, "field 'oneSelect'", TextView.class);
    viewOneSelect = view;
    // p0 is the clicked view; onViewClicked switches on its id to tell the three rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_select, "field 'twoSelect' and method 'onViewClicked'");
    target.twoSelect = Utils.castView(view, R.id.two_select, "field 'twoSelect'", TextView.class);
    viewTwoSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_select, "field 'cancelSelect' and method 'onViewClicked'");
    target.cancelSelect = Utils.castView(view, R.id.cancel_select, "field 'cancelSelect'", TextView.class);
    viewCancelSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TwoItemPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneSelect = null;
    target.twoSelect = null;
    target.cancelSelect = null;

    // Removing the listeners drops their references to target, which each anonymous listener
    // captured.
    viewOneSelect.setOnClickListener(null);
    viewOneSelect = null;
    viewTwoSelect.setOnClickListener(null);
    viewTwoSelect = null;
    viewCancelSelect.setOnClickListener(null);
    viewCancelSelect = null;
  }
}
