package com.draneto.mycenter.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The floating upload-progress button of the video upload: the picture-upload button's ring, started
 * with start() and filled by setProgress.
 */
public class ArrowDownloadButton extends PictureUploadButton {

    public ArrowDownloadButton(Context context) {
        super(context);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        startAnimation();
    }
}
