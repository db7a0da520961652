/*
 * Binds a ChargeFragment's views and click handlers to a root view, then releases them. The
 * constructor finds each required view by ID, casts it and stores it in a field of the fragment.
 * It also wires three container views to the fragment's onViewClicked through debouncing
 * listeners. unbind undoes this by clearing the fragment's fields and those listeners.
 * Construction comes first, and unbind may run only once.
 */
package com.valtato.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtato.widght.CatalogView;
import com.valtato.widght.ChargeWayView;
import com.valtato.widght.SelectCollectServiceView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

public class ChargeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here marks the bindings as already
   * released.
   */
  private ChargeFragment target;

  /**
   * Containers whose click listeners unbind must remove: view holds ll_buy_book, view2 holds
   * ll_add_fee and view3 holds ll_select_payee.
   */
  private View view;

  private View view2;

  private View view3;

  public ChargeFragment_ViewBinding(final ChargeFragment target, View source) {
    this.target = target;

    // This local shadows the view field, which is why the ll_buy_book container is stored through
    // this.view below, while view2 and view3 need no prefix.
    View view;
    // Each lookup fails with an exception naming the quoted field if the ID is absent from source
    // or the view has another type, so a layout change shows up here rather than as a later null.
    target.catalog1 = Utils.findRequiredViewAsType(source, R.id.catalog1, "field 'catalog1'", CatalogView.class);
    target.catalog2 = Utils.findRequiredViewAsType(source, R.id.catalog2, "field 'catalog2'", CatalogView.class);
    target.catalog3 = Utils.findRequiredViewAsType(source, R.id.catalog3, "field 'catalog3'", CatalogView.class);
    target.tvNodeName = Utils.findRequiredViewAsType(source, R.id.tv_node_name, "field 'tvNodeName'", TextView.class);
    target.tvNodeFeeState = Utils.findRequiredViewAsType(source, R.id.tv_node_fee_state, "field 'tvNodeFeeState'", TextView.class);
    target.buyBookName = Utils.findRequiredViewAsType(source, R.id.buy_book_name, "field 'buyBookName'", TextView.class);
    target.ivSelectPayee = Utils.findRequiredViewAsType(source, R.id.iv_select_payee, "field 'ivSelectPayee'", ImageView.class);
    target.addName = Utils.findRequiredViewAsType(source, R.id.add_name, "field 'addName'", TextView.class);
    target.actionButtonView = Utils.findRequiredViewAsType(source, R.id.actionButtonView, "field 'actionButtonView'", ActionButtonView.class);
    target.allAddFee = Utils.findRequiredViewAsType(source, R.id.all_add_fee, "field 'allAddFee'", TextView.class);
    target.allBugBookFee = Utils.findRequiredViewAsType(source, R.id.all_bug_book_fee, "field 'allBugBookFee'", TextView.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    target.chargeWayView = Utils.findRequiredViewAsType(source, R.id.charge_way_view, "field 'chargeWayView'", ChargeWayView.class);
    target.etPayName = Utils.findRequiredViewAsType(source, R.id.et_pay_name, "field 'etPayName'", EditText.class);
    target.etPayTel = Utils.findRequiredViewAsType(source, R.id.et_pay_tel, "field 'etPayTel'", EditText.class);
    target.payeeName = Utils.findRequiredViewAsType(source, R.id.payee_name, "field 'payeeName'", TextView.class);
    target.serviceView = Utils.findRequiredViewAsType(source, R.id.serviceView, "field 'serviceView'", SelectCollectServiceView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_fee, "method 'onViewClicked'");
    view2 = view;
    // All three containers call the same onViewClicked and pass the clicked view as p0; the
    // debouncing listener drops repeat clicks that arrive before the previous one is released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_payee, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_book, "method 'onViewClicked'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeFragment target = this.target;
    // A second unbind call fails here because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected while the fragment itself
    // lives on.
    target.catalog1 = null;
    target.catalog2 = null;
    target.catalog3 = null;
    target.tvNodeName = null;
    target.tvNodeFeeState = null;
    target.buyBookName = null;
    target.ivSelectPayee = null;
    target.addName = null;
    target.actionButtonView = null;
    target.allAddFee = null;
    target.allBugBookFee = null;
    target.allMoney = null;
    target.chargeWayView = null;
    target.etPayName = null;
    target.etPayTel = null;
    target.payeeName = null;
    target.serviceView = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping
    // the fragment reachable.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view.setOnClickListener(null);
    view = null;
  }
}
