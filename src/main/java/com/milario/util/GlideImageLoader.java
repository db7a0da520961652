/*
 * Implements the picture library's ImageEngine with Glide, through one lazily created shared
 * instance. GIFs and plain images load straight into the ImageView. Thumbnails and rounded images
 * are resized and center-cropped, with a placeholder. Long-image loading first decodes a Bitmap,
 * then shows it either in the ImageView or in a zoomable SubsamplingScaleImageView, chosen by its
 * width and height. It reports the start and end of loading to an optional callback.
 */
package com.milario.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bclc.picture.engine.ImageEngine;
import com.bclc.picture.listener.ImageLoadCallback;
import com.bclc.picture.tools.MediaUtils;
import com.bclc.picture.widget.longimage.ImageSource;
import com.bclc.picture.widget.longimage.ImageViewState;
import com.bclc.picture.widget.longimage.SubsamplingScaleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GlideImageLoader implements ImageEngine {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile GlideImageLoader instance;

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadGif(Context context, String imageUrl, ImageView imageView) {
        Glide.with(context).asGif()
                .load(imageUrl)
                .into(imageView);
    }

    @Override
    public void loadLongImage(Context context, String imageUrl, ImageView imageView, SubsamplingScaleImageView longImageView, ImageLoadCallback callback) {
        Glide.with(context).asBitmap()
                .load(imageUrl)
                .into(new ImageViewTarget<Bitmap>(imageView) {

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The super calls keep Glide's default drawable handling; the callback is
                        // optional and is null-checked each time.
                        super.onLoadFailed(errorDrawable);
                        if (callback!=null) {
                            callback.hideLoading();
                        }
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (callback!=null) {
                            callback.showLoading();
                        }
                    }

                    @Override
                    protected void setResource(Bitmap resource) {
                        if (callback!=null) {
                            // Loading is marked finished before the null check, so hideLoading
                            // runs even when Glide hands back a null bitmap.
                            callback.hideLoading();
                        }
                        if (resource != null) {
                            // 根据宽高比判断是否是长图
                            final boolean isLongImg = MediaUtils.isLongImage(
                                    resource.getWidth(),
                                    resource.getHeight());

                            // Exactly one of the two views is visible afterwards: a long image
                            // hides imageView, and an ordinary one hides longImageView.
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(!isLongImg ? View.VISIBLE : View.GONE);

                            if (isLongImg) {
                                // 长图交给可缩放的长图控件显示
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                // The decoded bitmap is handed over directly, so the zoomable view
                                // does not load the URL a second time.
                                longImageView.setImage(ImageSource.bitmap(resource),
                                        new ImageViewState(0,
                                                new PointF(0, 0), 0));
                            } else {
                                // 普通图片设置到 ImageView
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }


    @Override
    public void loadRoundedImage(Context context, String imageUrl, final ImageView imageView) {
        // The decode size is the 180 by 180 override times the 0.5 size multiplier, so Glide loads
        // a 90 by 90 pixel center-cropped bitmap.
        Glide.with(context).asBitmap()
                .load(imageUrl)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(com.bclc.picture.R.drawable.picture_image_placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setResource is overridden so the bitmap is wrapped in a
                        // RoundedBitmapDrawable with an 8 pixel corner radius instead of being set
                        // as is.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadPlain(Context context, String imageUrl, ImageView imageView) {
        Glide.with(context).load(imageUrl)
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, String imageUrl, ImageView imageView) {
        // Thumbnails are decoded at 200 by 200 pixels and center-cropped, and the picture
        // library's placeholder shows until the load finishes.
        Glide.with(context).load(imageUrl)
                .override(200, 200)
                .centerCrop()
                .placeholder(com.bclc.picture.R.drawable.picture_image_placeholder)
                .into(imageView);
    }

}
