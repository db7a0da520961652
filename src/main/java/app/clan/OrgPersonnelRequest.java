/*
 * Loads personnel information for the organisation whose id is stored in AppPrefs, using a GET to
 * the site web URL, and passes the raw response to OrgInfoCallback. The callback has no error
 * method, so error codes and failures end in the empty handlers and reach no caller.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import com.alronor.app.alronor.R;

/**
 * 机构人员信息请求
 */
public class OrgPersonnelRequest {
    private final Context context;

    public interface OrgInfoCallback {
        void onSuccess(String result);
    }
    private OrgInfoCallback callback;

    public OrgPersonnelRequest(Context context) {
        this.context = context;
    }

    /**
     * 请求当前机构的人员信息
     */
    public void requestOrgInfo() {
        // The org id is read from AppPrefs at call time and goes into the query string as read,
        // without UrlBuilder or encoding.
        final String orgId = AppPrefs.getOrgId(context);
        final String url = AppPrefs.getInstance().getSiteWebUrl() +
                "/rest/v1.0/org-personnels/info?orgId=" + orgId;

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onErrorCode(String errorCode, String msg) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        }, context, context.getString(R.string.contact_us));
    }

    public void setCallback(OrgInfoCallback callback) {
        this.callback = callback;
    }
}
