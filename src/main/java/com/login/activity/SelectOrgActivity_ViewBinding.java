/*
 * Binds the title, tip and list views of the organization selection screen into the activity's
 * fields, and routes clicks on the create button to onViewClicked. The create view is kept in a
 * field so unbind can detach its listener. A second unbind throws.
 */
package com.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class SelectOrgActivity_ViewBinding implements Unbinder {
  private SelectOrgActivity target;

  private View createClanTreeView;

  public SelectOrgActivity_ViewBinding(final SelectOrgActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
    // findRequiredView throws if the ID is missing; the description string names the bound method
    // for that error.
    view = Utils.findRequiredView(source, R.id.tv_create_clantree, "method 'onViewClicked'");
    createClanTreeView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectOrgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tip = null;
    target.rv = null;

    // Removing the listener drops its reference to the activity along with the view reference.
    createClanTreeView.setOnClickListener(null);
    createClanTreeView = null;
  }
}
