/*
 * Binds FamilyManagerListActivity's list, title, tip and empty-text views to its fields and nulls
 * them in unbind. Each required lookup throws, naming the field, when the view is missing or of
 * another type. The title view uses the same numeric id as the activity's @BindView annotation.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class FamilyManagerListActivity_ViewBinding implements Unbinder {
  private FamilyManagerListActivity target;

  public FamilyManagerListActivity_ViewBinding(FamilyManagerListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, 2131298449, "field 'titleView'", TitleView.class);
    target.tipAdmin = Utils.findRequiredViewAsType(source, R.id.tip_admin, "field 'tipAdmin'", TextView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_resource, "field 'noContent'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyManagerListActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.titleView = null;
    target.tipAdmin = null;
    target.noContent = null;
  }
}
