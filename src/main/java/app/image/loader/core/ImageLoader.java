package app.image.loader.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import app.image.loader.core.listener.ImageLoadListener;

/**
 * 网络/本地图片加载, 交给 Universal Image Loader (在 MyApplication 中初始化).
 */
public class ImageLoader {

    private static volatile ImageLoader instance;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private com.nostra13.universalimageloader.core.ImageLoader loader() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    // 默认选项显示图片
    public void display(String url, ImageView imageView) {
        loader().displayImage(url, imageView);
    }

    public void displayImage(String url, ImageView imageView) {
        loader().displayImage(url, imageView);
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        loader().displayImage(url, imageView, options);
    }

    public void displayWithOptions(String url, ImageView imageView, DisplayImageOptions options) {
        loader().displayImage(url, imageView, options);
    }

    // 加载完成后回调
    public void displayImageWithListener(String url, ImageView imageView, DisplayImageOptions options,
                                         final ImageLoadListener listener) {
        loader().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }
        });
    }
}
