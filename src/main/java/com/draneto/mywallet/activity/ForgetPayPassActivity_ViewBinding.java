/*
 * Fills ForgetPayPassActivity's view fields from the layout, and routes clicks on the countdown
 * label and the change-way link to onViewClicked. DebouncingOnClickListener drops clicks that
 * follow one another too quickly. The two clickable views are kept so that unbind can remove their
 * listeners, in addition to nulling the fields.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.NumberKeyboardView;
import com.common.widght.TitleView;
import com.common.widght.edittext.PayPsdInputView;
import com.alronor.app.alronor.R;

public class ForgetPayPassActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. null marks the bindings as cleared.
   */
  private ForgetPayPassActivity target;

  /**
   * Same view as the tvCountdown field, kept only so its listener can be removed.
   */
  private View countdownView;

  /**
   * Click target only. The activity has no field for it.
   */
  private View changeWayView;

  public ForgetPayPassActivity_ViewBinding(final ForgetPayPassActivity target, View source) {
    this.target = target;

    View view;
    target.numberKeyboardView = Utils.findRequiredViewAsType(source, R.id.am_nkv_keyboard, "field 'numberKeyboardView'", NumberKeyboardView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.psd = Utils.findRequiredViewAsType(source, R.id.psd, "field 'psd'", PayPsdInputView.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_countdown, "field 'tvCountdown' and method 'onViewClicked'");
    target.tvCountdown = Utils.castView(view, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    countdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Required view, so a layout without it fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_change_way_to_change_pass, "method 'onViewClicked'");
    changeWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPayPassActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberKeyboardView = null;
    target.titleView = null;
    target.tvPhone = null;
    target.psd = null;
    target.tvCountdown = null;

    // Listeners are removed so these views no longer call into the activity once it is unbound.
    countdownView.setOnClickListener(null);
    countdownView = null;
    changeWayView.setOnClickListener(null);
    changeWayView = null;
  }
}
