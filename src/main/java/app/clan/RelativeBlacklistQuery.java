/*
 * Fetches the relative-tree blacklist from the site URL with a GET and passes the raw response
 * text to the single listener set through setCallback. Server error codes and transport failures
 * both call onError, so that listener hears about either kind of problem. The listener is read
 * when the response arrives and may be null, which drops the result.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class RelativeBlacklistQuery {

    private final Context context;
    private BlacklistCallback callback;

    public RelativeBlacklistQuery(Context context) {
        this.context = context;
    }

    public void queryBlacklist() {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/relative-trees/blacklist";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (callback != null) callback.onError();
            }

            @Override
            public void onFailure(Throwable ex) {
                if (callback != null) callback.onError();
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) callback.onSuccess(result);
            }
        }, context, "查询亲戚黑名单");
    }

    public void setCallback(BlacklistCallback callback) {
        this.callback = callback;
    }

    public interface BlacklistCallback {
        void onSuccess(String result);
        void onError();
    }
}
