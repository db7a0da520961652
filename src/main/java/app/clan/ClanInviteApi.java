/*
 * Sends one GET to an invite URL the caller supplies. An error code is reported through onError
 * and a successful body through onSuccess, each only if an InviteListener is set.
 */
package app.clan;

import android.app.Activity;

import app.http.ApiHelper;
import app.http.ResponseCallback;

public class ClanInviteApi {

    private Activity activity;

    public ClanInviteApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * url is used exactly as given; no base URL is added and no query is built here.
     */
    public void sendInvite(String url) {
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (inviteListener != null) {
                    inviteListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(String result) {
                if (inviteListener != null) {
                    inviteListener.onSuccess(result);
                }
            }
        }, activity, "\u9080\u8bf7\u52a0\u5165\u65cf\u8c31");
    }

    public interface InviteListener {
        void onSuccess(String response);

        void onError();
    }

    private InviteListener inviteListener;

    public void setInviteListener(InviteListener inviteListener) {
        this.inviteListener = inviteListener;
    }
}
