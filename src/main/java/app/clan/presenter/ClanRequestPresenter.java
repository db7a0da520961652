/*
 * Sends an application to become clan manager through ClanManagerApply and reports the result as
 * success or failure on ClanRequestCallback. There is no release method, so the repository is
 * never cleared.
 */
package app.clan.presenter;

import android.content.Context;

import app.clan.ClanManagerApply;

public class ClanRequestPresenter {
    public interface ClanRequestCallback {
        void onSuccess();

        void onFailure();
    }

    private ClanManagerApply repository;
    private ClanRequestCallback listener;

    public ClanRequestPresenter(Context context) {
        repository = new ClanManagerApply(context);
    }

    public void setListener(ClanRequestCallback listener) {
        this.listener = listener;
    }

    /**
     * The argument goes to applyClanManager unchanged. The listener is checked only when the
     * outcome arrives.
     */
    public void submit(String qq) {
        if (repository != null) {
            repository.applyClanManager(qq);
            repository.setApplyCallback(new ClanManagerApply.ApplyCallback() {
                @Override
                public void onSuccess() {
                    if (listener != null) listener.onSuccess();
                }

                @Override
                public void onError() {
                    if (listener != null) listener.onFailure();
                }
            });
        }
    }
}
