/*
 * Assigns the settings screen's seven view fields from the inflated layout by id, and nulls them
 * all on unbind.
 */
package com.milario.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class WithFatherShowSettingActivity_ViewBinding implements Unbinder {
  private WithFatherShowSettingActivity target;

  public WithFatherShowSettingActivity_ViewBinding(WithFatherShowSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or, for typed lookups, if the view is not of the
    // stated class. The error message names the field.
    target.titleViewWithFather = Utils.findRequiredViewAsType(source, R.id.title_view_with_father, "field 'titleViewWithFather'", TitleView.class);
    target.tvWithFatherTip = Utils.findRequiredViewAsType(source, R.id.tv_with_father_tip, "field 'tvWithFatherTip'", TextView.class);
    target.rvWithFahter = Utils.findRequiredViewAsType(source, R.id.rv_with_father, "field 'rvWithFahter'", RecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    target.tvWithFatherTip1 = Utils.findRequiredViewAsType(source, R.id.tv_with_father_tip1, "field 'tvWithFatherTip1'", TextView.class);
    // The divider is kept as a plain View, so only its presence is checked.
    target.viewWithFatherLine = Utils.findRequiredView(source, R.id.view_with_father_line, "field 'viewWithFatherLine'");
  }

  @Override
  public void unbind() {
    WithFatherShowSettingActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target reference before nulling
    // the fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After unbind, any use of these fields by the activity finds null.
    target.titleViewWithFather = null;
    target.tvWithFatherTip = null;
    target.rvWithFahter = null;
    target.tvNoContent = null;
    target.rlNoContent = null;
    target.tvWithFatherTip1 = null;
    target.viewWithFatherLine = null;
  }
}
