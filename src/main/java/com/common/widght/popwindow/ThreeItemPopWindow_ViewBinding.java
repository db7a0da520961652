/*
 * Connects ThreeItemPopWindow to its layout. Each of the four rows is looked up as a required
 * view, cast to TextView and stored in the matching target field. Each row gets a debouncing
 * listener that passes the clicked view to onViewClicked, which tells the rows apart by id. unbind
 * clears the fields and listeners and may be called only once.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ThreeItemPopWindow_ViewBinding implements Unbinder {
  private ThreeItemPopWindow target;

  /**
   * These four fields mirror the target's row fields but stay set until unbind, which needs them
   * to remove the listeners after the target fields are nulled.
   */
  private View viewOneSelect;

  private View viewTwoSelect;

  private View viewThreeSelect;

  private View viewCancelSelect;

  public ThreeItemPopWindow_ViewBinding(ThreeItemPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw with this description if the id is absent or the view is
    // not a TextView, so a layout change surfaces at bind time rather than at the first click.
    view = Utils.findRequiredView(source, R.id.one_select, "field 'oneSelect' and method 'onViewClicked'");
    target.oneSelect = Utils.castView(view, R.id.one_select, "field 'oneSelect'", TextView.class);
    viewOneSelect = view;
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
    view = Utils.findRequiredView(source, R.id.three_select, "field 'threeSelect' and method 'onViewClicked'");
    target.threeSelect = Utils.castView(view, R.id.three_select, "field 'threeSelect'", TextView.class);
    viewThreeSelect = view;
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
    ThreeItemPopWindow target = this.target;
    // target is nulled first, so a second call throws here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneSelect = null;
    target.twoSelect = null;
    target.threeSelect = null;
    target.cancelSelect = null;

    viewOneSelect.setOnClickListener(null);
    viewOneSelect = null;
    viewTwoSelect.setOnClickListener(null);
    viewTwoSelect = null;
    viewThreeSelect.setOnClickListener(null);
    viewThreeSelect = null;
    viewCancelSelect.setOnClickListener(null);
    viewCancelSelect = null;
  }
}
