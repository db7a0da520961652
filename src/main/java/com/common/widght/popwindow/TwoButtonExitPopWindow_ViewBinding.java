/*
 * Looks up tv_dialog_exit_title as a required TextView in the source view, which raises an
 * exception when that view is missing or of another type. unbind rejects a call while target is
 * null.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class TwoButtonExitPopWindow_ViewBinding implements Unbinder {
  private TwoButtonExitPopWindow target;

  public TwoButtonExitPopWindow_ViewBinding(TwoButtonExitPopWindow target, View source) {
    // TwoButtonExitPopWindow has no field to receive this view, so binding always fails.
    Utils.findRequiredViewAsType(source, R.id.tv_dialog_exit_title, "field 'tvDialogExitTitle'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    // target is never assigned in the constructor, so it is null here whenever this method runs.
    TwoButtonExitPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
