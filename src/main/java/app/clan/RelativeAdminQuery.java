/*
 * Fetches the relative tree's admin list from the site URL with a GET and passes the raw response
 * text to the single listener set through setCallback. Only success is forwarded; error codes and
 * failures reach no listener. The listener is read when the response arrives and may be null, in
 * which case the result is dropped.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class RelativeAdminQuery {

    private final Context context;
    private RelativeAdminCallback callback;

    public RelativeAdminQuery(Context context) {
        this.context = context;
    }

    public void queryRelativeAdmins() {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/relative-trees/admins";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable ex) {
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        }, context, "查询亲戚管理员");
    }

    public void setCallback(RelativeAdminCallback callback) {
        this.callback = callback;
    }

    public interface RelativeAdminCallback {
        void onSuccess(String result);
    }
}
