/*
 * Wraps FamilyMemberManager for handling pending members: passing a member, kicking one out and
 * listing pending users. Each request starts the manager call, then registers the matching
 * callback. Each callback's success and error branches map to separate IdentificationCallback
 * methods. After release the manager and listener are null, so the three request methods do
 * nothing and late results are dropped.
 */
package app.clan.presenter;

import android.content.Context;

import com.bribevel.identification.bean.IdentificationBean;

import app.chat.util.JsonParser;
import app.clan.FamilyMemberManager;
import app.clan.callback.IdentificationCallback;

/**
 * Passes or kicks out a pending family member and loads identification data, reporting all of it
 * through one IdentificationCallback.
 */
public class FamilyMemberApprovePresenter {
    /**
     * One listener for all three flows. Results arriving while it is null are dropped.
     */
    private IdentificationCallback listener;
    private FamilyMemberManager repository;

    public FamilyMemberApprovePresenter(Context context) {
        repository = new FamilyMemberManager(context);
    }

    public void setListener(IdentificationCallback listener) {
        this.listener = listener;
    }

    /**
     * The integer result is passed unchanged to onMemberPassed. A request error calls
     * onPassFailed.
     */
    public void passAuthentication(String userId, int position) {
        if (repository != null) {
            // The position argument goes only to the manager; this presenter never reads it.
            repository.passAuthentication(userId, position);
            repository.setAuthCallback(new FamilyMemberManager.AuthCallback() {
                @Override
                public void onSuccess(int result) {
                    // The listener is read when the reply arrives, not when the request is made,
                    // so a listener set in between is still called.
                    if (listener != null)
                        listener.onMemberPassed(result);
                }

                @Override
                public void onError() {
                    if (listener != null) listener.onPassFailed();
                }
            });
        }
    }

    /**
     * The integer result is passed unchanged to onMemberKickedOut. A request error calls
     * onKickOutFailed.
     */
    public void kickOutMember(String userId, int position) {
        if (repository != null) {
            repository.kickOutMember(userId, position);
            repository.setKickOutCallback(new FamilyMemberManager.KickOutCallback() {
                @Override
                public void onSuccess(int code) {
                    if (listener != null)
                        listener.onMemberKickedOut(code);
                }

                @Override
                public void onError() {
                    if (listener != null) listener.onKickOutFailed();
                }
            });
        }
    }

    /**
     * The parsed bean's data goes to onIdentificationsLoaded. A request error calls
     * onIdentificationsFailed.
     */
    public void loadIdentification() {
        if (repository != null) {
            repository.queryPendingUsers();
            repository.setPendingCallback(new FamilyMemberManager.PendingCallback() {
                @Override
                public void onSuccess(String data) {
                    IdentificationBean bean = JsonParser.fromJson(data, IdentificationBean.class);
                    if (listener != null) listener.onIdentificationsLoaded(bean.getData());
                }

                @Override
                public void onError() {
                    if (listener != null) listener.onIdentificationsFailed();
                }
            });
        }
    }

    /**
     * Both fields are nulled, so a request callback firing after this finds no listener and
     * reports nothing.
     */
    public void release() {
        if (repository != null) repository = null;
        if (listener != null) listener = null;
    }
}
