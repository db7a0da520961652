/*
 * Builds the portrait-and-name header of a clan info edit screen. It inflates its layout and binds
 * its child views. After bindData, it shows the avatar, splits the person name into two fields,
 * and locks those fields in two edit states. A portrait tap either shows the fragment's info tip
 * or opens a picture-source popup. That popup's choices hand camera and gallery permission
 * requests to the fragment, open a large view, or restore a default avatar. The view writes the
 * fragment's hasAdditionalInfo and headPhotoCleared flags. bindData must run before any tap,
 * because every handler uses the activity, fragment and clan info it stores.
 */
package com.milario.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.ClanEditInfoActivity;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.fragment.ClanEditBasicFragment;
import com.common.widght.popwindow.SelectPicturePopupWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.chat.SurnameHelper;

import java.util.List;

/**
 * 宗族资料编辑页点击头像部分的自定义View
 */

public class ClanEditHeadView extends LinearLayout{
    /**
     * These fields are assigned by the binding class during ButterKnife.bind and set back to null
     * by its unbind.
     */
    @BindView(R.id.iv_portrait)  CircleImageView ivPortrait;
    @BindView(R.id.tv_clan_name_on_icon)  TextView tvClanNameOnIcon;
    @BindView(R.id.tv_add_first_name_flag)  TextView tvAddFirstNameFlag;
    @BindView(R.id.et_add_first_name)  EditText etAddFirstName;
    @BindView(R.id.tv_add_last_name_flag)  TextView tvAddLastNameFlag;
    @BindView(R.id.et_add_last_name)  EditText etAddLastName;
    @BindView(R.id.cl_head)  ConstraintLayout clHead;
    /**
     * Read in bindData from R.color.color_back_gray and applied to the name labels and fields only
     * in the two locked edit states.
     */
    private int greenColor;
    private String nameUpdateMsg;//修改姓名弹窗
    private String infoUpdateMsg;//修改资料弹窗
    /**
     * Holds the large thumbnail URL of the first additional image. It is set only when images
     * exist and otherwise stays null.
     */
    private String portraitUrl;//放大头像的地址
    private String gender;
    private ClanInfoDataBeanInfo clanInfo;
    private ClanEditInfoActivity activity;
    private ClanEditBasicFragment fragment;

    public ClanEditHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_clan_edit_head, this);
        // Fills the bound fields and attaches the portrait click listener. Until this returns,
        // every view field is null.
        ButterKnife.bind(this);

    }

    /**
     * In the two info-locked states, the tip built from infoUpdateMsg replaces the picture
     * chooser. Any other status, including null before bindData, opens the chooser.
     */
    @OnClick(R.id.iv_portrait)
    public void onClick() {
        if ("change_appellation_only".equals(editStatus)
                || "un_edit_information_only".equals(editStatus)){
            showEditMessage(infoUpdateMsg);
        }else {
            showPortraitSourceDialog();
        }
    }

    /**
     * Assigned by setEditStatus from bindData and read on each portrait tap.
     */
    private String editStatus;




    private void takePhoto(){
        // Only forwards to the fragment, which owns the permission request and anything after it.
        fragment.requestCameraPermission();
    }

    private void pickFromGallery(){
        fragment.requestReadPermission();
    }

    /**
     * 显示编辑成员主要信息提示框
     */
    private void showEditMessage(String message){
        fragment.showAppellationTip(message);
    }


    /**
     * Also records gender, which restorePortrait reads later. A mateLogin of "0" puts only the
     * surname prefix on the icon text; any other value shows the full person name. Without images,
     * gender "0" gets the woman1 drawable, and any other gender keeps the layout's image.
     */
    private void setPortrait(String mateLogin){
        gender = clanInfo.getGender();
        List<ImageInfoBean> additionalInfo = clanInfo.getAdditionalInfo();
        if (additionalInfo!=null && additionalInfo.size()>0){
            portraitUrl = additionalInfo.get(0).getThumbnailUrlLarge();
            // Tells the fragment an existing portrait is in use; restorePortrait resets this flag.
            fragment.hasAdditionalInfo = true;
            String name = "0".equals(mateLogin) ?
                    SurnameHelper.getSurnamePrefix(clanInfo.getPersonName()):clanInfo.getPersonName();
            AvatarHelper.setAvatar(clanInfo.getAdditionalInfo(), ivPortrait,
                    clanInfo.getGender(), tvClanNameOnIcon, name);
            return;
        }
        if ("0".equals(gender))ivPortrait.setImageResource(com.hyphenate.easeui.R.drawable.woman1);

    }


    /**
     * Cuts the person name at the surname's length rather than matching the surname text. For
     * example, a surname of length 1 and the person name "ABC" give "A" and "BC". If the person
     * name is not longer than the surname, both fields keep their current text.
     */
    private void splitNameIntoFields() {
        String surname = clanInfo.getSurname();
        String personName = clanInfo.getPersonName();
        if (personName.length() > surname.length()){
            String fsName = personName.substring(0, surname.length());
            String lsName = personName.substring(fsName.length());
            etAddFirstName.setText(fsName);
            etAddLastName.setText(lsName);
        }
    }




    private void showPortraitSourceDialog() {
        DisplayUtil.getInstance().hideKeyboard(activity);
        // The large-view option appears only when the clan info has at least one image and the
        // fragment has not marked the photo as cleared.
        boolean hasLookBig = true;
        if (clanInfo == null || clanInfo.getAdditionalInfo() == null
                || clanInfo.getAdditionalInfo().size() == 0
                || fragment.headPhotoCleared){
            hasLookBig = false;
        }
        SelectPicturePopupWindow selectPicturePopupWindow =
                new SelectPicturePopupWindow(activity, hasLookBig);
        // Sets the activity window alpha back to 1 when the popup closes.
        selectPicturePopupWindow.setOnDismissListener(this::resetWindowAlpha);
        selectPicturePopupWindow.setOnPictureSelectListener(new SelectPicturePopupWindow.PictureSelectListener() {
            @Override
            public void onCameraSelected() {
                takePhoto();
            }

            @Override
            public void onAlbumSelected() {
                pickFromGallery();
            }

            @Override
            public void onRecycleSelected() {
                // Posts the restore confirmation 100 ms later, on a Handler bound to the calling
                // thread's looper.
                new Handler().postDelayed(ClanEditHeadView.this::showRestoreDialog, 100);
            }

            @Override
            public void onLookBigPicSelected() {
                // Opens the picture browser on portraitUrl, using the portrait view as the source.
                ChatShareHelper.openPictureBrowserByUrl(activity, ivPortrait, portraitUrl);
            }
        });
    }

    /**
     * Callers read these two getters to collect the name parts as currently typed.
     */
    public String getFirstName() {
        return etAddFirstName.getText().toString();
    }

    public String getLastName() {
        return etAddLastName.getText().toString();
    }

    /**
     * Call this before any user interaction. greenColor and the messages are set before
     * setEditStatus because the locked modes and name taps use them. setPortrait runs first so
     * gender is known.
     */
    public void bindData(ClanEditInfoActivity activity, ClanEditBasicFragment fragment, ClanInfoDataBeanInfo clanInfo, String mateLogin, String editStatus) {
        this.activity = activity;
        this.fragment = fragment;
        this.clanInfo = clanInfo;
        greenColor = ContextCompat.getColor(activity, R.color.color_back_gray);
        nameUpdateMsg = clanInfo.getUpdatePersonNameMsg();
        infoUpdateMsg = clanInfo.getUpdatePersonInfoMsg();
        setPortrait(mateLogin);
        setEditStatus(editStatus);
        splitNameIntoFields();
    }

    private void setEditStatus(String editStatus) {
        this.editStatus = editStatus;
        // "un_edit_information_only" has no case here, so in that state the name fields stay
        // editable and only portrait taps change behavior.
        switch (editStatus){
            case "un_edit_name_only": {
                applyNameOnlyMode();
                break;
            }
            case "change_appellation_only": {
                applyAppellationOnlyMode();
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * 不能编辑姓名的模式
     */
    private void applyNameOnlyMode() {
        applyTextColor();
        setupNameClickListeners();
    }

    /**
     * 只能修改称谓的模式
     */
    private void applyAppellationOnlyMode() {
        applyTextColor();
        setupNameClickListeners();
    }

    private void setupNameClickListeners() {
        // A null key listener blocks typing but leaves the fields clickable, so each tap shows
        // nameUpdateMsg.
        etAddLastName.setKeyListener(null);
        etAddFirstName.setKeyListener(null);
        etAddFirstName.setOnClickListener(this::onFirstNameClicked);
        etAddLastName.setOnClickListener(this::onLastNameClicked);
    }

    private void applyTextColor() {
        tvAddFirstNameFlag.setTextColor(greenColor);
        tvAddLastNameFlag.setTextColor(greenColor);
        etAddFirstName.setTextColor(greenColor);
        etAddLastName.setTextColor(greenColor);
    }

    private void onFirstNameClicked(View v) {
        showEditMessage(nameUpdateMsg);
    }

    private void onLastNameClicked(View v) {
        showEditMessage(nameUpdateMsg);
    }

    public void setImageResource(int resId) {
        ivPortrait.setImageResource(resId);
    }

    public void setImageToView(Bitmap bitmap) {
        ivPortrait.setImageBitmap(bitmap);
    }



    private void showRestoreDialog() {
        TwoButtonTipPopupWindow tip = new TwoButtonTipPopupWindow(activity,
                activity.getString(R.string.tips),
                activity.getString(R.string.restore_default_portrait_will_lose_this_portrait));
        tip.setOnDismissListener(this::resetWindowAlpha);
        // Confirming the tip swaps in the default portrait.
        tip.setOnConfirmListener(()->restorePortrait());

    }

    private void resetWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    /**
     * Gender "0" gets woman1 and any other value gets man1. The flags it sets make later choosers
     * hide the large view.
     */
    private void restorePortrait() {
        if ("0".equals(gender)){
            ivPortrait.setImageResource(com.hyphenate.easeui.R.drawable.woman1);
        } else {
            ivPortrait.setImageResource(com.hyphenate.easeui.R.drawable.man1);
        }
        fragment.headPhotoCleared = true;
        fragment.hasAdditionalInfo = false;
    }



}
