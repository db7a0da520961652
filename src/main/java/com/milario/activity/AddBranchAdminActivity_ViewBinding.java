/*
 * Binds AddBranchAdminActivity's annotated fields to views in the inflated layout and wires the
 * select-range row's clicks to onViewClicked. unbind reverses this by clearing each field and the
 * click listener. A second unbind call throws.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class AddBranchAdminActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind nulls it and uses that null to detect a
   * repeated call.
   */
  private AddBranchAdminActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View selectRangeView;

  public AddBranchAdminActivity_ViewBinding(AddBranchAdminActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, using the
    // quoted description in the message, so a layout change surfaces at bind time.
    target.civAdminHeader = Utils.findRequiredViewAsType(source, R.id.civ_admin_header, "field 'civAdminHeader'", CircleImageView.class);
    target.tvAdminName = Utils.findRequiredViewAsType(source, R.id.tv_admin_name, "field 'tvAdminName'", TextView.class);
    target.tvAdminFather = Utils.findRequiredViewAsType(source, R.id.tv_admin_father, "field 'tvAdminFather'", TextView.class);
    target.civAdminRangeHeader = Utils.findRequiredViewAsType(source, R.id.civ_admin_range_header, "field 'civAdminRangeHeader'", CircleImageView.class);
    target.tvAdminRange = Utils.findRequiredViewAsType(source, R.id.tv_admin_range, "field 'tvAdminRange'", TextView.class);
    target.etAdminLocal = Utils.findRequiredViewAsType(source, R.id.et_admin_local, "field 'etAdminLocal'", EditText.class);
    target.tvAdminNameEnd = Utils.findRequiredViewAsType(source, R.id.tv_admin_name_end, "field 'tvAdminNameEnd'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_add_branch_admin, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.ll_admin_select_range, "method 'onViewClicked'");
    selectRangeView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being debounced, so a fast double tap starts the range picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddBranchAdminActivity target = this.target;
    // Captures target before clearing it, so the field resets below still reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAdminHeader = null;
    target.tvAdminName = null;
    target.tvAdminFather = null;
    target.civAdminRangeHeader = null;
    target.tvAdminRange = null;
    target.etAdminLocal = null;
    target.tvAdminNameEnd = null;
    target.titleView = null;

    // Removing the listener stops the row from keeping a reference to this binding and, through
    // it, to the activity.
    selectRangeView.setOnClickListener(null);
    selectRangeView = null;
  }
}
