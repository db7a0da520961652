package com.milario.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bclc.picture.R;
import com.bclc.picture.config.a_2;
import com.bclc.picture.entity.LocalMedia;
import com.bclc.picture.style.PictureCropParameterStyle;
import com.bclc.picture.z0.m;
import com.milario.application.MyApplication;

import java.util.List;

public class PictureSelectorBuilder {
    private final com.bclc.picture.style.a_2 style;
    private PictureCropParameterStyle cropStyle;
    private static PictureSelectorBuilder instance;
    int pageSize = a_2.q();
    int maxSelectNum = 9;
    int cropWidth, cropHeight;
    boolean previewEnabled = false, compressEnabled = false;
    List<LocalMedia> selectedList = null;
    boolean cameraEnabled = true;
    int spanCount = 4;
    boolean cropEnabled = false, freeCrop = true;
    boolean gifEnabled = true;
    MediaPickCancelListener resultListener = null;
    final Object target;

    private PictureSelectorBuilder(Object target) {
        this.target = target;
        style = createCropStyle();
    }

    // 构建相册界面样式，同时生成裁剪界面样式
    private com.bclc.picture.style.a_2 createCropStyle() {
        com.bclc.picture.style.a_2 mPictureParameterStyle = new com.bclc.picture.style.a_2();
        mPictureParameterStyle.a = false;
        mPictureParameterStyle.b = false;
        mPictureParameterStyle.c = false;
        mPictureParameterStyle.e = Color.parseColor("#393a3e");
        mPictureParameterStyle.f = Color.parseColor("#393a3e");
        mPictureParameterStyle.g = ContextCompat.getColor(MyApplication.getInstance(), R.color.app_color_black);
        mPictureParameterStyle.E = com.alronor.app.alronor.R.drawable.picture_icon_arrow_up;
        mPictureParameterStyle.F = com.alronor.app.alronor.R.drawable.picture_icon_arrow_down;
        mPictureParameterStyle.R_2 = com.alronor.app.alronor.R.drawable.picture_orange_oval;
        mPictureParameterStyle.G = com.alronor.app.alronor.R.drawable.picture_icon_back;
        mPictureParameterStyle.h = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_white);
        mPictureParameterStyle.j = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_white);
        mPictureParameterStyle.V = com.bclc.picture.R.drawable.picture_new_item_select_bg;
        mPictureParameterStyle.H = com.alronor.app.alronor.R.drawable.picture_checkbox_selector;

        mPictureParameterStyle.n = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_grey);
        mPictureParameterStyle.Q = com.alronor.app.alronor.R.drawable.picture_num_oval;
        mPictureParameterStyle.v = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_fa632d);
        mPictureParameterStyle.r = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_white);
        mPictureParameterStyle.o = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_fa632d);
        mPictureParameterStyle.p = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_white);
        mPictureParameterStyle.y = ContextCompat.getColor(MyApplication.getInstance(), com.alronor.app.alronor.R.color.picture_color_grey);
        mPictureParameterStyle.S = com.alronor.app.alronor.R.drawable.picture_icon_delete;
        mPictureParameterStyle.T = com.alronor.app.alronor.R.drawable.picture_original_wechat_checkbox;
        mPictureParameterStyle.A = ContextCompat.getColor(MyApplication.getInstance(), R.color.app_color_white);
        mPictureParameterStyle.U = true;
        mPictureParameterStyle.z = Color.parseColor("#393a3e");
        mPictureParameterStyle.J = Color.parseColor("#4d4d4d");
        mPictureParameterStyle.K = 16;

        cropStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(MyApplication.getInstance(), R.color.app_color_grey),
                ContextCompat.getColor(MyApplication.getInstance(), R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(MyApplication.getInstance(), R.color.app_color_white),
                mPictureParameterStyle.a
        );
        return mPictureParameterStyle;
    }

    public static PictureSelectorBuilder getInstance(Context context) {
        if (instance == null) {
            synchronized (PlaceholderUtil.class) {
                if (instance == null) {
                    instance = new PictureSelectorBuilder(context);
                }
            }
        }
        return instance;
    }

    private void resetConfig() {
        pageSize = a_2.q();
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
        com.bclc.picture.k0 pictureSelector;
        if (target instanceof Activity) {
            pictureSelector = com.bclc.picture.k0.a((Activity) target);
        } else if (target instanceof androidx.fragment.app.Fragment) {
            pictureSelector = com.bclc.picture.k0.b((Fragment) target);
        } else
            return;
        (cropEnabled ? pictureSelector.f(a_2.u()) : pictureSelector.g(a_2.u()))
                .d(GlideImageLoader.getInstance())
                .u(style)
                .t(cropStyle)
                .n(true)
                .k(true)
                .o(maxSelectNum)
                .p(1)
                .a(!m.a())
                .e(true)
                .v(0)
                .l(cameraEnabled)// 是否显示拍照按钮
                .s(maxSelectNum > 1 ? 2 : 1)
                .m(true)
                .f(gifEnabled)//是否开启gif
                .i(previewEnabled)// 是否可预览图片
                .g(compressEnabled)// 是否压缩
                .x(cropWidth, cropHeight)// 裁剪宽高
                .w(false)
                .j(true)
                .c(freeCrop)
                .r(selectedList)// 是否传入已选图片
                .h(true)
                .q(100)
                .b(spanCount, resultListener);
        resetConfig();
    }

    public PictureSelectorBuilder setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
        return this;
    }

    public PictureSelectorBuilder setCropSize(int w, int h) {
        this.cropWidth = w;
        this.cropHeight = h;
        this.freeCrop = false;
        return this;
    }

    public PictureSelectorBuilder setMaxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectorBuilder setResultListener(MediaPickCancelListener listener) {
        resultListener = listener;
        return this;
    }

    public PictureSelectorBuilder setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        return this;
    }

    public PictureSelectorBuilder setGifEnabled(boolean enabled) {
        gifEnabled = enabled;
        return this;
    }

}
