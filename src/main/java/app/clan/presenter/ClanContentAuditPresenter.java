package app.clan.presenter;

import android.content.Context;

import app.clan.callback.ActionCallback;
import app.clan.ClanReviewApi;

/**
 * Runs ClanReviewApi actions for one pair of persons and one relationship type, all fixed at
 * construction. Each outcome maps to exactly one ActionCallback method.
 */
public class ClanContentAuditPresenter {
    private ClanReviewApi model;
    private ActionCallback view;

    public ClanContentAuditPresenter(Context context, String clanTreeCode, String clanPersonCodeA, String clanPersonCodeB, String relationshipType) {
        model = new ClanReviewApi(context, clanTreeCode, clanPersonCodeA, clanPersonCodeB, relationshipType);
    }

    /**
     * Success reports onUpdateSuccess; failure reports onAddFailed.
     */
    public void confirmClanData() {
        if (model != null) {
            model.confirmClanData();
            model.setConfirmListener(new ClanReviewApi.ConfirmListener() {

                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onUpdateSuccess();
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onAddFailed();
                    }
                }
            });
        }
    }

    /**
     * Success reports onDeleteFailed and failure reports onUpdateFailed. The view tells the steps
     * apart only by which method fires, so keep this mapping in step with it.
     */
    public void revokeClanData() {
        if (model != null) {
            model.revokeClanData();
            model.setRevokeListener(new ClanReviewApi.RevokeListener() {

                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onDeleteFailed();
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onUpdateFailed();
                    }
                }
            });
        }
    }

    /**
     * The reply text goes to onMessage unchanged; failure reports onDeleteSuccess.
     */
    public void loadContrastInfo() {
        if (model != null) {
            model.fetchContrastInfo();
            model.setContrastListener(new ClanReviewApi.ContrastListener() {
                @Override
                public void onSuccess(String response) {
                    if (view != null) {
                        view.onMessage(response);
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onDeleteSuccess();
                    }
                }
            });
        }
    }

    public void setView(ActionCallback view) {
        this.view = view;
    }

    /**
     * userId goes to the blacklist request. Success reports onCancel; failure reports
     * onAddSuccess.
     */
    public void addBlacklistUser(String userId) {
        if (model != null) {
            model.addBlacklistUser(userId);
            model.setBlacklistListener(new ClanReviewApi.BlacklistListener() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onCancel();
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onAddSuccess();
                    }
                }
            });
        }
    }

    /**
     * The view is cleared as well, so a listener that still fires reports nothing.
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
