/*
 * Binds the tip text, input field and content layout into CustomAppellationPopWindow. It routes
 * clicks on cancel, confirm and the clear icon to its single onViewClicked, which tells them apart
 * by view id. Those three views are held only here, so unbind can remove their listeners after
 * nulling the popup's fields. A second unbind throws.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class CustomAppellationPopWindow_ViewBinding implements Unbinder {
  private CustomAppellationPopWindow target;

  private View viewCancel;

  private View viewSure;

  /**
   * The clear icon's view is stored like the two buttons so its listener can also be detached.
   */
  private View viewClean;

  public CustomAppellationPopWindow_ViewBinding(final CustomAppellationPopWindow target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip_about_appellation, "field 'tvTip'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et_change_appellation, "field 'et'", EditText.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_change_appellation, "field 'll'", LinearLayout.class);
    // Only the method name goes into the description, because the popup has no field for this
    // view.
    view = Utils.findRequiredView(source, R.id.tv_change_appellation_cancel, "method 'onViewClicked'");
    viewCancel = view;
    // Debounced so a quick double tap counts as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_appellation_sure, "method 'onViewClicked'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The clear icon shares onViewClicked; the switch there separates it by id.
    view = Utils.findRequiredView(source, R.id.iv_appellation_clean, "method 'onViewClicked'");
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CustomAppellationPopWindow target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.et = null;
    target.ll = null;

    // All three listeners are removed so the views no longer refer to the popup.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewClean.setOnClickListener(null);
    viewClean = null;
  }
}
