/*
 * Downloads an update APK with the system DownloadManager and installs it once the download
 * succeeds. getInstance keeps one shared downloader and replaces it whenever a different activity
 * or DownloadInfo object is passed. start enqueues the request, saves its id in the default
 * SharedPreferences under "update_app_id" and registers completeReceiver. The receiver reads that
 * saved id: on success it moves to checkAndInstall, and on failure it removes the download and the
 * saved id. On Android 8.0 and later, installing waits for the unknown-sources permission, so the
 * activity must pass the settings screen's result on to onInstallPermissionResult.
 */
package com.milario.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import com.common.widght.popwindow.SingleButtonPopWindow;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;
import app.chat.DisplayUtil;

import java.io.File;

public class ApkUpdateDownloader {
    /**
     * getInstance compares this object by identity, so a new DownloadInfo holding the same values
     * still yields a new downloader.
     */
    private final DownloadInfo updateInfo;
    private final Activity activity;
    private final DownloadManager downloadManager;
    private final SharedPreferences prefs;
    /**
     * Built from the same directory and file name that startDownload passes to
     * setDestinationInExternalPublicDir, so the pre-download delete and installApk both point at
     * the file DownloadManager writes; e.g. directory "App" and file "a.apk" give <external
     * root>/Download/App/a.apk.
     */
    private final String apkFilePath;
    /**
     * Read only by getProgress; onDownloadComplete looks up the id saved in prefs instead.
     */
    private long downloadId;
    /**
     * Static, so the flag outlives the instance getInstance replaces; it is cleared on an
     * unmounted card, an exception, and a success or failure broadcast.
     */
    public static boolean downloading = false;
    /**
     * totalBytes and bytesSoFar keep the last values read, so a query that finds no row makes
     * getProgress return the previous ratio.
     */
    private float totalBytes;
    private float bytesSoFar;

    /**
     * Registered in startDownload after enqueue and unregistered only on a success or failure
     * status, so any other status leaves it registered.
     */
    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDownloadComplete();
        }
    };
    /**
     * volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile ApkUpdateDownloader instance;

    private ApkUpdateDownloader(Activity activity, DownloadInfo updateInfo) {
        this.updateInfo = updateInfo;
        this.activity = activity;
        apkFilePath = getSaveDirectory() + Environment.DIRECTORY_DOWNLOADS + "/" + updateInfo.getDirectory() + "/" + updateInfo.getFileName();
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public static ApkUpdateDownloader getInstance(Activity activity, DownloadInfo updateInfo) {
        // Reference comparison, not equals; the second check inside the lock stops two threads
        // from each building a downloader.
        if (instance == null || instance.activity != activity || instance.updateInfo != updateInfo) {
            synchronized (ApkUpdateDownloader.class) {
                if (instance == null || instance.activity != activity || instance.updateInfo != updateInfo) {
                    instance = new ApkUpdateDownloader(activity, updateInfo);
                }
            }
        }
        return instance;
    }

    public static ApkUpdateDownloader create(Activity activity, DownloadInfo updateInfo) {
        return getInstance(activity, updateInfo);
    }

    public void start() {
        startDownload();
    }

    /**
     * Back from the unknown-sources settings screen (request code 11): checks again and installs.
     */
    public void onInstallPermissionResult() {
        // Re-runs the permission check, so if access is still missing the prompt window is shown
        // again instead of installing.
        checkAndInstall();
    }

    private String getSaveDirectory() {
        if (isSdCardMounted()) {
            // Trailing slash lets the constructor append DIRECTORY_DOWNLOADS directly.
            return Environment.getExternalStorageDirectory() + "/";
        } else {
            return null;
        }
    }

    private void installApk() {
        File file = new File(apkFilePath);
        //安装应用
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the installer in its own task; the read grant lets it open the file URI
        // it receives.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setDataAndType(AvatarHelper.getFileUri(file, i), "application/vnd.android.package-archive");
        activity.startActivity(i);
    }

    private boolean apkFileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    private void onInstallPermissionDismissed() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    private void openUnknownSourcesSettings() {
        // The "package:" URI opens the unknown-sources page for this app alone.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Request code 11 is what the activity's result handler must match before calling
        // onInstallPermissionResult.
        activity.startActivityForResult(intent, 11);
    }

    private void onDownloadComplete() {

        DownloadManager.Query query = new DownloadManager.Query();
        // The broadcast fires for any finished download and its intent is not read; the saved id
        // decides which row is checked, with 0 when none is stored.
        query.setFilterById(prefs.getLong("update_app_id", 0));
        Cursor cursor = downloadManager.query(query);
        // No row (e.g. the id was already removed) leaves the receiver registered and does
        // nothing.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                //下载成功
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Unregistering before installing keeps later completion broadcasts from
                    // starting a second install.
                    activity.unregisterReceiver(completeReceiver);
                    downloading = false;
                    checkAndInstall();
                    break;
                //下载失败
                case DownloadManager.STATUS_FAILED:
                    activity.unregisterReceiver(completeReceiver);
                    // remove deletes the DownloadManager record and its file; dropping the saved
                    // id keeps a later broadcast from matching it.
                    downloadManager.remove(prefs.getLong("update_app_id", 0));
                    prefs.edit().remove("update_app_id").apply();
                    downloading = false;
                    break;
                default:
                    break;
            }
        }
        cursor.close();
    }

    public void checkAndInstall() {
        //下载完成后,判断Android版本如果是Android 8.0以上版本则需要先获取安装未知应用的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = activity.getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                SingleButtonPopWindow window = new SingleButtonPopWindow(activity, activity.getString(R.string.request_install_app_permission),
                        activity.getString(R.string.go_to_authorization_install_app));
                // Dismissing the prompt restores the activity window to full opacity.
                window.setOnDismissListener(this::onInstallPermissionDismissed);
                window.setCallback(this::openUnknownSourcesSettings);
                // Installing waits until the settings screen returns through
                // onInstallPermissionResult.
                return;
            }
            installApk();
        } else {
            installApk();
        }

    }

    public void startDownload() {
        try {
            // Set first and cleared on each early exit or exception, so it is true only while a
            // request is queued.
            downloading = true;
            if (!isSdCardMounted()) {
                downloading = false;
                return;
            }

            // Deletes an earlier APK at the destination so the new download and installApk use the
            // same path.
            if (apkFileExists(apkFilePath)) {
                File f = new File(apkFilePath);
                if (f.exists())
                    f.delete();
            }

            File file = new File("/mnt/sdcard/update");
            if (!file.exists()) {
                file.mkdirs();
            }

            Uri uri = Uri.parse(updateInfo.getUrl());
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Mobile or Wi-Fi only, and never while roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // MIME type from the URL's extension; e.g. a URL ending in ".apk" maps to the
            // package-archive type.
            String mimeString = mimeTypeMap
                    .getMimeTypeFromExtension(MimeTypeMap
                            .getFileExtensionFromUrl(updateInfo.getUrl()));
            request.setMimeType(mimeString);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, updateInfo.getDirectory() + "/" + updateInfo.getFileName());
            request.setTitle("我是谁更新中...");
            downloadId = downloadManager.enqueue(request);
            // Saved so onDownloadComplete can find the download.
            prefs.edit().putLong("update_app_id", downloadId).apply();
            activity.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            // Any failure while setting up only clears the flag and prints the trace; no receiver
            // is left registered unless registerReceiver itself was reached.
            downloading = false;
            e.printStackTrace();
        }
    }


    /**
     * Ratio from 0 to 1 of bytes downloaded over total; e.g. 2,500,000 of 10,000,000 gives 0.25,
     * and a total of zero or less gives 0.
     */
    public float getProgress() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null && c.moveToFirst()) {
            int columnTotalBytes = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int columnBytesSoFar = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            totalBytes = c.getInt(columnTotalBytes);
            bytesSoFar = c.getInt(columnBytesSoFar);
        }
        if (c != null) {
            c.close();
        }
        float percent = 0.0f;
        try {
            if (totalBytes > 0) {
                percent = bytesSoFar / totalBytes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return percent;
    }

    /**
     * All three fields must be set before getInstance, since the constructor builds the file path
     * from them; the getters are private, so only the outer class reads them.
     */
    public static class DownloadInfo {

        private String url, directory, fileName;

        private String getUrl() {
            return url;
        }

        private String getFileName() {
            return fileName;
        }

        private String getDirectory() {
            return directory;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setDirectory(String directory) {
            this.directory = directory;
        }
    }

    /**
     * Download info named by app: the app name is the download directory.
     */
    public static class Builder extends DownloadInfo {
        /**
         * The app name becomes the subfolder under Downloads.
         */
        public void setAppName(String appName) {
            setDirectory(appName);
        }
    }
}
