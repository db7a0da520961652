/*
 * Binds six child views of a DonationResultView to its fields when constructed, and clears them in
 * unbind. Three fields are looked up as plain views and three are checked against a type. A
 * missing id makes construction throw. unbind works only once, because it drops the target
 * reference, so a second call throws.
 */
package com.milario.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class DonationResultView_ViewBinding implements Unbinder {
  private DonationResultView target;

  public DonationResultView_ViewBinding(DonationResultView target, View source) {
    this.target = target;

    // findRequiredView checks only that the id exists. Unlike the typed lookups, it does no type
    // check.
    target.viewHalf = Utils.findRequiredView(source, R.id.view_donation_result_half, "field 'viewHalf'");
    target.tvDonationResultStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_donation_result_status_tips, "field 'tvDonationResultStatusTips'", TextView.class);
    target.tvDonationResultStatusTime = Utils.findRequiredViewAsType(source, R.id.tv_donation_result_status_time, "field 'tvDonationResultStatusTime'", TextView.class);
    target.viewFull = Utils.findRequiredView(source, R.id.view_donation_result_full, "field 'viewFull'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_donation_result_status_icon, "field 'ivIcon'", ImageView.class);
    target.viewBackground = Utils.findRequiredView(source, R.id.view_donation_result_background, "field 'viewBackground'");
  }

  @Override
  public void unbind() {
    DonationResultView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHalf = null;
    target.tvDonationResultStatusTips = null;
    target.tvDonationResultStatusTime = null;
    target.viewFull = null;
    target.ivIcon = null;
    target.viewBackground = null;
  }
}
