/*
 * Binding helper for SwitchChooseView. The two image fields and two text fields are looked up by
 * id, and both option rows get debounced click listeners that pass the tapped row to
 * onViewClicked. The row views are held here, not on the target, so unbind can remove their
 * listeners after clearing the four fields. A second call to unbind throws.
 */
package com.valtato.widght;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SwitchChooseView_ViewBinding implements Unbinder {
  private SwitchChooseView target;

  private View switch1View;

  private View switch2View;

  public SwitchChooseView_ViewBinding(final SwitchChooseView target, View source) {
    this.target = target;

    View view;
    target.ivSwitch1 = Utils.findRequiredViewAsType(source, R.id.iv_switch1, "field 'ivSwitch1'", ImageView.class);
    target.tvSwitch1 = Utils.findRequiredViewAsType(source, R.id.tv_switch1, "field 'tvSwitch1'", TextView.class);
    target.ivSwitch2 = Utils.findRequiredViewAsType(source, R.id.iv_switch2, "field 'ivSwitch2'", ImageView.class);
    target.tvSwitch2 = Utils.findRequiredViewAsType(source, R.id.tv_switch2, "field 'tvSwitch2'", TextView.class);
    // The row is not a field of the target. It is fetched only to attach the listener, and the
    // quoted method name appears in the error thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_switch1, "method 'onViewClicked'");
    switch1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch2, "method 'onViewClicked'");
    switch2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchChooseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSwitch1 = null;
    target.tvSwitch1 = null;
    target.ivSwitch2 = null;
    target.tvSwitch2 = null;

    // Setting the listener to null frees the anonymous listener and the target reference it holds.
    switch1View.setOnClickListener(null);
    switch1View = null;
    switch2View.setOnClickListener(null);
    switch2View = null;
  }
}
