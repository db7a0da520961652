/*
 * Requests SMS verification codes and checks how often they may be requested. Each public
 * checkThenSend method passes the phone number to IpFetcher.signAsync and waits for its callback
 * value. A null value resets a button on the VerifyCodeManager. Otherwise the value becomes the
 * last path segment of the verification-codes URL, and a private sender issues the GET. The three
 * sender paths differ only in the phone parameter name and in which button (register, password or
 * login) is reset after an error code. Successes show a toast through showCodeSent, which needs an
 * attached context.
 */
package app.clan.request2;

import android.content.Context;

import app.chat.util.UrlBuilder;
import app.common.ToastHelper;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.VerifyCodeManager;

import com.milario.util.IpFetcher;
import com.alronor.app.alronor.R;

import java.util.HashMap;
import java.util.Map;

public class VerificationApi {
    /**
     * Cleared by detach; showCodeSent copies it to a local and skips the toast when it is null.
     */
    private Context context;
    private VerifyCodeManager view;

    public VerificationApi(Context context, VerifyCodeManager view) {
        this.context = context;
        this.view = view;
    }

    public void detach() {
        context = null;
    }

    // Get phone verification code
    public void checkThenSendTelCode(final String baseUrl, final String tel, final String areaCode, final String type) {
        // The request is sent only from inside this callback, so it always waits for signAsync; a
        // null value ends here after resetting the register button.
        IpFetcher.signAsync(tel, s -> {
            if (s == null) {
                view.resetRegisterButton();
                return;
            }
            sendTelCode(baseUrl, tel, areaCode, type, s);
        });
    }

    private void sendTelCode(String baseUrl, String tel, String areaCode, String type, String uuid) {
        // uuid is the signAsync value placed in the path, while tel, areaCode and type go in the
        // query string built by UrlBuilder.
        String url = baseUrl + "/rest/v1.0/verification-codes/" + uuid;
        Map<String, String> params = new HashMap<>(16);
        params.put("tel", tel);
        params.put("areaCode", areaCode);
        params.put("type", type);
        url = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                showCodeSent();
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                view.resetRegisterButton();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "获取验证码");
    }

    private void sendPhoneCode(String baseUrl, String telNo, String areaCode, String type, String uuid) {
        String url = baseUrl + "/rest/v1.0/verification-codes/" + uuid;
        Map<String, String> params = new HashMap<>(16);
        // Sends the number as phone rather than tel, and an error code resets the password button
        // instead of the register one.
        params.put("phone", telNo);
        params.put("areaCode", areaCode);
        params.put("type", type);
        url = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                showCodeSent();
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                view.resetPasswordButton();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "获取验证码");
    }

    /**
     * Not signed and not a verification-codes call: it queries the send-time endpoint with
     * areaCode, phone and type, passes the response to handleCodeResponse, and calls
     * notifyCodeSent on an error code.
     */
    public void checkSendFrequency(String areaCode, String tel, String baseUrl, String type) {
        String url = baseUrl + "/rest/v1.0/sms/verification-code-time";
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", areaCode);
        params.put("phone", tel);
        params.put("type", type);
        url = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.handleCodeResponse(response);
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                view.notifyCodeSent();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "检测验证码频繁获取");
    }

    public void checkThenSendPhoneCode(final String baseUrl, final String phone, final String areaCode, final String type) {
        // Same flow as checkThenSendTelCode but routed to sendPhoneCode, so both a null value and
        // a later error code reset the password button.
        IpFetcher.signAsync(phone, s -> {
            if (s == null) {
                view.resetPasswordButton();
                return;
            }
            sendPhoneCode(baseUrl, phone, areaCode, type, s);
        });
    }

    /**
     * Builds the same request as sendPhoneCode; only the error path differs, resetting the login
     * button.
     */
    private void sendPhoneCodeAndNotify(String baseUrl, String phone, String areaCode, String type, String uuid) {
        String url = baseUrl + "/rest/v1.0/verification-codes/" + uuid;
        Map<String, String> params = new HashMap<>(16);
        params.put("phone", phone);
        params.put("areaCode", areaCode);
        params.put("type", type);
        url = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                showCodeSent();
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                view.resetLoginButton();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "获取验证码");
    }

    public void checkThenSendPhoneCodeAndNotify(final String baseUrl, final String phone, final String areaCode, final String type) {
        // Login variant: a null signAsync value and a later error code both end in
        // resetLoginButton.
        IpFetcher.signAsync(phone, s -> {
            if (s == null) {
                view.resetLoginButton();
                return;
            }
            sendPhoneCodeAndNotify(baseUrl, phone, areaCode, type, s);
        });
    }

    /** The code-sent toast, only while a screen is still attached (detach clears context). */
    private void showCodeSent() {
        // Copying the field to a local means it is read once, so a detach between the null check
        // and getString cannot make c null.
        Context c = context;
        if (c != null) {
            ToastHelper.getInstance().showNormal(c.getString(R.string.code_send_suc));
        }
    }
}
