/*
 * Forwards an add-member request to AddMemberRequest and relays its outcome to one
 * AddMemberCallback: a server reply goes to onSuccess and an error goes to onFailure. setCallback
 * can be called before or after addMember, because the callback field is read only when a result
 * comes back.
 */
package app.clan.presenter;

import android.content.Context;

import app.clan.AddMemberRequest;

public class AddMemberPresenter {
    private AddMemberRequest api;
    private AddMemberCallback callback;

    public interface AddMemberCallback {
        void onFailure();
        void onSuccess(String response);

    }

    public AddMemberPresenter(Context context) {
        api = new AddMemberRequest(context);
    }

    public void setCallback(AddMemberCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends url and jsonParams to add a member. The response given to onSuccess is the server
     * reply.
     */
    public void addMember(String url,String jsonParams) {
        if (api != null) {
            api.addMember(url,jsonParams);
            api.setListener(new AddMemberRequest.AddMemberListener() {
                @Override
                public void onSuccess(String response) {
                    if (callback != null) {
                        callback.onSuccess(response);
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
     * Drops the request object so that later addMember calls are skipped. The callback stays set.
     */
    public void release() {
        if(api != null) {
            api = null;
        }
    }
}
