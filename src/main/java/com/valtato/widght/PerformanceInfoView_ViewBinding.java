/*
 * Binds the six child views of PerformanceInfoView by id, five MoneyTextViews and one PayView, and
 * nulls them all in unbind.
 */
package com.valtato.widght;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class PerformanceInfoView_ViewBinding implements Unbinder {
  private PerformanceInfoView target;

  public PerformanceInfoView_ViewBinding(PerformanceInfoView target, View source) {
    this.target = target;

    // Every id is required and type-checked, so a missing id or a different view class makes
    // binding throw.
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", MoneyTextView.class);
    // payView is a composite view bound here like any other child; its own constructor binds its
    // inner fields.
    target.payView = Utils.findRequiredViewAsType(source, R.id.payView, "field 'payView'", PayView.class);
    target.addFee = Utils.findRequiredViewAsType(source, R.id.add_fee, "field 'addFee'", MoneyTextView.class);
    target.addFeeCount = Utils.findRequiredViewAsType(source, R.id.add_fee_count, "field 'addFeeCount'", MoneyTextView.class);
    target.bugMoney = Utils.findRequiredViewAsType(source, R.id.bug_money, "field 'bugMoney'", MoneyTextView.class);
    target.bugCount = Utils.findRequiredViewAsType(source, R.id.bug_count, "field 'bugCount'", MoneyTextView.class);
  }

  @Override
  public void unbind() {
    PerformanceInfoView target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allMoney = null;
    target.payView = null;
    target.addFee = null;
    target.addFeeCount = null;
    target.bugMoney = null;
    target.bugCount = null;
  }
}
