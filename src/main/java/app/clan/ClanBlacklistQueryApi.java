/*
 * Loads one page of the clan-tree blacklist and passes the result straight to the
 * BlacklistPagePresenter given at construction. The branch id is read from AppPrefs on each call,
 * not fixed when the object is built. Failures are reported by calling notifyEmpty, so the
 * presenter gets the same signal for server error codes and transport failures.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.clan.presenter.BlacklistPagePresenter;
import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * description: 族谱黑名单查询
 */
public class ClanBlacklistQueryApi {
    private final Context context;
    /**
     * May be null. Every callback checks it, so with a null presenter the request still runs but
     * nothing receives the result.
     */
    private final BlacklistPagePresenter callback;

    /**
     * constructor
     *
     * @param context
     * @param callback
     */
    public ClanBlacklistQueryApi(Context context, BlacklistPagePresenter callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 查询族谱黑名单
     *
     * @param currentPage 当前页
     */
    public void loadBlacklist(int currentPage) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-tree-blacklists";
        Map<String, String> param = new ArrayMap<>();
        param.put("currPage", "" + currentPage);
        // Read from preferences at call time, so a branch id saved before this call is used
        // without rebuilding the object.
        param.put("branchId", AppPrefs.getClanBranchId(context));
        String requestUrl = UrlBuilder.buildUrl(url, param);
        ApiHelper.setErrorToastEnabled(requestUrl, true);
        // Error code and failure both end in notifyEmpty rather than an error method, while a
        // success hands the raw response to onBlacklistPage.
        ApiHelper.getRequest(requestUrl, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (callback != null) {
                    callback.notifyEmpty();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (callback != null) {
                    callback.notifyEmpty();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onBlacklistPage(response);
                }
            }
        }, context, "查询族谱黑名单");
    }
}
