/*
 * Binds the six views of TwoButtonTipPopupWindow from the inflated layout and routes clicks on its
 * three buttons to the single onViewClicked method. Each button view is looked up, cast to
 * TextView for its field, remembered in a private field, and given a debouncing listener that
 * passes the clicked view on, so the target can switch on its id. unbind nulls the target's
 * fields, removes the three listeners and refuses a second call.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class TwoButtonTipPopupWindow_ViewBinding implements Unbinder {
  private TwoButtonTipPopupWindow target;

  /**
   * The three remembered views exist only so that unbind can detach the listeners set in the
   * constructor.
   */
  private View viewCancel;

  private View viewCancelLeft;

  private View viewSure;

  public TwoButtonTipPopupWindow_ViewBinding(final TwoButtonTipPopupWindow target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_tip_two_button_content, "field 'tvContent'", TextView.class);
    // The description string names both the field and the method, so a missing view raises an
    // error that mentions what needed it.
    view = Utils.findRequiredView(source, R.id.tv_tip_two_button_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_tip_two_button_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable,
    // posted to the main thread, has run, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip_two_button_cancel_left, "field 'tvCancelLeft' and method 'onViewClicked'");
    target.tvCancelLeft = Utils.castView(view, R.id.tv_tip_two_button_cancel_left, "field 'tvCancelLeft'", TextView.class);
    viewCancelLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip_two_button_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_tip_two_button_sure, "field 'tvSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_tip_two_button_content, "field 'llContent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_two_button_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TwoButtonTipPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind hit the guard above.
    this.target = null;

    target.tvContent = null;
    target.tvCancel = null;
    target.tvCancelLeft = null;
    target.tvSure = null;
    target.llContent = null;
    target.tvTitle = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewCancelLeft.setOnClickListener(null);
    viewCancelLeft = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
