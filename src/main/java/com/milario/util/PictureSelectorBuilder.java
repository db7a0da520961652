/*
 * Configures and launches the PictureSelector image picker with a fixed dark style. getInstance
 * keeps one shared builder and replaces it when a different context is passed, so callers chain
 * setters on it and then call open. open picks the Activity or Fragment entry point, applies every
 * stored option and the result listener, then resets the options to their defaults so the next
 * caller starts clean. Both style objects are built once per builder in the constructor.
 */
package com.milario.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bclc.picture.PictureSelector;
import com.bclc.picture.R;
import com.bclc.picture.config.PictureMimeType;
import com.bclc.picture.entity.LocalMedia;
import com.bclc.picture.style.PictureCropParameterStyle;
import com.bclc.picture.style.PictureParameterStyle;
import com.bclc.picture.tools.SdkVersionUtils;
import com.milario.application.MyApplication;

import java.util.List;

public class PictureSelectorBuilder {
    private final PictureParameterStyle style;
    private PictureCropParameterStyle cropStyle;
    private static volatile PictureSelectorBuilder instance;
    int pageSize = PictureMimeType.ofAll();
    /**
     * These initial values must match resetConfig, which restores them after each open.
     */
    int maxSelectNum = 9;
    /**
     * Zero width and height are the default aspect ratio passed to withAspectRatio until
     * setCropSize is called.
     */
    int cropWidth, cropHeight;
    boolean previewEnabled = false, compressEnabled = false;
    /**
     * Passed to selectionData as images already chosen; null means none.
     */
    List<LocalMedia> selectedList = null;
    boolean cameraEnabled = true;
    int spanCount = 4;
    boolean cropEnabled = false, freeCrop = true;
    boolean gifEnabled = true;
    MediaPickCancelListener resultListener = null;
    /**
     * Compared by reference in getInstance.
     */
    final Object target;

    private PictureSelectorBuilder(Object target) {
        this.target = target;
        // createCropStyle also assigns cropStyle, so both styles exist once the constructor
        // returns.
        style = createCropStyle();
    }

    // 构建相册界面样式，同时生成裁剪界面样式
    private PictureParameterStyle createCropStyle() {
        PictureParameterStyle mPictureParameterStyle = new PictureParameterStyle();
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.app_color_black);
        mPictureParameterStyle.pictureTitleUpResId = com.alronor.app.alronor.R.drawable.picture_icon_arrow_up;
        mPictureParameterStyle.pictureTitleDownResId = com.alronor.app.alronor.R.drawable.picture_icon_arrow_down;
        mPictureParameterStyle.pictureFolderCheckedDotStyle = com.alronor.app.alronor.R.drawable.picture_orange_oval;
        mPictureParameterStyle.pictureLeftBackIcon = com.alronor.app.alronor.R.drawable.picture_icon_back;
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_white);
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_white);
        mPictureParameterStyle.pictureItemSelectBackground = com.bclc.picture.R.drawable.picture_new_item_select_bg;
        mPictureParameterStyle.pictureCheckedStyle = com.alronor.app.alronor.R.drawable.picture_checkbox_selector;

        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_grey);
        mPictureParameterStyle.pictureCheckNumBgStyle = com.alronor.app.alronor.R.drawable.picture_num_oval;
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_white);
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_white);
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_grey);
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = com.alronor.app.alronor.R.drawable.picture_icon_delete;
        mPictureParameterStyle.pictureOriginalControlStyle = com.alronor.app.alronor.R.drawable.picture_original_wechat_checkbox;
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.app_color_white);
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        mPictureParameterStyle.pictureBottomBgColor = Color.parseColor("#4d4d4d");
        mPictureParameterStyle.pictureCompleteTextSize = 16;

        // The crop screen reuses the gallery's status bar font setting so the two screens match.
        cropStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(MyApplication.getInstance(), R.color.app_color_grey),
                ContextCompat.getColor(MyApplication.getInstance(), R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(MyApplication.getInstance(), R.color.app_color_white),
                mPictureParameterStyle.isChangeStatusBarFontColor
        );
        return mPictureParameterStyle;
    }

    public static PictureSelectorBuilder getInstance(Context context) {
        // Reference comparison with a second check under the lock, so only one builder is created
        // per new context.
        if (instance == null || instance.target != context) {
            synchronized (PlaceholderUtil.class) {
                if (instance == null || instance.target != context) {
                    instance = new PictureSelectorBuilder(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs only after a launch; open returns early for a target that is neither Activity nor
     * Fragment, leaving the settings in place.
     */
    private void resetConfig() {
        pageSize = PictureMimeType.ofAll();
        maxSelectNum = 9;
        previewEnabled = false;
        compressEnabled = false;
        selectedList = null;
        cameraEnabled = true;
        spanCount = 4;
        resultListener = null;
        cropEnabled = false;
        gifEnabled = true;
        cropWidth = 0;
        cropHeight = 0;
        freeCrop = true;
    }

    public void open() {
        PictureSelector pictureSelector;
        // The target's runtime type picks the matching create overload.
        if (target instanceof Activity) {
            pictureSelector = PictureSelector.create((Activity) target);
        } else if (target instanceof androidx.fragment.app.Fragment) {
            pictureSelector = PictureSelector.create((Fragment) target);
        } else
            return;
        (cropEnabled ? pictureSelector.openCamera(PictureMimeType.ofImage()) : pictureSelector.openGallery(PictureMimeType.ofImage()))
                .imageEngine(GlideImageLoader.getInstance())
                .setPictureStyle(style)
                .setPictureCropStyle(cropStyle)
                .isWeChatStyle(true)
                .isPageStrategy(true)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .isAndroidQTransform(!SdkVersionUtils.checkedAndroid_Q())
                .isReturnEmpty(true)
                .videoMaxSecond(0)
                .isCamera(cameraEnabled)// 是否显示拍照按钮
                .selectionMode(maxSelectNum > 1 ? 2 : 1)
                .isSingleDirectReturn(true)
                .isGif(gifEnabled)//是否开启gif
                .isPreviewImage(previewEnabled)// 是否可预览图片
                .isCompress(compressEnabled)// 是否压缩
                .withAspectRatio(cropWidth, cropHeight)// 裁剪宽高
                .hideBottomControls(false)
                .isEnableCrop(true)
                .freeStyleCropEnabled(freeCrop)
                .selectionData(selectedList)// 是否传入已选图片
                .scaleEnabled(true)
                .minimumCompressSize(100)
                .imageSpanCount(spanCount)
                .forResult(resultListener);
        // Reset after launching so this caller's settings do not carry over to the next user of
        // the shared builder.
        resetConfig();
    }

    public PictureSelectorBuilder setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
        return this;
    }

    /**
     * Fixes the crop ratio and turns off free-style cropping; e.g. 1, 1 gives a square crop.
     */
    public PictureSelectorBuilder setCropSize(int w, int h) {
        this.cropWidth = w;
        this.cropHeight = h;
        this.freeCrop = false;
        return this;
    }

    /**
     * A maximum above 1 makes open use selection mode 2, otherwise mode 1.
     */
    public PictureSelectorBuilder setMaxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    /**
     * Handed to forResult in open and cleared afterwards.
     */
    public PictureSelectorBuilder setResultListener(MediaPickCancelListener listener) {
        resultListener = listener;
        return this;
    }

    /**
     * When true, open launches the camera instead of the gallery; cropping itself is always
     * enabled in the chain.
     */
    public PictureSelectorBuilder setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        return this;
    }

    /**
     * Passed to isGif in open.
     */
    public PictureSelectorBuilder setGifEnabled(boolean enabled) {
        gifEnabled = enabled;
        return this;
    }

}
