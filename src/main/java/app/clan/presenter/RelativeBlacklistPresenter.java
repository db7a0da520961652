package app.clan.presenter;

import android.content.Context;

import app.clan.RelativeBlacklistApi;
import app.clan.callback.StatusChangeCallback;

/**
 * Maps blacklist add and remove outcomes onto StatusChangeCallback states.
 */
public class RelativeBlacklistPresenter {

    private RelativeBlacklistApi model;
    private StatusChangeCallback view;

    public RelativeBlacklistPresenter(Context context) {
        this.model = new RelativeBlacklistApi(context);
    }

    public void addToBlacklist(String personCode) {
        model.addToBlacklist(personCode);
        // A failed add is reported as onStarted and a successful one as onPaused.
        model.setAddListener(new RelativeBlacklistApi.AddRelativeBlacklistListener() {
            @Override
            public void onError() {
                if (view != null) {
                    view.onStarted();
                }
            }
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onPaused();
                }
            }
        });
    }

    public void removeFromBlacklist(String personCode) {
        model.removeFromBlacklist(personCode);
        // A failed removal is reported as onStopped and a successful one as onResumed.
        model.setRemoveListener(new RelativeBlacklistApi.RemoveRelativeBlacklistListener() {
            @Override
            public void onError() {
                if (view != null) {
                    view.onStopped();
                }
            }
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onResumed();
                }
            }
        });
    }

    public void setView(StatusChangeCallback view) {
        this.view = view;
    }

    /**
     * Clears both model and view, so no view callback fires after this.
     */
    public void release() {
        if (model != null) {
            model = null;
        }
        if (view != null) {
            view = null;
        }
    }

}
