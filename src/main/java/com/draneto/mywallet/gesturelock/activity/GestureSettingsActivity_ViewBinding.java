/*
 * Binds the gesture-setup page's four views by id into the activity's fields and nulls them on
 * unbind. Each lookup throws if its view is absent or not of the expected type, and the error
 * names the field. Calling unbind a second time throws IllegalStateException because target is
 * cleared on the first call.
 */
package com.draneto.mywallet.gesturelock.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.gesturelock.customview.PatternLockerView;

public class GestureSettingsActivity_ViewBinding implements Unbinder {
  private GestureSettingsActivity target;

  public GestureSettingsActivity_ViewBinding(GestureSettingsActivity target, View source) {
    this.target = target;

    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.textMsg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'textMsg'", TextView.class);
    target.patternLockerView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'patternLockerView'", PatternLockerView.class);
  }

  @Override
  public void unbind() {
    GestureSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.titleView = null;
    target.textMsg = null;
    target.patternLockerView = null;
  }
}
