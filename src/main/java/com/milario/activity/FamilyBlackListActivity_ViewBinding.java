/*
 * Binds the grid and title view of FamilyBlackListActivity to its fields and nulls both in unbind.
 * A missing or mistyped view throws during construction, and a second unbind throws because target
 * is already cleared.
 */
package com.milario.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class FamilyBlackListActivity_ViewBinding implements Unbinder {
  private FamilyBlackListActivity target;

  public FamilyBlackListActivity_ViewBinding(FamilyBlackListActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.rv_family_black_list, "field 'gridView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_family_black_list, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    FamilyBlackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.titleView = null;
  }
}
