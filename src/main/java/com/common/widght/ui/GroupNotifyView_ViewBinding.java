/*
 * Connects GroupNotifyView's four display fields to views found in a source view by id. There is
 * no click wiring, so unbind only needs to null the fields, and it may run only once.
 */
package com.common.widght.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

public class GroupNotifyView_ViewBinding implements Unbinder {
  private GroupNotifyView target;

  public GroupNotifyView_ViewBinding(GroupNotifyView target, View source) {
    this.target = target;

    // Each lookup fails at bind time, naming the field, if the id is missing or the view has a
    // different type.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleImageView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupNotifyView target = this.target;
    // A repeated unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.headerName = null;
    target.name = null;
    target.time = null;
  }
}
