/*
 * Binds PersonDataView's list field to the view with id rv and clears it in unbind.
 */
package com.valtato.widght;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class PersonDataView_ViewBinding implements Unbinder {
  private PersonDataView target;

  public PersonDataView_ViewBinding(PersonDataView target, View source) {
    this.target = target;

    // Throws if the layout lacks rv or if rv is not a MyRecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonDataView target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
