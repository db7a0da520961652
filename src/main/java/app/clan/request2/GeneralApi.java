/*
 * Issues app-wide requests that are not tied to one screen: online-status lookup, fetching the
 * service configuration, percent data, the H5 URL list, a copy-share notice and check-in. Each
 * builds its URL from a base held in AppPrefs or passed in, sets the error-toast flag for it, and
 * sends it through ApiHelper, reporting results to the SessionManager given at construction.
 * Several error callbacks fall back to an init-style call on that listener, while the two POST
 * requests have empty callbacks and report nothing. detach clears only the context, and the
 * listener stays set.
 */
package app.clan.request2;

import app.http.ServerConfig;
import android.content.Context;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.common.SettingsStore;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.SessionManager;

import com.milario.util.ClanDataHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralApi {
    private Context context;
    /**
     * Starts as null and is set only by the constructor; every non-empty callback dereferences it.
     */
    private SessionManager listener = null;

    public GeneralApi(Context context, SessionManager listener) {
        this.context = context;
        this.listener = listener;
    }

    public void detach() {
        context = null;
    }

    // Query online status
    public void checkOnline(String gn) {
        // Uses getAdminWebUrl, not the agent admin URL used by the profile requests.
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/users/active";
        // An initial capacity of 16 is the HashMap default, so it changes nothing for this
        // one-entry map.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("gn", gn);
        url = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                listener.handleOnlineState(response);
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                listener.notifyOffline();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "查询用户是否在线");
    }

    // Get baseUrl
    public void loadBaseUrl(final int type) {
        // The configuration address is a fixed string run through ServerConfig.bootstrap,
        // evaluated once for the toast flag and again for the request; toasts stay off for it.
        ApiHelper.setErrorToastEnabled(ServerConfig.bootstrap("https://api.service.example/service/config.json"), false);
        ApiHelper.getRequest(ServerConfig.bootstrap("https://api.service.example/service/config.json"), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // type selects the handler: 0 and 2 go to handleAdminConfig with type forwarded, 1
                // goes to handleSystemStatus, and any other value, e.g. 3, gets no call.
                if (type == 0 || type == 2) {
                    listener.handleAdminConfig(response, type);
                } else if (type == 1) {
                    listener.handleSystemStatus(response);
                }
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                // Only type 0 has an error fallback; for type 1 or 2 an error code leaves the
                // listener uncalled.
                if (type == 0) {
                    listener.initChat();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "获取baseUrl");
    }

    // Get basic percent data
    public void loadCyclopediaPercent() {
        String personCode = AppPrefs.getInstance().getPersonCode();
        // The person code becomes a raw path segment; toasts stay off, and an error code falls
        // back to listener.init().
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/cyclopedia-percent/" + personCode;
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                listener.handlePercent(response);
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                listener.init();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "获得基本的百分比数据");
    }

    // Copy share message
    public void copyShareMessage() {
        String url = AppPrefs.getInstance().getMessageWebUrl() + "/rest/v1.0/msg/copy-share-msg";
        ApiHelper.setErrorToastEnabled(url, false);
        // Posts an empty body; all three callbacks are empty, so the outcome is not reported
        // anywhere.
        ApiHelper.postRequest(url, "", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {}

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {}

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "复制通知");
    }

    // Get H5 URLs
    public void loadH5Urls(String siteWebUrl) {
        // The base URL is a parameter rather than read from AppPrefs; an error code calls
        // onAgreementLoaded instead of saveUrls.
        String url = siteWebUrl + "/rest/v1.0/urls";
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                listener.saveUrls(response);
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                listener.onAgreementLoaded();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "获取H5接口");
    }

    // Check in
    public void checkIn() {
        // The isLoaded flag is set before the request is sent and regardless of its outcome, since
        // no callback touches it.
        ClanDataHelper.isLoaded = true;
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.1/check-in";
        JSONObject params = new JSONObject();
        try {
            // The client id from SettingsStore is the only body field, e.g. {"clientId":"abc"}; a
            // null id removes the key and sends {}.
            params.put("clientId", SettingsStore.getInstance().getClientId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.postRequest(url, params.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {}

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {}

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "执行签入操作");
    }
}
