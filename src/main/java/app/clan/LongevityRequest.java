/*
 * Fetches longevity lists from the agent admin server and forwards each successful response to a
 * LongevityPresenter. loadLongevityList must run first, because it stores orgId in a field that
 * the paging and search requests reuse. Before that call, those requests put a null orgId into
 * their query map. Only successes are handled: failures and server error codes end in empty
 * callbacks, and the presenter gets no notice of them.
 */
package app.clan;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.clan.presenter.LongevityPresenter;
import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 描述：长寿库相关网络请求
 */
public class LongevityRequest {

    private final Context context;
    /**
     * Passed in at construction and never replaced. The null checks below cover a caller that
     * passed null.
     */
    private final LongevityPresenter longevityListener;

    /**
     * Set only by loadLongevityList, and read by loadLongevityPage and searchLongevity.
     */
    private String orgId;

    public LongevityRequest(Context context, LongevityPresenter longevityListener) {
        this.context = context;
        this.longevityListener = longevityListener;
    }

    /**
     * Requests the first page of the app listing with a fixed categoryType of "02", and fills the
     * presenter through showAll.
     */
    public void loadLongevityList(String orgId) {
        this.orgId = orgId;
        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        String url = baseUrl + "/rest/v1.0/elders/app";

        Map<String, String> map = new HashMap<>(8);
        map.put("categoryType", "02");
        map.put("currPage", "1");
        map.put("orgId", orgId);
        map.put("platform", "app");
        map.put("type", "app");

        String newUrl = UrlBuilder.build(url, map);

        // 提示错误消息
        ApiHelper.setErrorToastEnabled(newUrl, true);
        ApiHelper.getRequest(newUrl, new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {

            }

            @Override
            public void onSuccess(String response) {
                if (longevityListener != null) {
                    longevityListener.showAll(response);
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {

            }
        }, context, "长寿榜");
    }

    /**
     * Pages within one category on a different path from the initial list. page is turned into
     * text, so page 3 sends currPage=3. categoryName is not sent; it is only handed back to
     * showElders with the response.
     */
    public void loadLongevityPage(int page, String categoryId, String categoryName) {
        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        String url = baseUrl + "/rest/v1.0/elders/page";

        Map<String, String> map = new HashMap<>(8);
        map.put("categoryId", categoryId);
        map.put("currPage", page + "");
        map.put("orgId", orgId);
        map.put("type", "app");

        String newUrl = UrlBuilder.build(url, map);

        // 提示错误消息
        ApiHelper.setErrorToastEnabled(newUrl, true);
        ApiHelper.getRequest(newUrl, new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {

            }

            @Override
            public void onSuccess(String response) {
                if (longevityListener != null) {
                    longevityListener.showElders(response, categoryName);
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {

            }
        }, context, "长寿榜");
    }

    /**
     * Searches by elderName on the paged path, always from page 1, and delivers results through
     * showLatest.
     */
    public void searchLongevity(String elderName) {
        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        String url = baseUrl + "/rest/v1.0/elders/page";

        Map<String, String> map = new HashMap<>(8);
        map.put("currPage", "1");
        map.put("orgId", orgId);
        map.put("elderName", elderName);
        map.put("type", "app");

        String newUrl = UrlBuilder.build(url, map);

        // 提示错误消息
        ApiHelper.setErrorToastEnabled(newUrl, true);
        ApiHelper.getRequest(newUrl, new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {

            }

            @Override
            public void onSuccess(String response) {
                if (longevityListener != null) {
                    longevityListener.showLatest(response);
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {

            }
        }, context, "长寿榜");
    }
}
