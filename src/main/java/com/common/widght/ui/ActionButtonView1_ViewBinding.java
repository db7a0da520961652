/*
 * Connects an ActionButtonView1 to its inflated views. The constructor finds tv_act_btn, stores it
 * in the target's field, and routes its clicks to onViewClicked through a debouncing listener.
 * unbind reverses both steps and may run only once per binding.
 */
package com.common.widght.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ActionButtonView1_ViewBinding implements Unbinder {
  private ActionButtonView1 target;

  private View actBtnView;

  public ActionButtonView1_ViewBinding(final ActionButtonView1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_act_btn, "field 'tvActBtn' and method 'onViewClicked'");
    target.tvActBtn = Utils.castView(view, R.id.tv_act_btn, "field 'tvActBtn'", TextView.class);
    actBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActionButtonView1 target = this.target;
    // Because target is cleared on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActBtn = null;

    actBtnView.setOnClickListener(null);
    actBtnView = null;
  }
}
