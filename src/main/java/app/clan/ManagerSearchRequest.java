/*
 * Searches, by name, the people the current user administers in a clan tree, with a GET to the
 * agent admin server. The tree code and branch id come from AppPrefs rather than the caller, so
 * results follow whichever tree is currently stored. Failures and server error codes both reach
 * the optional listener as onError.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 描述：管辖人员查询相关网络请求
 */
public class ManagerSearchRequest {

    private final Context context;

    private ManagerSearchListener listener;

    public ManagerSearchRequest(Context context) {
        this.context = context;
    }

    public void setListener(ManagerSearchListener listener) {
        this.listener = listener;
    }

    public void searchManagers(String searchName) {
        // Unlike the lost-node request, this reads getClanTreeCode and getClanBranchId rather than
        // their Other variants. The tree code must be non-null because of the length() check, and
        // an empty one is sent as an empty parameter.
        String clanTreeCode = AppPrefs.getClanTreeCode();
        String clanBranchId = AppPrefs.getClanBranchId(context);
        Map<String, String> params = new ArrayMap<>();
        if (clanTreeCode.length() > 0) {
            params.put("clanTreeCode", clanTreeCode);
        } else {
            params.put("clanTreeCode", "");
        }
        params.put("clanBranchId", clanBranchId);
        // searchName is passed through as is; no trimming or emptiness check happens here.
        params.put("personName", searchName);
        params.put("type", "app");

        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        String url = baseUrl + "/rest/v1.0/clan-tree-admins/manage-person";
        String newUrl = UrlBuilder.build(url, params);

        // 提示错误消息
        ApiHelper.setErrorToastEnabled(newUrl, true);
        ApiHelper.getRequest(newUrl, new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError();
                }
            }
        }, context, "查询管辖人员");
    }

    public interface ManagerSearchListener {
        void onSuccess(String response);

        void onError();
    }
}
