package app.clan.presenter;

import android.content.Context;

import com.milario.bean.FamilyAdminBean;

import app.clan.FamilyAdminRequest;
import app.clan.callback.AdminAppointCallback;

/**
 * Appoints and removes family admins and reports both through a single AdminAppointCallback.
 */
public class FamilyAdminAppointPresenter {
    private FamilyAdminRequest api;
    private AdminAppointCallback listener;

    public FamilyAdminAppointPresenter(Context context) {
        api = new FamilyAdminRequest(context);
    }

    public void setListener(AdminAppointCallback listener) {
        this.listener = listener;
    }

    /**
     * A successful appointment triggers onAdminAppointed, and a failed one triggers
     * onAppointFailed.
     */
    public void appointAdmin(FamilyAdminBean.UserInfo info) {
        if(api != null){
            api.appointAdmin(info);
            api.setAppointListener(new FamilyAdminRequest.AppointListener() {
                @Override
                public void onError() {
                    if(listener != null){
                        listener.onAppointFailed();
                    }
                }

                @Override
                public void onSuccess() {
                    if(listener != null){
                        listener.onAdminAppointed();
                    }
                }
            });
        }
    }

    /**
     * Removal maps outcomes differently from appointAdmin: success triggers onAdminRevoked and
     * failure triggers onRevokeFailed, so a listener has to handle both pairs.
     */
    public void removeAdmin(FamilyAdminBean.UserInfo info) {
        if(api != null){
            api.removeAdmin(info);
            api.setRemoveListener(new FamilyAdminRequest.RemoveListener() {
                @Override
                public void onError() {
                    if(listener != null){
                        listener.onRevokeFailed();
                    }
                }

                @Override
                public void onSuccess() {
                    if(listener != null){
                        listener.onAdminRevoked();
                    }
                }
            });
        }
    }
    /**
     * After release, appointAdmin and removeAdmin do nothing.
     */
    public void release() {
        if(api != null) {
            api = null;
        }
    }
}
