/*
 * Adds users to, or removes them from, a relatives blacklist through RelativeBlacklistApi, and
 * reports each outcome to a StatusChangeCallback view. Each operation starts its request and then
 * registers its own listener, which checks the view field at callback time. Neither operation
 * checks the model, so both require that release has not run. release also clears the view, so
 * results arriving afterwards are ignored.
 */
package app.clan.presenter;

import android.content.Context;

import app.clan.RelativeBlacklistApi;
import app.clan.callback.StatusChangeCallback;

public class RelativeBlacklistPresenter {

    private RelativeBlacklistApi model;
    private StatusChangeCallback view;

    public RelativeBlacklistPresenter(Context context) {
        this.model = new RelativeBlacklistApi(context);
    }

    /**
     * userIds is passed to the model unchanged, as one string.
     */
    public void addToBlacklist(String userIds) {
        model.addToBlacklist(userIds);
        // A failed add is reported as onBlacklistAddFailed and a successful one as
        // onBlacklistAdded.
        model.setAddListener(new RelativeBlacklistApi.AddRelativeBlacklistListener() {
            @Override
            public void onError() {
                if (view != null) {
                    view.onBlacklistAddFailed();
                }
            }
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onBlacklistAdded();
                }
            }
        });
    }

    public void removeFromBlacklist(String userIds) {
        model.removeFromBlacklist(userIds);
        // A failed removal is reported as onBlacklistRemoveFailed and a successful one as
        // onBlacklistRemoved.
        model.setRemoveListener(new RelativeBlacklistApi.RemoveRelativeBlacklistListener() {
            @Override
            public void onError() {
                if (view != null) {
                    view.onBlacklistRemoveFailed();
                }
            }
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onBlacklistRemoved();
                }
            }
        });
    }

    /**
     * Must be set for outcomes to reach anyone; setting a new view redirects results that are
     * still pending.
     */
    public void setView(StatusChangeCallback view) {
        this.view = view;
    }

    public void release() {
        if (model != null) {
            model = null;
        }
        if (view != null) {
            view = null;
        }
    }

}
