// Stand-in for the PictureSelector library's com.bclc.picture.PictureSelectionModel (library not
// served): collects the options of one pick and starts PictureSelectorActivity.
package com.bclc.picture;

import android.app.Activity;
import android.content.Intent;

import com.bclc.picture.engine.ImageEngine;
import com.bclc.picture.entity.LocalMedia;
import com.bclc.picture.listener.ResultCallback;
import com.bclc.picture.style.PictureCropParameterStyle;
import com.bclc.picture.style.PictureParameterStyle;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** The options of the pick in progress; read by PictureSelectorActivity. */
    static PictureSelectionModel current;

    private final Activity activity;
    final int chooseMode;
    final boolean camera;
    ImageEngine imageEngine;
    PictureParameterStyle style;
    PictureCropParameterStyle cropStyle;
    boolean weChatStyle;
    boolean pageStrategy;
    int maxSelectNum = 9;
    int minSelectNum = 0;
    boolean androidQTransform;
    boolean returnEmpty;
    int videoMaxSecond;
    boolean showCamera = true;
    int selectionMode = MULTIPLE;
    boolean singleDirectReturn;
    boolean gif = true;
    boolean previewImage;
    boolean compress;
    int aspectRatioX, aspectRatioY;
    boolean hideBottomControls;
    boolean enableCrop;
    boolean freeStyleCrop;
    final List<LocalMedia> selected = new ArrayList<>();
    boolean scaleEnabled;
    int minimumCompressSize;
    int spanCount = 4;
    ResultCallback<LocalMedia> listener;

    PictureSelectionModel(Activity activity, int chooseMode, boolean camera) {
        this.activity = activity;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setPictureStyle(PictureParameterStyle style) {
        this.style = style;
        return this;
    }

    public PictureSelectionModel setPictureCropStyle(PictureCropParameterStyle style) {
        this.cropStyle = style;
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean weChatStyle) {
        this.weChatStyle = weChatStyle;
        return this;
    }

    public PictureSelectionModel isPageStrategy(boolean pageStrategy) {
        this.pageStrategy = pageStrategy;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        this.maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        this.minSelectNum = min;
        return this;
    }

    public PictureSelectionModel isAndroidQTransform(boolean transform) {
        this.androidQTransform = transform;
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean returnEmpty) {
        this.returnEmpty = returnEmpty;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        this.videoMaxSecond = seconds;
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean direct) {
        this.singleDirectReturn = direct;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean preview) {
        this.previewImage = preview;
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        this.hideBottomControls = hide;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean crop) {
        this.enableCrop = crop;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean free) {
        this.freeStyleCrop = free;
        return this;
    }

    public PictureSelectionModel selectionData(List<LocalMedia> data) {
        selected.clear();
        if (data != null) {
            selected.addAll(data);
        }
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scale) {
        this.scaleEnabled = scale;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int spanCount) {
        if (spanCount > 0) {
            this.spanCount = spanCount;
        }
        return this;
    }

    /** Opens the picking screen; the result comes back through the listener. */
    public void forResult(ResultCallback<LocalMedia> listener) {
        this.listener = listener;
        current = this;
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class));
    }
}
