package com.message.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alronor.app.alronor.R;
import com.common.widght.jcameraview.JCameraView;

/**
 * 拍照/录像页 (相机的替身): 把 Intent 里交给它的照片或视频("path", 视频时 "video" 为 true)交回给调用方,
 * 结果里 "resultCode" 101 是照片、102 是视频, "path" 是文件路径。
 */
public class CameraActivity extends AppCompatActivity {
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_VIDEO = "video";

    @BindView(R.id.j_camera_view)
    JCameraView jCameraView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        unbinder = ButterKnife.bind(this);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (path != null) {
            boolean video = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
            setResult(RESULT_OK, new Intent().putExtra("resultCode", video ? 102 : 101).putExtra("path", path));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
