package app.clan.presenter;

import android.content.Context;

import app.clan.AddMemberRequest;

public class VerifyPresenter2 {
    private AddMemberRequest api;
    private VerifyCallback callback;

    public interface VerifyCallback {
        void onFailure();
        void onSuccess(String info);

    }

    public VerifyPresenter2(Context context) {
        api = new AddMemberRequest(context);
    }

    public void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends code and info to add a member. The info given to onSuccess is the server reply, which
     * shadows the info argument here.
     */
    public void verify(String code,String info) {
        if (api != null) {
            api.addMember(code,info);
            api.setListener(new AddMemberRequest.AddMemberListener() {
                @Override
                public void onSuccess(String info) {
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * After release, verify does nothing, but callback stays set.
     */
    public void release() {
        if(api != null) {
            api = null;
        }
    }
}
