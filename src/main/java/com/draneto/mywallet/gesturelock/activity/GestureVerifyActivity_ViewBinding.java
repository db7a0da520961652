/*
 * Binds the gesture-verify page's views into the activity's fields and wires the forget-gesture
 * text to onViewClicked through a debouncing click listener. The clicked view is kept in
 * forgetView so unbind can later remove its listener. unbind nulls the four fields, detaches that
 * listener, and throws IllegalStateException if called again after target was cleared.
 */
package com.draneto.mywallet.gesturelock.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.gesturelock.customview.PatternLockerView;

public class GestureVerifyActivity_ViewBinding implements Unbinder {
  private GestureVerifyActivity target;

  private View forgetView;

  public GestureVerifyActivity_ViewBinding(final GestureVerifyActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.textMsg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'textMsg'", TextView.class);
    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'patternLockView'", PatternLockerView.class);
    // Looked up as a plain View first because it serves both the field binding and the click
    // binding.
    View view = Utils.findRequiredView(source, R.id.tv_forget_gesture_pass, "field 'forgetGesturePass' and method 'onViewClicked'");
    target.forgetGesturePass = Utils.castView(view, R.id.tv_forget_gesture_pass, "field 'forgetGesturePass'", TextView.class);
    forgetView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GestureVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.textMsg = null;
    target.patternLockView = null;
    target.forgetGesturePass = null;

    // Removing the listener drops its reference to the activity, since the anonymous listener
    // captures target.
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
