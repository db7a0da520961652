/*
 * Reads and writes a clan tree branch profile through one endpoint on the site server. A GET with
 * clanBranchId in the query loads it, and a PUT with a JSON body saves it. Each direction has its
 * own listener field, set independently, and a missing listener just drops that callback. Loaded
 * text passes through the shared TextFormatter before it reaches the listener. The upload reply
 * body is discarded, and only success is signalled.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.chat.util.TextFormatter;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 描述：族谱资料相关网络请求
 */
public class ClanBranchRequest {

    private final Context context;

    private BranchLoadListener loadListener;
    private BranchUploadListener uploadListener;

    public ClanBranchRequest(Context context) {
        this.context = context;
    }

    public void setLoadListener(BranchLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setUploadListener(BranchUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * The query is built from a one-entry map, so the request URL is the base path plus
     * clanBranchId. The same built string is passed to both setErrorToastEnabled and getRequest.
     */
    public void loadBranchInfo(String clanBranchId) {
        String baseUrl = AppPrefs.getInstance().getSiteWebUrl();
        String url = baseUrl + "/rest/v1.0/clan-trees/branches-info";

        Map<String, String> map = new ArrayMap<>();
        map.put("clanBranchId", clanBranchId);
        String newUrl = UrlBuilder.build(url, map);

        ApiHelper.setErrorToastEnabled(newUrl, true);
        ApiHelper.getRequest(newUrl, new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {
                if (loadListener != null) {
                    loadListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (loadListener != null) {
                    // The listener receives the formatted text, not the raw response.
                    loadListener.onBranchInfoLoaded(TextFormatter.getInstance().format(response));
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (loadListener != null) {
                    loadListener.onError();
                }
            }
        }, context, "获取族谱资料");
    }

    /**
     * Copies params into a flat JSON object and skips null or empty keys. A null value makes
     * org.json drop that key, so {name="A", note=null} is sent as {"name":"A"}. Any JSONException
     * is only printed, and the partly filled object is still sent.
     */
    public void uploadBranchInfo(Map<String, String> params) {
        String baseUrl = AppPrefs.getInstance().getSiteWebUrl();
        String url = baseUrl + "/rest/v1.0/clan-trees/branches-info";

        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                if (key != null && key.length() > 0) {
                    jsonObject.put(key, entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {
                if (uploadListener != null) {
                    uploadListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (uploadListener != null) {
                    uploadListener.onSuccess();
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (uploadListener != null) {
                    uploadListener.onError();
                }
            }
        }, context, "上传编辑的族谱资料");
    }

    public interface BranchLoadListener {
        void onBranchInfoLoaded(String response);

        void onError();
    }

    public interface BranchUploadListener {
        void onSuccess();

        void onError();
    }
}
