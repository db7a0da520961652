/*
 * Looks up two required TextViews in the source view and stores them in the target's
 * changePersonName and changeTime fields; unbind later sets both fields back to null. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class TipPopWindow_ViewBinding implements Unbinder {
  private TipPopWindow target;

  public TipPopWindow_ViewBinding(TipPopWindow target, View source) {
    this.target = target;

    target.changePersonName = Utils.findRequiredViewAsType(source, R.id.change_personName, "field 'changePersonName'", TextView.class);
    target.changeTime = Utils.findRequiredViewAsType(source, R.id.change_time, "field 'changeTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TipPopWindow target = this.target;
    // Because target is cleared on the first unbind, a second call finds it null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePersonName = null;
    target.changeTime = null;
  }
}
