/*
 * Deletes and lists branch administrators of the clan tree through the agent admin web URL.
 * Deletion sends a DELETE with the user id in the path and in a JSON body, and reports to
 * DeleteCallback. Listing sends a GET whose query carries the page, the stored clan tree code and
 * the region ids, and passes the raw response to QueryCallback. Both handlers read their callback
 * field when the response arrives, so a setter called after the request starts still takes effect
 * if it runs before the reply.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分支管理员请求
 */
public class BranchAdminRequest {
    private final Context context;

    public interface DeleteCallback {
        void onSuccess();
        void onError();
    }

    public interface QueryCallback {
        void onSuccess(String result);
    }

    private DeleteCallback deleteCallback;
    private QueryCallback queryCallback;

    public BranchAdminRequest(Context context) {
        this.context = context;
    }

    /**
     * 删除分支管理员
     */
    public void deleteBranchAdmin(String userId) {
        // A null or empty userId returns at once. No request is sent and DeleteCallback is not
        // called, so the caller gets no signal either way.
        if (userId == null || userId.length() <= 0) {
            return;
        }

        String url = AppPrefs.getInstance().getAgentAdminWebUrl() +
                "/rest/v1.0/clan-tree-admins/branch-admin/" + userId;

        // The body repeats the id that is already in the path.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.deleteRequest(url, obj.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (deleteCallback != null) {
                    deleteCallback.onSuccess();
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (deleteCallback != null) {
                    deleteCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (deleteCallback != null) {
                    deleteCallback.onError();
                }
            }
        }, context, "删除分支管理员");
    }

    /**
     * 查询分支管理员
     */
    public void queryBranchAdmins(String regionIds, int currPage) {
        // treeCode must not be null here, because length() is called on it below.
        final String treeCode = AppPrefs.getClanTreeCode();

        Map<String, String> map = new ArrayMap<>();
        map.put("currPage", currPage + "");

        // Both branches put a value, so clanTreeCode is always in the map. It is empty when no
        // tree code is stored.
        if (treeCode.length() > 0) {
            map.put("clanTreeCode", treeCode);
        } else {
            map.put("clanTreeCode", "");
        }

        // A null or empty regionIds becomes an empty string, so the map never holds null for this
        // key and the key is always sent.
        if (regionIds != null && regionIds.length() > 0) {
            map.put("regionIds", regionIds);
        } else {
            map.put("regionIds", "");
        }

        map.put("type", "app");

        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.1/clan-tree-admins/branch-admin";
        String finalUrl = UrlBuilder.build(baseUrl, map);

        ApiHelper.setErrorToastEnabled(finalUrl, true);
        ApiHelper.getRequest(finalUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (queryCallback != null) {
                    queryCallback.onSuccess(data);
                }
            }

            // QueryCallback has only onSuccess, so server error codes and transport failures end
            // in these empty handlers with no callback.
            @Override
            public void onErrorCode(String code, String message) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        }, context, "查询分支管理员");
    }

    public void setDeleteCallback(DeleteCallback callback) {
        this.deleteCallback = callback;
    }

    public void setQueryCallback(QueryCallback callback) {
        this.queryCallback = callback;
    }
}
