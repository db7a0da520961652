/*
 * Fetches the my-trails list from the site server with a parameterless GET and passes the raw
 * response to an optional TrailListener. Only success is forwarded: failures and server error
 * codes end in empty callbacks, and the listener interface has no error method.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 描述：寻根足迹相关网络请求
 */
public class TrailRequest {

    private final Context context;

    private TrailListener listener;

    public TrailRequest(Context context) {
        this.context = context;
    }

    public void setListener(TrailListener listener) {
        this.listener = listener;
    }

    public void loadTrails() {
        String baseUrl = AppPrefs.getInstance().getSiteWebUrl();
        String url = baseUrl + "/rest/v1.0/trails/my-trails";

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {

            }

            @Override
            public void onSuccess(String response) {
                // The listener is read when the reply arrives, so a listener set after loadTrails
                // but before the reply is still notified.
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {

            }
        }, context, "查询我的寻根足迹");
    }

    public interface TrailListener {
        void onSuccess(String response);
    }
}
