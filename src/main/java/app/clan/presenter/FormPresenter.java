/*
 * Loads and uploads clan-branch form data through one ClanBranchRequest, with two separate
 * callback channels. FormCallback receives the raw branch-info reply from loadBranchInfo, and
 * FormSuccessCallback hears only whether the upload in submitForm succeeded. Each method starts
 * its request and then installs the matching listener on the request object.
 */
package app.clan.presenter;

import android.content.Context;

import app.clan.ClanBranchRequest;

import java.util.Map;

public class FormPresenter {
    private ClanBranchRequest api;
    private FormCallback callback;
    /**
     * Set through setSuccessCallback. submitForm reports to it without a null check, so it has to
     * be set before a submission's result arrives.
     */
    private FormSuccessCallback successCallback;

    public FormPresenter(Context context) {
        api = new ClanBranchRequest(context);
    }

    public void setCallback(FormCallback callback) {
        this.callback = callback;
    }

    public interface FormCallback {
        void onResult(String response);
        void onFailure();
    }

    public interface FormSuccessCallback {
        void onSuccess();
        void onFailure();
    }

    public void setSuccessCallback(FormSuccessCallback callback) {
        this.successCallback = callback;
    }

    /**
     * The reply string is passed to onResult without being parsed.
     */
    public void loadBranchInfo(String id) {
        if(api != null){
            api.loadBranchInfo(id);
            api.setLoadListener(new ClanBranchRequest.BranchLoadListener() {
                @Override
                public void onBranchInfoLoaded(String response) {
                    if (callback!=null){
                        callback.onResult(response);
                    }
                }

                @Override
                public void onError() {
                    if (callback!=null){
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Reports only success or failure, so no reply body reaches the caller.
     */
    public void submitForm(Map<String,String> map) {
        if(api != null){
            api.uploadBranchInfo(map);
            api.setUploadListener(new ClanBranchRequest.BranchUploadListener() {
                @Override
                public void onSuccess() {
                    successCallback.onSuccess();
                }

                @Override
                public void onError() {
                    successCallback.onFailure();
                }
            });
        }
    }

    /**
     * After release, loadBranchInfo and submitForm do nothing.
     */
    public void release() {
        if(api != null) {
            api = null;
        }
    }
}
