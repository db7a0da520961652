/*
 * Process-wide holder for one ImageDisplayer that every image display call in the selector goes
 * through; nothing is shown until setDisplayer supplies a strategy.
 */
package app.imageselector;

import android.content.Context;
import android.widget.ImageView;

import app.imageselector.common.ImageDisplayer;

//图片加载 单例模式获取
public class ImageLoader {
    private ImageDisplayer displayer;
    private static volatile ImageLoader instance = null;

    public static ImageLoader getInstance() {
        // Double-checked locking: volatile plus the second null test inside the lock ensure that
        // concurrent first calls create only one instance.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    // 加载图片
    public void display(Context context, String file, ImageView imageView) {
        if (displayer != null) {
            displayer.displayImage(context, file, imageView);
        }
    }

    //设置加载图片策略
    public void setDisplayer(ImageDisplayer displayer) {
        this.displayer = displayer;
    }
}
