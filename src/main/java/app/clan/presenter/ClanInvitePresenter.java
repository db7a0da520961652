/*
 * Sends an invite request through ClanInviteApi while showing a loading popup on the given
 * Activity, and passes the raw reply to a ResultCallback. sendInvite shows the popup before the
 * request, and both listener branches dismiss it. An error only dismisses the popup and reports
 * nothing to the callback.
 */
package app.clan.presenter;

import android.app.Activity;

import app.clan.ClanInviteApi;

import com.common.widght.popwindow.LoadingPopWindow;

public class ClanInvitePresenter {
    private ClanInviteApi model;
    private LoadingPopWindow loadingWindow = null;
    private Activity activity;
    private ResultCallback callback;

    public interface ResultCallback {
        void onSuccess(String response);
    }

    public ClanInvitePresenter(Activity activity) {
        this.activity = activity;
        model = new ClanInviteApi(activity);
    }

    public void dismissLoading() {
        if (loadingWindow != null) {
            loadingWindow.dismissIfAlive();
        }
    }

    /**
     * Returns without a popup when activity is null. Otherwise each call builds a new popup and
     * stores it in loadingWindow, which dismissLoading later closes.
     */
    public void showLoading() {
        if (activity == null) {
            return;
        }
        loadingWindow = new LoadingPopWindow(activity);
        loadingWindow.showIfAlive();
    }

    /**
     * When release has already run, neither the popup nor the request is started.
     */
    public void sendInvite(String url) {
        if (model != null) {
            showLoading();
            model.sendInvite(url);
            model.setInviteListener(new ClanInviteApi.InviteListener() {
                @Override
                public void onSuccess(String response) {
                    dismissLoading();
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onError() {
                    dismissLoading();
                }
            });
        }
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Only the API is dropped; the activity, popup and callback stay referenced.
     */
    public void release() {
        if (model != null) {
            model = null;
        }
    }
}
