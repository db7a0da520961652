/*
 * Base fragment that runs a fixed setup order and a runtime-permission flow for its subclasses.
 * onCreateView calls the four abstract hooks in order and then, unless a subclass opts out, shows
 * a loading dialog that onHiddenChanged shows again and onDestroy releases. requestPermissions
 * saves the request code, permissions, callback and rationale key in fields. The permission result
 * callbacks and onActivityResult read those fields back to report onGranted or onDenied to the
 * saved callback. showPopup is a separate helper that dims the window while a calendar popup is
 * open and writes the picked date into a TextView.
 */
package com.milario.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.milario.application.MyApplication;
import com.common.widght.popwindow.ApplyPermissionPopupWindow;
import com.common.widght.popwindow.CalendarPopupWindow;

import app.common.AppConstants;
import app.kit.permission.PermissionCallback;
import app.kit.permission.request.PermissionRequester;
import app.chat.DisplayUtil;
import app.ui.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment implements PermissionRequester.PermissionListener {

    /**
     * Set in onAttach and read by onActivityResult to recheck permissions; it stays null until the
     * fragment is attached.
     */
    protected Context context;
    /**
     * Created only by showLoading, so it stays null when shouldShowLoading returns false;
     * onHiddenChanged and onDestroy check for null before using it.
     */
    protected LoadingDialog loadingDialog;

    /**
     * These four fields hold the most recent requestPermissions call, so only one request is
     * tracked at a time and a new call overwrites the previous one.
     */
    private PermissionCallback callback;
    private String rationale;
    private int requestCode;
    private String[] permissions;

    /**
     * onCreateView calls these hooks in declaration order, before any view is returned.
     */
    protected abstract void initViews();
    protected abstract void initData();
    protected abstract void setListeners();
    protected abstract void loadContent();

    /**
     * Subclasses return false here to skip the loading dialog in onCreateView.
     */
    protected boolean shouldShowLoading() {
        return true;
    }

    protected void showLoading() {
        loadingDialog = LoadingDialog.with(getActivity());
        loadingDialog.setCancelable(true).setCanceledOnTouchOutside(false).show();
    }

    /**
     * The fields are stored before anything else so that later result callbacks can find the
     * callback and rationale. Below API 23 there are no runtime permission checks, so the request
     * goes straight to the requester. With a null array, nothing happens after the fields are
     * stored.
     */
    public void requestPermissions(final int requestCode, final String[] permissions, String permissionDesc, PermissionCallback callback, String key) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.permissions = permissions;
        this.rationale = key;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showRationaleDialog(requestCode, permissions, permissionDesc, key);
            return;
        }
        if (permissions != null) {
            // Used as a flag: 0 means every permission was already granted, and 1 means an
            // explanation popup was built.
            int popupShown = 0;
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(MyApplication.getInstance(), str) != PackageManager.PERMISSION_GRANTED) {
                    // Only the first missing permission gets an explanation popup
                    String[] permissionTexts = AppConstants.getPermissionTexts(str);
                    ApplyPermissionPopupWindow applyPermissionPopupWindow = new ApplyPermissionPopupWindow(getActivity(), permissionTexts[0], permissionTexts[1]);
                    // Closing the explanation popup puts the window back to full opacity.
                    applyPermissionPopupWindow.setOnDismissListener(() -> BaseFragment.this.restoreAlpha());
                    // Confirming the explanation popup sends the same arguments on to the
                    // requester.
                    applyPermissionPopupWindow.setCallback(() -> BaseFragment.this.retryRequest(requestCode, permissions, permissionDesc, key));
                    popupShown = 1;
                    break;
                }
            }
            // Even when every permission is already granted, the request still goes through the
            // requester, so the outcome is reported by the same route.
            if (popupShown == 0) {
                showRationaleDialog(requestCode, permissions, permissionDesc, key);
            }
        }
    }

    private void showRationaleDialog(int requestCode, String[] permissions, String permissionDesc, String key) {
        // Builds the request with OK and Cancel buttons, the description text and the key as
        // rationale, with this fragment as the listener.
        PermissionRequester.with(this).requestCode(requestCode).permissions(permissions).positiveButton(android.R.string.ok).negativeButton(android.R.string.cancel).description(permissionDesc).rationale(key).request();
    }

    /**
     * Called from the denied dialog's click listener; it only forwards the denial to the saved
     * callback, if one is set.
     */
    private void notifyDenied(int requestCode, String[] permissions, DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.onDenied(requestCode, permissions);
        }
    }

    private void retryRequest(int requestCode, String[] permissions, String permissionDesc, String key) {
        showRationaleDialog(requestCode, permissions, permissionDesc, key);
    }

    /**
     * Dims the activity window to 0.7 while the popup is open and restores it to 1.0 on dismiss.
     */
    public void showPopup(Activity activity, CalendarPopupWindow calendarPopupWindow, TextView textView) {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        calendarPopupWindow.showAtLocation(textView, Gravity.CENTER, 0, 0);
        calendarPopupWindow.setOnDismissListener(() -> DisplayUtil.getInstance().setWindowAlpha(1.0f, activity));
        calendarPopupWindow.setDateListener((code, position, date) -> textView.setText(date));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the requester's settings request code is handled. The saved permissions are checked
        // again, and the saved request code is reported instead of the activity result's code.
        if (requestCode == PermissionRequester.SETTINGS_REQ_CODE) {
            if (PermissionRequester.hasPermissions(context, permissions)) {
                onEasyPermissionGranted(this.requestCode, permissions);
            } else {
                onEasyPermissionDenied(rationale, this.requestCode, permissions);
            }
        }
    }

    private void restoreAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on together with the saved rationale key, with this fragment as the
        // listener.
        PermissionRequester.onRequestPermissionsResult(rationale, this, requestCode, permissions, grantResults);
    }

    @Override
    public void onEasyPermissionGranted(int requestCode, String... perms) {
        if (callback != null) {
            callback.onGranted(requestCode, perms);
        }
    }

    @Override
    public void onEasyPermissionDenied(String rationale, int requestCode, String... perms) {
        // If showDeniedDialog returns true, its dialog's listener reports the denial through
        // notifyDenied. If it returns false, the callback is told about the denial right away.
        if (!PermissionRequester.showDeniedDialog(this, rationale, android.R.string.ok, android.R.string.cancel, (DialogInterface.OnClickListener) (dialog, which) -> notifyDenied(requestCode, perms, dialog, which), perms)) {
            if (callback != null) {
                callback.onDenied(requestCode, perms);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        initData();
        setListeners();
        loadContent();
        if (shouldShowLoading()) {
            showLoading();
        }
        // The hooks run before this line, and the view returned is the base Fragment's view rather
        // than a layout inflated here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the loading dialog is redisplayed if one was ever
        // created.
        if (!hidden && loadingDialog != null) {
            loadingDialog.show();
        }
    }
}
