/*
 * Connects ApplyPermissionPopupWindow to its inflated layout. The two TextViews and the
 * LinearLayout are only looked up and cast into the popup's fields. The cancel icon and the get
 * button have no fields; they only get DebouncingOnClickListeners that forward to onViewClicked,
 * and this class keeps them so unbind can detach those listeners. unbind clears the three popup
 * fields and both kept views, and it throws on a second call.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ApplyPermissionPopupWindow_ViewBinding implements Unbinder {
  private ApplyPermissionPopupWindow target;

  private View cancelView;

  private View getPermissionView;

  public ApplyPermissionPopupWindow_ViewBinding(final ApplyPermissionPopupWindow target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. It throws if the id is absent or the
    // view has another type.
    target.tvPermissionType = Utils.findRequiredViewAsType(source, R.id.tv_permission_type, "field 'tvPermissionType'", TextView.class);
    target.tvPermissionExplain = Utils.findRequiredViewAsType(source, R.id.tv_permission_explain, "field 'tvPermissionExplain'", TextView.class);
    target.llPermission = Utils.findRequiredViewAsType(source, R.id.ll_permission, "field 'llPermission'", LinearLayout.class);
    // The id is spelled iv_permission_cancle in the layout and in onViewClicked, and the two
    // spellings must match for the case to fire.
    view = Utils.findRequiredView(source, R.id.iv_permission_cancle, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permisson_get, "method 'onViewClicked'");
    getPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyPermissionPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the guard.
    this.target = null;

    target.tvPermissionType = null;
    target.tvPermissionExplain = null;
    target.llPermission = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    getPermissionView.setOnClickListener(null);
    getPermissionView = null;
  }
}
