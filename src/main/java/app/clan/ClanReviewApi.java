/*
 * Handles the review of submitted clan-tree data. It can fetch the detail-contrast data, approve
 * or reject the submission, and blacklist a user. The tree code, region ids, keyMd5 and branch id
 * are fixed for each instance and reused by the confirm, revoke and contrast calls, so one
 * instance serves one review item. Confirm and revoke send the same JSON body by PUT to different
 * endpoints, while the contrast fetch sends those fields as a GET query. Each call reports to its
 * own listener field.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import com.alronor.app.alronor.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class ClanReviewApi {

    private final Context context;
    private final String clanTreeCode; //族谱ID
    private final String regionIds;  //省市区
    private final String keyMd5; //审核关键数据md5
    private final String clanBranchId; //族谱机构Id

    public ClanReviewApi(Context context, String clanTreeCode, String regionIds, String keyMd5, String clanBranchId) {
        this.context = context;
        this.clanTreeCode = clanTreeCode;
        this.regionIds = regionIds;
        this.keyMd5 = keyMd5;
        this.clanBranchId = clanBranchId;
    }

    /**
     * A null or empty clanTreeCode or regionIds is sent as an empty string, so those keys are
     * always present. clanBranchId and keyMd5 are put as they are.
     */
    public void confirmClanData() {
        final String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-persons/confirm";
        Map<String, Object> paramsMap = new HashMap<>(16);
        if (clanTreeCode != null && clanTreeCode.length() > 0) {
            paramsMap.put("clanTreeCode", clanTreeCode);
        } else {
            paramsMap.put("clanTreeCode", "");
        }

        if (regionIds != null && regionIds.length() > 0) {
            paramsMap.put("regionIds", regionIds);
        } else {
            paramsMap.put("regionIds", "");
        }
        paramsMap.put("clanBranchId", clanBranchId);
        paramsMap.put("keyMd5", keyMd5);

        // The map is wrapped in a JSONObject and its text is sent as the PUT body.
        JSONObject params = new JSONObject(paramsMap);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, params.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (confirmListener != null){
                    confirmListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (confirmListener != null){
                    confirmListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (confirmListener != null){
                    confirmListener.onSuccess();
                }
            }
        }, context, "\u65cf\u8c31\u8d44\u6599\u5ba1\u6838\u901a\u8fc7");
    }

    /**
     * Builds exactly the same body as confirmClanData; only the endpoint and tag differ, so a
     * field change must be made in both methods.
     */
    public void revokeClanData(){
        final String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-persons/revoke";
        Map<String, Object> paramsMap = new ArrayMap<>();
        if (clanTreeCode != null && clanTreeCode.length() > 0) {
            paramsMap.put("clanTreeCode", clanTreeCode);
        } else {
            paramsMap.put("clanTreeCode", "");
        }

        if (regionIds != null && regionIds.length() > 0) {
            paramsMap.put("regionIds", regionIds);
        } else {
            paramsMap.put("regionIds", "");
        }
        paramsMap.put("clanBranchId", clanBranchId);
        paramsMap.put("keyMd5", keyMd5);

        JSONObject params = new JSONObject(paramsMap);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, params.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (revokeListener != null){
                    revokeListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (revokeListener != null){
                    revokeListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (revokeListener != null){
                    revokeListener.onSuccess();
                }
            }
        }, context, "\u65cf\u8c31\u8d44\u6599\u4fee\u6539\u5ba1\u6838\u4e0d\u901a\u8fc7");
    }

    public interface ConfirmListener {
        void onSuccess();

        void onError();
    }
    public interface RevokeListener {
        void onSuccess();

        void onError();
    }

    public interface BlacklistListener {
        void onSuccess();

        void onError();
    }

    /**
     * Sends the tree code, region ids and keyMd5 as query parameters, with the same empty-string
     * defaults, but leaves out clanBranchId.
     */
    public void fetchContrastInfo(){

        String url = AppPrefs.getInstance().getAgentAdminWebUrl()  + "/rest/v1.1/clan-persons/detail-contrast";
        HashMap<String, String> params = new HashMap<>(16);
        if (clanTreeCode != null && clanTreeCode.length() > 0) {
            params.put("clanTreeCode", clanTreeCode);
        } else {
            params.put("clanTreeCode", "");
        }

        if (regionIds != null && regionIds.length() > 0) {
            params.put("regionIds", regionIds);
        } else {
            params.put("regionIds", "");
        }
        params.put("keyMd5", keyMd5);

        // The query is appended before the toast flag is set, so the flag and the GET share the
        // same string.
        url = UrlBuilder.buildUrl(url, params);

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (contrastListener != null){
                    contrastListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (contrastListener != null){
                    contrastListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (contrastListener != null){
                    // Only this call forwards the response body; confirm and revoke report success
                    // with no data.
                    contrastListener.onSuccess(result);
                }
            }
        }, context, "\u65cf\u8c31\u8d44\u6599\u83b7\u53d6\u5bf9\u6bd4\u4fe1\u606f");
    }

    public interface ContrastListener {
        void onSuccess(String result);

        void onError();
    }

    private ConfirmListener confirmListener;
    private RevokeListener revokeListener;
    private ContrastListener contrastListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setRevokeListener(RevokeListener revokeListener) {
        this.revokeListener = revokeListener;
    }

    public void setContrastListener(ContrastListener contrastListener) {
        this.contrastListener = contrastListener;
    }

    /**
     * Blacklists userId in the branch stored in AppPrefs, not in the clanBranchId field, with a
     * reason text taken from the app's string resources. This is the only POST in the class.
     */
    public void addBlacklistUser(String userId) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-tree-blacklists/add-blacklist-user";
        JSONObject params = new JSONObject();
        String branchId = AppPrefs.getClanBranchId(context);
        try {
            params.put("branchId", branchId);
            params.put("userId", userId);
            params.put("reason", context.getString(R.string.tampering_clan_data));
            params.put("type", "app");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, params.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                // blacklistListener is called here without a null check, so it must be set before
                // addBlacklistUser runs.
                blacklistListener.onError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                blacklistListener.onError();
            }

            @Override
            public void onSuccess(String result) {
                blacklistListener.onSuccess();
            }
        }, context, "\u65cf\u8c31\u8d44\u6599\u5ba1\u6838\u62c9\u9ed1");
    }

    private BlacklistListener blacklistListener;
    public void setBlacklistListener(BlacklistListener blacklistListener) {
        this.blacklistListener = blacklistListener;
    }
}
