/*
 * Fills HadSettingPayPassActivity's view fields from the layout and routes taps on three targets
 * to onViewClicked: the change row, the forget row and the fingerprint row. Each target uses
 * DebouncingOnClickListener, which drops clicks that follow one another too quickly. The clickable
 * views are kept in fields so unbind can remove their listeners, and all activity fields are set
 * back to null.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class HadSettingPayPassActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. null marks the bindings as cleared.
   */
  private HadSettingPayPassActivity target;

  /**
   * Same view as tvChangePayPass, kept for listener removal.
   */
  private View changePayPassView;

  /**
   * Same view as tvForgetPayPass, kept for listener removal.
   */
  private View forgetPayPassView;

  /**
   * Fingerprint row click target. It has no field on the activity.
   */
  private View fingerPayView;

  public HadSettingPayPassActivity_ViewBinding(final HadSettingPayPassActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    // One lookup gives both the field and the click target. castView checks the type.
    view = Utils.findRequiredView(source, R.id.tv_change_pay_pass, "field 'tvChangePayPass' and method 'onViewClicked'");
    target.tvChangePayPass = Utils.castView(view, R.id.tv_change_pay_pass, "field 'tvChangePayPass'", TextView.class);
    changePayPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pay_pass, "field 'tvForgetPayPass' and method 'onViewClicked'");
    target.tvForgetPayPass = Utils.castView(view, R.id.tv_forget_pay_pass, "field 'tvForgetPayPass'", TextView.class);
    forgetPayPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The switch itself gets no click listener. Taps are handled on the ll_finger_pay row instead.
    target.switchFinger = Utils.findRequiredViewAsType(source, R.id.switch_finger, "field 'switchFinger'", Switch.class);
    // llFingerPay is bound to ll_finger_pay_show, a different id from the ll_finger_pay click row
    // below.
    target.llFingerPay = Utils.findRequiredViewAsType(source, R.id.ll_finger_pay_show, "field 'llFingerPay'", LinearLayout.class);
    // Required view, so a layout without it fails at bind time.
    view = Utils.findRequiredView(source, R.id.ll_finger_pay, "method 'onViewClicked'");
    fingerPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HadSettingPayPassActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.title1 = null;
    target.title2 = null;
    target.tvChangePayPass = null;
    target.tvForgetPayPass = null;
    target.switchFinger = null;
    target.llFingerPay = null;

    // Listeners are removed so these views stop calling into the activity after unbind.
    changePayPassView.setOnClickListener(null);
    changePayPassView = null;
    forgetPayPassView.setOnClickListener(null);
    forgetPayPassView = null;
    fingerPayView.setOnClickListener(null);
    fingerPayView = null;
  }
}
