/*
 * Connects a LookOverClanInfoActivity to the views of its inflated layout and detaches it again.
 * The constructor looks up each required id under source, casts it to the declared type and stores
 * it in a target field. It then attaches click listeners to three views, and each listener
 * forwards to target.onViewClicked. Those three views are also kept in this object's own fields,
 * because unbind needs them to remove the listeners after it has nulled the target's fields. The
 * constructor runs before unbind, and unbind may succeed only once per binding.
 */
package com.milario.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.milario.view.LookOverClanAlbumView;
import com.milario.view.LookOverClanBanner;
import com.milario.view.LookOverClanBasicInfoView;
import com.milario.view.LookOverClanBasicInfoViewClan;
import com.milario.view.LookOverClanEducationExperienceView;
import com.milario.view.LookOverClanInterestView;
import com.milario.view.LookOverClanPersonalBiography;
import com.milario.view.LookOverClanWorkExperienceView;
import com.milario.view.RelativesCircleScrollView;
import com.alronor.app.alronor.R;

public class LookOverClanInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private LookOverClanInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener from the edit-info view; callView and
   * messageView below serve the same purpose for their views.
   */
  private View editInfoView;

  private View callView;

  private View messageView;

  /**
   * target is final because the anonymous click listeners below capture it. Each lookup fails with
   * an exception that includes the quoted description when the id is absent under source or its
   * view is not of the requested class, so the layout must hold every id used here.
   */
  public LookOverClanInfoActivity_ViewBinding(final LookOverClanInfoActivity target, View source) {
    this.target = target;

    // Reused holder for the three views that also get a click listener.
    View view;
    target.ivLookOverPic = Utils.findRequiredViewAsType(source, R.id.iv_lookoverpic, "field 'ivLookOverPic'", CircleImageView.class);
    target.tvLookOverNameOnIcon = Utils.findRequiredViewAsType(source, R.id.tv_lookover_name_on_icon, "field 'tvLookOverNameOnIcon'", TextView.class);
    target.clPersonBanner = Utils.findRequiredViewAsType(source, R.id.cl_personBanner, "field 'clPersonBanner'", ConstraintLayout.class);
    target.svLookOver = Utils.findRequiredViewAsType(source, R.id.sv_look_over, "field 'svLookOver'", RelativesCircleScrollView.class);
    target.cvAlbum = Utils.findRequiredViewAsType(source, R.id.cv_album, "field 'cvAlbum'", CardView.class);
    target.cvLookOverSave = Utils.findRequiredViewAsType(source, R.id.cv_lookover_save, "field 'cvLookOverSave'", CardView.class);
    target.llAllInfo = Utils.findRequiredViewAsType(source, R.id.ll_allinfo, "field 'llAllInfo'", LinearLayout.class);
    target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_addfriend, "field 'tvAddFriend'", TextView.class);
    target.tvApprove = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tvApprove'", TextView.class);
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_lookover_back, "field 'tvBack'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", ConstraintLayout.class);
    target.llLookOverCall = Utils.findRequiredViewAsType(source, R.id.ll_lookover_call, "field 'llLookOverCall'", LinearLayout.class);
    target.tvFriendApplyAgree = Utils.findRequiredViewAsType(source, R.id.tv_friend_apply_agree, "field 'tvFriendApplyAgree'", TextView.class);
    target.rlClanBottom = Utils.findRequiredViewAsType(source, R.id.rl_clan_bottom, "field 'rlClanBottom'", RelativeLayout.class);
    target.workExperienceView = Utils.findRequiredViewAsType(source, R.id.work_experience_view, "field 'workExperienceView'", LookOverClanWorkExperienceView.class);
    target.eduExperienceView = Utils.findRequiredViewAsType(source, R.id.edu_experience_view, "field 'eduExperienceView'", LookOverClanEducationExperienceView.class);
    target.interestView = Utils.findRequiredViewAsType(source, R.id.interest_view, "field 'interestView'", LookOverClanInterestView.class);
    target.baseInfoView = Utils.findRequiredViewAsType(source, R.id.basic_info_view, "field 'baseInfoView'", LookOverClanBasicInfoView.class);
    target.albumView = Utils.findRequiredViewAsType(source, R.id.album_view, "field 'albumView'", LookOverClanAlbumView.class);
    // Looked up as a plain View first so the same reference can be cast into the tvEditInfo field,
    // kept in editInfoView and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "field 'tvEditInfo' and method 'onViewClicked'");
    target.tvEditInfo = Utils.castView(view, R.id.tv_edit_info, "field 'tvEditInfo'", TextView.class);
    editInfoView = view;
    // The debouncing listener filters rapid repeated taps before doClick forwards the tapped view
    // to target.onViewClicked, which tells the three views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvCallFromAdmin = Utils.findRequiredViewAsType(source, R.id.cv_lookover_call_from_admin, "field 'cvCallFromAdmin'", CardView.class);
    target.cvAddFriendFromAdmin = Utils.findRequiredViewAsType(source, R.id.cv_lookover_add_friend_from_admin, "field 'cvAddFriendFromAdmin'", CardView.class);
    target.llLookOverCallAndAddFriend = Utils.findRequiredViewAsType(source, R.id.ll_lookover_call_and_add_friend, "field 'llLookOverCallAndAddFriend'", LinearLayout.class);
    target.personalBiographyView = Utils.findRequiredViewAsType(source, R.id.personal_biography_view, "field 'personalBiographyView'", LookOverClanPersonalBiography.class);
    // clanPrintView is bound with the same view class as personalBiographyView, so both fields
    // hold LookOverClanPersonalBiography instances.
    target.clanPrintView = Utils.findRequiredViewAsType(source, R.id.clan_print_view, "field 'clanPrintView'", LookOverClanPersonalBiography.class);
    target.tvLookOverTitle = Utils.findRequiredViewAsType(source, R.id.tv_lookover_title, "field 'tvLookOverTitle'", TextView.class);
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", LookOverClanBanner.class);
    target.basicInfoView1 = Utils.findRequiredViewAsType(source, R.id.basic_info_view1, "field 'basicInfoView1'", LookOverClanBasicInfoViewClan.class);
    // The call and message cards get only a click handler and no field on target, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.cv_lookover_call, "method 'onViewClicked'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_lookover_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before clearing makes a second unbind call hit
    // the check and throw instead of running again.
    LookOverClanInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references into the view tree once unbinding
    // is done.
    target.ivLookOverPic = null;
    target.tvLookOverNameOnIcon = null;
    target.clPersonBanner = null;
    target.svLookOver = null;
    target.cvAlbum = null;
    target.cvLookOverSave = null;
    target.llAllInfo = null;
    target.tvAddFriend = null;
    target.tvApprove = null;
    target.viewTop = null;
    target.tvBack = null;
    target.viewLine = null;
    target.rlBanner = null;
    target.llLookOverCall = null;
    target.tvFriendApplyAgree = null;
    target.rlClanBottom = null;
    target.workExperienceView = null;
    target.eduExperienceView = null;
    target.interestView = null;
    target.baseInfoView = null;
    target.albumView = null;
    target.tvEditInfo = null;
    target.cvCallFromAdmin = null;
    target.cvAddFriendFromAdmin = null;
    target.llLookOverCallAndAddFriend = null;
    target.personalBiographyView = null;
    target.clanPrintView = null;
    target.tvLookOverTitle = null;
    target.viewBottomLine = null;
    target.bannerView = null;
    target.basicInfoView1 = null;

    // Listeners are removed from the kept views because they capture target; the kept view fields
    // are then nulled as well.
    editInfoView.setOnClickListener(null);
    editInfoView = null;
    callView.setOnClickListener(null);
    callView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
