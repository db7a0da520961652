// Stand-in for the PictureSelector library's com.bclc.picture.engine.ImageEngine (library not served).
package com.bclc.picture.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bclc.picture.listener.ImageLoadCallback;
import com.bclc.picture.widget.longimage.SubsamplingScaleImageView;

public interface ImageEngine {

    void loadPlain(Context context, String url, ImageView imageView);

    void loadLongImage(Context context, String url, ImageView imageView,
                       SubsamplingScaleImageView longImageView, ImageLoadCallback callback);

    void loadRoundedImage(Context context, String url, ImageView imageView);

    void loadGif(Context context, String url, ImageView imageView);

    void loadThumbnail(Context context, String url, ImageView imageView);
}
