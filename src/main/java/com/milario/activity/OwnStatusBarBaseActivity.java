/*
 * Base activity that applies the locale wrapper to the context, tracks itself in the application's
 * activity list from setContentView until onDestroy, hides the keyboard on pause and opens the
 * system update screen on resume while the update flag is set. It also runs a permission flow:
 * requestPermission saves the request code, callback, permissions and rationale in fields, and the
 * permission and settings result handlers read those saved values to report grant or denial to the
 * callback. requestPermission must run before those results arrive, since they depend on its saved
 * state.
 */
package com.milario.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.milario.application.MyApplication;
import com.common.widght.popwindow.ApplyPermissionPopupWindow;
import com.message.activity.SysUpdateActivity;

import app.kit.permission.PermissionCallback;
import app.base.permission.helper.PermissionHelper;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.common.locale.LocaleHelper;
import app.common.AppConstants;

public abstract class OwnStatusBarBaseActivity extends AppCompatActivity implements PermissionHelper.PermissionListener {

    /**
     * Set together by requestPermission and reused later by onActivityResult and the grant/deny
     * handlers, so only the most recent request is remembered.
     */
    private int requestCode;
    private PermissionCallback callback;
    private String[] permissions;
    private String rationale;

    /**
     * Reports denial through the callback if one was saved; the dialog and button index are
     * ignored.
     */
    private void notifyDenied(int requestCode, String[] permissions, DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onDenied(requestCode, permissions);
        }
    }

    /**
     * Brings window alpha back to fully opaque when the permission popup is dismissed.
     */
    private void restoreWindowAlpha() {
        /* 恢复透明度 */
        DisplayUtil.getInstance().setWindowAlpha(1f, this);
    }

    private void retryPermission(int requestCode, String[] permissions, String title, String rationale) {
        getPermission(requestCode, permissions, title, rationale);
    }

    private void getPermission(int requestCode, String[] permissions, String title, String rationale) {
        PermissionHelper.with(this)
                .requestCode(requestCode)
                .permissions(permissions)
                .title(title)
                .message(rationale)
                .start();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getInstance().wrapContext(newBase));
    }

    /**
     * Only the settings-screen return code matters here: the saved permissions are checked again
     * and the saved request code, not the incoming one, is reported.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * App Settings activity.
         */
        final int APP_SETTINGS_RC = 16061;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == APP_SETTINGS_RC) {
            if (PermissionHelper.hasPermissions(this, permissions)) {
                onEasyPermissionGranted(this.requestCode, permissions);
            }else {
                onEasyPermissionDenied(this.rationale,this.requestCode,permissions);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onEasyPermissionDenied(String title, int requestCode, String... permissions) {
        // showSettingsDialog returns whether a dialog was shown; if it was, the denial is reported
        // through the listener passed with it.
        boolean isShowTip = PermissionHelper.showSettingsDialog(this, title, android.R.string.ok, android.R.string.cancel,
                (dialog, which) -> notifyDenied(requestCode, permissions, dialog, which),
                permissions);
        // With no dialog shown, the denial goes to the callback straight away.
        if (!isShowTip) {
            if (callback != null) {
                callback.onDenied(requestCode, permissions);
            }
        }
    }

    @Override
    public void onEasyPermissionGranted(int requestCode, String... permissions) {
        if (callback != null) {
            callback.onGranted(requestCode, permissions);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DisplayUtil.getInstance().hideKeyboard(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands results to the helper together with the saved rationale.
        PermissionHelper.onPermissionsResult(rationale, this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the update screen opens again each time while the flag stays
        // set.
        if (AppPrefs.getInstance().isSysUpdate()) {
            SysUpdateActivity.launch(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 申请权限
     *
     * @param requestCode 申请码
     * @param permissions 要申请的权限
     * @param rationale   权限被拒绝时使用的提示文字
     */
    protected void requestPermission(final int requestCode, final String[] permissions, final String title, PermissionCallback callback, final String rationale) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.permissions = permissions;
        this.rationale = rationale;
        // Only from Android 6.0 on, each permission is checked; below that the request goes
        // straight to getPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions != null) {
                // The first permission not yet granted builds a popup from the first two entries
                // of its texts and stops the loop. For permissions A (granted) and B (not
                // granted), the popup is for B; if both are granted, control falls through to
                // getPermission.
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        continue;
                    }
                    /* 获取权限名称 */
                    String[] permissionTexts = AppConstants.getPermissionTexts(permission);
                    /* 请求授权 */
                    ApplyPermissionPopupWindow popup = new ApplyPermissionPopupWindow(this,
                            permissionTexts[0], permissionTexts[1]);
                    popup.setOnDismissListener(this::restoreWindowAlpha);
                    // The popup's callback repeats the request with the same arguments.
                    popup.setCallback(() -> retryPermission(requestCode, permissions, title, rationale));
                    return;
                }
            }else {
                // On Android 6.0 and up, a null array ends the request with no callback.
                return;
            }
        }
        getPermission(requestCode, permissions, title, rationale);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Subclass hooks run only through this overload, in the order view, data, set data,
        // listeners.
        MyApplication.getInstance().addActivity(this);
        initView();
        initData();
        setData();
        setListener();
    }

    /**
     * 初始化界面
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置控件数据
     */
    protected abstract void setData();

    /**
     * 设置控件监听器
     */
    protected abstract void setListener();
}
