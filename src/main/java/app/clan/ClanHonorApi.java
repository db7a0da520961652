/*
 * Loads honour-board and donor data through three GET calls that share a base URL captured once in
 * the constructor. Each call builds a query map, appends it to the URL with UrlBuilder, and
 * forwards only a successful response to its listener. Error codes and failures are ignored, so
 * listeners hear nothing when a call fails. The two donor calls use the orgId given to the
 * constructor, while loadHonorList uses its own argument.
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

public class ClanHonorApi {

    private final Context context;
    /**
     * Read from AppPrefs once, here; later changes to that preference do not affect this instance.
     */
    private final String baseUrl;
    private final String orgId;

    public ClanHonorApi(Context context, String orgId) {
        this.context = context;
        baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        this.orgId = orgId;
    }

    /**
     * Always asks for page 1 with fixed categoryType, platform, type and yearType values. Only the
     * orgId argument varies between calls.
     */
    public void loadHonorList(String orgId) {
        String url = baseUrl + "/rest/v1.0/honor-contributions/app";
        Map<String, String> params = new ArrayMap<>();
        params.put("categoryType", "01");
        params.put("currPage", "1");
        params.put("orgId", orgId);
        params.put("platform", "app");
        params.put("type", "app");
        params.put("yearType", "2");

        // The toast flag below is set on this finished URL, query included.
        url = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(String result) {
                if (honorListListener != null) {
                    honorListListener.onResult(result);
                }
            }
        }, context, "\u8d21\u732e\u699c");
    }

    /**
     * year is sent as both yearFrom and yearTo, so the query covers that single year. page becomes
     * text through Integer.toString, so 3 is sent as "3".
     */
    public void loadMoreDonors(int page, String categoryId, String year, final String tag) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("orgId", orgId);
        params.put("type", "app");
        params.put("currPage", Integer.toString(page));
        params.put("yearFrom", year);
        params.put("yearTo", year);
        params.put("categoryId", categoryId);
        String url = baseUrl + "/rest/v1.0/donors/page";
        url = UrlBuilder.buildUrl(url, params);

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(String result) {
                if (moreDonorsListener != null) {
                    // tag is captured when the request is made and handed back unchanged, so the
                    // caller can match each response to the request that produced it.
                    moreDonorsListener.onResult(result, tag);
                }
            }
        }, context, "\u5949\u6350\u699c\u52a0\u8f7d\u66f4\u591a");
    }

    /**
     * Searches by donorName on the same donors/page endpoint as loadMoreDonors, but always from
     * page 1 and with no year or category filter.
     */
    public void searchDonors(String donorName) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("orgId", orgId);
        params.put("type", "app");
        params.put("donorName", donorName);
        params.put("currPage", "1");
        String url = baseUrl + "/rest/v1.0/donors/page";
        url = UrlBuilder.buildUrl(url, params);

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(String result) {
                if (donorSearchListener != null) {
                    donorSearchListener.onResult(result);
                }
            }
        }, context, "\u8d21\u732e\u699c");
    }

    /**
     * Receives the raw honour-list body, and only on success.
     */
    public interface HonorListListener {
        void onResult(String response);
    }

    /**
     * The second argument is the tag passed to loadMoreDonors for the matching request.
     */
    public interface MoreDonorsListener {
        void onResult(String response, final String tag);
    }

    public interface DonorSearchListener {
        void onResult(String response);
    }

    private HonorListListener honorListListener;
    private MoreDonorsListener moreDonorsListener;
    private DonorSearchListener donorSearchListener;

    public void setHonorListListener(HonorListListener honorListListener) {
        this.honorListListener = honorListListener;
    }

    public void setMoreDonorsListener(MoreDonorsListener moreDonorsListener) {
        this.moreDonorsListener = moreDonorsListener;
    }

    public void setDonorSearchListener(DonorSearchListener donorSearchListener) {
        this.donorSearchListener = donorSearchListener;
    }

}
