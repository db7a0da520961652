/*
 * Fetches one page of clan enterprise records with a GET and passes the raw response to an
 * optional EnterpriseCallback. Only success reaches the callback; error codes and failures are
 * ignored.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.Map;

/**
 * 宗亲企业数据加载器
 */

public class ClanEnterpriseLoader {
    private final Context context;
    /**
     * The callback is read when the response arrives, so setting it before the request completes
     * is enough; if it is null, the response is dropped.
     */
    private EnterpriseCallback callback;

    public ClanEnterpriseLoader(Context context) {
        this.context = context;
    }

    /**
     * 加载宗亲企业数据
     */
    public void loadEnterprises(int page, String appointClanBranchId) {
        String baseUrl = AppPrefs.getInstance().getSiteWebUrl()
                + "/rest/v1.0/clan-enterprise";

        Map<String, String> params = new ArrayMap<>(16);
        params.put("orgId", appointClanBranchId);
        // The page number is sent as text, so page 2 becomes "2".
        params.put("currPage", page + "");
        params.put("surnameId", AppPrefs.getSurnameId(context));
        // These three filters are always sent, each as an empty string.
        params.put("regionId", "");
        params.put("companyType", "");
        params.put("companyName", "");

        String url = UrlBuilder.build(baseUrl, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String msg) {
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }, context, "宗亲企业");
    }

    public void setCallback(EnterpriseCallback callback) {
        this.callback = callback;
    }

    /**
     * 宗亲企业数据回调接口
     */
    public interface EnterpriseCallback {
        void onSuccess(String response);
    }
}
