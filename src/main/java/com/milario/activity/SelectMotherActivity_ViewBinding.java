/*
 * Connects SelectMotherActivity's three view fields to the views with matching ids in the given
 * root view, and clears them again on unbind.
 */
package com.milario.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SelectMotherActivity_ViewBinding implements Unbinder {
  private SelectMotherActivity target;

  public SelectMotherActivity_ViewBinding(SelectMotherActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type; the quoted field
    // name appears in that error.
    target.rvSelectMother = Utils.findRequiredViewAsType(source, R.id.rv_select_mother, "field 'rvSelectMother'", RecyclerView.class);
    target.ivNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'ivNull'", ImageView.class);
    target.titleMother = Utils.findRequiredViewAsType(source, R.id.title_mother, "field 'titleMother'", TitleView.class);
  }

  @Override
  public void unbind() {
    SelectMotherActivity target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectMother = null;
    target.ivNull = null;
    target.titleMother = null;
  }
}
