package com.draneto.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.liuzq.imagepreview.loader.IZoomMediaLoader;

/**
 * 图片预览界面加载图片: 交给 Glide.
 */
public class ImagePreviewLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
