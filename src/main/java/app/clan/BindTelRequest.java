/*
 * Binds a phone number to the user's account in two steps against the admin web URL. First,
 * sendVerificationCode gets a signature for the number from IpFetcher.signAsync and requests a
 * code with that signature as the last path segment. Later, bindTel sends the code and number in a
 * PUT body. Each response handler reads the callback field when the response arrives, so it
 * reports to whichever BindCallback or SendCodeCallback is set at that moment, and a null callback
 * drops the result. Server error codes and transport failures both become onError, without their
 * detail.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import com.milario.util.IpFetcher;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindTelRequest {
    private final Context context;
    private BindCallback bindCallback;
    private SendCodeCallback sendCodeCallback;

    public interface BindCallback {
        void onSuccess(String result);
        void onError();
    }

    public interface SendCodeCallback {
        void onSuccess(String result);
        void onError();
    }

    public BindTelRequest(Context context) {
        this.context = context;
    }

    /**
     * Builds adminWebUrl/rest/v1.0/verification-codes/{token} and adds phone and areaCode through
     * UrlBuilder.build. Only sendVerificationCode calls it, and only after signAsync yields a
     * non-null token.
     */
    private void requestVerificationCode(String tel, String areaCode, String token) {
        String baseUrl = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/verification-codes/" + token;
        Map<String, String> map = new ArrayMap<>();
        map.put("phone", tel);
        map.put("areaCode", areaCode);

        String finalUrl = UrlBuilder.build(baseUrl, map);
        // The error toast is enabled for the full URL including its query string, which is the
        // same string passed to getRequest.
        ApiHelper.setErrorToastEnabled(finalUrl, true);
        ApiHelper.getRequest(finalUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (sendCodeCallback != null) sendCodeCallback.onSuccess(data);
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (sendCodeCallback != null) sendCodeCallback.onError();
            }

            @Override
            public void onFailure(Throwable t) {
                if (sendCodeCallback != null) sendCodeCallback.onError();
            }
        }, context, "向服务器发送验证码");
    }

    /**
     * Puts tel, verificationCode, areaCode and a fixed type into a JSON body and sends it by PUT
     * to users/bind-tel. The response string reaches BindCallback.onSuccess unparsed.
     */
    public void bindTel(String code, String tel, String areaCode) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("tel", tel);
            obj.put("verificationCode", code);
            obj.put("type", "04");
            obj.put("areaCode", areaCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/users/bind-tel";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, obj.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (bindCallback != null) bindCallback.onSuccess(data);
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (bindCallback != null) bindCallback.onError();
            }

            @Override
            public void onFailure(Throwable t) {
                if (bindCallback != null) bindCallback.onError();
            }
        }, context, "向服务器发送验证");
    }

    public void sendVerificationCode(String tel, String areaCode) {
        // A null token means no signature was obtained. SendCodeCallback.onError then fires and no
        // code request is made.
        IpFetcher.signAsync(tel, token -> {
            if (token == null) {
                if (sendCodeCallback != null) sendCodeCallback.onError();
                return;
            }
            requestVerificationCode(tel, areaCode, token);
        });
    }

    public void setSendCodeCallback(SendCodeCallback callback) {
        this.sendCodeCallback = callback;
    }

    public void setBindCallback(BindCallback callback) {
        this.bindCallback = callback;
    }
}
