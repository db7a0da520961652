/*
 * Binds WithDrawResultActivity's title and list views from the layout, and sends clicks on the
 * look-trade-info view to onViewClicked(), which takes no view argument. The clickable view is not
 * stored on the activity, so the reference kept here is the only handle unbind has for removing
 * its listener. unbind also nulls the bound fields and throws if it is called a second time.
 */
package com.draneto.mywallet.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class WithDrawResultActivity_ViewBinding implements Unbinder {
  private WithDrawResultActivity target;

  private View lookTradeInfoView;

  public WithDrawResultActivity_ViewBinding(final WithDrawResultActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.look_trade_info, "method 'onViewClicked'");
    lookTradeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;

    lookTradeInfoView.setOnClickListener(null);
    lookTradeInfoView = null;
  }
}
