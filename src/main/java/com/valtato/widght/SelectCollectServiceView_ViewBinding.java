/*
 * Binding helper for SelectCollectServiceView. It assigns catalog4 and tvServiceName by id and
 * routes clicks on ll_service_person to onViewClicked. The clicked view is stored in
 * servicePersonView so that unbind can remove its listener; unbind may run only once.
 */
package com.valtato.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SelectCollectServiceView_ViewBinding implements Unbinder {
  private SelectCollectServiceView target;

  private View servicePersonView;

  public SelectCollectServiceView_ViewBinding(final SelectCollectServiceView target, View source) {
    this.target = target;

    View view;
    target.catalog4 = Utils.findRequiredViewAsType(source, R.id.catalog4, "field 'catalog4'", CatalogView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    // ll_service_person is not a field of the target. It is looked up only to attach the listener,
    // and the quoted method name appears in the error thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_service_person, "method 'onViewClicked'");
    servicePersonView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCollectServiceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catalog4 = null;
    target.tvServiceName = null;

    // Clearing the listener drops the anonymous class, which holds a reference to target.
    servicePersonView.setOnClickListener(null);
    servicePersonView = null;
  }
}
