/*
 * Base for the app's activities: it fixes the order of screen setup and routes runtime permission
 * requests to a callback. setContentView colours the status bar, inflates the layout and registers
 * the activity with MyApplication, then calls initView, initData, setData and setListener in that
 * order; onDestroy removes the activity again. requestPermission stores the request code,
 * permissions, tip text and callback in fields, and the EasyPermission results end in that
 * callback's onGranted or onDenied, including after a return from request code SETTINGS_REQ_CODE.
 * The base context is wrapped by LocaleManager, the keyboard is hidden on pause, and a pending
 * system update opens SysUpdateActivity on resume.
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
import com.alronor.app.alronor.R;

import app.common.AppConstants;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.core.util.LocaleManager;
import com.githang.statusbar.StatusBarCompat;
import app.kit.permission.PermissionCallback;
import app.kit.permission.easy.EasyPermission;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermission.PermissionListener {

  /**
   * Together with the next three fields, this is the state of the last requestPermission call,
   * which onActivityResult and the denial handlers read later; each new request overwrites it.
   */
  private PermissionCallback mPermissionCallBack;
  private int mRequestCode;
  private String[] mPermissions;
  private String tipContent;

  /**
   * Dialog listener that reports the denial to the callback whichever button was pressed; which is
   * ignored.
   */
  private void onDeniedDialogClick(int requestCode, String[] permissions, DialogInterface dialog, int which) {
    if (mPermissionCallBack != null) {
      mPermissionCallBack.onDenied(requestCode, permissions);
    }
  }

  private void resetWindowAlpha() {
    DisplayUtil.getInstance().setWindowAlpha(1.0f, BaseActivity.this);
  }

  /**
   * Retry action of the permission popup: sends the same request again through getPermission.
   */
  private void retryPermission(final int requestCode, final String[] permissions,
                               final String tipTitle, final String tipContent) {
    getPermission(requestCode, permissions, tipTitle, tipContent);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The wrap happens before onCreate, so the activity's resource lookups go through the context
    // that LocaleManager returns.
    super.attachBaseContext(LocaleManager.getInstance().wrap(newBase));
  }

  /**
   * Sends the request through EasyPermission without storing any state; only requestPermission
   * fills the fields that the result handlers read.
   */
  public void getPermission(int requestCode, String[] permissions, final String tipTitle,
                            final String tipContent) {
    EasyPermission.with(this)
        .requestCode(requestCode)
        .permissions(permissions)
        .title(tipTitle)
        .content(tipContent)
        .request();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After returning from request EasyPermission.SETTINGS_REQ_CODE, the permissions stored by
    // the last requestPermission call are checked again, and the granted or denied path runs.
    if (requestCode == EasyPermission.SETTINGS_REQ_CODE) {
      if (EasyPermission.hasPermissions(this, mPermissions)) {
        onEasyPermissionGranted(mRequestCode, mPermissions);
      } else {
        onEasyPermissionDenied(tipContent, mRequestCode, mPermissions);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    MyApplication.getInstance().removeActivity(this);
  }

  @Override
  public void onEasyPermissionDenied(String tipContent, int requestCode, String... permissions) {
    // If showDeniedDialog returns true, the denial is reported later through the dialog's listener
    // on either button; otherwise onDenied is called at once.
    if (EasyPermission.showDeniedDialog(this, tipContent, android.R.string.ok, android.R.string.cancel, (dialog, which) -> onDeniedDialogClick(requestCode, permissions, dialog, which), permissions)) {
      return;
    }
    if (mPermissionCallBack != null) {
      mPermissionCallBack.onDenied(requestCode, permissions);
    }
  }

  @Override
  public void onEasyPermissionGranted(int requestCode, String... permissions) {
    if (mPermissionCallBack != null) {
      mPermissionCallBack.onGranted(requestCode, permissions);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    DisplayUtil.getInstance().hideKeyboard(BaseActivity.this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes the tipContent stored by the last requestPermission call, so a denial handled here
    // uses that text.
    EasyPermission.onRequestPermissionsResult(tipContent, BaseActivity.this, requestCode, permissions, grantResults);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Checked on every resume, so the update screen opens each time the activity comes back while
    // the flag is set.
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

  protected void requestPermission(int requestCode, String[] permissions, final String tipTitle,
                                   PermissionCallback permissionCallback, final String tipContent) {
    mRequestCode = requestCode;
    mPermissionCallBack = permissionCallback;
    mPermissions = permissions;
    this.tipContent = tipContent;
    // Below API 23, permissions are granted at install time, so the request goes straight to
    // EasyPermission.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (permissions != null) {
        // At the first permission not yet granted, this builds an ApplyPermissionPopupWindow from
        // the two texts given by AppConstants.getPermissionTexts. It sets the popup's dismiss
        // handler to reset the window alpha and its callback to retry, then returns without
        // requesting. getPermission runs only when every permission is already granted, and a null
        // array does nothing beyond storing the state.
        for (String targetPermission : permissions) {
          if (ContextCompat.checkSelfPermission(this, targetPermission) != PackageManager.PERMISSION_GRANTED) {
            final String[] texts = AppConstants.getPermissionTexts(targetPermission);
            ApplyPermissionPopupWindow window = new ApplyPermissionPopupWindow(this, texts[0], texts[1]);
            window.setOnDismissListener(this::resetWindowAlpha);
            window.setCallback(() -> retryPermission(requestCode, permissions, tipTitle, tipContent));
            return;
          }
        }
        getPermission(requestCode, permissions, tipTitle, tipContent);
      }
    } else {
      getPermission(requestCode, permissions, tipTitle, tipContent);
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    // The status bar colour is set before the layout is inflated.
    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_back_Blue), true);
    super.setContentView(layoutResID);
    // Registered before the setup hooks run; onDestroy makes the matching removeActivity call.
    MyApplication.getInstance().addActivity(this);
    // initView runs first so views bound there are ready in initData. A subclass that calls
    // setContentView again runs all four hooks again.
    initView();
    initData();
    setData();
    setListener();
  }

  protected abstract void initData();

  protected abstract void initView();

  protected abstract void setData();

  protected abstract void setListener();
}
