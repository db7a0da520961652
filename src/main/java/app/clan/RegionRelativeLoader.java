/*
 * Sends a GET for relatives in a region, using the user and father described in a Bundle plus a
 * region id. The raw response goes to an optional RegionCallback. Error codes and failures are
 * ignored, so the callback only ever sees success.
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

/**
 * 地区寻亲数据加载器
 */
public class RegionRelativeLoader {

    private final Context context;
    /**
     * Read when the response arrives; if it is null, the response is dropped.
     */
    private RegionCallback callback;

    public RegionRelativeLoader(Context context) {
        this.context = context;
    }

    /**
     * 加载地区寻亲数据
     */
    public void loadRegionRelatives(Bundle bundle, String regionId) {
        String baseUrl = AppPrefs.getInstance().getSiteWebUrl()
                +  "/rest/v1.0/trails/region-my-relative";

        // The same four Bundle keys as the other trail loaders are used, and a missing key gives a
        // null value.
        Map<String, String> params = new ArrayMap<>();
        params.put("clanPersonCode", bundle.getString("clanPersonCodeMe"));
        params.put("personName", bundle.getString("clanPersonNameMe"));
        params.put("fatherClanPersonCode", bundle.getString("clanPersonCodeFather"));
        params.put("fatherName", bundle.getString("clanPersonNameFather"));
        // regionId is always added, even when it is null or empty.
        params.put("regionId", regionId);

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
                if (callback != null){
                    callback.onSuccess(response);
                }
            }
        }, context, "获取地区寻亲数据");
    }

    public void setCallback(RegionCallback callback) {
        this.callback = callback;
    }

    /**
     * 地区数据回调接口
     */
    public interface RegionCallback {
        void onSuccess(String response);
    }
}
