/*
 * Runs two ProfileModel requests and reports each to its own listener. sendCode loads a profile
 * for ownerId and signals VerifySuccessListener. submitVerify sends id and url to updateBigPicture
 * and reports success or error to VerifyResultListener. Both send the request before registering
 * the callback, and both stop sending once release has dropped the repository.
 */
package app.clan.presenter;

import android.content.Context;

import app.clan.ProfileModel;

public class VerifyPresenter {

    private ProfileModel repository;

    public interface VerifyResultListener {
        void onError();

        void onSuccess();
    }

    public interface VerifySuccessListener {
        void onSuccess();
    }

    private VerifyResultListener callback;
    private VerifySuccessListener listener;

    public VerifyPresenter(Context context) {
        this.repository = new ProfileModel(context);
    }

    public void setListener(VerifySuccessListener listener) {
        this.listener = listener;
    }

    public void setCallback(VerifyResultListener callback) {
        this.callback = callback;
    }

    private void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * The profile listener is a lambda with a single method, so only success is reported and no
     * error path reaches either listener.
     */
    public void sendCode(String ownerId) {
        if (repository != null) {
            repository.loadProfile(ownerId);
            repository.setProfileListener(() -> {
                notifySuccess();
            });
        }
    }

    public void release() {
        if (repository != null) {
            this.repository = null;
        }
    }

    public void submitVerify(String id, String url) {
        if (repository != null) {
            repository.updateBigPicture(id, url);
            repository.setPictureListener(new ProfileModel.ProfileResultListener() {
                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onError();
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }
}
