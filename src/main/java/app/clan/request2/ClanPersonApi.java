/*
 * Sends the personal-profile requests of the clan persons REST area: album preview and video list,
 * education and work-experience updates, and reading or setting the profile permission. Each
 * method builds an endpoint from the agent admin web URL held in AppPrefs, turns error toasts on
 * for that finished URL string, and hands it to ApiHelper with a callback that reports to the
 * AlbumManager passed in. Success passes the raw response text on, while an error code triggers a
 * separate no-argument notification on the same view. The context and view are shared by all
 * calls, and detach clears only the context.
 */
package app.clan.request2;

import android.content.Context;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.AlbumManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ClanPersonApi {
    /**
     * Handed to every ApiHelper call as its context argument; after detach, later requests pass
     * null here.
     */
    private Context context;
    /**
     * Receives every callback result; detach leaves it set, so callbacks still reach it.
     */
    private AlbumManager view;

    public ClanPersonApi(Context context, AlbumManager view) {
        this.context = context;
        this.view = view;
    }

    public void detach() {
        context = null;
    }

    // Preview photo album
    public void loadPhotoAlbum(String toCode) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl()
                + "/rest/v1.0/clan-persons/user-permission/photo-album-video";
        // The userIden query parameter is added only when toCode is non-null; with null, the URL
        // is built from an empty map.
        HashMap<String, String> params = new HashMap<>();
        if (toCode != null) {
            params.put("userIden", toCode);
        }
        url = UrlBuilder.build(url, params);
        // Called with the finished URL, query string included, which is the same string handed to
        // getRequest below.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.handleAlbumPreview(response);
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                view.notifyListLoaded();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "相册预览");
    }

    // Update my education
    public void updateEducation(String educationId, String params) {
        // educationId is appended as a raw path segment, and params is sent as the PUT body text
        // exactly as given, with no JSON built here.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl()
                + "/rest/v1.1/clan-persons/education-experiences/" + educationId;
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Success reports notifyPageEnd and an error code reports notifyPageStart; no
                // response text reaches the view on either path.
                view.notifyPageEnd();
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                view.notifyPageStart();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "修改教育经历");
    }

    // Update my work experience
    public void updateWorkExperience(String workId, String params) {
        // workId is appended as a raw path segment, and params goes out unchanged as the PUT body;
        // success calls notifyDetailEnd and an error code calls notifyDetailStart.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl()
                + "/rest/v1.1/clan-persons/work-experiences/" + workId;
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.notifyDetailEnd();
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                view.notifyDetailStart();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "修改工作经历");
    }

    // Query profile permission
    public void queryPermission() {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl()
                + "/rest/v1.0/clan-persons/permission";
        HashMap<String, String> params = new HashMap<>();
        // The person code is read from AppPrefs at call time, so the caller cannot choose whose
        // permission is queried.
        params.put("clanPersonCode", AppPrefs.getInstance().getPersonCode());
        url = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The permission response is handed to handleAlbumList on the same view used for
                // album data.
                view.handleAlbumList(response);
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                view.notifyAlbumDone();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "查询资料权限");
    }

    // Set profile permission
    public void setPermission(String status) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl()
                + "/rest/v1.0/clan-persons/permission";
        ApiHelper.setErrorToastEnabled(url, true);
        // The body is a one-key JSON object, e.g. status "1" gives {"permission":"1"}; a null
        // status removes the key, so {} is sent.
        JSONObject params = new JSONObject();
        try {
            params.put("permission", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.putRequest(url, params.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.notifyAlbumResult(response);
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                view.notifyAlbumAction();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "设置资料权限");
    }

    // Query photo album videos
    public void loadAlbumVideos(int page) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl()
                + "/rest/v1.0/clan-persons/user/photo-album-video";
        HashMap<String, String> params = new HashMap<>();
        // The page is sent as a decimal string, e.g. page 3 gives currPage=3; no range check is
        // made here.
        params.put("currPage", String.valueOf(page));
        url = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.handleAlbumInfo(response);
            }

            @Override
            public void onErrorCode(String detailMsg, String errorDescription) {
                view.notifyPageLoaded();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        }, context, "查询相册视频列表");
    }
}
