package app.common.imageselector.core;

import java.io.File;

/**
 * 图片选择界面 (ImageGridFragment) 通知宿主 Activity 的回调.
 */
public interface ImageSelectCallback {

    void onImageSelected(String path);

    void onImageUnselected(String path);

    void onCameraShot(File imageFile);

    void onSingleImageSelected(String path);

    /** 预览翻页: 当前第 current 张 / 共 total 张; show 为 false 表示退出预览. */
    void onPreviewChanged(int current, int total, boolean show);
}
