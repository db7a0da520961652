/*
 * Fetches one page of clan persons awaiting audit, for the clan tree code stored in AppPrefs. The
 * raw response body goes to the listener set through setAuditWaitCallback. Error codes and
 * failures are handled by empty methods, so the listener is called only on success.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class AuditWaitApi {

    private final Context context;

    private AuditWaitCallback auditWaitCallback;

    public AuditWaitApi(Context context) {
        this.context = context;
    }

    public void getAuditWaitList(int pageIndex) {
        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        String url = baseUrl + "/rest/v1.1/clan-persons/audit-wait";
        Map<String, String> map = new ArrayMap<>();
        // Reads the tree code from AppPrefs on every call, so each page request uses whatever code
        // is current at that moment.
        map.put("clanTreeCode", AppPrefs.getClanTreeCode());
        // The page index is sent as a decimal string, for example 3 becomes "3".
        map.put("currPage", Integer.toString(pageIndex));
        url = UrlBuilder.buildUrl(url, map);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(String responseString) {
                if (auditWaitCallback != null) {
                    auditWaitCallback.onSuccess(responseString);
                }
            }
        }, context, "获取数据");
    }

    public void setAuditWaitCallback(AuditWaitCallback auditWaitCallback) {
        this.auditWaitCallback = auditWaitCallback;
    }

    /**
     * Has only a success method, matching the request's empty error handlers.
     */
    public interface AuditWaitCallback {
        void onSuccess(String responseString);
    }

}
