/*
 * Fills StatusPopWindow's status view, container and tip text fields from required views of the
 * given layout, failing if any id is missing or has another type. unbind nulls those fields and
 * throws IllegalStateException if the bindings were already cleared.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.statuscheck.CustomStatusView;
import com.alronor.app.alronor.R;

public class StatusPopWindow_ViewBinding implements Unbinder {
  private StatusPopWindow target;

  public StatusPopWindow_ViewBinding(StatusPopWindow target, View source) {
    this.target = target;

    target.customStatusView = Utils.findRequiredViewAsType(source, R.id.custom_status_view, "field 'customStatusView'", CustomStatusView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customStatusView = null;
    target.llStatus = null;
    target.tipText = null;
  }
}
