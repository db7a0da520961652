/*
 * Binds the seven view fields of UpdateTipActivity to views found by id in the given source view,
 * and clears them again on unbind.
 */
package com.milario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class UpdateTipActivity_ViewBinding implements Unbinder {
  private UpdateTipActivity target;

  public UpdateTipActivity_ViewBinding(UpdateTipActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or the view
    // found has another type.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'tvVersion'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.btUpdateNow = Utils.findRequiredViewAsType(source, R.id.bt_update_now, "field 'btUpdateNow'", Button.class);
    target.pbUpdateScale = Utils.findRequiredViewAsType(source, R.id.pb_update_scale, "field 'pbUpdateScale'", ProgressBar.class);
    target.tvDownStatus = Utils.findRequiredViewAsType(source, R.id.tv_down_status, "field 'tvDownStatus'", TextView.class);
    target.btInstall = Utils.findRequiredViewAsType(source, R.id.bt_install, "field 'btInstall'", Button.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateTipActivity target = this.target;
    // A second unbind is rejected. Otherwise the target reference is dropped first, then every
    // bound field is set to null so the views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvFinish = null;
    target.btUpdateNow = null;
    target.pbUpdateScale = null;
    target.tvDownStatus = null;
    target.btInstall = null;
    target.tvContent = null;
  }
}
