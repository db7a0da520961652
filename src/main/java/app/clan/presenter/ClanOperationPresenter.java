/*
 * Uploads a settings JSON string through UploadSettingsApi and maps the upload's success or error
 * onto ClanOperationCallback. There is no release method, so the API object lives as long as the
 * presenter.
 */
package app.clan.presenter;

import android.content.Context;

import app.clan.UploadSettingsApi;

public class ClanOperationPresenter {
    public interface ClanOperationCallback {
        void onSuccess();

        void onFailure();
    }

    private UploadSettingsApi repository;
    private ClanOperationCallback listener;

    public ClanOperationPresenter(Context context) {
        repository = new UploadSettingsApi(context);
    }

    public void setListener(ClanOperationCallback listener) {
        this.listener = listener;
    }

    /**
     * The string goes to uploadSettings unchanged, with no parsing or checks here. A missing
     * listener silently drops the outcome.
     */
    public void submit(String toJson) {
        if (repository != null) {
            repository.uploadSettings(toJson);
            repository.setListener(new UploadSettingsApi.UploadSettingsListener() {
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
