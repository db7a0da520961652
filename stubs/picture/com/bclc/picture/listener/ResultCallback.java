// Stand-in for the PictureSelector library's result listener, com.bclc.picture.listener.ResultCallback
// (library not served). The app's MediaPickCancelListener implements only onCancel, so onResult
// has an empty default that the callers override.
package com.bclc.picture.listener;

import java.util.List;

public interface ResultCallback<T> {

    default void onResult(List<T> result) {
    }

    void onCancel();
}
