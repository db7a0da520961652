/*
 * Connects PaymentActivity's bound fields and click handler to views found under a source view,
 * and undoes that on unbind. The constructor looks up each required id, casts it to the field's
 * type, and attaches debouncing click listeners to the confirm button and the bind-service row,
 * both forwarding to target.onViewClicked. unbind nulls the fields and removes the listeners, and
 * it can run only once.
 */
package com.draneto.addingfee.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.view.PayWaySelectView;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which marks the bindings as cleared.
   */
  private PaymentActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewBindServicePersonal;

  private View viewSurePay;

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the quoted text names the field in that
    // error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvFeeName = Utils.findRequiredViewAsType(source, R.id.tv_fee_name, "field 'tvFeeName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.payview = Utils.findRequiredViewAsType(source, R.id.payview, "field 'payview'", PayWaySelectView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure_pay, "field 'tvSurePay' and method 'onViewClicked'");
    target.tvSurePay = Utils.castView(view, R.id.tv_sure_pay, "field 'tvSurePay'", TextView.class);
    viewSurePay = view;
    // Repeated rapid clicks are debounced before they reach onViewClicked, which picks the branch
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBindTip = Utils.findRequiredViewAsType(source, R.id.bind_tip, "field 'tvBindTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bind_service_personal, "field 'llBindServicePersonal' and method 'onViewClicked'");
    target.llBindServicePersonal = Utils.castView(view, R.id.ll_bind_service_personal, "field 'llBindServicePersonal'", LinearLayout.class);
    viewBindServicePersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvFeeName = null;
    target.tvAmount = null;
    target.payview = null;
    target.tvSurePay = null;
    target.tvBindTip = null;
    target.llBindServicePersonal = null;

    viewSurePay.setOnClickListener(null);
    viewSurePay = null;
    viewBindServicePersonal.setOnClickListener(null);
    viewBindServicePersonal = null;
  }
}
