/*
 * Binds AddFamilyAdminActivity's four annotated fields to their views by id, failing at bind time
 * if any is missing or has the wrong type. unbind sets the fields back to null and clears the
 * target. A second unbind call throws.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class AddFamilyAdminActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses that null to reject a second call.
   */
  private AddFamilyAdminActivity target;

  public AddFamilyAdminActivity_ViewBinding(AddFamilyAdminActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is absent or the view has the
    // wrong class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_family_admin, "field 'recyclerView'", RecyclerView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AddFamilyAdminActivity target = this.target;
    // Reads target before clearing it, so the field resets below still reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tip = null;
    target.titleView = null;
    target.noContent = null;
  }
}
