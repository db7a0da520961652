/*
 * Connects OrderInfoActivity's bound fields to views in the source hierarchy by resource id, and
 * routes iv_cut clicks to onViewClicked through a debouncing listener. Each lookup uses
 * findRequired, so a view missing from the layout throws at bind time. unbind reverses the
 * bindings.
 */
package com.valtato.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtato.widght.FeeInfoView;
import com.valtato.widght.OpenPrintView;
import com.valtato.widght.PersonDataView;
import com.valtato.widght.SoftwareDownloadView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  private OrderInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View cutView;

  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.openPrintView = Utils.findRequiredViewAsType(source, R.id.openPrintView, "field 'openPrintView'", OpenPrintView.class);
    target.feeInfoView = Utils.findRequiredViewAsType(source, R.id.feeInfoView, "field 'feeInfoView'", FeeInfoView.class);
    target.personDataView = Utils.findRequiredViewAsType(source, R.id.personDataView, "field 'personDataView'", PersonDataView.class);
    target.softwareDownloadView = Utils.findRequiredViewAsType(source, R.id.softwareDownloadView, "field 'softwareDownloadView'", SoftwareDownloadView.class);
    target.llCut = Utils.findRequiredViewAsType(source, R.id.ll_cut, "field 'llCut'", LinearLayout.class);
    // The iv_cut view is looked up only to attach the click handler; it is not stored on the
    // activity.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_cut, "method 'onViewClicked'");
    cutView = view;
    // The debouncing listener ignores a repeat click that arrives while the previous one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderInfoActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the binding from keeping the activity's views referenced.
    target.titleView = null;
    target.openPrintView = null;
    target.feeInfoView = null;
    target.personDataView = null;
    target.softwareDownloadView = null;
    target.llCut = null;

    cutView.setOnClickListener(null);
    cutView = null;
  }
}
