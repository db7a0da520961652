/*
 * Sends user settings by PUT to a fixed users operations endpoint on the site web URL and reports
 * the outcome to one nullable listener. The body is the caller's string, sent as given. Error
 * codes and failures both become onError; success carries no data, so the response body is
 * dropped.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class UploadSettingsApi {

    private final Context context;

    /**
     * Read when the response arrives, so setListener only has to run before the reply comes back,
     * not before uploadSettings.
     */
    private UploadSettingsListener listener;

    /**
     * constructor
     * @param context
     */
    public UploadSettingsApi(Context context) {
        this.context = context;
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setListener(UploadSettingsListener listener) {
        this.listener = listener;
    }

    /**
     * 上传用户设置数据
     * @param token
     */
    public void uploadSettings(String token) {
        //接口
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/users/operations/001";
        ApiHelper.setErrorToastEnabled(url, true);
        // The only PUT request among these classes; token is the request body and is neither built
        // nor checked here.
        ApiHelper.putRequest(url, token, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (listener != null){
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (listener != null){
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null){
                    listener.onSuccess();
                }
            }
        }, context, "上传设置数据");
    }

    /**
     * 上传用户设置监听器
     */
    public interface UploadSettingsListener {
        /**
         * 错误
         */
        void onError();

        /**
         * 成功
         */
        void onSuccess();
    }
}
