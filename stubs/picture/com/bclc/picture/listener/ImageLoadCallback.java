// Stand-in for the PictureSelector library's com.bclc.picture.listener.ImageLoadCallback (library not served).
package com.bclc.picture.listener;

public interface ImageLoadCallback {

    void showLoading();

    void hideLoading();
}
