/*
 * Loads the user's organizations from the admin web service and stores the first one's details in
 * AppPrefs. The context passed in is also cast to IntCallback and used as the result listener. It
 * gets onSelected(1) once a non-empty list is stored. It gets onSelected(0) on a server error
 * code, on a network failure, or when the parsed data is null or empty, and only that last case
 * shows a toast.
 */
package com.milario.util;

import android.content.Context;

import com.galnero.org.model.DefaultOrgBean;
import com.alronor.app.alronor.R;

import app.callback.IntCallback;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.chat.util.JsonParser;
import app.common.ToastHelper;
import app.chat.AppPrefs;

public class ClanOrgManager {

    private static volatile ClanOrgManager instance;

    private ClanOrgManager() {
    }

    public static ClanOrgManager getInstance() {
        if (instance == null) {
            synchronized (ClanOrgManager.class) {
                if (instance == null) {
                    instance = new ClanOrgManager();
                }
            }
        }
        return instance;
    }

    public void fetchOrgList(Context context) {
        // The cast happens before the request, so a context that does not implement IntCallback
        // throws ClassCastException here rather than when the reply arrives.
        final IntCallback listener = (IntCallback) context;
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/organizations/get-user-org";
        ApiHelper.setErrorToastEnabled(url,false);
        ApiHelper.getRequest(url, new ResponseCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        // Success bodies are passed on with the same context, which
                        // handleOrgResponse casts again to report the result.
                        handleOrgResponse(responseBody,context);
                    }

                    @Override
                    public void onErrorCode(String status, String errorMsg) {
                        listener.onSelected(0);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        listener.onSelected(0);
                    }
                }, context,
                "获取组织的列表");
    }

    public void handleOrgResponse(String responseBody,Context context) {
        IntCallback listener = (IntCallback) context;
        DefaultOrgBean data = JsonParser.fromJson(responseBody, DefaultOrgBean.class);
        if (data != null && data.getData() != null && !data.getData().isEmpty()) {
            // Only the first organization is used; each field below is written only when non-null,
            // so a missing field leaves the previously stored value in place.
            DefaultOrgBean.DefaultOrgInfo item = data.getData().get(0);
            if (item.getOrgName() != null) {
                AppPrefs.setOrgName(item.getOrgName());
            }
            if (item.getOrgId() != null) {
                AppPrefs.setOrgId(item.getOrgId());
            }
            if (item.getSurnameId() != null) {
                AppPrefs.setSurnameId(item.getSurnameId());
            }
            if (item.getContributionFlag() != null) {
                AppPrefs.setContributionFlag(item.getContributionFlag());
            }
            listener.onSelected(1);
        }else {
            // 提示
            ToastHelper.getInstance().showInfo(context.getString(R.string.that_has_no_clan_to_show));
            listener.onSelected(0);
        }
    }

}
