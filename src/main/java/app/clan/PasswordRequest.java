/*
 * Handles password change for the signed-in account in two flows that share only the context.
 * sendResetCode signs the stored phone number through IpFetcher.signAsync; if a signature comes
 * back, it requests a verification code under that signature from the admin web URL and reports to
 * CodeCallback. changePassword checks the new password and the code locally and shows an error
 * toast for the first check that fails. Only when all checks pass does it PUT the encrypted
 * password with the code and report to PasswordCallback. Neither callback receives response data,
 * only success or error.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import app.chat.AppPrefs;
import app.chat.util.CryptoUtil;
import app.chat.util.UrlBuilder;
import app.common.ToastHelper;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import com.milario.util.IpFetcher;
import com.alronor.app.alronor.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * 账号安全（密码修改）请求
 */
public class PasswordRequest {
    private final Context context;

    public interface PasswordCallback {
        void onSuccess();
        void onError();
    }

    public interface CodeCallback {
        void onSuccess();
        void onError();
    }
    private PasswordCallback passwordCallback;
    private CodeCallback codeCallback;

    public PasswordRequest(Context context) {
        this.context = context;
    }

    /**
     * Builds adminWebUrl/rest/v1.0/verification-codes/{mark} and adds the phone, the stored area
     * code and the type to the query. It runs only from sendResetCode, once a signature exists.
     */
    private void requestVerificationCode(String tel, String type, String mark) {
        // The area code comes from AppPrefs rather than from the caller, unlike BindTelRequest,
        // which takes it as an argument.
        final String areaCode = AppPrefs.getInstance().getAreaCode();
        String codeUrl = AppPrefs.getInstance().getAdminWebUrl() +
                "/rest/v1.0/verification-codes/" + mark;

        Map<String, String> map = new ArrayMap<>();
        map.put("phone", tel);
        map.put("areaCode", areaCode);
        map.put("type", type);

        String finalUrl = UrlBuilder.build(codeUrl, map);
        ApiHelper.setErrorToastEnabled(finalUrl, true);
        ApiHelper.getRequest(finalUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (codeCallback != null) {
                    codeCallback.onSuccess();
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (codeCallback != null) {
                    codeCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (codeCallback != null) {
                    codeCallback.onError();
                }
            }
        }, context, "获取验证码");
    }

    /**
     * 修改密码
     */
    public void changePassword(String code, String newPwd, String newPwdConfirm) {
        // The checks run in order and stop at the first failure, which shows one toast and sends
        // nothing. For example, "abc" with a matching confirmation fails the length check before
        // the code is looked at. All three strings must be non-null because length() is called on
        // each.
        if (newPwd.length() == 0) {
            ToastHelper.getInstance().showError(context.getResources().getString(R.string.enter_new_password));
        } else if (newPwd.length() < 6) {
            ToastHelper.getInstance().showError(context.getResources().getString(R.string.password_length_less_six));
        } else if (newPwdConfirm.length() == 0) {
            ToastHelper.getInstance().showError(context.getResources().getString(R.string.enter_affirm_password));
        } else if (!newPwd.equals(newPwdConfirm)) {
            ToastHelper.getInstance().showError(context.getResources().getString(R.string.password_no_same));
        } else if (code.length() == 0) {
            ToastHelper.getInstance().showError(context.getString(R.string.please_enter_the_code));
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("verificationCode", code);
                obj.put("type", "05");
                // Only the encrypted password goes into the body, with passwordEncrypted set to
                // true. The confirmation is never sent.
                obj.put("newPassword", CryptoUtil.encrypt(newPwd));
                obj.put("passwordEncrypted", true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.1/users/password";
            ApiHelper.setErrorToastEnabled(url, true);
            ApiHelper.putRequest(url, obj.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(String data) {
                    if (passwordCallback != null) {
                        passwordCallback.onSuccess();
                    }
                }

                @Override
                public void onErrorCode(String errorCode, String msg) {
                    if (passwordCallback != null) {
                        passwordCallback.onError();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (passwordCallback != null) {
                        passwordCallback.onError();
                    }
                }
            }, context, "修改密码");
        }
    }

    /**
     * 发送验证码
     */
    public void sendResetCode(String type) {
        // The phone number is read from AppPrefs; the caller supplies only the code type.
        String tel = AppPrefs.getInstance().getTel();
        // The code request starts only when signAsync delivers its result, on whatever thread it
        // calls back on. Without a signature (the IP request failed) no request is made and
        // codeCallback gets onError.
        IpFetcher.signAsync(tel, sign -> {
            if (sign == null) {
                if (codeCallback != null) {
                    codeCallback.onError();
                }
                return;
            }
            requestVerificationCode(tel, type, sign);
        });
    }

    public void setPasswordCallback(PasswordCallback callback) {
        this.passwordCallback = callback;
    }

    public void setCodeCallback(CodeCallback callback) {
        this.codeCallback = callback;
    }
}
