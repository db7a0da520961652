/*
 * Sends blacklist requests to the site URL that is read once at construction. queryBlacklist
 * fetches the list with a GET, and removeBlacklist deletes one entry by id. A result reaches the
 * listener set through the matching setter only on success; error codes and failures stop in the
 * empty handlers. Listeners are read when the response arrives, so one set after a query has
 * started still receives that result, and a null listener drops it.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class BlacklistManager {

    private final Context context;
    /**
     * Captured once in the constructor, so this instance does not see a later change to the site
     * URL in AppPrefs.
     */
    private final String baseUrl;
    private RemoveCallback removeCallback;
    private BlacklistListCallback listCallback;

    public BlacklistManager(Context context) {
        this.context = context;
        this.baseUrl = AppPrefs.getInstance().getSiteWebUrl();
    }

    public void removeBlacklist(String blacklistId) {
        String url = baseUrl + "/rest/v1.0/black-list/" + blacklistId;
        ApiHelper.setErrorToastEnabled(url, true);
        // The id is used both as the last path segment and as the second argument; for example, id
        // "42" gives ".../black-list/42".
        ApiHelper.deleteRequest(url, blacklistId, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable ex) {

            }

            @Override
            public void onSuccess(String result) {
                if (removeCallback != null) removeCallback.onSuccess();
            }
        }, context, "");
    }

    public void queryBlacklist() {
        String url = baseUrl + "/rest/v1.0/black-list";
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
                if (listCallback != null) listCallback.onSuccess(result);
            }
        }, context, "黑名单");
    }

    public void setRemoveCallback(RemoveCallback callback) {
        this.removeCallback = callback;
    }

    public void setListCallback(BlacklistListCallback callback) {
        this.listCallback = callback;
    }

    public interface RemoveCallback {
        void onSuccess();
    }

    public interface BlacklistListCallback {
        void onSuccess(String result);
    }
}
