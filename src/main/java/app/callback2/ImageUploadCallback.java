/*
 * Declares five hooks: start, double progress, loaded ImageInfoBean, finish and fail, for tracking
 * an upload.
 */
package app.callback2;

import com.login.model.ImageInfoBean;

public interface ImageUploadCallback {
    void onLoaded(ImageInfoBean imageInfoBeans);
    void onProgress(double progress);
    void onStart();
    void onFinish();
    void onFail();
}
