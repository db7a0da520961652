/*
 * Manages family membership on the site URL: listing users awaiting authentication, approving one,
 * and removing a member. The pending list and the approval share one endpoint, reached by GET and
 * POST respectively. Approve and remove send a JSON body that holds only the userId. On success
 * they hand the caller's list position back to the listener, so the caller can update that row
 * without tracking which request finished. Each request reports both server error codes and
 * transport failures as onError; each action has its own listener field, read when the response
 * arrives.
 */
package app.clan;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class FamilyMemberManager {

    private final Context context;
    private AuthCallback authCallback;
    private PendingCallback pendingCallback;
    private KickOutCallback kickOutCallback;

    public FamilyMemberManager(Context context) {
        this.context = context;
    }

    /**
     * position is not sent to the server; it only travels through to AuthCallback.onSuccess, so
     * approving the user shown at row 2 ends in onSuccess(2).
     */
    public void passAuthentication(String userId, int position) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/familys/authentication";
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
        } catch (JSONException e) {
            // A failed put is only printed; the POST still goes out, possibly with an empty
            // object.
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, json.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (authCallback != null) authCallback.onError();
            }

            @Override
            public void onFailure(Throwable ex) {
                if (authCallback != null) authCallback.onError();
            }

            @Override
            public void onSuccess(String result) {
                if (authCallback != null) authCallback.onSuccess(position);
            }
        }, context, "通过认证");
    }

    public void queryPendingUsers() {
        // Only the HTTP method differs from passAuthentication: GET here, POST there.
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/familys/authentication";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (pendingCallback != null) pendingCallback.onError();
            }

            @Override
            public void onFailure(Throwable ex) {
                if (pendingCallback != null) pendingCallback.onError();
            }

            @Override
            public void onSuccess(String result) {
                if (pendingCallback != null) pendingCallback.onSuccess(result);
            }
        }, context, "获取待验证用户列表");
    }

    public void kickOutMember(String userId, int position) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/familys/kcik-out-user";
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        // The JSON body is passed to the DELETE request as its second argument, and position comes
        // back to KickOutCallback unchanged on success.
        ApiHelper.deleteRequest(url, json.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (kickOutCallback != null) kickOutCallback.onError();
            }

            @Override
            public void onFailure(Throwable ex) {
                if (kickOutCallback != null) kickOutCallback.onError();
            }

            @Override
            public void onSuccess(String result) {
                if (kickOutCallback != null) kickOutCallback.onSuccess(position);
            }
        }, context, "移除家族成员");
    }

    public void setAuthCallback(AuthCallback callback) {
        this.authCallback = callback;
    }

    public void setPendingCallback(PendingCallback callback) {
        this.pendingCallback = callback;
    }

    public void setKickOutCallback(KickOutCallback callback) {
        this.kickOutCallback = callback;
    }

    /**
     * Both position-carrying callbacks return the int given to the request, not anything from the
     * response.
     */
    public interface AuthCallback {
        void onSuccess(int position);

        void onError();
    }

    public interface PendingCallback {
        void onError();

        void onSuccess(String result);
    }

    public interface KickOutCallback {
        void onSuccess(int position);

        void onError();
    }
}
