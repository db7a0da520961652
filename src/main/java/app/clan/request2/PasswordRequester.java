/*
 * Resets a user's password with one PUT built from a caller-supplied map that carries both the
 * body fields and the server base URL. resetPassword filters the map, encrypts the password
 * through CryptoUtil, and puts the phone number into the path. Only success is reported to the
 * PasswordResetPresenter, and detach clears the context.
 */
package app.clan.request2;

import android.content.Context;

import app.chat.util.CryptoUtil;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.PasswordResetPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PasswordRequester {

    private PasswordResetPresenter listener = null;
    Context context;

    public PasswordRequester(Context context, PasswordResetPresenter listener) {
        this.context = context;
        this.listener = listener;
    }

    public void detach() {
        context = null;
    }

    public void resetPassword(final HashMap<String, String> register) {
        if (register == null) {
            return;
        }
        JSONObject json = new JSONObject();
        String tel = null;
        String url = null;
        try {
            for (Map.Entry<String, String> entry : register.entrySet()) {
                String key = entry.getKey();
                // Only these five keys enter the body, so config and any other key are not sent.
                // The password is replaced by its CryptoUtil.encrypt result, and
                // passwordEncrypted=true is added once the loop ends.
                if ("type".equals(key) || "tel".equals(key) || "verificationCode".equals(key) || "password".equals(key) || "areaCode".equals(key)) {
                    if ("password".equals(key)) {
                        json.put(key, CryptoUtil.encrypt(entry.getValue()));
                    } else {
                        json.put(key, entry.getValue());
                    }
                }

                if ("tel".equals(key)) {
                    tel = entry.getValue();
                }

                // "config" carries the server base URL
                if ("config".equals(key)) {
                    url = entry.getValue();
                }
            }
            json.put("passwordEncrypted", true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // tel goes into both the body and the path. For example, config B and tel 123 give
        // B/rest/v1.0/users/123/password.
        url += "/rest/v1.0/users/" + tel + "/password";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.onResetSuccess(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {

            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "重置密码");
    }
}
