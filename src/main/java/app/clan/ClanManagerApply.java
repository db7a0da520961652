/*
 * Submits the current user's application to become a clan manager. The free-text applyInfo goes
 * into the URL query through UrlBuilder. The stored clan tree code and branch id go into a JSON
 * body, which is POSTed to a path that includes the user id. Server error codes and transport
 * failures both map to onError, and success maps to onSuccess, on the single listener set through
 * setApplyCallback.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import com.alronor.app.alronor.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class ClanManagerApply {

    private final Context context;
    private ApplyCallback applyCallback;

    public ClanManagerApply(Context context) {
        this.context = context;
    }

    public void applyClanManager(String applyInfo) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl();
        url += "/rest/v1.1/clan-tree-admins/" + AppPrefs.getInstance().getUserId() + "/apply";
        String treeCode = AppPrefs.getClanTreeCode();
        String branchId = AppPrefs.getClanBranchId(context);
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("applyInfo", applyInfo);
        JSONObject json = new JSONObject();
        try {
            // An empty code is written as an empty string, so the clanTreeCode and clanBranchId
            // keys are always in the body.
            if (treeCode.length() > 0)
                json.put("clanTreeCode", treeCode);
            else
                json.put("clanTreeCode", "");
            if (branchId.length() > 0)
                json.put("clanBranchId", branchId);
            else
                json.put("clanBranchId", "");
        } catch (JSONException e) {
            // If a put fails, the exception is only printed, and the request still goes out with
            // whatever keys were added.
            e.printStackTrace();
        }
        String urlWithParams = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(urlWithParams, true);
        ApiHelper.postRequest(urlWithParams, json.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (applyCallback != null) applyCallback.onError();
            }

            @Override
            public void onFailure(Throwable ex) {
                if (applyCallback != null) applyCallback.onError();
            }

            @Override
            public void onSuccess(String result) {
                if (applyCallback != null) applyCallback.onSuccess();
            }
        }, context, context.getString(R.string.apply_clan_manager));

    }

    public void setApplyCallback(ApplyCallback callback) {
        this.applyCallback = callback;
    }

    public interface ApplyCallback {
        void onSuccess();
        void onError();
    }
}
