/*
 * Queries clan-tree admin data from the agent admin URL: admin info, permissions, rules, branch
 * admins, full-spectrum admins and the current user's own admin status. Each query builds its URL,
 * flags that exact URL with ApiHelper.setErrorToastEnabled, then issues a GET and passes the
 * success body as a raw string to that query's listener. The info, permissions, rules and
 * full-spectrum listeners also get onError for server error codes, while transport failures reach
 * no listener. Listeners live in fields read when the response arrives; any of them may be null,
 * and then that result is dropped.
 */
package app.clan;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class ClanAdminQuery {

    /**
     * This field is public and also settable through setPermissionCallback, so callers may assign
     * it either way; both write the same field.
     */
    public PermissionCallback permissionCallback = null;
    public AdminInfoCallback adminInfoCallback = null;
    private final Context context;
    private BranchAdminCallback branchAdminCallback;
    private FullSpectrumCallback fullSpectrumCallback;
    private MyStatusCallback myStatusCallback;
    private RulesCallback rulesCallback;

    public ClanAdminQuery(Context context) {
        this.context = context;
    }

    /**
     * Reads the agent admin URL on every call rather than caching it, so each request uses the
     * value stored at that moment.
     */
    public void queryAdminInfo() {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl();
        url += "/rest/v1.0/clan-tree-admins/info";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                // Only a server error code reaches the listener; onFailure below forwards nothing.
                if (adminInfoCallback != null) adminInfoCallback.onError();
            }

            @Override
            public void onFailure(Throwable tx) {

            }

            @Override
            public void onSuccess(String result) {
                if (adminInfoCallback != null) adminInfoCallback.onData(result);
            }
        }, context, "查询管理员详情");
    }

    public void queryPermissions() {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl();
        url += "/rest/v1.0/clan-tree-admins/permissions";

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (permissionCallback != null) permissionCallback.onError();
            }

            @Override
            public void onFailure(Throwable tx) {

            }

            @Override
            public void onSuccess(String result) {
                if (permissionCallback != null) permissionCallback.onData(result);
            }
        }, context, "查询管理员特权");
    }

    public void queryRules() {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl();
        url += "/rest/v1.0/clan-tree-admins/rules";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (rulesCallback != null) rulesCallback.onError();
            }

            @Override
            public void onFailure(Throwable ex) {

            }

            @Override
            public void onSuccess(String result) {
                if (rulesCallback != null) rulesCallback.onData(result);
            }
        }, context, "查询自录谱申请管理员规则");
    }

    //查询分支管理员
    public void queryBranchAdmins(String regionIds, int currPage, String orgId, String branchId, String treeCode) {
        // All values are strings, so the page number is turned into text; for example, currPage 3
        // becomes "3".
        Map<String, String> params = new HashMap<String, String>(16);
        params.put("currPage", "" + currPage);
        params.put("clanBranchId", branchId);
        params.put("clanTreeCode", treeCode);
        // A null or empty regionIds is sent as an empty string, so the regionIds key is always
        // present in the query.
        if (regionIds != null && regionIds.length() > 0)
            params.put("regionIds", regionIds);
        else
            params.put("regionIds", "");
        params.put("type", "app");
        params.put("orgId", orgId);
        String url = AppPrefs.getInstance().getAgentAdminWebUrl();
        // The URL gets its query string before the error-toast flag is set, so the flag is keyed
        // on the exact URL that is requested.
        url = UrlBuilder.buildUrl(url + "/rest/v1.1/clan-tree-admins/branch-admin", params);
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
                // No error path reaches this listener; its interface has only onSuccess.
                if (branchAdminCallback != null) branchAdminCallback.onSuccess(result);
            }
        }, context, "查询分支管理员");
    }

    //查询全谱管理员
    public void queryFullSpectrumAdmin(String orgId, String treeCode) {
        Map<String, String> params = new HashMap<String, String>(16);
        // Only a null treeCode falls back to the stored clan tree code; an empty string is sent as
        // it is.
        params.put("clanTreeCode", treeCode == null ? AppPrefs.getClanTreeCode() : treeCode);
        params.put("type", "app");
        params.put("orgId", orgId);
        String url = AppPrefs.getInstance().getAgentAdminWebUrl();
        url = UrlBuilder.buildUrl(url + "/rest/v1.1/clan-tree-admins/full-spectrum-admin", params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (fullSpectrumCallback != null) fullSpectrumCallback.onError();
            }

            @Override
            public void onFailure(Throwable ex) {

            }

            @Override
            public void onSuccess(String result) {
                if (fullSpectrumCallback != null) fullSpectrumCallback.onSuccess(result);
            }
        }, context, "查询全谱管理员");
    }

    //查询我的管理员状态
    public void queryMyAdminStatus() {
        String userId = AppPrefs.getInstance().getUserId();
        String url = AppPrefs.getInstance().getAgentAdminWebUrl();
        // With an empty stored user id no request is made and the status listener is never called,
        // so a caller waiting on it gets nothing.
        if (userId.length() > 0) {
            Map<String, String> params = new HashMap<String, String>(16);
            params.put("type", "app");
            // The user id goes in the path, and type=app is the only parameter passed through
            // UrlBuilder.
            String urlWithParams = UrlBuilder.buildUrl(url + "/rest/v1.0/clan-tree-admins/" + userId, params);
            ApiHelper.setErrorToastEnabled(urlWithParams, true);
            ApiHelper.getRequest(urlWithParams, new ResponseCallback() {
                @Override
                public void onErrorCode(String errorCode, String errorMessage) {
                }

                @Override
                public void onFailure(Throwable ex) {

                }

                @Override
                public void onSuccess(String result) {
                    if (myStatusCallback != null) myStatusCallback.onSuccess(result);
                }
            }, context, "查询我的管理员状态");
        }
    }

    public void setAdminInfoCallback(AdminInfoCallback callback) {
        this.adminInfoCallback = callback;
    }

    public void setPermissionCallback(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    public void setRulesCallback(RulesCallback callback) {
        this.rulesCallback = callback;
    }

    public void setBranchAdminCallback(BranchAdminCallback callback) {
        this.branchAdminCallback = callback;
    }

    public void setFullSpectrumCallback(FullSpectrumCallback callback) {
        this.fullSpectrumCallback = callback;
    }

    public void setMyStatusCallback(MyStatusCallback callback) {
        this.myStatusCallback = callback;
    }

    /**
     * The AdminInfo, Permission and Rules callbacks share one shape: raw response text on success,
     * and a no-argument onError for server error codes.
     */
    public interface AdminInfoCallback {
        void onData(String data);

        void onError();
    }

    public interface PermissionCallback {
        void onData(String data);

        void onError();
    }

    public interface RulesCallback {
        void onData(String data);

        void onError();
    }

    /**
     * A success-only listener; this interface offers no way to report a failed branch-admin query.
     */
    public interface BranchAdminCallback {
        void onSuccess(String result);
    }

    /**
     * Gets onError for server error codes only; transport failures are not forwarded.
     */
    public interface FullSpectrumCallback {
        void onSuccess(String result);

        void onError();
    }

    public interface MyStatusCallback {
        void onSuccess(String result);
    }
}
