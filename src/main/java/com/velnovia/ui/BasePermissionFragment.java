/*
 * Base fragment that requests runtime permissions through PermissionHelper and passes every
 * outcome to one stored PermissionCallback. requestPermissions saves the request code,
 * permissions, rationale and callback in fields, and the later result handlers read them back.
 * When the activity is created, the fragment fetches the input method service and then calls
 * initViews before initData. A denial first tries a rationale dialog, and onDenied runs either
 * from that dialog's button or at once.
 */
package com.velnovia.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import app.kit.permission.PermissionCallback;
import app.base.permission.helper.PermissionHelper;

public abstract class BasePermissionFragment extends Fragment implements PermissionHelper.PermissionCallbacks {
    /** Context that the fragment is attached to. */
   protected Context context;
    protected InputMethodManager inputMethodManager;
    private PermissionCallback callbacks;
    private int requestCode;
    String rationale;
    private String[] permissions;

    /**
     * Only one request is tracked: another call replaces the stored code, permissions, rationale
     * and callback used by every later result.
     */
    protected void requestPermissions(int requestCode,String[] permissions, String rationaleTitle, PermissionCallback callBack,String rationale) {
        this.requestCode = requestCode;
        this.callbacks = callBack;
        this.permissions = permissions;
        this.rationale = rationale;
        PermissionHelper.with(this)
                .requestCode(requestCode)
                .permissions(permissions)
                .positiveButton(android.R.string.ok)
                .negativeButton(android.R.string.cancel)
                .title(rationaleTitle)
                .rationale(rationale)
                .show();
    }

    protected abstract void initData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        initData();
    }

    protected abstract void initViews();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Synthesize a request permission result
        if (requestCode == 16061) {

            if (PermissionHelper.hasPermissions(context, permissions)) {
                onEasyPermissionGranted(this.requestCode, permissions);
            } else {
                onEasyPermissionDenied(rationale, this.requestCode, permissions);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onEasyPermissionDenied(final String rationale, final int requestCode, final String... perms) {
        // When showRationaleDialog returns true, onDenied is left to the dialog's button, so the
        // method returns here; otherwise the denial is reported immediately.
        if (PermissionHelper.showRationaleDialog(this, rationale,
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

    @Override
    public void onEasyPermissionGranted(int requestCode, String... perms) {
        if (callbacks != null) {
            callbacks.onGranted(requestCode, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The rationale saved by the last requestPermissions call is passed on, not one from this
        // callback.
        PermissionHelper.onRequestPermissionsResult(rationale, this, requestCode, permissions, grantResults);
    }
}
