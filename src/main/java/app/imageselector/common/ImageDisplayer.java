package app.imageselector.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片选择器显示图片的方式 (由 MyApplication 设置, 如 Glide).
 */
public interface ImageDisplayer {

    void displayImage(Context context, String path, ImageView imageView);
}
