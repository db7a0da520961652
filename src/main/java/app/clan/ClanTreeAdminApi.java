/*
 * Adds a branch administrator. It builds a JSON body from the chosen user together with the clan
 * tree code, branch id and org id read from AppPrefs, and POSTs it to the clan-tree-admins path
 * under the caller's key. The stored listener receives only a bare onSuccess or onError; the
 * response body and error details are dropped.
 */
package app.clan;

import android.content.Context;

import com.milario.domain.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class ClanTreeAdminApi {

    private final Context context;

    private AddAdminCallback addCallback;

    public ClanTreeAdminApi(Context context) {
        this.context = context;
    }

    /**
     * regionIds is sent as given. manageRegion is optional, and key becomes the last path segment.
     */
    public void addBranchAdmin(UserBean userBean, String regionIds, String manageRegion, String key) {
        String clanTreeCode = AppPrefs.getClanTreeCode();
        String branchId = AppPrefs.getClanBranchId(context);
        String orgId = AppPrefs.getOrgId(context);
        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        // Starts as null and is created inside the try, so toString later relies on the
        // constructor having run.
        JSONObject object = null;
        try {
            object = new JSONObject();
            // length() is called on the tree code, so the code must be non-null. An empty code is
            // sent as an empty string.
            if (clanTreeCode.length() > 0) {
                object.put("clanTreeCode", clanTreeCode);
            } else {
                object.put("clanTreeCode", "");
            }
            object.put("clanBranchId", branchId);
            object.put("orgId", orgId);
            object.put("regionIds", regionIds);
            // Both the manage key and the person code come from userBean, which must therefore be
            // non-null.
            object.put("manageKey", userBean.getKey());
            object.put("clanPersonCode", userBean.getPersonCode());
            // type and manageType are fixed string literals that are the same on every call.
            object.put("type", "app");
            object.put("manageType", "1");
            // manageRegion is added only when it is non-null and non-empty; otherwise the key is
            // absent from the body.
            if (manageRegion != null && manageRegion.length() > 0) {
                object.put("manageRegion", manageRegion);
            }
        } catch (JSONException e) {
            // A JSONException is printed and the request still goes out with whatever fields were
            // set before it.
            e.printStackTrace();
        }
        // The caller's key is appended directly to the versioned admin path.
        String url = baseUrl + "/rest/v1.1/clan-tree-admins/" + key;
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (addCallback != null) {
                    addCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (addCallback != null) {
                    addCallback.onError();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if (addCallback != null) {
                    addCallback.onSuccess();
                }
            }
        }, context, "添加分支管理员");

    }

    /**
     * Replaces the single listener used by addBranchAdmin.
     */
    public void setAddCallback(AddAdminCallback addCallback) {
        this.addCallback = addCallback;
    }

    /**
     * Reports only success or error; callers get no response data.
     */
    public interface AddAdminCallback {

        void onSuccess();

        void onError();

    }

}
