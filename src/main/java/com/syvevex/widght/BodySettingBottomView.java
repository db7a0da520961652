/*
 * Bottom bar that inflates its own layout into itself and forwards taps on the import_picture,
 * preview_picture and upload_cloud controls to one BodySettingListener. The host sets the listener
 * with setListener and drives the bar through setUploadCloudEnable, setUploadCount and
 * setUploadCountShow. Taps that arrive while no listener is set are dropped.
 */
package com.syvevex.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

public class BodySettingBottomView extends LinearLayout {
    @BindView(R.id.upload_count)
    TextView uploadCount;
    @BindView(R.id.upload_cloud)
    LinearLayout uploadCloud;
    BodySettingListener listener;

    public BodySettingBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view before ButterKnife.bind, so the ids looked up by the
        // binding exist.
        LayoutInflater.from(context).inflate(R.layout.syvevex_body_setting_view, this);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.import_picture, R.id.preview_picture, R.id.upload_cloud})
    public void onViewClicked(View view) {
        // Each id maps to one listener method: import_picture to onImportPicture, preview_picture
        // to onPreviewPicture, and upload_cloud to onUploadCloud.
        switch (view.getId()) {
            case R.id.import_picture:
                if (listener != null) {
                    listener.onImportPicture();
                }
                break;
            case R.id.preview_picture:
                if (listener != null) {
                    listener.onPreviewPicture();
                }
                break;
            case R.id.upload_cloud:
                if (listener != null) {
                    listener.onUploadCloud();
                }
                break;
        }
    }

    public void setListener(BodySettingListener listener) {
        this.listener = listener;
    }

    /**
     * Like the other setters, this does nothing when the bound view is null.
     */
    public void setUploadCloudEnable(boolean enable) {
        if (uploadCloud != null) {
            uploadCloud.setEnabled(enable);
        }
    }

    public void setUploadCount(String uploadCountStr) {
        if (uploadCount != null) {
            uploadCount.setText(uploadCountStr);
        }
    }

    /**
     * 设置上传的张数是否显示
     */
    public void setUploadCountShow(boolean show) {
        if (uploadCount != null) {
            if (show) {
                uploadCount.setVisibility(VISIBLE);
            } else {
                // Uses GONE rather than INVISIBLE, so the count also gives up its space in the
                // layout.
                uploadCount.setVisibility(GONE);
            }
        }
    }

    public interface BodySettingListener {
        void onImportPicture();

        void onPreviewPicture();

        void onUploadCloud();
    }
}
