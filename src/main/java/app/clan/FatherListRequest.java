/*
 * Queries father candidates for clan persons against the agent admin web URL using two independent
 * GETs. One lists the other fathers of a single person, whose code goes in the path. The other
 * filters persons by several codes passed in one query parameter. Each request reports only to its
 * own callback, OtherFatherCallback or FilterCallback, handing over the raw response string or
 * calling onError for an error code or a failure.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 父亲列表请求
 */
public class FatherListRequest {
    private Context context;
    private FilterCallback filterCallback;
    private OtherFatherCallback otherFatherCallback;

    public FatherListRequest(Context context) {
        this.context = context;
    }

    public interface OtherFatherCallback {
        void onSuccess(String result);
        void onError();
    }

    public interface FilterCallback {
        void onSuccess(String result);
        void onError();
    }

    /**
     * clanPersonCode is concatenated into the path as given, so code P1 gives
     * .../clan-persons/P1/other-father.
     */
    public void requestOtherFathers(String clanPersonCode) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() +
                "/rest/v1.0/clan-persons/" + clanPersonCode + "/other-father";

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (otherFatherCallback != null) {
                    otherFatherCallback.onSuccess(data);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (otherFatherCallback != null) {
                    otherFatherCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (otherFatherCallback != null) {
                    otherFatherCallback.onError();
                }
            }
        }, context, "查询入祧承父的列表");
    }

    /**
     * codesStr is appended as the clanPersonCodes value without UrlBuilder or any encoding. The
     * caller must pass it already in the form the query needs.
     */
    public void requestFathersByCodes(String codesStr) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() +
                "/rest/v1.0/clan-persons/filters/001?clanPersonCodes=" + codesStr;

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (filterCallback != null) {
                    filterCallback.onSuccess(data);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (filterCallback != null) {
                    filterCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (filterCallback != null) {
                    filterCallback.onError();
                }
            }
        }, context, "查询父亲的列表");
    }

    public void setOtherFatherCallback(OtherFatherCallback callback) {
        this.otherFatherCallback = callback;
    }

    public void setFilterCallback(FilterCallback callback) {
        this.filterCallback = callback;
    }
}
