/*
 * Binds the views of CollectAddRalativePopWindow from its content view and sends clicks on the
 * cancel and confirm text views to the popup's onClick. The constructor fills every bound field.
 * unbind nulls those fields, removes the two click listeners, and throws if it is called a second
 * time.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class CollectAddRalativePopWindow_ViewBinding implements Unbinder {
  private CollectAddRalativePopWindow target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View viewCancel;

  private View viewSure;

  public CollectAddRalativePopWindow_ViewBinding(final CollectAddRalativePopWindow target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is absent from source or the view
    // has another type, so layout changes surface here.
    target.tvCollectAddRelative = Utils.findRequiredViewAsType(source, R.id.tv_collect_add_relative, "field 'tvCollectAddRelative'", TextView.class);
    target.rvCollectAddRelative = Utils.findRequiredViewAsType(source, R.id.rv_collect_add_relative, "field 'rvCollectAddRelative'", RecyclerView.class);
    // One lookup serves two uses: castView assigns the field, and the same view gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_collect_add_relative_cancel, "field 'tvCollectAddRelativeCancel' and method 'onClick'");
    target.tvCollectAddRelativeCancel = Utils.castView(view, R.id.tv_collect_add_relative_cancel, "field 'tvCollectAddRelativeCancel'", TextView.class);
    viewCancel = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap on confirm does not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect_add_relative_sure, "field 'tvCollectAddRelativeSure' and method 'onClick'");
    target.tvCollectAddRelativeSure = Utils.castView(view, R.id.tv_collect_add_relative_sure, "field 'tvCollectAddRelativeSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound after the buttons; the order does not matter because each lookup is independent.
    target.clPopAddRelative = Utils.findRequiredViewAsType(source, R.id.cl_pop_add_relative, "field 'clPopAddRelative'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CollectAddRalativePopWindow target = this.target;
    // The target reference doubles as the "still bound" flag, so a second unbind throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCollectAddRelative = null;
    target.rvCollectAddRelative = null;
    target.tvCollectAddRelativeCancel = null;
    target.tvCollectAddRelativeSure = null;
    target.clPopAddRelative = null;

    // Removing the listeners stops the views from keeping the popup alive through the anonymous
    // classes that capture target.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
