/*
 * Makes two requests against the site's trails endpoints. The first is a paged GET of local
 * seek-root info for the user and father given in a Bundle. The second is a POST that adds a
 * person to the clan book using a branch id, person code and name. Each request reports to its own
 * optional callback, and both server error codes and transport failures go to onError.
 */
package app.clan;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 寻祖数据加载器, 加载祖源地数据
 */
public class SeekRootLoader {

    private final Context context;
    private SeekRootCallback seekRootCallback;
    private AddClanCallback addClanCallback;

    public SeekRootLoader(Context context) {
        this.context = context;
    }

    /**
     * 加载寻祖数据
     */
    public void loadSeekRoot(int page, Bundle bundle) {
        String baseUrl = AppPrefs.getInstance().getSiteWebUrl()
                + "/rest/v1.0/trails/my-area-seek-root";

        // The query carries the four Bundle identity keys and the page, with no region or branch
        // filter.
        Map<String, String> params = new ArrayMap<>();
        params.put("clanPersonCode", bundle.getString("clanPersonCodeMe"));
        params.put("personName", bundle.getString("clanPersonNameMe"));
        params.put("fatherClanPersonCode", bundle.getString("clanPersonCodeFather"));
        params.put("fatherName", bundle.getString("clanPersonNameFather"));
        // The page is sent as text, so page 1 becomes "1".
        params.put("currPage", page + "");

        String url = UrlBuilder.build(baseUrl, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String msg) {
                if (seekRootCallback != null) {
                    seekRootCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (seekRootCallback != null) {
                    seekRootCallback.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (seekRootCallback != null) {
                    seekRootCallback.onSuccess(response);
                }
            }
        }, context, "获取本地寻根信息");
    }

    /**
     * 加入宗亲
     */
    public void addClan(String branchId, String code, String name) {
        // The endpoint and body keys are the same as RegionPersonLoader.addClan, but this method
        // takes plain strings and returns the raw response rather than the branch id.
        String url = AppPrefs.getInstance().getSiteWebUrl()
                + "/rest/v1.0/trails/add-clan";

        JSONObject param = new JSONObject();
        try {
            param.put("clanBranchesId", branchId);
            param.put("clanPersonCode", code);
            param.put("personName", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setErrorToastEnabled is not called for this URL here, so the toast behaviour comes from
        // whatever state ApiHelper holds for it.
        ApiHelper.postRequest(url, param.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String msg) {
                // Inside this handler, code is the server error code, which shadows the
                // person-code argument of addClan.
                if (addClanCallback != null) {
                    addClanCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (addClanCallback != null) {
                    addClanCallback.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                // The raw response is passed on unchanged.
                if (addClanCallback != null) {
                    addClanCallback.onSuccess(response);
                }
            }
        }, context, "找到亲人，加入族谱！");
    }

    public void setSeekRootCallback(SeekRootCallback callback) {
        this.seekRootCallback = callback;
    }

    public void setAddClanCallback(AddClanCallback callback) {
        this.addClanCallback = callback;
    }

    /**
     * 寻祖数据回调接口
     */
    public interface SeekRootCallback {
        void onSuccess(String response);
        void onError();
    }

    /**
     * 加入宗亲回调接口
     */
    public interface AddClanCallback {
        void onSuccess(String response);
        void onError();
    }
}
