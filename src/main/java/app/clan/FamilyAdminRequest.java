/*
 * Appoints or removes a single family administrator on the site server. Both methods send the
 * chosen user's id in the same JSON shape: appointment by POST, and removal by DELETE with a body.
 * Each action reports through its own optional listener, and transport failures and server error
 * codes both end in onError. The response body is never passed on, so listeners learn only success
 * or failure.
 */
package app.clan;

import android.content.Context;

import com.milario.bean.FamilyAdminBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 描述：族谱管理员相关网络请求
 */
public class FamilyAdminRequest {

    private final Context context;

    private AppointListener appointListener;
    private RemoveListener removeListener;

    public FamilyAdminRequest(Context context) {
        this.context = context;
    }

    public void setAppointListener(AppointListener appointListener) {
        this.appointListener = appointListener;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * userInfo must be non-null because its id is read at once. The id goes under the plural key
     * userIds as one plain string, e.g. {"userIds":"42"}, not as an array.
     */
    public void appointAdmin(FamilyAdminBean.UserInfo userInfo) {
        String baseUrl = AppPrefs.getInstance().getSiteWebUrl();
        String url = baseUrl + "/rest/v1.0/familys/appoint-admin";
        String userId = userInfo.getUserId();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userIds", userId);
        } catch (JSONException e) {
            // On a JSONException the request still goes out, with an empty object {}.
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {
                if (appointListener != null) {
                    appointListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (appointListener != null) {
                    appointListener.onSuccess();
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (appointListener != null) {
                    appointListener.onError();
                }
            }
        }, context, "任命管理员");
    }

    /**
     * Mirrors appointAdmin except for the path and the HTTP verb. The id travels in the DELETE
     * body rather than the URL, so both methods send an identical payload for the same user.
     */
    public void removeAdmin(FamilyAdminBean.UserInfo userInfo) {
        String baseUrl = AppPrefs.getInstance().getSiteWebUrl();
        String url = baseUrl + "/rest/v1.0/familys/remove-admin";
        String userId = userInfo.getUserId();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userIds", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.deleteRequest(url, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {
                if (removeListener != null) {
                    removeListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (removeListener != null) {
                    removeListener.onSuccess();
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (removeListener != null) {
                    removeListener.onError();
                }
            }
        }, context, "撤销管理员");
    }

    public interface AppointListener {
        void onSuccess();

        void onError();
    }

    public interface RemoveListener {
        void onSuccess();

        void onError();
    }
}
