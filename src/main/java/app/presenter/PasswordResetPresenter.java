/*
 * Validates a password-reset form and, once the reset request succeeds, caches the new login
 * credentials. submit copies the form fields into instance fields, checks them in order and passes
 * the unchanged map to the requester. That requester was built with this presenter and reports
 * back through onResetSuccess, which writes the credentials, shows a toast while the activity is
 * alive and notifies the listener.
 */
package app.presenter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.milario.application.MyApplication;
import com.alronor.app.alronor.R;

import app.callback2.OnDoneCallback;
import app.chat.AppPrefs;
import app.clan.request2.PasswordRequester;
import app.common.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码逻辑类
 */
public class PasswordResetPresenter {

    Activity activity;
    private PasswordRequester resetApi;
    private SharedPreferences.Editor editor = null;
    private OnDoneCallback listener = null;
    private String tel = null;
    private String password = null;
    private String verificationCode = null;
    private String areaName = null;
    private String areaCode = null;

    public PasswordResetPresenter(Activity activity) {
        this.activity = activity;
        resetApi = new PasswordRequester(activity, this);
    }

    /**
     * 回收带出去的内存
     */
    public void release() {
        activity = null;
        listener = null;
        if (resetApi != null)
            resetApi.detach();
    }

    /**
     * Fields are only overwritten by keys present in the map, so a key missing from a later call
     * keeps the earlier value. Checks stop at the first failure in this order: phone, non-empty
     * password, password of at least six characters, verification code.
     */
    public void submit(HashMap<String, String> param) {
        if (param == null)
            return;
        for (Map.Entry<String, String> v : param.entrySet()) {
            String key = v.getKey();
            if ("tel".equals(key)) {
                tel = v.getValue();
            }
            if ("password".equals(key)) {
                password = v.getValue();
            }
            if ("verificationCode".equals(key)) {
                verificationCode = v.getValue();
            }
            if ("areaCode".equals(key)) {
                areaCode = v.getValue();
            }
            if ("areaName".equals(key)) {
                areaName = v.getValue();
            }
        }
        if (TextUtils.isEmpty(tel)) {
            ToastHelper.getInstance().showError(MyApplication.getInstance().getString(R.string.please_input_phone_number));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.getInstance().showError(activity.getString(R.string.please_enter_at_least_six_new_passwords));
            return;
        }
        // A five-character password such as "12345" stops here, and a six-character one passes.
        if (password.length() < 6) {
            ToastHelper.getInstance().showError(activity.getString(R.string.the_password_is_less_than_six_bits));
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            ToastHelper.getInstance().showError(activity.getString(R.string.please_enter_the_code));
            return;
        }
        resetApi.resetPassword(param);
    }

    /**
     * Stores one comma-joined value under the phone number. With password "abcdef" and no area
     * fields it reads "abcdef,<millis>,null,null", because string concatenation turns null into
     * "null". The editor is created on the first success and reused after that.
     */
    public void onResetSuccess(String result) {
        // 缓存账号密码
        if (editor == null) {
            editor = AppPrefs.getLoginAccountEditor(activity);
        }
        editor.putString(tel, password + "," + System.currentTimeMillis() + "," + areaName + "," + areaCode);
        editor.commit();

        // When the activity is finishing or destroyed, the toast is skipped, but the preferences
        // write above has already been committed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ToastHelper.getInstance().showNormal(activity.getString(R.string.change_success));
        }

        if (listener != null) {
            listener.onDone();
        }
    }

    /**
     * 监听重置结完成
     */
    public void setListener(OnDoneCallback listener) {
        this.listener = listener;
    }
}
