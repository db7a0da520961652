// Stand-in for the image preview library's (not served) com.liuzq.imagepreview.GPreviewBuilder:
// opens a GPreviewActivity subclass on a list of images at a start index.
package com.liuzq.imagepreview;

import android.app.Activity;
import android.content.Intent;

import com.liuzq.imagepreview.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {

    static final String KEY_INDEX = "imagepreview_index";
    static final String KEY_SINGLE_FLING = "imagepreview_single_fling";

    /** The list being previewed; the preview screen reads it when it starts. */
    static List<IThumbViewInfo> pendingImages = new ArrayList<>();

    private final Activity activity;
    private final Intent intent = new Intent();
    private List<IThumbViewInfo> images = new ArrayList<>();

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setData(List<? extends IThumbViewInfo> data) {
        images = new ArrayList<>(data);
        return this;
    }

    public GPreviewBuilder to(Class<? extends GPreviewActivity> activityClass) {
        intent.setClass(activity, activityClass);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(KEY_INDEX, index);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(KEY_SINGLE_FLING, singleFling);
        return this;
    }

    public void start() {
        if (intent.getComponent() == null) {
            intent.setClass(activity, GPreviewActivity.class);
        }
        pendingImages = images;
        activity.startActivity(intent);
    }
}
