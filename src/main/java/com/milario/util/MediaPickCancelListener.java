/*
 * A picker result callback whose cancel handler does nothing, so cancelling a pick is ignored.
 */
package com.milario.util;

import com.bclc.picture.entity.LocalMedia;
import com.bclc.picture.listener.ResultCallback;

public class MediaPickCancelListener implements ResultCallback<LocalMedia> {
    @Override
    public void onCancel() {
    }
}
