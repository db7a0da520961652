/*
 * Reads region data from a URL the caller supplies and assigns a region to a clan person.
 * fetchRegionData sends a GET to that URL with error toasts switched off and hands the raw
 * response to FetchCallback. uploadRegion PUTs the person code, the stored branch id and the
 * region id to one of two appoint-region endpoints, chosen by a flag in the extras Bundle, and
 * reports to UploadCallback. In both methods, error codes and failures become onError without
 * detail.
 */
package app.clan;

import android.content.Context;
import android.os.Bundle;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地域信息请求
 */
public class RegionRequest {
    private final Context context;

    public interface FetchCallback {
        void onSuccess(String result);
        void onError();
    }

    public interface UploadCallback {
        void onSuccess(String result);
        void onError();
    }

    private FetchCallback fetchCallback;
    private UploadCallback uploadCallback;

    public RegionRequest(Context context) {
        this.context = context;
    }

    /**
     * The URL is used exactly as passed, with no base prepended. Error toasts are turned off for
     * it, so failures show up only through FetchCallback.onError.
     */
    public void fetchRegionData(final String url) {
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (fetchCallback != null) {
                    fetchCallback.onSuccess(data);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (fetchCallback != null) {
                    fetchCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (fetchCallback != null) {
                    fetchCallback.onError();
                }
            }
        }, context, "地域获取数据");
    }

    public void uploadRegion(String personCode, String regionId, Bundle extras) {
        JSONObject body = new JSONObject();
        try {
            body.put("clanPersonCode", personCode);
            // The branch id is read from AppPrefs when this method runs, not passed in.
            body.put("clanBranchId", AppPrefs.getClanBranchId(context));
            body.put("regionId", regionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        String url;

        // Bundle.getBoolean returns false for an absent key. So null extras, a missing
        // service_clan key or a false value select the edit-clan-pedigree endpoint, and only
        // service_clan true selects customer-service-operate.
        if (extras == null || !extras.getBoolean("service_clan")) {
            url = baseUrl + "/rest/v1.0/edit-clan-pedigree/appoint-region";
        } else {
            url = baseUrl + "/rest/v1.0/customer-service-operate/appoint-region";
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, body.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (uploadCallback != null) {
                    uploadCallback.onSuccess(data);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (uploadCallback != null) {
                    uploadCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (uploadCallback != null) {
                    uploadCallback.onError();
                }
            }
        }, context, "上传地域待连接点数据");
    }

    public void setFetchCallback(FetchCallback callback) {
        this.fetchCallback = callback;
    }

    public void setUploadCallback(UploadCallback callback) {
        this.uploadCallback = callback;
    }
}
