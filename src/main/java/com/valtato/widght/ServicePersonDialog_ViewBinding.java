/*
 * Binding helper for ServicePersonDialog. It looks up rv and the cancel and confirm views in the
 * source view, and routes both buttons to the single onViewClicked(View), which tells them apart
 * by id. Both button views are kept here so that unbind can remove their listeners and drop the
 * references. unbind throws if it is run twice.
 */
package com.valtato.widght;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ServicePersonDialog_ViewBinding implements Unbinder {
  private ServicePersonDialog target;

  private View cancelView;

  private View sureView;

  public ServicePersonDialog_ViewBinding(final ServicePersonDialog target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The description string is used only in the error thrown when tv_cancel is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServicePersonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    // Removing each listener frees the anonymous classes, which capture target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
