/*
 * Posts a caller-supplied JSON body to a caller-supplied URL and reports the outcome to one
 * optional listener. Server error codes and transport failures both become onError, and success
 * carries no payload. The listener field is read when the response arrives, so a listener set
 * after addBlacklist is called but before the reply still receives it.
 */
package app.clan;

import android.content.Context;

import app.http.ApiHelper;
import app.http.ResponseCallback;

public class AddBlacklistApi {

    private final Context context;
    /**
     * Starts null; every callback checks it, so with no listener set the result of the request is
     * dropped.
     */
    private AddBlacklistListener listener;

    /**
     * constructor
     * @param context
     */
    public AddBlacklistApi(Context context) {
        this.context = context;
    }

    /**
     * 添加黑名单
     */
    public void addBlacklist(String url, String json) {
        // The same string is then used as the request target, so the URL passed in is both the
        // endpoint and the key for this setting.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, json, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }, context, "添加黑名单");
    }

    /**
     * 设置添加黑名单监听器
     * @param listener
     */
    public void setListener(AddBlacklistListener listener) {

        this.listener = listener;
    }

    /**
     * 添加黑名单监听器
     */
    public interface AddBlacklistListener {

        /**
         * 成功
         */
        void onSuccess();

        /**
         * error
         */
        void onError();
    }
}
