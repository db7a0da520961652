/*
 * Connects PerformanceInfoActivity's view fields to the views in a given layout root and later
 * clears them. The constructor looks up each id under source and casts it to the field's type, and
 * unbind nulls the same six fields and can run only once.
 */
package com.valtato.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtato.widght.PerformanceInfoView;
import com.valtato.widght.PhoneCountView;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class PerformanceInfoActivity_ViewBinding implements Unbinder {
  private PerformanceInfoActivity target;

  /**
   * Each lookup is required: a missing id or a view of another class throws, and the quoted field
   * name appears in the message.
   */
  public PerformanceInfoActivity_ViewBinding(PerformanceInfoActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.performanceInfoView = Utils.findRequiredViewAsType(source, R.id.performanceInfoView, "field 'performanceInfoView'", PerformanceInfoView.class);
    target.phoneCountView = Utils.findRequiredViewAsType(source, R.id.phoneCountView, "field 'phoneCountView'", PhoneCountView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", BaseHeaderView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerView'", BaseFooterView.class);
  }

  @Override
  public void unbind() {
    PerformanceInfoActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.titleView = null;
    target.performanceInfoView = null;
    target.phoneCountView = null;
    target.rv = null;
    target.headerView = null;
    target.footerView = null;
  }
}
