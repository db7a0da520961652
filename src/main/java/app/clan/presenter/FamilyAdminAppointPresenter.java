package app.clan.presenter;

import android.content.Context;

import com.milario.bean.FamilyAdminBean;

import app.clan.FamilyAdminRequest;
import app.clan.callback.OperationCallback2;

/**
 * Appoints and removes family admins and reports both through a single OperationCallback2.
 */
public class FamilyAdminAppointPresenter {
    private FamilyAdminRequest api;
    private OperationCallback2 listener;

    public FamilyAdminAppointPresenter(Context context) {
        api = new FamilyAdminRequest(context);
    }

    public void setListener(OperationCallback2 listener) {
        this.listener = listener;
    }

    /**
     * A successful appointment triggers onRefresh, and a failed one triggers onSaveFailed.
     */
    public void appointAdmin(FamilyAdminBean.UserInfo info) {
        if(api != null){
            api.appointAdmin(info);
            api.setAppointListener(new FamilyAdminRequest.AppointListener() {
                @Override
                public void onError() {
                    if(listener != null){
                        listener.onSaveFailed();
                    }
                }

                @Override
                public void onSuccess() {
                    if(listener != null){
                        listener.onRefresh();
                    }
                }
            });
        }
    }

    /**
     * Removal maps outcomes differently from appointAdmin: success triggers onSaveSuccess and failure
     * triggers onFinish, so a listener has to handle both pairs.
     */
    public void removeAdmin(FamilyAdminBean.UserInfo info) {
        if(api != null){
            api.removeAdmin(info);
            api.setRemoveListener(new FamilyAdminRequest.RemoveListener() {
                @Override
                public void onError() {
                    if(listener != null){
                        listener.onFinish();
                    }
                }

                @Override
                public void onSuccess() {
                    if(listener != null){
                        listener.onSaveSuccess();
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
