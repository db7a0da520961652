/*
 * Binds RedPacketTipView's tip field to the tip view in a source view and clears it again on
 * unbind.
 */
package com.common.widght.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class RedPacketTipView_ViewBinding implements Unbinder {
  private RedPacketTipView target;

  public RedPacketTipView_ViewBinding(RedPacketTipView target, View source) {
    this.target = target;

    // Binding fails, naming the field, if the tip id is missing or the view is not a TextView.
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPacketTipView target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
  }
}
