/*
 * Looks up the payment person-cost screen's views in a source view and stores them in the
 * activity's fields, failing early if any required view is missing. The select-all and commit text
 * views each get a debounced click listener that forwards to the activity's single onViewClicked
 * handler. The two clickable views are also kept in this object so that unbind can detach their
 * listeners after the activity's fields have been cleared. A binding is meant to be cleared once:
 * a second unbind throws.
 */
package com.milario.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtato.widght.SwitchChooseView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class PaymentAddPersonCostActivity_ViewBinding implements Unbinder {
  private PaymentAddPersonCostActivity target;

  /**
   * Kept apart from target.tvPaymentSelectAll because unbind nulls that field before it removes
   * the listener.
   */
  private View viewSelectAll;

  private View viewCommit;

  public PaymentAddPersonCostActivity_ViewBinding(final PaymentAddPersonCostActivity target,
      View source) {
    this.target = target;

    View view;
    target.switchChooseView = Utils.findRequiredViewAsType(source, R.id.switchChooseView, "field 'switchChooseView'", SwitchChooseView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_payment_add_person_cost, "field 'titleView'", TitleView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_payment_add_person_cost, "field 'rv'", RecyclerView.class);
    // The view is found once and then both cast into the field and given a listener; the
    // description string names the field and the method so a lookup or cast failure says which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.tv_payment_select_all, "field 'tvPaymentSelectAll' and method 'onViewClicked'");
    target.tvPaymentSelectAll = Utils.castView(view, R.id.tv_payment_select_all, "field 'tvPaymentSelectAll'", TextView.class);
    viewSelectAll = view;
    // Both clickable views call the same onViewClicked, so the activity must tell them apart by
    // the clicked view's id; the debouncing listener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPaymentTotal = Utils.findRequiredViewAsType(source, R.id.tv_payment_total, "field 'tvPaymentTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_payment_commit, "field 'tvPaymentCommit' and method 'onViewClicked'");
    target.tvPaymentCommit = Utils.castView(view, R.id.tv_payment_commit, "field 'tvPaymentCommit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbPaymentAddPersonCost = Utils.findRequiredViewAsType(source, R.id.cb_payment_add_person_cost, "field 'cbPaymentAddPersonCost'", CheckBox.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PaymentAddPersonCostActivity target = this.target;
    // Reading and clearing this.target first makes a second unbind fail at once instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchChooseView = null;
    target.ivSearch = null;
    target.titleView = null;
    target.tvTip = null;
    target.rv = null;
    target.tvPaymentSelectAll = null;
    target.tvPaymentTotal = null;
    target.tvPaymentCommit = null;
    target.cbPaymentAddPersonCost = null;
    target.cl = null;
    target.rlNoContent = null;

    // Listeners are removed through the locally kept views, since the matching target fields were
    // nulled above.
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
