package app.image.loader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载完成的回调.
 */
public interface ImageLoadListener {

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
