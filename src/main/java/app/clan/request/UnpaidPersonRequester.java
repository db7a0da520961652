/*
 * Fetches the unpaid-person list from the site web address with query parameters supplied by the
 * caller, and hands the raw reply text to one UnpaidListener. Network failures and server error
 * codes both reach onFailed without details. If no listener is set when the reply arrives, the
 * reply is dropped.
 */
package app.clan.request;

import android.content.Context;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.HashMap;

public class UnpaidPersonRequester {
    private Context context;

    private UnpaidListener listener;

    public UnpaidPersonRequester(Context context) {
        this.context = context;
    }

    /**
     * params is a raw HashMap passed straight to UrlBuilder.build. This method adds no keys of its
     * own, not even a taskId, so the caller has to supply every query parameter.
     */
    public void loadUnpaidList(HashMap params) {
        String url = AppPrefs.getInstance().getSiteWebUrl() +
                "/rest/v1.0/achievements/unpaid-person";
        url = UrlBuilder.build(url, params);
        // Toasts are enabled for the finished URL, so this step comes after the query has been
        // appended.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        }, context,"未入谱列表");
    }

    public void setListener(UnpaidListener listener) {
        this.listener = listener;
    }

    public interface UnpaidListener {
        void onSuccess(String result);

        void onFailed();
    }
}
