/*
 * Asks the message web URL to send an SMS verification code to a phone number. The phone, area
 * code and type go into the query of a GET built by UrlBuilder, with no signature step before it.
 * SmsCallback gets onSuccess without the response body, or onError for an error code or a failure.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.Map;

/**
 * 短信验证码发送请求
 */
public class SmsCodeRequest {
    private final Context context;

    public interface SmsCallback {
        void onSuccess();
        void onError();
    }
    private SmsCallback callback;

    public SmsCodeRequest(Context context) {
        this.context = context;
    }

    /**
     * 发送短信验证码
     *
     * @param tel      手机号码
     * @param areaCode 区号
     * @param type     验证码类型
     */
    public void sendSmsCode(String tel, String areaCode, String type) {
        String baseUrl = AppPrefs.getInstance().getMessageWebUrl() +
                "/rest/v1.1/sms/verification-code";

        // A capacity of 4 covers the three entries put below.
        Map<String, String> map = new ArrayMap<>(4);
        map.put("phone", tel);
        map.put("areaCode", areaCode);
        map.put("type", type);

        String finalUrl = UrlBuilder.build(baseUrl, map);
        // The error toast is enabled for the final URL with its query, which is the same string
        // passed to getRequest.
        ApiHelper.setErrorToastEnabled(finalUrl, true);
        ApiHelper.getRequest(finalUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onError();
                }
            }
        }, context, "更换手机号发送验证码");
    }

    public void setCallback(SmsCallback callback) {
        this.callback = callback;
    }
}
