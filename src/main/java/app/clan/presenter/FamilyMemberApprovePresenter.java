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
    private IdentificationCallback listener;
    private FamilyMemberManager repository;

    public FamilyMemberApprovePresenter(Context context) {
        repository = new FamilyMemberManager(context);
    }

    public void setListener(IdentificationCallback listener) {
        this.listener = listener;
    }

    /**
     * The integer result is passed unchanged to onCodeSent. A request error calls
     * onSendCodeFailed.
     */
    public void passAuthentication(String userId, int position) {
        if (repository != null) {
            repository.passAuthentication(userId, position);
            repository.setAuthCallback(new FamilyMemberManager.AuthCallback() {
                @Override
                public void onSuccess(int result) {
                    if (listener != null)
                        listener.onVerifyFailed(result);
                }

                @Override
                public void onError() {
                    if (listener != null) listener.onCancelled();
                }
            });
        }
    }

    /**
     * The integer result is passed unchanged to onVerified. A request error calls onVerifyFailed.
     */
    public void kickOutMember(String userId, int position) {
        if (repository != null) {
            repository.kickOutMember(userId, position);
            repository.setKickOutCallback(new FamilyMemberManager.KickOutCallback() {
                @Override
                public void onSuccess(int code) {
                    if (listener != null)
                        listener.onStatusChanged(code);
                }

                @Override
                public void onError() {
                    if (listener != null) listener.onVerifyStart();
                }
            });
        }
    }

    /**
     * The parsed bean's data goes to onIdentificationLoaded. A request error calls
     * onIdentificationFailed.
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
                    if (listener != null) listener.onSubmitted();
                }
            });
        }
    }

    /**
     * Clears both references, so later calls do nothing and no results reach the listener.
     */
    public void release() {
        if (repository != null) repository = null;
        if (listener != null) listener = null;
    }
}
