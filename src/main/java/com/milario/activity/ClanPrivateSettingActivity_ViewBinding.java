/*
 * Looks up the activity's six views by id in the given root view and stores them in its fields,
 * and unbind sets those fields back to null, once only.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class ClanPrivateSettingActivity_ViewBinding implements Unbinder {
  private ClanPrivateSettingActivity target;

  public ClanPrivateSettingActivity_ViewBinding(ClanPrivateSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type, so
    // the layout must contain all six views.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.rvBaseInfo = Utils.findRequiredViewAsType(source, R.id.rv_base_info, "field 'rvBaseInfo'", MyRecyclerView.class);
    target.rvEducation = Utils.findRequiredViewAsType(source, R.id.rv_education, "field 'rvEducation'", MyRecyclerView.class);
    target.rvWork = Utils.findRequiredViewAsType(source, R.id.rv_work, "field 'rvWork'", MyRecyclerView.class);
    target.tipEdu = Utils.findRequiredViewAsType(source, R.id.tip_edu, "field 'tipEdu'", TextView.class);
    target.tipWork = Utils.findRequiredViewAsType(source, R.id.tip_work, "field 'tipWork'", TextView.class);
  }

  @Override
  public void unbind() {
    ClanPrivateSettingActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rvBaseInfo = null;
    target.rvEducation = null;
    target.rvWork = null;
    target.tipEdu = null;
    target.tipWork = null;
  }
}
