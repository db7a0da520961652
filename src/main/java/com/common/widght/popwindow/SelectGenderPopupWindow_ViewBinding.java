/*
 * Links SelectGenderPopupWindow's two option fields to views in its inflated layout. Both are
 * routed to onViewClicked through debounced click listeners. The views are kept so unbind can
 * detach those listeners and null the fields. A second unbind throws.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SelectGenderPopupWindow_ViewBinding implements Unbinder {
  private SelectGenderPopupWindow target;

  private View manView;
  private View womanView;

  public SelectGenderPopupWindow_ViewBinding(final SelectGenderPopupWindow target, View source) {
    this.target = target;

    View view;
    // Throws if tv_gender_man is absent. The string names the field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_gender_man, "field 'tvGenderMan' and method 'onViewClicked'");
    target.tvGenderMan = Utils.castView(view, R.id.tv_gender_man, "field 'tvGenderMan'", TextView.class);
    manView = view;
    // Debouncing drops clicks in quick succession, so one tap cannot report a gender twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gender_woman, "field 'tvGenderWoman' and method 'onViewClicked'");
    target.tvGenderWoman = Utils.castView(view, R.id.tv_gender_woman, "field 'tvGenderWoman'", TextView.class);
    womanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectGenderPopupWindow target = this.target;
    // target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGenderMan = null;
    target.tvGenderWoman = null;

    // Clears the listeners so the views no longer reference the popup through them.
    manView.setOnClickListener(null);
    manView = null;
    womanView.setOnClickListener(null);
    womanView = null;
  }
}
