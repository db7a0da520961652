/*
 * Binds WithDrawActivity's fields to views in the layout passed as source, and routes clicks on
 * three of those views to the activity's onViewClicked(View). The constructor does every lookup
 * and sets every listener in one pass. unbind undoes this by nulling each bound field on the
 * activity and detaching the listeners. The three clickable views are also kept in fields here, so
 * unbind can still reach them after the activity's fields are cleared. Binding needs an inflated
 * layout, and unbind may run only once.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.view.ForwardWayView;
import com.draneto.mywallet.view.PayWaySelectView;

public class WithDrawActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private WithDrawActivity target;

  private View etWithdrawMoneyView;

  private View tvSureWithdrawView;

  private View allWithdrawView;

  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text is used only in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_withdraw_money, "field 'etWithdrawMoney' and method 'onViewClicked'");
    target.etWithdrawMoney = Utils.castView(view, R.id.et_withdraw_money, "field 'etWithdrawMoney'", EditText.class);
    etWithdrawMoneyView = view;
    // The amount field, the confirm label and the all-withdraw label all reach the same handler,
    // so onViewClicked must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCurrentMoney = Utils.findRequiredViewAsType(source, R.id.tv_current_money, "field 'tvCurrentMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure_withdraw, "field 'tvSureWithdraw' and method 'onViewClicked'");
    target.tvSureWithdraw = Utils.castView(view, R.id.tv_sure_withdraw, "field 'tvSureWithdraw'", TextView.class);
    tvSureWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.payWaySelectView = Utils.findRequiredViewAsType(source, R.id.payview, "field 'payWaySelectView'", PayWaySelectView.class);
    target.forwardWayView = Utils.findRequiredViewAsType(source, R.id.forwardWayView, "field 'forwardWayView'", ForwardWayView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_withdraw, "field 'allWithdraw' and method 'onViewClicked'");
    target.allWithdraw = Utils.castView(view, R.id.tv_all_withdraw, "field 'allWithdraw'", TextView.class);
    allWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etWithdrawMoney = null;
    target.tvCurrentMoney = null;
    target.tvSureWithdraw = null;
    target.payWaySelectView = null;
    target.forwardWayView = null;
    target.allWithdraw = null;

    // Each listener is removed because the anonymous listener holds the activity through the
    // captured final target.
    etWithdrawMoneyView.setOnClickListener(null);
    etWithdrawMoneyView = null;
    tvSureWithdrawView.setOnClickListener(null);
    tvSureWithdrawView = null;
    allWithdrawView.setOnClickListener(null);
    allWithdrawView = null;
  }
}
