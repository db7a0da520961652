/*
 * Fills each view field of LookOverClanBanner by looking up its id in the inflated source view and
 * casting the result to the field's type. This covers the avatars, name texts, flag images, the
 * three banner containers, the autobiography text, the pedigree line and the background image. No
 * click listeners are attached here: the banner sets its own in bindClickListeners after bindData.
 * unbind sets every field back to null and drops the target reference. A second call to unbind is
 * refused.
 */
package com.milario.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class LookOverClanBanner_ViewBinding implements Unbinder {
  private LookOverClanBanner target;

  public LookOverClanBanner_ViewBinding(LookOverClanBanner target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view is not of the
    // requested class. For example, iv_lookoverpic must be a CircleImageView.
    target.ivLookoverPic = Utils.findRequiredViewAsType(source, R.id.iv_lookoverpic, "field 'ivLookoverPic'", CircleImageView.class);
    target.tvLookOverNameOnIcon = Utils.findRequiredViewAsType(source, R.id.tv_lookover_name_on_icon, "field 'tvLookOverNameOnIcon'", TextView.class);
    target.tvLookOverName = Utils.findRequiredViewAsType(source, R.id.tv_lookovername, "field 'tvLookOverName'", TextView.class);
    target.ivLookOverSign = Utils.findRequiredViewAsType(source, R.id.iv_lookover_sign, "field 'ivLookOverSign'", ImageView.class);
    // clPersonBanner is bound even though bindData toggles only the clan and family containers.
    target.clPersonBanner = Utils.findRequiredViewAsType(source, R.id.cl_personBanner, "field 'clPersonBanner'", ConstraintLayout.class);
    target.clClanBanner = Utils.findRequiredViewAsType(source, R.id.cl_clan_banner, "field 'clClanBanner'", ConstraintLayout.class);
    target.clFamilyBanner = Utils.findRequiredViewAsType(source, R.id.cl_family_banner, "field 'clFamilyBanner'", ConstraintLayout.class);
    target.ivLookOverPortrait = Utils.findRequiredViewAsType(source, R.id.iv_lookover_portrait, "field 'ivLookOverPortrait'", CircleImageView.class);
    target.ivLookOverGender = Utils.findRequiredViewAsType(source, R.id.iv_lookover_gender, "field 'ivLookOverGender'", ImageView.class);
    target.tvLookOverNameClan = Utils.findRequiredViewAsType(source, R.id.tv_lookover_name_clan, "field 'tvLookOverNameClan'", TextView.class);
    // The autobiography field must be a LookMoreTextView, because bindClanBanner calls
    // setTextWithSuffix on it.
    target.tvLookOverAutobiography = Utils.findRequiredViewAsType(source, R.id.tv_lookover_autobiography, "field 'tvLookOverAutobiography'", LookMoreTextView.class);
    target.tvLookOverNameOnIconClan = Utils.findRequiredViewAsType(source, R.id.tv_lookover_name_on_icon_clan, "field 'tvLookOverNameOnIconClan'", TextView.class);
    target.tvCurrentPedigree = Utils.findRequiredViewAsType(source, R.id.tv_current_pedigree, "field 'tvCurrentPedigree'", TextView.class);
    target.ivLookOverClanBannerBackground = Utils.findRequiredViewAsType(source, R.id.iv_look_over_clan_banner_background, "field 'ivLookOverClanBannerBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    LookOverClanBanner target = this.target;
    // target is nulled before the fields, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLookoverPic = null;
    target.tvLookOverNameOnIcon = null;
    target.tvLookOverName = null;
    target.ivLookOverSign = null;
    target.clPersonBanner = null;
    target.clClanBanner = null;
    target.clFamilyBanner = null;
    target.ivLookOverPortrait = null;
    target.ivLookOverGender = null;
    target.tvLookOverNameClan = null;
    target.tvLookOverAutobiography = null;
    target.tvLookOverNameOnIconClan = null;
    target.tvCurrentPedigree = null;
    target.ivLookOverClanBannerBackground = null;
  }
}
