package app.clan.presenter;

import android.content.Context;

import app.clan.AddBlacklistApi;

/**
 * Wraps AddBlacklistApi and forwards its success or error to a single ActionListener.
 */
public class ActionPresenter {

    private AddBlacklistApi model;

    private ActionListener listener;

    public ActionPresenter(Context context) {
        model = new AddBlacklistApi(context);
    }

    public void load(String personCode, String clanCode) {
        if (model != null) {
            model.addBlacklist(personCode, clanCode);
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
     * After release, load does nothing because the model is null. The listener is kept.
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
