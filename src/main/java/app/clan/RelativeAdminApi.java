/*
 * Queries the relative-tree admins and removes a family member, both against the site web URL. The
 * admin query reports only success and ignores error codes and failures, while the removal reports
 * both outcomes. On success, the removal hands back the same UserInfo object it was given, so the
 * caller can drop that entry without parsing the response.
 */
package app.clan;

import android.content.Context;

import com.milario.bean.FamilyAdminBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class RelativeAdminApi {

    private final Context context;

    public RelativeAdminApi(Context context) {
        this.context = context;
    }

    public void loadAdmins() {

        // No query parameters are sent with this request.
        final String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/relative-trees/admins";

        ApiHelper.setErrorToastEnabled(url, true);

        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void onSuccess(String result) {
                if (adminsListener != null) {
                    adminsListener.onSuccess(result);
                }
            }
        }, context, "\u67e5\u8be2\u4eb2\u621a\u7ba1\u7406\u5458");
    }

    /**
     * Has no error method, which matches loadAdmins ignoring both failure paths.
     */
    public interface AdminsListener {
        void onSuccess(String response);
    }

    //移除成员
    public interface RemoveListener {
        void onRemoved(FamilyAdminBean.UserInfo userInfo);

        void onError();
    }

    private AdminsListener adminsListener;
    private RemoveListener removeListener;

    public void setAdminsListener(AdminsListener adminsListener) {
        this.adminsListener = adminsListener;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * userInfo must be non-null, because getUserId is called on it before the request is built.
     */
    public void removeFamilyMember(FamilyAdminBean.UserInfo userInfo) {
        final String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/familys/kcik-out-user";

        JSONObject params = new JSONObject();
        try {
            // Only the user id is placed in the DELETE body.
            params.put("userId", userInfo.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.deleteRequest(url, params.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (removeListener != null) {
                    removeListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (removeListener != null) {
                    removeListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (removeListener != null) {
                    // The userInfo passed on here is the method's argument, captured by the
                    // callback, not data read from the response.
                    removeListener.onRemoved(userInfo);
                }
            }
        }, context, "\u79fb\u9664\u5bb6\u65cf\u6210\u5458");
    }
}
