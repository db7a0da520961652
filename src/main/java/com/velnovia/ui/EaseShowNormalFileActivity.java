package com.velnovia.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.util.FileUtils;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载并打开聊天里收到的文件 (Intent 里 "msgbody" 是文件消息体)
 */
public class EaseShowNormalFileActivity extends EaseBaseActivity {
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        final EMFileMessageBody body = (EMFileMessageBody) getIntent().getSerializableExtra("msgbody");
        if (body == null) {
            finish();
            return;
        }
        String localUrl = body.getLocalUrl();
        if (localUrl == null || localUrl.isEmpty()) {
            String fileName = new File(body.getFileName()).getName();
            if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                finish();
                return;
            }
            localUrl = new File(PathUtil.getInstance().getFilePath(), fileName).getAbsolutePath();
        }
        final File file = new File(localUrl);
        Map<String, String> headers = new HashMap<>();
        if (body.getSecret() != null && !body.getSecret().isEmpty()) {
            headers.put("share-secret", body.getSecret());
        }
        EMClient.getInstance().chatManager().downloadFile(body.getRemoteUrl(), file.getAbsolutePath(), headers, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    FileUtils.openFile(file, EaseShowNormalFileActivity.this);
                    finish();
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    // A partial file must not count as downloaded.
                    if (file.exists()) {
                        file.delete();
                    }
                    Toast.makeText(EaseShowNormalFileActivity.this, getString(com.hyphenate.easeui.R.string.Did_not_download), Toast.LENGTH_SHORT).show();
                    finish();
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                runOnUiThread(() -> progressBar.setProgress(progress));
            }
        });
    }
}
