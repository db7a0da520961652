/*
 * Fetches the detail list for one clan person with a single GET. The raw body goes to
 * VerifyListener.onSuccess, and either an error code or a failure goes to onError, each only if a
 * listener is set.
 */
package app.clan;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class ClanVerifyApi {

    private final Context context;

    public ClanVerifyApi(Context context) {
        this.context = context;
    }

    public void verifyData(String clanPersonCode, String orgId, String treeType) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-persons/detail-list";
        Map<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("clanPersonCode", clanPersonCode);
        paramsMap.put("treeType", treeType);
        // taskId is read from AppPrefs at call time rather than passed in, so it reflects whatever
        // task is stored when the check runs.
        paramsMap.put("taskId", AppPrefs.getInstance().getTaskId());
        paramsMap.put("orgId", orgId);

        // All four values become query parameters, and the toast flag is then set on the finished
        // URL.
        url = UrlBuilder.buildUrl(url, paramsMap);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (verifyListener != null) {
                    verifyListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (verifyListener != null) {
                    verifyListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (verifyListener != null) {
                    verifyListener.onSuccess(result);
                }
            }
        }, context, "\u6821\u9a8c\u8d44\u6599");
    }

    public interface VerifyListener {
        void onSuccess(String response);

        void onError();
    }

    private VerifyListener verifyListener;

    public void setVerifyListener(VerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }
}
