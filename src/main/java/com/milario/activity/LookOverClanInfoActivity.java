/*
 * Shows one clan member's profile, decides which bottom actions the viewer gets, and lets
 * permitted viewers replace the portrait or open the edit, album and chat screens. Launch extras
 * and static flags that callers set are read into fields. Profile JSON, either passed in the
 * intent or fetched through the presenter, is then parsed into clanInfo and pushed into the child
 * views. A portrait change runs the picker or camera, saves the bitmap as whoami.jpg, uploads it
 * on a worker thread, and sends the returned file id in an update request. On success the profile
 * is reloaded so every view is rebound, and screens opened for a result trigger the same reload
 * when they report a change.
 */
package com.milario.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bclc.picture.entity.LocalMedia;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.util.ClanDataHelper;
import com.milario.util.ClanState;
import com.milario.util.ClickGuard;
import com.milario.util.MediaPickCancelListener;
import com.milario.util.PictureSelectorBuilder;
import com.milario.util.StatusBarHelper;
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
import com.valtato.fragment.CheckFragment;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SelectPicturePopupWindow;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.activity.SendAddFriendsActivity;
import com.bribevel.album.activity.PhotoVsVideoActivity;
import com.bribevel.identification.activity.SelectIdentificationWayActivity;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.mycenter.utils.ImageFileManager;

import app.clan.presenter.ClanSettingPresenter;
import app.common.AppConstants;
import app.common.EventPoster;
import app.common.ToastHelper;
import app.presenter.ContactSyncPresenter;
import app.presenter.ImageUploader;
import app.callback2.FinishCallback;
import app.callback2.ImageUploadCallback;
import app.chat.util.ClickThrottle;
import app.chat.util.TextFormatter;
import app.chat.util.UrlBuilder;
import app.chat.AppPrefs;
import app.chat.BitmapLoader;
import app.chat.ChatDataManager;
import app.chat.ChatShareHelper;
import app.chat.AvatarHelper;
import app.chat.DisplayUtil;
import app.event.AlbumSelection;
import app.kit.permission.PermissionCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ScrollViewListener so the scroll view can report offsets that tint the title bar; the
 * listener is attached only after the banner has been laid out.
 */
public class LookOverClanInfoActivity extends OwnStatusBarBaseActivity implements View.OnClickListener, RelativesCircleScrollView.ScrollViewListener {

    @BindView(R.id.tv_lookover_back)
    TextView tvBack;
    @BindView(R.id.cv_lookover_save)
    CardView cvLookOverSave;
    @BindView(R.id.basic_info_view)
    LookOverClanBasicInfoView baseInfoView;
    @BindView(R.id.work_experience_view)
    LookOverClanWorkExperienceView workExperienceView;
    @BindView(R.id.edu_experience_view)
    LookOverClanEducationExperienceView eduExperienceView;
    @BindView(R.id.interest_view)
    LookOverClanInterestView interestView;
    @BindView(R.id.clan_print_view)
    LookOverClanPersonalBiography clanPrintView;
    /*
     * For 基本信息
     * */
    @BindView(R.id.basic_info_view1)
    LookOverClanBasicInfoViewClan basicInfoView1;
    @BindView(R.id.album_view)
    LookOverClanAlbumView albumView;
    /*
     * for 个人传记
     * */
    @BindView(R.id.personal_biography_view)
    LookOverClanPersonalBiography personalBiographyView;
    @BindView(R.id.banner_view)
    LookOverClanBanner bannerView;
    @BindView(R.id.cv_album)
    CardView cvAlbum;
    @BindView(R.id.tv_addfriend)
    TextView tvAddFriend;
    @BindView(R.id.ll_allinfo)
    LinearLayout llAllInfo;
    @BindView(R.id.iv_lookoverpic)
    CircleImageView ivLookOverPic;
    @BindView(R.id.tv_approve)
    TextView tvApprove;
    @BindView(R.id.tv_edit_info)
    TextView tvEditInfo;
    @BindView(R.id.view_bottom_line)
    View viewBottomLine;
    @BindView(R.id.ll_lookover_call)
    LinearLayout llLookOverCall;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_friend_apply_agree)
    TextView tvFriendApplyAgree;
    @BindView(R.id.rl_banner)
    ConstraintLayout rlBanner;
    @BindView(R.id.sv_look_over)
    RelativesCircleScrollView svLookOver;
    @BindView(R.id.tv_lookover_title)
    TextView tvLookOverTitle;
    @BindView(R.id.rl_clan_bottom)
    RelativeLayout rlClanBottom;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.cl_personBanner)
    ConstraintLayout clPersonBanner;
    @BindView(R.id.cv_lookover_add_friend_from_admin)
    CardView cvAddFriendFromAdmin;
    @BindView(R.id.ll_lookover_call_and_add_friend)
    LinearLayout llLookOverCallAndAddFriend;
    /**
     * Compared against 1 for spouse URLs and request fields, against 2 for spouse-style bottom
     * buttons and avatar browsing, and against -1 in openEditInfo; it is 0 when the launch intent
     * lacks it.
     */
    private int mateType;// 1是配偶
    /**
     * Bundle passed in by launch; many methods read it without a null check, so the launching
     * intent must carry it.
     */
    private Bundle bundleExtra;
    private String typeFrom;
    /**
     * Created lazily by showLoading and set back to null on every dismissal, so each show that
     * follows a dismissal builds a new window.
     */
    private LoadingPopWindow loadingPopWindow;
    private String relationName;
    /**
     * Replaced on each bindClanData and null until the first profile JSON arrives; most click
     * handlers read it without checking.
     */
    private ClanInfoDataBeanInfo clanInfo;
    /**
     * Raw profile JSON that was last rendered; it is forwarded to the edit and album screens and
     * read again by the interest view.
     */
    private String successInfo;
    /**
     * Static setters let a caller configure the next instance before launching it; onDestroy
     * clears sTypeFlag but leaves sPersonFlag as it was.
     */
    public static void setTypeFlag(String typeFlag,int person){
        sTypeFlag =typeFlag;
        sPersonFlag =person;
    }
    /**
     * Set by handleAvatarClick. When true, a picked image goes through applyBitmapAvatar and its
     * id is added to userFileIds; when false, it goes through saveWhoamiPhoto and its id is sent
     * as headUserFileId.
     */
    private boolean isAvatarMode = true;
    /**
     * Checked in updateBottomButtons only after the service-clan, more-clan and fromAdmin cases,
     * so any of those takes precedence over it.
     */
    private static String sTypeFlag;// 类型标志 "0" 时显示处理好友申请
    private static int sPersonFlag;
    private String clanType;
    private ClanSettingPresenter httpRequest;
    private String userFileIds;
    private File whoamiFile;
    private File tempCameraFile;
    private int photoWidth;
    private int bannerHeight;
    private int grayBackgroundRes, blueBackgroundRes;
    private LookOverClanInfoActivity thisActivity;
    /**
     * Set only by restoreDefaultPortrait; once true, every later successful save also marks
     * ClanDataHelper dirty with this personCode.
     */
    private boolean isInitiatedUpdate = false;
    private Uri smallPhotoUri;
    @BindView(R.id.tv_lookover_name_on_icon)
    TextView tvLookOverNameOnIcon;
    @BindView(R.id.cv_lookover_call_from_admin)
    CardView cvCallFromAdmin;
    private String headImageUrl;
    private String clickType;
    private String isUpdatePersonName;
    /**
     * Passed to the clan album screen. updateBottomButtons assigns it on some branches only, so
     * the other branches keep the value from an earlier bind.
     */
    private boolean canEditAlbum = false;
    /**
     * Chooses between the photo/video album and the clan album when the album card is clicked.
     */
    private boolean hasUserId = false;
    private boolean isClanMember = false;  //判断是否是认证用户
    private boolean isSelf = false;  //判断是否是自己
    private boolean hasDetail = false;   //是否填写了详细资料
    /**
     * Read once from prefs during startup; when true, an avatar-mode click shows a single-button
     * tip instead of the chooser.
     */
    private boolean inBlackList;
    private ContactSyncPresenter confirmDialog = null;
    private ImageUploader imageUploader = null;
    /**
     * Comes from the moreClan extra; when true the bottom bar is hidden and openEditInfo returns
     * at once.
     */
    private boolean isMoreClan = false;

    /**
     * Clears the head portrait by sending an empty headUserFileId. The local id list gains a
     * trailing separator, so "a1" becomes "a1," and an empty list stays empty, but that list is
     * not put into the request.
     */
    private void restoreDefaultPortrait() {
        isInitiatedUpdate = true;

        StringBuilder userFileIds = new StringBuilder();

        if (clanInfo.getUserFileIds().length() > 0) {
            userFileIds.append(clanInfo.getUserFileIds());
            userFileIds.append(",");
            userFileIds.append("");
        } else {
            userFileIds.append("");
        }
        clanInfo.setUserFileIds(userFileIds.toString());
        // This empty nodeType is replaced in the request by the bundle's clickType inside
        // submitClanInfo.
        clanInfo.setNodeType("");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clanBranchId", AppPrefs.getClanBranchId(this));
            String clanTreeCode = AppPrefs.getClanTreeCode();
            // Both branches write a clanTreeCode key, so the request carries it even when the
            // stored code is empty.
            if (clanTreeCode.length() > 0) {
                jsonObject.put("clanTreeCode", clanTreeCode);
            } else {
                jsonObject.put("clanTreeCode", "");
            }

            jsonObject.put("personName", clanInfo.getPersonName());
            jsonObject.put("surname", clanInfo.getSurname());
            jsonObject.put("gender", clanInfo.getGender());
            jsonObject.put("isAlive", clanInfo.getIsAlive());
            jsonObject.put("headUserFileId", "");
            jsonObject.put("nodeType", clanInfo.getNodeType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Goes through the same endpoint choice as an upload; on success isInitiatedUpdate makes
        // the callback flag the shared clan data as changed.
        submitClanInfo(jsonObject);
    }

    /**
     * Confirming restores the default portrait; any dismissal resets the window alpha to fully
     * opaque.
     */
    private void showRestorePortraitDialog() {
        int messageRes = R.string.restore_default_portrait_will_lose_this_portrait;
        TwoButtonTipPopupWindow twoButtonTipPopupWindow =
                new TwoButtonTipPopupWindow(thisActivity, getString(R.string.tips), getString(messageRes), new String[]{});
        twoButtonTipPopupWindow.setOnDismissListener(()->
                restoreWindowAlpha());
        twoButtonTipPopupWindow.setOnConfirmListener(()->
                restoreDefaultPortrait());
    }

    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, thisActivity);
    }

    /**
     * width is the decoded bitmap's pixel width, sent as a string. Only a load with a non-null
     * bean goes on to update the server record; onFail closes the loading window.
     */
    private void uploadPortrait(File imgFile, int photoWidth) {
        // One uploader is kept for the whole activity and released in onDestroy; this method runs
        // on the worker thread started by uploadAvatarAsync.
        if (imageUploader == null) {
            imageUploader = new ImageUploader(thisActivity);
        }
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("imageFile", imgFile);
        params.put("fileType","1");
        // The width travels as a decimal string, so a 1080-pixel-wide bitmap is sent as "1080".
        params.put("width",photoWidth+"");
        imageUploader.startUpload(params);
        imageUploader.setUploadListener(new ImageUploadCallback() {
            @Override
            public void onFail() {
                // The md5 step can fail on the upload thread.
                runOnUiThread(() -> {
                    dismissLoading();
                    ToastHelper.getInstance().showWarning(getString(R.string.upload_err));
                });
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(double progress) {

            }

            @Override
            public void onLoaded(ImageInfoBean imageInfoBean) {
                if (imageInfoBean != null) {
                    String userFileId = imageInfoBean.getUserFileId();
                    // Hands the server's new file id to uploadUserFileId, which builds and sends
                    // the profile update.
                    uploadUserFileId(userFileId);
                }
            }

            @Override
            public void onFinish() {
                // Closes the loading window that uploadAvatarAsync opened, whether or not an id
                // came back.
                dismissLoading();
            }
        });
    }

    /**
     * Scans the shared pending-name list linearly for an exact match of relationName; a null or
     * empty list, or a null relationName, gives false.
     */
    private boolean isRelativeInList() {
        List<String> names = ChatDataManager.getInstance().pendingNames;
        if (names != null && names.size() > 0) {
            for (String name : names) {
                if (name.equals(relationName))
                    return true;
            }
        }
        return false;
    }

    /**
     * Order matters here: isSelf and the other flags must be set before updateBottomButtons and
     * the child views read them, and hasUserId is only refreshed near the end.
     */
    private void bindClanData(String personInfo) {
        clanInfo = ClanDataHelper.parseClanInfo(personInfo);

        //绑定详细资料数据
        hasDetail = clanInfo.getDetailContent().length() > 0 ? true : false;

        // userId can be null here; the later checks guard against both null and empty.
        userId = clanInfo.getUserId();


        // Prefers the payload's personCode and falls back to clanPersonCode when it is empty; the
        // result keys every later load and save.
        if (clanInfo.getPersonCode().length() > 0) {
            personCode = clanInfo.getPersonCode();
        } else {
            personCode = clanInfo.getClanPersonCode();
        }

        relationName = clanInfo.getGn();
        //判断当前用户是否是自己
        isSelf = userId != null && userId.equals(AppPrefs.getInstance().getUserId());
        // The album is blurred for a verified viewer looking at someone else's record that has
        // details filled in. For example, isSelf false, isClanMember true and hasDetail true give
        // a mask, and changing any one of them removes it.
        boolean isShowMask = !isSelf && isClanMember && hasDetail;
        albumView.setBlur(isShowMask);
        userFileIds = clanInfo.getUserFileIds();
        isUpdatePersonName = clanInfo.getIsUpdatePersonName();

        // Runs before the view bindings below, with isSelf, isClanMember and the parsed clanInfo
        // already in place.
        updateBottomButtons();

        // The hide_experience flag picks the compact clan view and the clan-data title; without
        // it, the full basic info and biography views are used with the personal-information
        // title.
        boolean hideExperience = bundleExtra.getBoolean("hide_experience", false);
        if (hideExperience) {
            basicInfoView1.setVisibility(View.VISIBLE);
            baseInfoView.setVisibility(View.GONE);
            personalBiographyView.setVisibility(View.GONE);
            basicInfoView1.showBasicInfo(this, clanInfo, clickType, mateType, successInfo, bundleExtra, isMoreClan, typeFrom);
            tvLookOverTitle.setText(getString(R.string.clan_data));
        } else {
            //绑定基本信息数据
            baseInfoView.setActivity(this);
            baseInfoView.showBasicInfo(personInfo, clickType, mateType, bundleExtra, isMoreClan);
            baseInfoView.updateVerifyState(isClanMember, isSelf, hasDetail);
            baseInfoView.setVisibility(View.VISIBLE);
            basicInfoView1.setVisibility(View.GONE);
            //绑定个人传记数据
            String personalBiographyStr = clanInfo.getPersonalBiography();
            // A null or empty biography hides the biography view instead of showing an empty card.
            if(personalBiographyStr !=null&&personalBiographyStr.length()>0){
                personalBiographyView.setPersonalBiography(personalBiographyStr);
                personalBiographyView.setVisibility(View.VISIBLE);
            } else {
                personalBiographyView.setVisibility(View.GONE);
            }
            tvLookOverTitle.setText(getString(R.string.personal_information));
        }


        /*
         * 绑定相册数据
         * */
        albumView.setPermissions(isClanMember, isSelf, hasDetail);
        albumView.bindData(this, clanInfo, mateType, bundleExtra, successInfo);


        /*
         * 设置属性
         * */
        hasUserId = !(userId == null || userId.length() <= 0);


        // For the viewer's own record, the cached home avatar and name are refreshed; an empty
        // first-image URL clears the cached avatar.
        if (isSelf) {
            //更新首页头像缓存
            String url = AvatarHelper.getFirstImageUrl(clanInfo.getAdditionalInfo());
            if (url.length() > 0) {
                AppPrefs.getInstance().setPersonUrl(url);
            } else {
                AppPrefs.getInstance().setPersonUrl("");
            }

            AppPrefs.getInstance().setPersonName(clanInfo.getPersonName());
        }


        // Both branches hide the clan print view; only the second also fills in its title and
        // text.
        if (bundleExtra.getBoolean("relative_tree")) {
            clanPrintView.setVisibility(View.GONE);
        } else {
            clanPrintView.setVisibility(View.GONE);
            clanPrintView.setSmallTitle(getString(R.string.clan_print_info));
            clanPrintView.setPersonalBiography(clanInfo.getPersonalBiography());
        }
    }

    //渲染族谱数据
    private void renderClanData(String personInfo) {
        personInfo = TextFormatter.getInstance().translate(personInfo);
        bindClanData(personInfo);
        renderExperience();

        renderBanner();
    }

    private void renderExperience() {
        // The value "1" fills the work, education and interest content and their verification
        // styles. Any other value is passed to each of the three views through setHasExperience
        // instead.
        if ("1".equals(clanInfo.getHasExperience())) {
            workExperienceView.setWorkExperience(clanInfo.getWorkExperience());
            eduExperienceView.setEduExperience(clanInfo.getEducationExperience());
            workExperienceView.updateVerificationStyle(isClanMember, isSelf, hasDetail);
            workExperienceView.setWorkContent(clanInfo.getWorkContent());
            eduExperienceView.updateVerificationStyle(isClanMember, isSelf, hasDetail);
            eduExperienceView.setEduContent(clanInfo.getEducationContent());
            interestView.updateVerificationStyle(isClanMember, isSelf, hasDetail);
            // The interest view receives the whole translated successInfo string, not a field of
            // clanInfo.
            interestView.setInterest(TextFormatter.getInstance().translate(successInfo));
        } else {
            eduExperienceView.setHasExperience(clanInfo.getHasExperience());
            workExperienceView.setHasExperience(clanInfo.getHasExperience());
            interestView.setHasExperience(clanInfo.getHasExperience());
        }
    }

    private void renderBanner() {
        bannerView.bindData(this, clanInfo, bundleExtra);
    }

    /**
     * Posts to a Handler on the calling thread's looper, so when called from the main thread the
     * dialog is built about 100 ms later.
     */
    private void showPhotoSourceDelayed() {  //延迟显示恢复默认头像弹框
        new Handler().postDelayed(() ->
                showRestorePortraitDialog()
                , 100);
    }

    /**
     * Selects a single image with GIFs off and a square 1:1 crop; preview is enabled only outside
     * avatar mode.
     */
    private void pickPhotoFromAlbum() {  //从相册选择
        PictureSelectorBuilder.getInstance(this)
                .setGifEnabled(false)
                .setPreviewEnabled(!isAvatarMode)
                .setMaxSelectNum(1)
                .setCropSize(1, 1)
                .setResultListener(new MediaPickCancelListener() {
                    @Override
                    public void onResult(List<LocalMedia> images) {
                        // Only the first returned path is used.
                        String path = images.get(0).getPath();
                        if (isAvatarMode) {
                            // In avatar mode the file is decoded here; a null decode makes
                            // applyBitmapAvatar return without uploading.
                            Bitmap newPhotoBitmap = BitmapFactory.decodeFile(path);
                            applyBitmapAvatar(newPhotoBitmap);
                        } else {
                            saveWhoamiPhoto(path);
                        }
                    }
                }).open();
    }

    /**
     * Result handling matches pickPhotoFromAlbum; here cropping is switched on explicitly and kept
     * square.
     */
    private void takePhotoFromCamera() {  //拍摄照片

        PictureSelectorBuilder.getInstance(this)
                .setCropEnabled(true)
                .setPreviewEnabled(!isAvatarMode)
                .setMaxSelectNum(1)
                .setCropSize(1, 1)
                .setResultListener(new MediaPickCancelListener() {
                    @Override
                    public void onResult(List<LocalMedia> images) {
                        String path = images.get(0).getPath();
                        if (isAvatarMode) {
                            Bitmap newPhotoBitmap = BitmapFactory.decodeFile(path);
                            applyBitmapAvatar(newPhotoBitmap);
                        } else {
                            saveWhoamiPhoto(path);
                        }
                    }
                }).open();

    }

    /**
     * Chooses what both call buttons do: defaultTypeFlag dials the record's phone, defaultTypeZero
     * opens the contact picker, and any other value does nothing. onDestroy resets it to
     * defaultTypeFlag.
     */
    public static void setCallMode(String mode){
        sCallMode=mode;
    }
    private static String sCallMode= AppConstants.defaultTypeFlag;

    /**
     * The first matching case wins, in this order: service clan, more clan, fromAdmin, sTypeFlag
     * "0", mateType 2, verified viewer, then unverified viewer. For example, a verified viewer who
     * opens another person from the tree with authFlag false and mateType 0 gets mode 1.
     */
    private void updateBottomButtons() {
        if (bundleExtra.getBoolean("service_clan")) {
            // Collection mode shows editing only when isUpdatePersonInfo is "1"; otherwise mode 8
            // hides every bottom group.
            if (bundleExtra.getBoolean("collect_lan")) {   //采集族谱
                String isUpdatePersonInfo = clanInfo.getIsUpdatePersonInfo();
                if ("1".equals(isUpdatePersonInfo)) {
                    setBottomVisibilityMode(1);
                    canEditAlbum = true;
                } else {
                    setBottomVisibilityMode(8);
                }
            } else {
                setBottomVisibilityMode(1);
                canEditAlbum = true;
            }
        } else if (isMoreClan) {
            // Beyond hiding the buttons, this hides the bottom line and bar and forbids album
            // editing.
            setBottomVisibilityMode(8);
            viewBottomLine.setVisibility(View.GONE);
            rlClanBottom.setVisibility(View.GONE);
            canEditAlbum = false;

        } else if ("fromAdmin".equals(typeFrom)) {
            // The owner gets editing; anyone else gets call only when already in the pending list,
            // otherwise call plus add-friend.
            if (isSelf) { //自己
                //可以编辑信息
                setBottomVisibilityMode(1);
            } else {//不是自己
                if (isRelativeInList()) {//在亲人列表里
                    //只能打电话
                    setBottomVisibilityMode(6);
                } else {
                    // 拨打和添加亲友
                    setBottomVisibilityMode(7);

                }
            }
        } else if ("0".equals(sTypeFlag)) {
            setBottomVisibilityMode(5);
        } else if (mateType == 2) {
            setBottomVisibilityMode(2);
            canEditAlbum = true;
        } else if (isClanMember) {

            if ("fromTree".equals(typeFrom)) {
                if (isSelf) { //自己
                    // 修改资料
                    setBottomVisibilityMode(1);

                } else {//其他人
                    // authFlag or a spouse record (mateType 1) shows the approve button; otherwise
                    // the full info group is shown.
                    if (bundleExtra.getBoolean("authFlag")) {
                        // 认证用户可以验证
                        setBottomVisibilityMode(4);
                    } else if (mateType == 1) {
                        //如果是配偶,认证用户可以认证配偶
                        setBottomVisibilityMode(4);
                    } else {
                        setBottomVisibilityMode(1);
                    }
                }
            } else if (isSelf) { //自己
                // 认证用户可以验证
                setBottomVisibilityMode(4);
            } else {//不是自己
                // A verified viewer of someone else's record gets mode 2 when that person is in
                // the pending list, otherwise add-friend.
                if (isRelativeInList()) {//在亲人列表里
                    setBottomVisibilityMode(2);
                } else {
                    setBottomVisibilityMode(3);
                }
            }

        } else {
            //没有认证的人
            userId = clanInfo.getUserId();

            if (userId.length() > 0) {  //查看注册用户

                if (isSelf) {
                    setBottomVisibilityMode(1);
                    canEditAlbum = true;
                } else {
                    // 判断clantype 是否是 添加好友还是 查看信息
                    if ("addFriend".equals(clanType)) {
                        //可以加好友
                        setBottomVisibilityMode(3);
                        canEditAlbum = false;
                    } else {
                        if (isRelativeInList()) {
                            setBottomVisibilityMode(2);
                            canEditAlbum = false;
                        } else {
                            // show_edit_not_friend gives mode 9, which shows the info group
                            // without the album card, and leaves canEditAlbum unchanged.
                            if (bundleExtra.getBoolean("show_edit_not_friend")) {
                                setBottomVisibilityMode(9);
                            } else {
                                setBottomVisibilityMode(3);
                                canEditAlbum = false;
                            }
                        }
                    }
                }
            } else {
                setBottomVisibilityMode(1);
                canEditAlbum = true;
            }
        }
    }

    /**
     * A file that cannot be decoded produces no upload. The bitmap is re-encoded as JPEG at
     * quality 100 and written to the private file whoami.jpg, replacing any earlier one. If the
     * write throws, nothing is uploaded.
     */
    private void saveWhoamiPhoto(String path) { //保存当前相片
        Bitmap newPhoto = BitmapFactory.decodeFile(path);
        if (newPhoto != null) {
            // The width is taken from the decoded bitmap before re-encoding and is later sent with
            // the upload.
            photoWidth = newPhoto.getWidth();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                newPhoto.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                // openFileOutput with MODE_PRIVATE writes into the app's files directory, which is
                // why whoamiFile is built from getFilesDir below.
                try (FileOutputStream output = openFileOutput("whoami.jpg", Context.MODE_PRIVATE)) {
                    out.writeTo(output);
                }
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // whoamiFile is assigned only after the write succeeded, because a throw returns
            // earlier.
            whoamiFile = new File(getFilesDir(), "whoami.jpg");
            uploadAvatarAsync();
        }
    }

    /**
     * Assigned only in bindClanData; the load and save URLs are built from it.
     */
    private String personCode;

    /**
     * Set in bindClanData and again in the unverified branch of updateBottomButtons; the
     * add-friend and friend-request actions use it.
     */
    private String userId;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {   //相册选取
                    // Only an image that decodes to a non-null bitmap is applied.
                    if (data != null) {
                        Bitmap bitmapFromAlbum = BitmapLoader.loadFromIntent(thisActivity, data);
                        if (bitmapFromAlbum != null) {
                            applyBitmapAvatar(BitmapLoader.loadFromIntent(thisActivity, data));
                        }
                    }
                    break;
                }
                case 2: { // 调用相机拍照
                    // Runs only when tempCameraFile is non-null and decodes to a bitmap.
                    if (tempCameraFile != null) {
                        Bitmap bitmapFromCamera = BitmapLoader.loadFromFile(thisActivity, tempCameraFile);
                        if (bitmapFromCamera != null) {
                            Bitmap rotatedBitmapFromCamera = BitmapLoader.loadFromFile(thisActivity, tempCameraFile);
                            applyBitmapAvatar(rotatedBitmapFromCamera);
                        }
                    }
                    break;
                }
                case 5: {
                    // Needs mounted external storage; the whoamiFile URI goes to startCrop, whose
                    // result returns with request code 7.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent();
                        Uri uri = AvatarHelper.getFileUri(whoamiFile, intent);
                        startCrop(uri);
                    } else {
                        Toast.makeText(thisActivity, getString(R.string.can_not_find_storege_card_and_can_not_save_picture), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 6: { // 选取图片后裁剪
                    if (data != null) {
                        Uri uri = data.getData();
                        startCrop(uri);
                    }
                    break;
                }
                // This is the result of openEditInfo. When data is present its bundle extra must
                // be present too; only isDataChange true reloads and sets both shared refresh
                // counters to 7.
                case 8:
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("bundle");
                        boolean isDataChange = bundle.getBoolean("isDataChange", false);
                        if (isDataChange) {
                            reloadClanData();
                            ClanState.counter = 7;
                            CheckFragment.refreshCode = 7;
                        }
                    }
                    break;
                // Results from openPhotoVideoAlbum (9) and openClanAlbum (10) always reload,
                // whether or not anything changed.
                case 9:
                case 10:
                    reloadClanData();
                    ClanState.counter = 7;
                    break;
                // Reloads only when the result carries refresh set to true.
                case 11:
                    if (data != null) {
                        boolean refresh = data.getBooleanExtra("refresh", false);
                        if (refresh) {
                            reloadClanData();
                        }
                    }
                    break;
            }

        }
    }

    /**
     * A null bitmap is ignored and nothing is uploaded. If saving throws, nothing is uploaded.
     */
    private void applyBitmapAvatar(Bitmap bitmap) { //应用头像
        if (bitmap == null) {
            return;
        }
        // The width is recorded before saving so that the upload reports this bitmap's pixel
        // width.
        photoWidth = bitmap.getWidth();
        try {
            whoamiFile = ImageFileManager.getInstance().saveBitmap(bitmap, "whoami.jpg");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Reached only after whoamiFile points at the freshly saved file.
        uploadAvatarAsync();
    }

    /**
     * Starts the crop screen with request code 7; smallPhotoUri points at small.jpg in the root of
     * external storage.
     */
    private void startCrop(Uri picUri) {    //裁剪图片
        Intent intent = ClanDataHelper.createCropIntent(picUri);
        smallPhotoUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        this.startActivityForResult(intent, 7);
    }

    /**
     * The new id is placed in front of the existing list: old "b,c" and new "a" give "a,b,c", and
     * an empty list gives just "a". In avatar mode that list is sent as userFileIds; otherwise
     * only the new id is sent as headUserFileId and ClanState.counter is set to 7.
     */
    private void uploadUserFileId(String userFileId) {  //用户头像来源ID
        StringBuilder ids = new StringBuilder();
        if (clanInfo.getUserFileIds().length() > 0) {
            ids.append(userFileId);
            ids.append(",");
            ids.append(clanInfo.getUserFileIds());
        } else {
            ids.append(userFileId);
        }
        clanInfo.setUserFileIds(ids.toString());
        clanInfo.setNodeType("");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clanBranchId", AppPrefs.getClanBranchId(this));
            String clanTreeCode = AppPrefs.getClanTreeCode();
            if (clanTreeCode.length() > 0) {
                jsonObject.put("clanTreeCode", clanTreeCode);
            } else {
                jsonObject.put("clanTreeCode", "");
            }
            jsonObject.put("personName", clanInfo.getPersonName());
            jsonObject.put("surname", clanInfo.getSurname());
            jsonObject.put("gender", clanInfo.getGender());
            jsonObject.put("isAlive", clanInfo.getIsAlive());

            if (isAvatarMode) {
                jsonObject.put("userFileIds", ids.toString());
            } else {
                jsonObject.put("headUserFileId", userFileId);
                ClanState.counter = 7;
            }

            jsonObject.put("nodeType", clanInfo.getNodeType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        submitClanInfo(jsonObject);
    }

    /**
     * Whatever nodeType the caller put is replaced here by the launch bundle's clickType. Spouse
     * records (mateType 1) go to the mate update endpoint with the main mate and person codes; all
     * others go to the person endpoint for personCode. Once onDestroy has nulled httpRequest,
     * nothing is sent.
     */
    private void submitClanInfo(JSONObject jsonObject) {
        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        try {
            jsonObject.put("nodeType", bundleExtra.getString("clickType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url;
        if (mateType == 1) {
            url = baseUrl + "/rest/v1.0/clan-mate/update";
            try {
                jsonObject.put("mainClanMateCode", bundleExtra.getString("mainClanMateCode"));
                jsonObject.put("mainClanPersonCode", bundleExtra.getString("mainClanPersonCode"));
                jsonObject.put("clanPersonCode", personCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            url = baseUrl + "/rest/v1.2/clan-persons/" + personCode;
        }

        if (httpRequest != null) {
            httpRequest.saveAllData(url, jsonObject.toString());
            httpRequest.setResultListener(new ClanSettingPresenter.ClanSettingResultListener() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                    if (isInitiatedUpdate) {
                        ClanDataHelper.selectedCode = personCode;
                        ClanDataHelper.isDirty = true;
                    }
                    reloadClanData();
                    DialogManager.getInstance().showLoadResult(LookOverClanInfoActivity.this, "修改成功", "y", 0);
                }

                @Override
                public void onError() {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * The upload runs on a new thread while the loading window is shown on the calling thread; the
     * uploader's onFinish or onFail closes it, and so do the save callbacks in submitClanInfo.
     */
    private void uploadAvatarAsync() { //异步上传头像
        new Thread() {
            @Override
            public void run() {
                uploadPortrait(whoamiFile, photoWidth);
            }
        }.start();
        showLoading();
    }

    /**
     * bundle must be non-null because moreClan is read from it and copied into its own extra.
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
     */
    public static void launch(Context context, String successInfo, Bundle bundle, String clanType, int mateType, String relationName, String
            personCode, String typeFrom) {
        Intent intent = new Intent(context, LookOverClanInfoActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("type", clanType);
        intent.putExtra("mateType", mateType);
        intent.putExtra("gn", relationName);
        intent.putExtra("personCode", personCode);
        intent.putExtra("typeFrom", typeFrom);
        intent.putExtra("successInfo", successInfo);

        boolean isMoreClan = bundle.getBoolean("moreClan");
        intent.putExtra("moreClan", isMoreClan);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The chat opens only after both permissions are granted and the tap is not a rapid repeat;
     * relationName is passed to ChatShareHelper.openChat.
     */
    private void requestStorageThenChat() {

        String info = TextFormatter.getInstance().translate("给他发消息需要获取以下权限，请同意。");
        requestPermission(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, info, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... perms) {
                if (ClickThrottle.isRapidClick()) return;
                ChatShareHelper.openChat(thisActivity, relationName);
            }

            @Override
            public void onDenied(int requestCode, String... perms) {
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionAddressBook);
    }

    /**
     * After READ_CONTACTS is granted, opens the system contact picker with startActivity, so no
     * result returns here.
     */
    private void pickContact() {

        requestPermission(1, new String[]{Manifest.permission.READ_CONTACTS}, getString(R.string.rationale_contact), new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... perms) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivity(intent);
            }

            @Override
            public void onDenied(int requestCode, String... perms) {
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionAddressBook);
    }

    /**
     * The URL is chosen in this order: relative tree, then the homepage endpoint for fromMain or
     * fromAdmin, then the service or normal person endpoint with query parameters. For example, a
     * service record with both collect_lan and agent_user ends with type "1", because the later
     * put replaces "0" in the map.
     */
    private void reloadClanData() {
        String prefix = AppPrefs.getInstance().getAgentAdminWebUrl();
        String url;
        // 从 族谱 点进来的
        if (bundleExtra.getBoolean("relative_tree")) {
            url = prefix + "/rest/v1.1/relative-tree-clan-persons/" + personCode;
            Map<String, String> params = new ArrayMap<>();
            params.put("mainClanMateCode", bundleExtra.getString("mainClanMateCode"));
            params.put("mainClanPersonCode", bundleExtra.getString("mainClanPersonCode"));
            url = UrlBuilder.build(url, params);

        } else  if (typeFrom!=null&&typeFrom.equals("fromMain")){
            url = prefix + "/rest/v1.2/clan-persons/personal-homepage"+"?clanPersonCode="+personCode;
        }else if ("fromAdmin".equals(typeFrom)) {//from管理员
            url = prefix + "/rest/v1.2/clan-persons/personal-homepage"+"?clanPersonCode="+personCode;
        } else {
            Map<String, String> params = new ArrayMap<>();
            // 正常点进来的
            String clanTreeCode = AppPrefs.getClanTreeCode();
            String clanBranchId = AppPrefs.getClanBranchId(this);

            String nodeType = bundleExtra.getString("clickType");
            if (bundleExtra.getBoolean("service_clan")) {
                // 如果是服务端来的用户
                url = prefix + "/rest/v1.0/customer-service-operate/" + personCode;

                if (bundleExtra.getBoolean("collect_lan")) {  //采集族谱
                    params.put("type", "0");
                    params.put("taskId", AppPrefs.getInstance().getTaskId());
                    params.put("orgId", bundleExtra.getString("orgId"));
                }
                if (bundleExtra.getBoolean("agent_user")) {//agentUser
                    params.put("type", "1");
                }
                // Service records use the alternate clan tree code and branch id from prefs
                // instead of the viewer's own.
                clanTreeCode = AppPrefs.getClanTreeCodeOther();
                clanBranchId = AppPrefs.getClanBranchIdOther(this);
            } else {
                url = prefix + "/rest/v1.2/clan-persons/"+personCode;
            }
            // Spouse records are addressed by the main mate and person codes, all others by branch
            // id.
            if (mateType == 1) {
                params.put("mainClanMateCode", bundleExtra.getString("mainClanMateCode"));
                params.put("mainClanPersonCode", bundleExtra.getString("mainClanPersonCode"));
            } else {
                params.put("clanBranchId", clanBranchId);
            }
            if (clanTreeCode.length() > 0) {
                params.put("clanTreeCode", clanTreeCode);
            } else {
                params.put("clanTreeCode", "");
            }
            // A node type of "0" also sends the bundle's mateCode as mates.
            if ("0".equals(nodeType)) {
                params.put("mates", bundleExtra.getString("mateCode"));
            }
            params.put("nodeType", nodeType);
            url = UrlBuilder.build(url, params);
        }


        // After onDestroy httpRequest is null, so a late call makes no request.
        if (httpRequest != null) {
            httpRequest.loadTreeNode(url);
            httpRequest.setSuccessListener(new ClanSettingPresenter.ClanSettingSuccessListener() {
                @Override
                public void onSuccess(String personInfo) {
                    // The raw JSON is stored before rendering so that child screens opened later
                    // receive the latest data.
                    successInfo = personInfo;
                    renderClanData(personInfo);

                }

                @Override
                public void onError() {
                    dismissLoading();
                }
            });
        }
    }

    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        loadingPopWindow.showIfAlive();
    }

    /**
     * Does nothing when no window exists; otherwise it dismisses the window if it is visible and
     * always drops the reference.
     */
    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }


    private void dismissSingleButtonPopup() {
        if (singleButtonPopWindow != null) {
            if (singleButtonPopWindow.isShowing()) {
                singleButtonPopWindow.dismiss();
            }
            singleButtonPopWindow = null;
        }
        // The window alpha is reset to 1 even when no popup exists.
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
    }

    private SingleButtonPopWindow singleButtonPopWindow;

    /**
     * The popup's single button calls dismissSingleButtonPopup, which also restores the window
     * alpha.
     */
    private void showSingleButtonTip(String message) {
        String allSure = getString(R.string.sure);
        singleButtonPopWindow = new SingleButtonPopWindow(this, message, allSure);
        singleButtonPopWindow.setCallback(this::dismissSingleButtonPopup);
    }

    /**
     * Must run after ButterKnife.bind and after isClanMember is set, since it hides views and may
     * render at once. Profile JSON passed in the intent is rendered immediately; with none,
     * nothing is drawn here.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        bundleExtra = intent.getBundleExtra("bundle");
        clickType = bundleExtra.getString("clickType");
        clanType = intent.getStringExtra("type");
        mateType = intent.getIntExtra("mateType", 0);
        typeFrom = intent.getStringExtra("typeFrom");
        successInfo = intent.getStringExtra("successInfo");
        isMoreClan = intent.getBooleanExtra("moreClan", false);

        boolean hideExperience = bundleExtra.getBoolean("hide_experience", false);
        if (hideExperience) {
            workExperienceView.setVisibility(View.GONE);
            eduExperienceView.setVisibility(View.GONE);
            interestView.setVisibility(View.GONE);
        }


        inBlackList = AppPrefs.getInstance().isBlackUser();
        if (successInfo != null && successInfo.length() > 0) {
            renderClanData(successInfo);
        }
    }

    /**
     * The global layout listener stays registered, so every layout pass reads the banner height
     * again and re-attaches the scroll listener.
     */
    private void listenBannerLayout() {
        clPersonBanner.getViewTreeObserver().addOnGlobalLayoutListener(()->
                onBannerLaidOut());
    }

    private void onBannerLaidOut() {
        // Until this runs, bannerHeight is 0 and no scroll offsets arrive, because the listener is
        // attached here.
        bannerHeight = clPersonBanner.getHeight();
        svLookOver.setScrollViewListener(thisActivity);
    }

    /**
     * hasLargeImage tells the popup whether a large-picture option applies. The album path needs
     * read storage, and the camera path needs the camera plus both storage permissions; recycle
     * schedules the restore-default dialog.
     */
    private void showPhotoChooser(boolean hasLargeImage) { //显示头像选择弹框
        SelectPicturePopupWindow selectPhotoExistPop = new SelectPicturePopupWindow(thisActivity, hasLargeImage);
        selectPhotoExistPop.setOnDismissListener(()->
                restoreWindowAlphaOnDismiss());
        selectPhotoExistPop.setOnPictureSelectListener(new SelectPicturePopupWindow.PictureSelectListener() {
            @Override
            public void onLookBigPicSelected() {
                ChatShareHelper.openPictureBrowserByUrl(thisActivity, ivLookOverPic, headImageUrl);
            }

            @Override
            public void onAlbumSelected() {
                requestPermission(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, "", new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... perms) {
                        pickPhotoFromAlbum();
                    }

                    @Override
                    public void onDenied(int requestCode, String... perms) {
                        ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
                    }
                }, AppConstants.permissionStorageRecord);
            }

            @Override
            public void onCameraSelected() {
                requestPermission(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, "", new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... perms) {
                        takePhotoFromCamera();
                    }

                    @Override
                    public void onDenied(int requestCode, String... perms) {
                        ToastHelper.getInstance().showWarning(getString(R.string.request_permission_camare_failed));
                    }
                }, AppConstants.permissionCamera);
            }

            @Override
            public void onRecycleSelected() {
                showPhotoSourceDelayed();
            }
        });
    }

    private void restoreWindowAlphaOnDismiss() { //销毁弹框透明度
        DisplayUtil.getInstance().setWindowAlpha(1.0f, thisActivity);
    }

    @OnClick({R.id.cv_lookover_message, R.id.cv_lookover_call, R.id.tv_edit_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_lookover_call:
                // In the default call mode the record's phone is dialled; an empty or null phone
                // shows an error toast instead.
                if(sCallMode.equals(AppConstants.defaultTypeFlag)){
                    String phone = clanInfo.getPhone();
                    if (phone != null && phone.length() != 0) {
                        ChatShareHelper.dialPhone(thisActivity, phone, "86");
                    } else {
                        ToastHelper.getInstance().showError("手机号为空");
                    }
                }else if(sCallMode.equals(AppConstants.defaultTypeZero)){
                    pickContact();
                }
                break;

            case R.id.cv_lookover_message:
                // Messaging needs a non-empty relationName; otherwise the click does nothing.
                if (null != relationName && relationName.length() > 0) {
                    requestStorageThenChat();
                }
                break;

            case R.id.tv_edit_info:  //编辑个人信息
                openEditInfo();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While loading is shown, the first back press only closes it: returning false without
        // calling super skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (loadingPopWindow != null && loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
                loadingPopWindow = null;
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request code 10 makes onActivityResult reload the profile when this album closes with
     * RESULT_OK.
     */
    public void openClanAlbum() {  //进入族谱相册
        Intent toAlbum = new Intent(this, ClanAlbumActivity.class);
        toAlbum.putExtra("clanData", clanInfo);
        toAlbum.putExtra("isCanEditAlbum", canEditAlbum);
        toAlbum.putExtra("personCode", personCode);
        toAlbum.putExtra("mateType", mateType);
        toAlbum.putExtra("bundle", bundleExtra);
        toAlbum.putExtra("successInfo", successInfo);
        startActivityForResult(toAlbum, 10);

    }

    /**
     * editStatus comes from the two update flags. Outside service mode, isUpdatePersonInfo "1"
     * with isUpdatePersonName "0" gives un_edit_name_only, and isUpdatePersonInfo "0" gives
     * change_appellation_only whatever the name flag is.
     */
    public void openEditInfo() {//编辑普通人信息 普通人使用
        if (isMoreClan) {
            return;
        }

        String updateName = clanInfo.getIsUpdatePersonName();
        String updateAppellation = clanInfo.getIsUpdatePersonInfo();

        String editStatus = "edit_all_information";
        // In collection mode, service records open only when personal info may be updated; other
        // service records always get full editing.
        if (bundleExtra.getBoolean("service_clan")) {  //服务端用户
            if (bundleExtra.getBoolean("collect_lan")) {   //采集族谱
                if ("1".equals(updateAppellation)) {//可以编辑个人信息
                } else {
                    return;
                }
            }
        } else {

            // A record of someone else with mateType -1 cannot be edited at all.
            if (mateType == -1 && !isSelf) {  //不是自己关系分类也是-1
                return;
            }

            if ("1".equals(updateAppellation)) {//可以编辑
                if ("1".equals(updateName)) {//可以编辑

                } else {
                    editStatus = "un_edit_name_only";
                }
            } else { //只能编辑称谓
                editStatus = "change_appellation_only";
            }
        }

        Intent intent = new Intent(thisActivity, ClanEditInfoActivity.class);

        // Writes personCode into the shared launch bundle when it is missing, so later uses of
        // bundleExtra in this activity see it too.
        String personCode = bundleExtra.getString("personCode");
        if (personCode == null || personCode.length() == 0) {
            bundleExtra.putString("personCode", this.personCode);
        }
        intent.putExtra("bundle", bundleExtra);
        intent.putExtra("userFileIds", userFileIds);
        intent.putExtra("isUpdatePersonName", isUpdatePersonName);
        intent.putExtra("clickType", clickType);
        intent.putExtra("mateType", mateType);
        intent.putExtra("typeFrom", typeFrom);
        intent.putExtra("successInfo", successInfo);
        intent.putExtra("showTipType", "other");
        intent.putExtra("editStatus", editStatus);
        // Request code 8 sends the edit result back to onActivityResult, which reloads only when
        // the child reports a change.
        startActivityForResult(intent, 8);
    }


    public void openPhotoVideoAlbum() {   //进入相册
        // Request code 9 reloads the profile when the album returns RESULT_OK.
        requestPermission(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, "", new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... perms) {
                Intent intent = new Intent(LookOverClanInfoActivity.this, PhotoVsVideoActivity.class);
                intent.putExtra("personCode", personCode);

                startActivityForResult(intent, 9);
            }

            @Override
            public void onDenied(int requestCode, String... perms) {
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionStorageRecord);
    }

    /**
     * isAvatar true skips every check except the blacklist and opens the chooser without the
     * large-image option. Otherwise, with an existing image, other people's records open the image
     * browser and verified viewers of account-less records get nothing. With no image, the chooser
     * opens for the owner, or for an account-less record when the viewer is unverified and
     * mateType is not 2.
     */
    public void handleAvatarClick(boolean isAvatar) {  //处理头像点击
        this.isAvatarMode = isAvatar;
        DisplayUtil.getInstance().hideKeyboard(this);
        boolean hasLargeImage = false;
        if (isAvatar) {
            if (inBlackList) {
                //显示黑名单提示弹框
                String info = getString(R.string.you_in_the_black_list);
                showSingleButtonTip(info);
                return;
            }
        } else if (clanInfo != null && clanInfo.getAdditionalInfo().size() > 0) {
            // The first additional image is the portrait whose URL the image browser and the
            // large-picture option display.
            ImageInfoBean imageInfoBean = clanInfo.getAdditionalInfo().get(0);

            headImageUrl = imageInfoBean.getUrl();
            if (userId != null && userId.length() > 0) {
                if (!isSelf) {  //不是自己
                    ChatShareHelper.openPictureBrowserByUrl(thisActivity, ivLookOverPic, headImageUrl);
                    return;
                }
            } else if (mateType == 2) {
                ChatShareHelper.openPictureBrowserByUrl(thisActivity, ivLookOverPic, headImageUrl);
                return;

            } else {
                if (isClanMember) {  //不是自己 也没有 userId
                    return;
                }
            }


            // Reached for the owner, or for an account-less record viewed by an unverified viewer
            // with mateType other than 2.
            hasLargeImage = true;
        } else {
            if (userId != null && userId.length() > 0) {
                if (!isSelf) {  //不是自己
                    return;
                }
            } else if (isClanMember) {  //不是自己 也没有 userId
                return;
            } else if (mateType == 2) {
                return;
            }

            hasLargeImage = false;
        }
        showPhotoChooser(hasLargeImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.create(this).apply();
        // Only the layout is set here; the bound views are used later in initView and initData.
        setContentView(R.layout.activity_lookover_clan_info);
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        cvLookOverSave.setOnClickListener(this);
        cvAlbum.setOnClickListener(this);
        ivLookOverPic.setOnClickListener(this);
        tvAddFriend.setOnClickListener(this);
        tvApprove.setOnClickListener(this);
        tvFriendApplyAgree.setOnClickListener(this);
        cvCallFromAdmin.setOnClickListener(this);
        cvAddFriendFromAdmin.setOnClickListener(this);
        llLookOverCallAndAddFriend.setOnClickListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        // isClanMember must be set before readIntentExtras, which may bind data at once.
        // httpRequest is created afterwards, so an immediate render from intent data makes no
        // request.
        thisActivity = this;
        // Registration is paired with the unregister at the start of onDestroy.
        EventBus.getDefault().register(this);
        isClanMember = "1".equals(AppPrefs.getApproveForPerson(this));
        readIntentExtras();
        listenBannerLayout();
        httpRequest = new ClanSettingPresenter(this);

        grayBackgroundRes = R.drawable.click_background_transparent_and_gray_five_full;
        blueBackgroundRes = R.drawable.click_background_transparency_and_blue_five_full;

        clanPrintView.setSmallTitle(getString(R.string.clan_print_info));
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Any AlbumSelection event whose album name is "finish" closes this screen.
     */
    @Subscribe
    public void onEventMainThread(AlbumSelection albumSelection) {
        if (albumSelection != null && "finish".equals(albumSelection.getAlbumName())) {
            finish();
        }
    }


    /**
     * Up to the banner height the bar alpha grows linearly: with bannerHeight 400 and y 100, alpha
     * is (int)(255 × 0.25) = 63. Past the banner the bar is opaque. While bannerHeight is 0, any
     * positive y lands in the opaque branch, so the division is never reached.
     */
    @Override
    public void onScrollChanged2(RelativesCircleScrollView scrollView, int x, int y, int oldX, int oldY) {
        /*
         * 偏移量，控制透明度
         * */

        if (y <= 0) {
            rlBanner.setBackgroundColor(Color.argb(0, 87, 170, 254));
            viewLine.setVisibility(View.GONE);

            viewTop.setVisibility(View.GONE);

        } else if (y <= bannerHeight) {
            viewLine.setVisibility(View.VISIBLE);
            viewTop.setVisibility(View.VISIBLE);
            int alpha = (int) (255 * ((float) y / bannerHeight));
            viewTop.setBackgroundColor(Color.argb(alpha, 87, 170, 254));
            rlBanner.setBackgroundColor(Color.argb(alpha, 87, 170, 254));
        } else {

            rlBanner.setBackgroundColor(Color.argb(255, 87, 170, 254));
            viewLine.setVisibility(View.VISIBLE);
            viewTop.setVisibility(View.VISIBLE);
        }
        // The back button background switches at a fixed 300-pixel offset, independent of the
        // banner height.
        if (y <= 300) {
            tvBack.setBackgroundResource(grayBackgroundRes);
        } else {
            tvBack.setBackgroundResource(blueBackgroundRes);
        }
    }


    /**
     * The static call mode and type flag go back to their defaults so that the next instance does
     * not inherit them. Presenters and the uploader are released and both popups are closed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        sCallMode=AppConstants.defaultTypeFlag;
        sTypeFlag=null;
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.release();
            confirmDialog = null;
        }
        if (httpRequest != null) {
            httpRequest.release();
            httpRequest = null;
        }
        if (imageUploader != null) {
            imageUploader.release();
            imageUploader = null;
        }
        dismissLoading();
        dismissSingleButtonPopup();
    }

    /**
     * The save, album and both add-friend views are guarded against rapid repeat clicks; the
     * others act on every click.
     */
    @Override
    public void onClick(View view) {
        boolean isFastClick;
        switch (view.getId()) {
            case R.id.tv_lookover_back:
                finish();
                break;
            case R.id.cv_lookover_save:
                isFastClick = ClickGuard.isClickTooFast(cvLookOverSave);
                if (!isFastClick) {
                    openEditInfo();
                }
                break;
            case R.id.cv_album:
                boolean isClick = ClickGuard.isClickTooFast(cvAlbum);
                if (!isClick) {
                    // Records linked to an account open the photo/video album; records without one
                    // open the clan album.
                    if (hasUserId) {
                        openPhotoVideoAlbum();
                    } else {
                        openClanAlbum();
                    }

                }
                break;
            case R.id.iv_lookoverpic:
                handleAvatarClick(false);
                break;
            case R.id.tv_addfriend:

                isFastClick = ClickGuard.isClickTooFast(tvAddFriend);
                if (!isFastClick) {
                    SendAddFriendsActivity.start(this, userId, null);

                }
                break;
            case R.id.tv_approve:
                SelectIdentificationWayActivity.start(thisActivity);
                break;

            case R.id.tv_friend_apply_agree:
                // Accepts the pending friend request from this userId through showQuitConfirm.
                showQuitConfirm(userId, relationName);
                break;
            case R.id.cv_lookover_call_from_admin:
                // Same call-mode handling as onViewClicked, except that the empty-phone message
                // comes from a string resource.
                if(sCallMode.equals(AppConstants.defaultTypeFlag)){
                    String phone = clanInfo.getPhone();
                    if (phone != null && phone.length() != 0) {
                        ChatShareHelper.dialPhone(thisActivity, phone, "86");
                    } else {
                        ToastHelper.getInstance().showError(getString(R.string.phone_number_is_empty));
                    }
                }else if(sCallMode.equals(AppConstants.defaultTypeZero)){
                    pickContact();
                }
                break;
            case R.id.cv_lookover_add_friend_from_admin:
                isFastClick = ClickGuard.isClickTooFast(cvAddFriendFromAdmin);
                if (!isFastClick) {
                    SendAddFriendsActivity.start(this, userId, null);

                }
                break;

        }
    }

    /**
     * Reuses one presenter. Its onFail callback posts the add-friend success event and closes the
     * screen, while onFinish does nothing.
     */
    private void showQuitConfirm(String userId, String name) {
        if (confirmDialog == null) {
            confirmDialog = new ContactSyncPresenter(this);
        }
        confirmDialog.acceptRequest(userId, name);
        confirmDialog.setFriendListener(new FinishCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFail() {
                EventPoster.getInstance().postAddFriendSuccess();
                finish();
            }
        });
    }

    /**
     * Six groups are hidden first, then the mode shows one of them: 1 all info, 2 call or
     * edit-info depending on typeFrom, 3 add friend, 4 approve, 5 accept request, 6 call, 7 call
     * plus add friend, 9 all info without the album card. Any other value, such as 8, leaves all
     * six hidden. tvEditInfo and cvAlbum are outside the reset, so their state carries over.
     */
    private void setBottomVisibilityMode(int mode) {
        /*
         * reset
         * */

        llAllInfo.setVisibility(View.GONE);
        tvAddFriend.setVisibility(View.GONE);
        tvApprove.setVisibility(View.GONE);
        llLookOverCall.setVisibility(View.GONE);
        tvFriendApplyAgree.setVisibility(View.GONE);
        llLookOverCallAndAddFriend.setVisibility(View.GONE);
        switch (mode) {
            case 1:
                llAllInfo.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Only typeFrom "fromMain" shows the call group; any other value shows the
                // edit-info text.
                if(typeFrom.equals("fromMain")){  //从首页过来
                    llLookOverCall.setVisibility(View.VISIBLE);
                }else{
                    tvEditInfo.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                tvAddFriend.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvApprove.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvFriendApplyAgree.setVisibility(View.VISIBLE);
                break;
            case 6:
                llLookOverCall.setVisibility(View.VISIBLE);
                break;
            case 7:
                llLookOverCallAndAddFriend.setVisibility(View.VISIBLE);
                break;
            case 9:
                llAllInfo.setVisibility(View.VISIBLE);
                cvAlbum.setVisibility(View.GONE);
                break;
        }
    }
}
