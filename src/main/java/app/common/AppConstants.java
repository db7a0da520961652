/*
 * Holds app-wide values in public static fields: user-facing messages and permission texts
 * resolved once when the class loads, mutable flags and paths that other classes read and write
 * directly, and a lookup from an Android permission name to a title and usage text. The final
 * string fields are fixed at class load, so a later locale change does not refresh them. Loading
 * the class needs MyApplication to supply a context and resources by then.
 */
package app.common;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;

import com.milario.application.MyApplication;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

/**
 * App常量配置.
 */
public class AppConstants {
    /**
     * Each message goes through TextFormatter.format once, during static initialization, not at
     * each use.
     */
    public static final String errorMessage = TextFormatter.getInstance().format("哎呀，程序开小差了！");
    public static final String networkUnstableMessage = TextFormatter.getInstance().format("网络不稳定，请稍候再试。");
    public static final String networkErrorMessage =
            TextFormatter.getInstance().format("抱歉，网络开小差了，无法连接到网络，请您检查网络状态并重试。");
    /**
     * Mutable flags with no accessors; they hold the values shown until other code assigns them.
     */
    public static boolean isFirstLaunch = false;
    public static boolean isLoggedOut = false;
    public static boolean isNetworkReady = false;
    public static String defaultTypeFlag = "1";
    public static String defaultTypeZero = "0";
    public static String selfAlbumKey = "selfAlbum";
    public static boolean isUpdating = false;
    public static boolean isRecording = false;
    public static boolean isLocationEnabled = false;
    public static boolean isCameraReady = false;
    public static boolean isContactsSynced = false;
    public static boolean isSyncing = false;
    /**
     * Resolved through MyApplication.getAppContext() during static initialization, so the first
     * access to AppConstants must come after that context is available.
     */
    public static final String permissionAddressBook = MyApplication.getAppContext().getResources().getString(R.string.permission_address_book);
    public static final String permissionCamera = MyApplication.getAppContext().getResources().getString(R.string.permission_camera);
    public static final String permissionStorage = MyApplication.getAppContext().getResources().getString(R.string.permission_storage);
    public static final String permissionStorageRecord = MyApplication.getAppContext().getResources().getString(R.string.permission_storage_record);
    public static final String permissionLocation = MyApplication.getAppContext().getResources().getString(R.string.permission_location);
    /**
     * tempPath and cachedBitmap stay null until other code assigns them.
     */
    public static String tempPath;
    /**
     * File.toString() plus the suffix, so the value always ends with a slash; with a storage root
     * of /storage/emulated/0 it becomes /storage/emulated/0/whoamiMusic/.
     */
    public static final String musicDirectory = Environment.getExternalStorageDirectory() + "/whoamiMusic/";
    public static Bitmap cachedBitmap;
    public static boolean isAppVisible = true;
    /**
     * Starts at 0; nothing in this class changes it.
     */
    public static int retryCount = 0;
    public static boolean isPlaying = false;
    public static boolean isPaused = false;
    public static boolean isMusicMuted = false;
    public static boolean isCancelled = false;

    /**
     * Returns a new two-element array with the title text at index 0 and the usage text at index
     * 1. A null or unlisted permission leaves both slots null, so callers must check them before
     * display. Each call looks the strings up again through MyApplication.getInstance().
     */
    public static String[] getPermissionTexts(String permission) {
        String[] permissionTexts = new String[2];
        if (permission != null) {
            switch (permission) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    permissionTexts[0] = MyApplication.getInstance().getString(R.string.location_permission);
                    permissionTexts[1] = MyApplication.getInstance().getString(R.string.location_permission_use);
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    permissionTexts[0] = MyApplication.getInstance().getString(R.string.storage_permission);
                    permissionTexts[1] = MyApplication.getInstance().getString(R.string.storage_permission_use);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permissionTexts[0] = MyApplication.getInstance().getString(R.string.read_phone_state_permission);
                    permissionTexts[1] = MyApplication.getInstance().getString(R.string.read_phone_state_permission_use);
                    break;
                case Manifest.permission.CALL_PHONE:
                    permissionTexts[0] = MyApplication.getInstance().getString(R.string.call_permission);
                    permissionTexts[1] = MyApplication.getInstance().getString(R.string.call_permission_use);
                    break;
                case Manifest.permission.CAMERA:
                    permissionTexts[0] = MyApplication.getInstance().getString(R.string.camera_permission);
                    permissionTexts[1] = MyApplication.getInstance().getString(R.string.camera_permission_use);
                    break;
                // READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE map to the same pair of
                // strings.
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionTexts[0] = MyApplication.getInstance().getString(R.string.storage_permission);
                    permissionTexts[1] = MyApplication.getInstance().getString(R.string.storage_permission_use);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionTexts[0] = MyApplication.getInstance().getString(R.string.record_permission);
                    permissionTexts[1] = MyApplication.getInstance().getString(R.string.record_permission_use);
                    break;
                case Manifest.permission.READ_CONTACTS:
                    permissionTexts[0] = MyApplication.getInstance().getString(R.string.contact_permission);
                    permissionTexts[1] = MyApplication.getInstance().getString(R.string.contact_permission_use);
                    break;
            }
        }
        return permissionTexts;
    }
}
