/*
 * Forwards a blacklist request to AddBlacklistApi and relays its outcome to one ActionListener.
 * Each addBlacklist call starts the request and then installs a fresh model listener. That
 * listener reads the presenter's listener field only when the result arrives, so whichever
 * ActionListener is set at that moment is notified.
 */
package app.clan.presenter;

import android.content.Context;

import app.clan.AddBlacklistApi;

public class AddBlacklistPresenter {

    private AddBlacklistApi model;

    private ActionListener listener;

    public AddBlacklistPresenter(Context context) {
        model = new AddBlacklistApi(context);
    }

    public void addBlacklist(String url, String json) {
        if (model != null) {
            model.addBlacklist(url, json);
            // The adapter looks up the listener field at callback time, not when it is registered,
            // so replacing the listener with setListener redirects results that are still pending.
            model.setListener(new AddBlacklistApi.AddBlacklistListener() {
                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * After release, addBlacklist does nothing because the model is null. The listener is kept.
     */
    public void release() {
        if (model != null) {
            model = null;
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onError();
        void onSuccess();
    }

}
