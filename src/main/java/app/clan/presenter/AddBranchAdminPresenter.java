/*
 * Sends a request to add a branch administrator through ClanTreeAdminApi and passes its success or
 * error on to an optional AddBranchAdminListener. The repository is created in the constructor and
 * dropped by release. The listener is read only when a result arrives, so it can be set at any
 * time before then.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.domain.UserBean;

import app.clan.ClanTreeAdminApi;

public class AddBranchAdminPresenter {

    private ClanTreeAdminApi repository;

    public interface AddBranchAdminListener {
        void onSuccess();

        void onError();
    }

    private AddBranchAdminListener listener;

    public AddBranchAdminPresenter(Context context) {
        this.repository = new ClanTreeAdminApi(context);
    }

    public void setListener(AddBranchAdminListener listener) {
        this.listener = listener;
    }

    /**
     * After release, addBranchAdmin does nothing. The listener stays set.
     */
    public void release() {
        if (repository != null) {
            this.repository = null;
        }
    }

    /**
     * The request is sent first, and then an anonymous callback is registered. Each branch of that
     * callback checks the listener for null before calling it, so with no listener the outcome is
     * dropped.
     */
    public void addBranchAdmin(UserBean user, String org, String clanAdminId, String orgCode) {
        if (repository != null) {
            repository.addBranchAdmin(user, org, clanAdminId, orgCode);
            repository.setAddCallback(new ClanTreeAdminApi.AddAdminCallback() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }
}
