/*
 * Shows an app update prompt with the version and description from the launching Intent, downloads
 * the APK on request and hands it to the system installer. Tapping update asks for storage and
 * phone-state permissions, starts ApkUpdateDownloader and launches ProgressThread. Every 100 ms
 * that thread copies the download fraction into progress and posts a message to ProgressHandler on
 * the main thread, where updateProgressView redraws the percentage and, at 100, sets finished and
 * clears polling. Once finished, the install button runs checkInstallPermissionAndInstall, which
 * on Android 8.0 and above may first send the user to the unknown-sources settings screen and
 * recheck on return through request code 11. The back key is swallowed.
 */
package com.milario.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.util.ApkUpdateDownloader;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.alronor.app.alronor.R;

import app.common.AppConstants;
import app.common.ToastHelper;
import app.kit.permission.PermissionCallback;
import app.chat.AvatarHelper;
import app.chat.DisplayUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class UpdateTipActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_update_version)
    TextView tvVersion;//更新版本
    @BindView(R.id.tv_finish)
    TextView tvFinish;//完成百分比数据显示
    @BindView(R.id.bt_update_now)
    Button btUpdateNow;//立即更新
    @BindView(R.id.pb_update_scale)
    ProgressBar pbUpdateScale;//更新完成进度条
    @BindView(R.id.tv_down_status)
    TextView tvDownStatus;//正在下载后，更新文字显示（隐藏），切换到安装
    @BindView(R.id.bt_install)
    Button btInstall;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private ApkUpdateDownloader downloader;

    /**
     * Download progress as a percentage from 0 to 100, written by ProgressThread and read by
     * updateProgressView on the main thread.
     */
    private float progress;

    /**
     * Taken from the "hotPatchingUrl" extra and passed to the downloader only when non-empty.
     */
    private String downloadUrl;
    /**
     * Two-decimal format for the percentage label, so 45.6 is shown as 45.60.
     */
    private final DecimalFormat percentFormat = new DecimalFormat("0.00");
    /**
     * Set once progress reaches 100; it gates the install button and stops ProgressThread from
     * reading further progress.
     */
    private boolean finished = false;

    /**
     * Built in a field initializer, so this Handler binds to the thread that constructs the
     * activity, normally the main thread, where updateProgressView may touch views.
     */
    private final ProgressHandler progressHandler = new ProgressHandler(this);
    /**
     * Loop flag for ProgressThread, volatile because it is cleared on the main thread (on
     * completion or in onDestroy) while the worker thread reads it.
     */
    private volatile boolean polling = true;
    private UpdateTipActivity hostActivity;
    /**
     * Expected location of the downloaded APK under the Downloads folder; installApk recomputes it
     * before use.
     */
    private String apkPath;

    @Override
    protected void initData() {
        hostActivity = this;

        Intent it = getIntent();
        downloadUrl = it.getStringExtra("hotPatchingUrl");

        String version = it.getStringExtra("version");
        showUpdateInfo(it.getStringExtra("description"), version);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvFinish.setVisibility(View.GONE);
        pbUpdateScale.setMax(100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is the one openUnknownSourcesSettings uses, so returning from that
        // settings screen rechecks the permission and installs if it is now granted.
        if (requestCode == 11) {
            checkInstallPermissionAndInstall();//去安装
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_install:
                // Taps before the download reaches 100 percent are ignored.
                if (finished) {
                    checkInstallPermissionAndInstall();//去安装
                }
                break;

            case R.id.bt_update_now:
                //立即更新
                requestPermissionAndDownload();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is applied to the window before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_updata_tip);
    }

    @Override
    protected void onDestroy() {
        // Lets ProgressThread exit after its current pass and drops any queued progress messages,
        // so updateProgressView does not run for a destroyed activity.
        polling = false;
        progressHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key press so it cannot close the update screen; every other key takes
        // the normal path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;//禁用返回按钮
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The path is the storage root, then the Downloads directory name, then "/update/Whoami". For
     * example: root + "Download" + "/update/Whoami".
     */
    @Override
    protected void setData() {
        //定义中定义升级被存储的位置
        apkPath = getStorageRoot() + Environment.DIRECTORY_DOWNLOADS + "/update/Whoami";
    }

    @Override
    protected void setListener() {
        btUpdateNow.setOnClickListener(this);
        btInstall.setOnClickListener(this);
    }

    /**
     * Below Android 8.0 it installs at once. On 8.0 and later it checks canRequestPackageInstalls
     * and, if that is not allowed, builds a prompt whose button opens this app's unknown-sources
     * settings and whose dismissal restores the window alpha.
     */
    private void checkInstallPermissionAndInstall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {//8.0及以上，如果没有安装未知来源应用的权限
                SingleButtonPopWindow popWindow = new SingleButtonPopWindow(hostActivity, getString(R.string.request_install_app_permission), getString(R.string.go_to_authorization_install_app));
                popWindow.setOnDismissListener(() -> {
                    //恢复正常状态
                    dismissUpdateTip();
                });
                popWindow.setCallback(() -> {
                    //跳转到未知来源安装应用权限的设置
                    openUnknownSourcesSettings();
                });
            } else {
                installApk();//安装
            }
        } else {
            installApk();//安装
        }
    }

    /**
     * Uses request code 1. On grant the download starts, and any exception is printed and
     * swallowed so the callback does not crash. On denial a dialog explains that the update cannot
     * proceed.
     */
    private void requestPermissionAndDownload() {
        requestPermission(1,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, "",
                new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... perms) {
                        try {
                            startDownloadAfterPermission();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied(int requestCode, String... perms) {
                        ToastHelper.getInstance().showDialog(hostActivity, getString(R.string.request_permission_failed_and_can_not_update));
                    }
                }, AppConstants.permissionStorage);
    }

    private void startDownloadAfterPermission() {
        // Does nothing while the downloader's static flag reports a download in progress, so
        // repeated taps start neither a second download nor a second polling thread.
        if (!ApkUpdateDownloader.downloading) {//true  在下载  false  不在下载
            ApkUpdateDownloader.DownloadInfo updateInfo = new ApkUpdateDownloader.DownloadInfo();

            // If no URL came in, setUrl is not called on the DownloadInfo.
            if (downloadUrl != null && downloadUrl.length() > 0) {
                updateInfo.setUrl(downloadUrl);
            }

            // The file name and directory set here match the "update/Whoami" suffix of the path
            // that installApk opens.
            updateInfo.setFileName("Whoami");
            updateInfo.setDirectory("update");
            downloader = ApkUpdateDownloader.getInstance(hostActivity, updateInfo);
            downloader.startDownload();
            ToastHelper.getInstance().showDialog(hostActivity, getString(R.string.who_am_i_is_downloading_please_wait));//正在下载
            // Swaps the update button for the percentage, status text and progress bar.
            tvFinish.setVisibility(View.VISIBLE);
            btUpdateNow.setVisibility(View.GONE);
            tvDownStatus.setVisibility(View.VISIBLE);
            pbUpdateScale.setVisibility(View.VISIBLE);
            // Started only after downloader is assigned, because the thread calls
            // downloader.getProgress on its first pass.
            new ProgressThread().start();
        }
    }

    /**
     * Returns the external storage root with a trailing slash, or null when external storage is
     * not mounted.
     */
    private String getStorageRoot() {
        // 文件系统根目录
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory() + "/";
        }
        return null;
    }

    private void installApk() {
        apkPath = getStorageRoot() + Environment.DIRECTORY_DOWNLOADS + "/update/Whoami";
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the installer in its own task, and the read grant lets it open the file
        // through the URI returned by AvatarHelper.getFileUri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(AvatarHelper.getFileUri(file, intent), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private boolean isExternalStorageMounted() {//SD卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }

        return false;
    }

    /**
     * 恢复窗口透明度
     */
    private void dismissUpdateTip() {
        DisplayUtil.getInstance().setWindowAlpha(1f, hostActivity);//恢复正常状态
    }

    /**
     * 跳转到设置中开启安装权限
     */
    private void openUnknownSourcesSettings() {
        // The "package:" URI opens the settings page for this app only, and request code 11 sends
        // the return to onActivityResult.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 11);
    }

    private void showUpdateInfo(String description, String version) {
        // The version row is filled and shown only for a non-empty version; otherwise it keeps the
        // visibility set in the layout.
        if (version != null && version.length() > 0) {
            String versionText = getString(R.string.latest_version) + version;
            tvVersion.setText(versionText);
            tvVersion.setVisibility(View.VISIBLE);
        }

        if (tvContent != null) {
            tvContent.setText(description);
        }
    }


    /**
     * Holds the activity weakly so queued messages do not keep a closed activity reachable. Any
     * message triggers a refresh, whatever its what value.
     */
    private static class ProgressHandler extends Handler {

        private final WeakReference<UpdateTipActivity> activityRef;

        ProgressHandler(UpdateTipActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            activityRef.get().updateProgressView();
        }
    }

    /**
     * Polls every 100 ms. While not finished it treats getProgress as a fraction, so 0.456 becomes
     * 45.6, and posts message 0. The polling check comes after that read, so the pass in which
     * polling is cleared can still post one update. Interrupts are printed and the loop continues.
     */
    private class ProgressThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                if (!finished) {
                    progress = downloader.getProgress() * 100;
                    progressHandler.sendEmptyMessage(0);
                }
                if (!polling) {
                    return;
                }
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Negative progress is clamped to 0. At 100 or more it marks the download finished, stops
     * polling and swaps the bar and status for the install button. Below 100 the bar gets the
     * truncated integer, with values between 0 and 5 raised to 5 so a just-started download is
     * visible. So 3.2 shows "3.20%" with the bar at 5, and 45.6 shows "45.60%" with the bar at 45.
     */
    private void updateProgressView() {
        if (progress <= 0) {
            progress = 0;
        }
        String s = "完成:" + percentFormat.format(progress) + "%";
        tvFinish.setText(s);
        if (progress >= 100) {
            finished = true;
            polling = false;
            pbUpdateScale.setVisibility(View.GONE);
            tvDownStatus.setBackground(ContextCompat.getDrawable(UpdateTipActivity.this, R.drawable.bg_more_menu_button));
            tvDownStatus.setVisibility(View.GONE);
            btInstall.setVisibility(View.VISIBLE);
        } else {
            int mp = (int) progress;
            if (progress > 0 && progress < 5) {//progress范围是0~100，但是progressbar数据是整形
                mp = 5;
            }
            pbUpdateScale.setProgress(mp);
        }
    }
}
