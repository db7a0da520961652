// Stand-in for the image preview library's (not served) com.liuzq.imagepreview.loader.IZoomMediaLoader:
// the app's image loader, which the preview screen uses to show each picture.
package com.liuzq.imagepreview.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
