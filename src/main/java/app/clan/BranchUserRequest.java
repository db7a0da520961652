/*
 * Searches users of the current clan branch. It reads the tree code and branch id from AppPrefs,
 * adds the person argument as personName, and sends a GET to the agent admin branch-user endpoint.
 * The raw response goes to BranchUserCallback.onSuccess; any error code or failure goes to
 * onError.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.Map;

public class BranchUserRequest {
    private final Context context;
    private BranchUserCallback callback;

    public interface BranchUserCallback {
        void onSuccess(String result);
        void onError();
    }

    public BranchUserRequest(Context context) {
        this.context = context;
    }

    public void queryBranchUsers(String personCode) {
        final String treeCode = AppPrefs.getClanTreeCode();
        final String branchId = AppPrefs.getClanBranchId(context);

        Map<String, String> queryMap = new ArrayMap<>();
        // The argument named personCode is sent under the key personName.
        queryMap.put("personName", personCode);
        // The tree code is never left out of the query; an empty one is sent as an empty value.
        if (treeCode.length() > 0) {
            queryMap.put("clanTreeCode", treeCode);
        } else {
            queryMap.put("clanTreeCode", "");
        }
        // Unlike the tree code, branchId goes in exactly as read, with no empty fallback.
        queryMap.put("clanBranchId", branchId);
        queryMap.put("type", "app");

        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-tree-admins/branch-user";
        final String url = UrlBuilder.build(baseUrl, queryMap);

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (callback != null) callback.onError();
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) callback.onError();
            }
        }, context, "查询分支用户");
    }

    public void setCallback(BranchUserCallback callback) {
        this.callback = callback;
    }
}
