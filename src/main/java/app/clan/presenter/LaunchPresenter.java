/*
 * Sends a lost-node addition on behalf of the given activity and relays the reply to a
 * LaunchCallback. Each launch call builds a fresh LostNodeRequest, replacing the previous one in
 * launcher. It then installs a listener that forwards the response string to onSuccess or an error
 * to onFailure.
 */
package app.clan.presenter;

import android.app.Activity;
import android.os.Bundle;

import app.clan.LostNodeRequest;

public class LaunchPresenter {
    /**
     * Held for the lifetime of the presenter, since this class has no release method.
     */
    private Activity activity;
    private LaunchCallback callback;
    private LostNodeRequest launcher;

    public LaunchPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(LaunchCallback callback) {
        this.callback = callback;
    }

    public interface LaunchCallback {
        void onSuccess(String response);

        void onFailure();
    }

    public void launch(String url, Bundle bundle) {
        launcher = new LostNodeRequest(activity);
        launcher.addLostNode(url, bundle);
        launcher.setListener(new LostNodeRequest.NodeAddListener() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

}
