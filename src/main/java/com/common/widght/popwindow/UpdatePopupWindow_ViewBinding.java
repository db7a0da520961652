/*
 * Binds the four display views of UpdatePopupWindow to its fields and attaches debouncing click
 * listeners to the cancel and update buttons. The buttons are not stored as fields; they only
 * forward the clicked view to onViewClicked. unbind nulls the four fields, detaches both listeners
 * and throws if the bindings were already cleared.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class UpdatePopupWindow_ViewBinding implements Unbinder {
  private UpdatePopupWindow target;

  /**
   * The button views are held here rather than on the target, so that unbind can reach them to
   * remove their listeners.
   */
  private View viewUpdateCancel;

  private View viewUpdateNow;

  public UpdatePopupWindow_ViewBinding(final UpdatePopupWindow target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", ConstraintLayout.class);
    target.tvVersionContent = Utils.findRequiredViewAsType(source, R.id.tv_version_content, "field 'tvVersionContent'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // The description names only the method because no field receives this view; a missing id
    // fails with that text.
    view = Utils.findRequiredView(source, R.id.tv_updatecancel, "method 'onViewClicked'");
    viewUpdateCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_updatenow, "method 'onViewClicked'");
    viewUpdateNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePopupWindow target = this.target;
    // A second unbind finds target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.rlUpdate = null;
    target.tvVersionContent = null;
    target.ivBg = null;

    viewUpdateCancel.setOnClickListener(null);
    viewUpdateCancel = null;
    viewUpdateNow.setOnClickListener(null);
    viewUpdateNow = null;
  }
}
