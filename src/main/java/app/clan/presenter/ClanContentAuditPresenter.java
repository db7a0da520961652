/*
 * Drives review actions on clan data through one ClanReviewApi built for a fixed tree code, two
 * person codes and a relationship type, and forwards each outcome to an ActionCallback view. Each
 * action starts its request and then installs a matching listener whose success and error branches
 * map one to one onto view methods. The view is read only when a reply arrives, so it can be set
 * after an action starts. After release both fields are null, so actions become no-ops and late
 * replies reach no one.
 */
package app.clan.presenter;

import android.content.Context;

import app.clan.callback.ActionCallback;
import app.clan.ClanReviewApi;

public class ClanContentAuditPresenter {
    private ClanReviewApi model;
    private ActionCallback view;

    /**
     * All four identifying values are fixed here for the life of the presenter; acting on a
     * different pair of people or relationship needs a new instance.
     */
    public ClanContentAuditPresenter(Context context, String clanTreeCode, String clanPersonCodeA, String clanPersonCodeB, String relationshipType) {
        model = new ClanReviewApi(context, clanTreeCode, clanPersonCodeA, clanPersonCodeB, relationshipType);
    }

    /**
     * Success reports onConfirmed; failure reports onConfirmFailed.
     */
    public void confirmClanData() {
        if (model != null) {
            model.confirmClanData();
            model.setConfirmListener(new ClanReviewApi.ConfirmListener() {

                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onConfirmed();
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onConfirmFailed();
                    }
                }
            });
        }
    }

    /**
     * Success reports onRevoked and failure reports onRevokeFailed. The view tells the steps
     * apart only by which method fires, so keep this mapping in step with it.
     */
    public void revokeClanData() {
        if (model != null) {
            model.revokeClanData();
            model.setRevokeListener(new ClanReviewApi.RevokeListener() {

                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onRevoked();
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onRevokeFailed();
                    }
                }
            });
        }
    }

    /**
     * The reply text goes to onContrastLoaded unchanged; failure reports onContrastFailed.
     */
    public void loadContrastInfo() {
        if (model != null) {
            model.fetchContrastInfo();
            model.setContrastListener(new ClanReviewApi.ContrastListener() {
                @Override
                public void onSuccess(String response) {
                    if (view != null) {
                        view.onContrastLoaded(response);
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onContrastFailed();
                    }
                }
            });
        }
    }

    public void setView(ActionCallback view) {
        this.view = view;
    }

    /**
     * userId goes to the blacklist request. Success reports onBlacklisted; failure reports
     * onBlacklistFailed.
     */
    public void addBlacklistUser(String userId) {
        if (model != null) {
            // userId is passed to the API unchanged; this presenter makes no check of its own on
            // it.
            model.addBlacklistUser(userId);
            model.setBlacklistListener(new ClanReviewApi.BlacklistListener() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onBlacklisted();
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onBlacklistFailed();
                    }
                }
            });
        }
    }

    /**
     * Unlike most presenters in this package, release clears the view as well as the API, so a
     * reply that arrives afterwards finds view null and is dropped by the listener's check.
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
