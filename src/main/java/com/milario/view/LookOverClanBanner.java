/*
 * Draws the header of a clan-info page in one of two layouts. The clan layout holds a portrait, a
 * life-and-gender flag, a name column, an autobiography and a pedigree. The family layout holds an
 * avatar, a name and a flag. bindData reads "hide_experience" and "clickType" from the bundle. It
 * shows the clan layout only when hide_experience is true and the system description is non-empty;
 * every other case shows the family layout. Click listeners are attached last. The avatar tap goes
 * back to the activity. The autobiography tap opens LookMoreAutoBiographyActivity with the stored
 * description and name.
 */
package com.milario.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.LookMoreAutoBiographyActivity;
import com.milario.activity.LookOverClanInfoActivity;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.util.ClickGuard;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;
import app.chat.SurnameHelper;
import app.chat.util.TextFormatter;

public class LookOverClanBanner extends ConstraintLayout {

    @BindView(R.id.iv_lookoverpic)
    CircleImageView ivLookoverPic;
    @BindView(R.id.tv_lookover_name_on_icon)
    TextView tvLookOverNameOnIcon;
    @BindView(R.id.tv_lookovername)
    TextView tvLookOverName;
    @BindView(R.id.iv_lookover_sign)
    ImageView ivLookOverSign;
    @BindView(R.id.cl_personBanner)
    ConstraintLayout clPersonBanner;
    @BindView(R.id.cl_clan_banner)
    ConstraintLayout clClanBanner;
    @BindView(R.id.cl_family_banner)
    ConstraintLayout clFamilyBanner;
    @BindView(R.id.iv_lookover_portrait)
    CircleImageView ivLookOverPortrait;
    @BindView(R.id.iv_lookover_gender)
    ImageView ivLookOverGender;
    @BindView(R.id.tv_lookover_name_clan)
    TextView tvLookOverNameClan;
    @BindView(R.id.tv_lookover_autobiography)
    LookMoreTextView tvLookOverAutobiography;
    @BindView(R.id.tv_lookover_name_on_icon_clan)
    TextView tvLookOverNameOnIconClan;
    @BindView(R.id.tv_current_pedigree)
    TextView tvCurrentPedigree;
    @BindView(R.id.iv_look_over_clan_banner_background)
    ImageView ivLookOverClanBannerBackground;

    private LookOverClanInfoActivity activity;
    /**
     * "0" makes the avatar fallback text the surname prefix. "1", together with a non-empty
     * "current_pedigree", shows the pedigree line on the clan layout.
     */
    private String clickType;
    /**
     * Set only when hide_experience is true; otherwise it keeps its earlier value.
     */
    private String systemDescription;
    /**
     * Set by bindClanBanner and passed on by the autobiography tap.
     */
    private String personName;
    private Bundle bundle;

    public LookOverClanBanner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.layout_look_over_banner_background, this);
        ButterKnife.bind(this);
    }

    private void onAvatarClick(View view) {
        activity.handleAvatarClick(false);
    }

    private void onAutobiographyClick(View view) {
        // A fast repeat tap is dropped before the autobiography screen opens.
        if (ClickGuard.isFastClick(tvLookOverAutobiography)) {
            return;
        }
        LookMoreAutoBiographyActivity.start(activity, systemDescription, "", personName, "", false);
        activity.overridePendingTransition(R.anim.scale_action_open_activity, R.anim.alpha_100_to_0_duration_500);
    }

    private void bindClanBanner(ClanInfoDataBeanInfo clanInfo) {
        final String gender = clanInfo.getGender();

        // "0".equals tolerates null: any isAlive other than "0" gets the living icons, and any
        // gender other than "0" gets the male image.
        if ("0".equals(clanInfo.getIsAlive())) {
            if ("0".equals(gender)) {
                ivLookOverGender.setImageResource(R.drawable.tree_late_woman_flag);
            } else {
                ivLookOverGender.setImageResource(R.drawable.tree_late_man_flag);
            }
        } else {
            if ("0".equals(gender)) {
                ivLookOverGender.setImageResource(R.drawable.main_page_icon_famale);
            } else {
                ivLookOverGender.setImageResource(R.drawable.main_page_icon_male);
            }
        }

        final String fullName = clanInfo.getPersonName();
        // getPersonName must not be null, since length() is called on it.
        final int len = fullName.length();
        personName = fullName;
        // Names of even length are shown in two columns with a larger font
        if ((len % 2) == 0) {
            tvLookOverNameClan.setEms(2);
            tvLookOverNameClan.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        } else {
            // A three-character name takes this branch: 3 ems wide at 14dp.
            tvLookOverNameClan.setEms(3);
            tvLookOverNameClan.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        }
        tvLookOverNameClan.setText(TextFormatter.getInstance().format(fullName));
        tvLookOverAutobiography.setText(systemDescription);
        // setTextWithSuffix runs once, after the next layout pass of the autobiography view. The
        // listener then removes itself so later layouts do not call it again.
        tvLookOverAutobiography.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tvLookOverAutobiography.setTextWithSuffix(null);
                        tvLookOverAutobiography.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        String fallback = clanInfo.getPersonName();
        // With clickType "0", only the surname prefix is used as the avatar's fallback text;
        // otherwise the full name is used.
        if ("0".equals(clickType)) {
            fallback = SurnameHelper.getSurnamePrefix(clanInfo.getPersonName());
        }
        AvatarHelper.setAvatarFallback(
                clanInfo.getAdditionalInfo(),
                ivLookOverPortrait,
                clanInfo.getGender(),
                tvLookOverNameOnIconClan,
                fallback
        );
        // The pedigree is shown only for clickType "1" with a non-null, non-empty
        // "current_pedigree"; in every other case with a bundle it is hidden.
        if (bundle != null) {
            final String pedigree = bundle.getString("current_pedigree");
            if ("1".equals(clickType) && pedigree != null && pedigree.length() > 0) {
                tvCurrentPedigree.setText(pedigree);
                tvCurrentPedigree.setVisibility(View.VISIBLE);
            } else {
                tvCurrentPedigree.setVisibility(View.GONE);
            }
        }
    }

    private void bindPersonBanner(ClanInfoDataBeanInfo clanInfo) {
        tvLookOverName.setText(TextFormatter.getInstance().format(clanInfo.getPersonName()));
        final String gender = clanInfo.getGender();
        // Same flag rule as the clan layout, drawn into ivLookOverSign instead of
        // ivLookOverGender.
        final boolean deceased = "0".equals(clanInfo.getIsAlive());

        if (deceased) {
            if ("0".equals(gender)) {
                ivLookOverSign.setImageResource(R.drawable.tree_late_woman_flag);
            } else {
                ivLookOverSign.setImageResource(R.drawable.tree_late_man_flag);
            }
        } else {
            if ("0".equals(gender)) {
                ivLookOverSign.setImageResource(R.drawable.main_page_icon_famale);
            } else {
                ivLookOverSign.setImageResource(R.drawable.main_page_icon_male);
            }
        }
        String fallback = clanInfo.getPersonName();
        if ("0".equals(clickType)) {
            fallback = SurnameHelper.getSurnamePrefix(clanInfo.getPersonName());
        }
        AvatarHelper.setAvatarFallback(
                clanInfo.getAdditionalInfo(),
                ivLookoverPic,
                clanInfo.getGender(),
                tvLookOverNameOnIcon,
                fallback
        );
    }

    private void bindClickListeners() {
        // Called on every bindData; each call replaces the previous listeners rather than adding
        // more.
        ivLookoverPic.setOnClickListener(this::onAvatarClick);
        tvLookOverAutobiography.setOnClickListener(this::onAutobiographyClick);
    }

    public void bindData(LookOverClanInfoActivity activity, ClanInfoDataBeanInfo clanInfo, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
        // bundle must not be null, since getBoolean is called on it. A missing key reads as false
        // and leads to the family layout with the relative background.
        final boolean hide_experience = bundle.getBoolean("hide_experience", false);
        clickType = bundle.getString("clickType");
        if (hide_experience) {
            systemDescription = clanInfo.getSystemDescription();
            ivLookOverClanBannerBackground.setBackgroundResource(R.drawable.main_page_background_clan);
            // hide_experience with an empty or null description still falls back to the family
            // layout, but keeps the clan background set just above.
            if (systemDescription != null && systemDescription.length() > 0) {
                clClanBanner.setVisibility(View.VISIBLE);
                clFamilyBanner.setVisibility(View.GONE);
                bindClanBanner(clanInfo);
            } else {
                clClanBanner.setVisibility(View.GONE);
                clFamilyBanner.setVisibility(View.VISIBLE);
                bindPersonBanner(clanInfo);
            }
        } else {
            clClanBanner.setVisibility(View.GONE);
            clFamilyBanner.setVisibility(View.VISIBLE);
            ivLookOverClanBannerBackground.setBackgroundResource(R.drawable.main_page_background_relative);
            bindPersonBanner(clanInfo);
        }
        bindClickListeners();
    }
}
