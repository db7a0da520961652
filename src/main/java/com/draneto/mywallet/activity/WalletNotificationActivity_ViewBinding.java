/*
 * Connects WalletNotificationActivity's four @BindView fields to views found in the given source
 * view, and clears them again in unbind.
 */
package com.draneto.mywallet.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class WalletNotificationActivity_ViewBinding implements Unbinder {
  private WalletNotificationActivity target;

  public WalletNotificationActivity_ViewBinding(WalletNotificationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is absent or the view
    // has another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", LockHeaderView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footerView, "field 'footerView'", LockFooterView.class);
  }

  @Override
  public void unbind() {
    WalletNotificationActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;
    target.headerView = null;
    target.footerView = null;
  }
}
