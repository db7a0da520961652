/*
 * Wraps three requests to the clan-tree-blacklists endpoints on the agent admin web URL: deleting
 * one entry, paging the list for a branch, and searching people. The branchId fixed at
 * construction is sent as a query parameter on both GET requests, while delete puts the entry id
 * in the path instead. Each request reports through its own nullable listener field, read when the
 * response arrives. The list and search calls report only success; their error handlers are empty,
 * so their listeners are never told that a request failed.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class ClanBlacklistApi {

    private final Context context;
    /**
     * Sent as the branchId query parameter by loadBlacklist and searchPerson; deleteBlacklist does
     * not use it.
     */
    private final String branchId;
    private DeleteBlacklistListener deleteListener;
    private BlacklistListListener blacklistListener;
    private SearchPersonListener searchListener;

    /**
     * constructor
     * @param context
     * @param branchId
     */
    public ClanBlacklistApi(Context context, String branchId) {
        this.context = context;
        this.branchId = branchId;
    }

    /**
     * 删除黑名单
     * @param blacklistId
     */
    public void deleteBlacklist(String blacklistId) {
        // The id is appended to the path as given; through string concatenation a null blacklistId
        // becomes the literal text "null".
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-tree-blacklists/" + blacklistId;
        ApiHelper.setErrorToastEnabled(url, true);
        // Sent with an empty body. Both error paths call the same onError, so the listener cannot
        // tell a server error code from a transport failure.
        ApiHelper.deleteRequest(url, "", new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (deleteListener != null){
                    deleteListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (deleteListener != null){
                    deleteListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (deleteListener != null){
                    deleteListener.onSuccess();
                }
            }
        }, context, "删除族谱黑名单");
    }

    /**
     * 加载黑名单列表
     * @param currPage
     */
    public void loadBlacklist(int currPage) {
        String urlPrev = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-tree-blacklists";
        // currPage becomes a string by concatenation, so page 2 is sent as "2". UrlBuilder then
        // joins these parameters onto the base URL.
        Map<String, String> params = new ArrayMap<>(16);
        params.put("currPage", "" + currPage);
        params.put("branchId", branchId);
        String url = UrlBuilder.buildUrl(urlPrev, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            // Empty handlers: when loading fails, blacklistListener is not called at all, so a
            // caller waiting on it never hears back.
            @Override
            public void onErrorCode(String code, String message) {}

            @Override
            public void onFailure(Throwable error) {}

            @Override
            public void onSuccess(String response) {
                if (blacklistListener != null){
                    blacklistListener.onSuccess(response);
                }
            }
        }, context, "获取族谱黑名单列表");
    }

    /**
     * 查询族谱人员
     * @param personName
     * @param currPage
     */
    public void searchPerson(String personName, int currPage) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-tree-blacklists/search-user";
        // Holds the three query parameters, which are passed to UrlBuilder unchanged. The built
        // URL, not the base, is the key given to setErrorToastEnabled.
        Map<String, String> params = new HashMap<>(16);
        params.put("currPage", "" + currPage);
        params.put("branchId", branchId);
        params.put("personName", personName);
        String requestUrl = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(requestUrl, true);
        ApiHelper.getRequest(requestUrl, new ResponseCallback() {
            // As in loadBlacklist, error codes and failures reach no listener; only a successful
            // response is reported.
            @Override
            public void onErrorCode(String code, String message) {

            }

            @Override
            public void onFailure(Throwable error) {

            }

            @Override
            public void onSuccess(String response) {
                if (searchListener != null){
                    searchListener.onSuccess(response);
                }
            }
        }, context, "查询族谱人员");
    }

    /**
     * 设置删除黑名单监听器
     * @param listener
     */
    public void setDeleteListener(DeleteBlacklistListener listener) {
        this.deleteListener = listener;
    }

    /**
     * 设置黑名单列表监听器
     * @param listener
     */
    public void setBlacklistListener(BlacklistListListener listener) {
        this.blacklistListener = listener;
    }

    /**
     * 设置查询人员监听器
     * @param listener
     */
    public void setSearchListener(SearchPersonListener listener) {
        this.searchListener = listener;
    }

    /**
     * 删除黑名单监听器
     */
    public interface DeleteBlacklistListener {

        /**
         * 成功
         */
        void onSuccess();

        /**
         * 错误
         */
        void onError();
    }

    /**
     * 族谱黑名单列表监听器
     */
    public interface BlacklistListListener {

        /**
         * 成功
         * @param response
         */
        void onSuccess(String response);
    }

    /**
     * 查询族谱人员监听器
     */
    public interface SearchPersonListener {
        void onSuccess(String response);
    }
}
