/*
 * Sends two clan-tree admin requests: a paged GET of branch users and a PUT that hands the admin
 * role to a given user. Each response is forwarded to its own listener field if one is set. The
 * branch id is read from AppPrefs for the held context, so the user list is scoped to whatever
 * branch is stored there at call time.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class ClanAdminApi {

    private final Context context;

    public ClanAdminApi(Context context) {
        this.context = context;
    }

    public void loadBranchUsers(String currPage) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.1/clan-tree-admins/branch-all-user";
        Map<String, String> params = new ArrayMap<>();
        // The branch id is read from stored preferences rather than taken as an argument, so the
        // caller cannot choose a different branch here.
        params.put("clanBranchesId", AppPrefs.getClanBranchId(context));
        // currPage is passed through as text, so the caller decides the page numbering.
        params.put("currPage", currPage);

        // The query string is appended before the error-toast flag is set, so the flag and the GET
        // see the same final URL.
        url = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (userListListener != null) {
                    userListListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (userListListener != null) {
                    userListListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (userListListener != null) {
                    userListListener.onSuccess(result);
                }
            }
        }, context, "\u83b7\u53d6\u53ef\u79fb\u4ea4\u7ba1\u7406\u5458\u5217\u8868");
    }

    public void handoverAdmin(String userId) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-tree-admins/handover-admin";
        JSONObject params = new JSONObject();
        try {
            // The PUT body carries only the target userId, as JSON.
            params.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, params.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (handoverListener != null) {
                    handoverListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(String result) {
                if (handoverListener != null) {
                    // Success carries no payload; the response body is not forwarded.
                    handoverListener.onSuccess();
                }
            }
        }, context, "\u79fb\u4ea4\u7ba1\u7406\u5458");
    }

    private UserListListener userListListener;
    private HandoverListener handoverListener;

    public void setUserListListener(UserListListener userListListener) {
        this.userListListener = userListListener;
    }

    public void setHandoverListener(HandoverListener handoverListener) {
        this.handoverListener = handoverListener;
    }

    /**
     * Receives the raw user-list body for the requested page.
     */
    public interface UserListListener {
        void onSuccess(String response);

        void onError();
    }

    public interface HandoverListener {
        void onSuccess();

        void onError();
    }
}
