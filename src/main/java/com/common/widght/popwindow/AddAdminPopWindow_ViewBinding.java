/*
 * Connects AddAdminPopWindow to its inflated layout. It looks up each view by id, stores the two
 * TextViews in the popup's fields, and gives each of the three views a DebouncingOnClickListener
 * that forwards to onViewClicked. It keeps its own references to the clicked views so that unbind
 * can detach their listeners and release both the views and the popup.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class AddAdminPopWindow_ViewBinding implements Unbinder {
  private AddAdminPopWindow target;

  private View addAdminView;

  private View deleteAdminView;

  private View cancelView;

  public AddAdminPopWindow_ViewBinding(final AddAdminPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_add_admin, "field 'tvAddAdmin' and method 'onViewClicked'");
    target.tvAddAdmin = Utils.castView(view, R.id.tv_add_admin, "field 'tvAddAdmin'", TextView.class);
    addAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_admin, "field 'tvDeleteAdmin' and method 'onViewClicked'");
    target.tvDeleteAdmin = Utils.castView(view, R.id.tv_delete_admin, "field 'tvDeleteAdmin'", TextView.class);
    deleteAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel view has no field in the popup, so it is only looked up and wired for clicks.
    view = Utils.findRequiredView(source, R.id.tv_add_admin_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAdminPopWindow target = this.target;
    // unbind works once only. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the guard instead of
    // clearing half-released state again.
    this.target = null;

    target.tvAddAdmin = null;
    target.tvDeleteAdmin = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the popup.
    addAdminView.setOnClickListener(null);
    addAdminView = null;
    deleteAdminView.setOnClickListener(null);
    deleteAdminView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
