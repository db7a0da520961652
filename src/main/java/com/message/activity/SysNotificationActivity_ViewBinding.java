/*
 * Connects SysNotificationActivity's six view fields to views found under a given root, without
 * wiring any clicks. unbind sets them back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.message.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.alronor.app.alronor.R;

public class SysNotificationActivity_ViewBinding implements Unbinder {
  private SysNotificationActivity target;

  public SysNotificationActivity_ViewBinding(SysNotificationActivity target, View source) {
    this.target = target;

    // Each required lookup throws when its id is absent from source, naming the field in the
    // message.
    target.sysNotificationLv = Utils.findRequiredViewAsType(source, R.id.listview, "field 'sysNotificationLv'", ListView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'noContent'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", BaseHeaderView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerView'", BaseFooterView.class);
    target.pf = Utils.findRequiredViewAsType(source, R.id.pf, "field 'pf'", PullRefreshLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    SysNotificationActivity target = this.target;
    // Nulling target on the first call is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sysNotificationLv = null;
    target.noContent = null;
    target.headerView = null;
    target.footerView = null;
    target.pf = null;
    target.titleView = null;
  }
}
