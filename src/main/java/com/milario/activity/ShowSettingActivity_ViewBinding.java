/*
 * Puts the settings screen's twelve views into the activity's package-visible fields by resource
 * id, and nulls them again on unbind. No click listeners are attached here; ShowSettingActivity
 * sets its own in setListener. Each lookup fails immediately if its id is missing from the source
 * hierarchy or has the wrong type.
 */
package com.milario.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ShowSettingActivity_ViewBinding implements Unbinder {
  private ShowSettingActivity target;

  public ShowSettingActivity_ViewBinding(ShowSettingActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_show_setting, "field 'titleView'", TitleView.class);
    target.llGenerationShowType = Utils.findRequiredViewAsType(source, R.id.ll_generation_show_type, "field 'llGenerationShowType'", LinearLayout.class);
    target.llUserShowType = Utils.findRequiredViewAsType(source, R.id.ll_user_show_type, "field 'llUserShowType'", LinearLayout.class);
    target.llPersonShowType = Utils.findRequiredViewAsType(source, R.id.ll_person_show_type, "field 'llPersonShowType'", LinearLayout.class);
    target.tvGenerationShowType = Utils.findRequiredViewAsType(source, R.id.tv_generation_show_type, "field 'tvGenerationShowType'", TextView.class);
    target.tvUserShowType = Utils.findRequiredViewAsType(source, R.id.tv_user_show_type, "field 'tvUserShowType'", TextView.class);
    target.tvPersonShowType = Utils.findRequiredViewAsType(source, R.id.tv_person_show_type, "field 'tvPersonShowType'", TextView.class);
    target.tvMateShowType = Utils.findRequiredViewAsType(source, R.id.tv_mate_show_type, "field 'tvMateShowType'", TextView.class);
    target.llMateShowType = Utils.findRequiredViewAsType(source, R.id.ll_mate_show_type, "field 'llMateShowType'", LinearLayout.class);
    // The three divider lines are bound as plain View, so only their presence is checked, not
    // their type.
    target.viewBottomLine0 = Utils.findRequiredView(source, R.id.view_bottom_line0, "field 'viewBottomLine0'");
    target.viewBottomLine1 = Utils.findRequiredView(source, R.id.view_bottom_line1, "field 'viewBottomLine1'");
    target.viewBottomLine2 = Utils.findRequiredView(source, R.id.view_bottom_line2, "field 'viewBottomLine2'");
  }

  @Override
  public void unbind() {
    ShowSettingActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.llGenerationShowType = null;
    target.llUserShowType = null;
    target.llPersonShowType = null;
    target.tvGenerationShowType = null;
    target.tvUserShowType = null;
    target.tvPersonShowType = null;
    target.tvMateShowType = null;
    target.llMateShowType = null;
    target.viewBottomLine0 = null;
    target.viewBottomLine1 = null;
    target.viewBottomLine2 = null;
  }
}
