package com.valtato.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class FeeInfoView_ViewBinding implements Unbinder {
  private FeeInfoView target;

  /**
   * Finds each bound view by id in source; a missing id or a view of another type throws.
   */
  public FeeInfoView_ViewBinding(FeeInfoView target, View source) {
    this.target = target;

    target.feeTitle = Utils.findRequiredViewAsType(source, R.id.fee_title, "field 'feeTitle'", TextView.class);
    target.dataTableView = Utils.findRequiredViewAsType(source, R.id.dataTableView, "field 'dataTableView'", DataTableView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tvAddFeeAndBookFee = Utils.findRequiredViewAsType(source, R.id.tv_add_fee_and_book_fee, "field 'tvAddFeeAndBookFee'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvDrawer = Utils.findRequiredViewAsType(source, R.id.tv_drawer, "field 'tvDrawer'", TextView.class);
  }

  @Override
  public void unbind() {
    FeeInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feeTitle = null;
    target.dataTableView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tvAddFeeAndBookFee = null;
    target.tvAllMoney = null;
    target.tvDrawer = null;
  }
}
