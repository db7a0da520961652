package com.milario.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.widght.popwindow.CalendarPopupWindow;

import app.chat.DisplayUtil;
import app.kit.permission.PermissionCallback;
import app.kit.permission.request.PermissionRequester;

/**
 * 带运行时权限申请的 Fragment 基类。子类自己在 onCreateView / onViewCreated 中调用各个初始化钩子；
 * 权限结果通过 requestPermissions 传入的 PermissionCallback 返回。
 */
public abstract class BasePermissionFragment extends Fragment implements PermissionRequester.PermissionListener {

    /** Context that the fragment is attached to. */
    protected Context context;
    protected InputMethodManager inputMethodManager;
    private PermissionCallback callbacks;
    private int requestCode;
    private String rationale;
    private String[] permissions;

    protected void initWindow() {
    }

    protected void initActivity() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void bindViews() {
    }

    protected void initData() {
    }

    protected void setListeners() {
    }

    protected void loadContent() {
    }

    protected void loadData() {
    }

    protected void setData() {
    }

    /**
     * Runs each time the fragment is shown (resumed while visible, or un-hidden by the tab bar);
     * the tab fragments set the window's status bar here.
     */
    protected void onShown() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShown();
        }
    }

    /**
     * Saves the code, callback, permissions and rationale so onActivityResult and the denial path
     * can report against this request later.
     */
    protected void requestPermissions(int requestCode, String[] permissions, String rationaleTitle, PermissionCallback callBack, String rationale) {
        this.requestCode = requestCode;
        this.callbacks = callBack;
        this.permissions = permissions;
        this.rationale = rationale;
        PermissionRequester.with(this)
                .requestCode(requestCode)
                .permissions(permissions)
                .positiveButton(android.R.string.ok)
                .negativeButton(android.R.string.cancel)
                .title(rationaleTitle)
                .rationale(rationale)
                .show();
    }

    /**
     * Shows the calendar popup over the dimmed window and writes the chosen date into textView.
     */
    public void showPopup(Activity activity, CalendarPopupWindow calendarPopupWindow, TextView textView) {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        calendarPopupWindow.showAtLocation(textView, Gravity.CENTER, 0, 0);
        calendarPopupWindow.setOnDismissListener(() -> DisplayUtil.getInstance().setWindowAlpha(1.0f, activity));
        calendarPopupWindow.setDateListener((code, position, date) -> textView.setText(date));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onActivityResult, which checks permissions against it.
        this.context = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app's settings screen: the saved permissions are checked again and
        // reported under the saved request code.
        if (requestCode == PermissionRequester.SETTINGS_REQ_CODE) {
            if (PermissionRequester.hasPermissions(context, permissions)) {
                onEasyPermissionGranted(this.requestCode, permissions);
            } else {
                onEasyPermissionDenied(rationale, this.requestCode, permissions);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.onRequestPermissionsResult(rationale, this, requestCode, permissions, grantResults);
    }

    @Override
    public void onEasyPermissionGranted(int requestCode, String... perms) {
        if (callbacks != null) {
            callbacks.onGranted(requestCode, perms);
        }
    }

    @Override
    public void onEasyPermissionDenied(final String rationale, final int requestCode, final String... perms) {
        // When the dialog is shown, denial is reported from its click listener instead, so the
        // callback hears of it once.
        if (PermissionRequester.showDeniedDialog(this, rationale,
                android.R.string.ok, android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callbacks != null) {
                            callbacks.onDenied(requestCode, perms);
                        }
                    }
                }, perms)) {
            return;
        }
        if (callbacks != null) {
            callbacks.onDenied(requestCode, perms);
        }
    }
}
