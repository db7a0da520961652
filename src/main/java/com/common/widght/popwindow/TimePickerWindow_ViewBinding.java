/*
 * Looks up the required tv_sure view in the given layout and casts it to TextView; ButterKnife's
 * Utils throw if the id is absent or the view has another type.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class TimePickerWindow_ViewBinding implements Unbinder {
  private TimePickerWindow target;

  // TimePickerWindow 已没有 btnSure 字段与 onViewClicked 方法，绑定无法完成
  public TimePickerWindow_ViewBinding(TimePickerWindow window, View source) {
    TextView view = Utils.castView(Utils.findRequiredView(source, R.id.tv_sure,
        "field 'btnSure' and method 'onViewClicked'"), R.id.tv_sure, "field 'btnSure'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
