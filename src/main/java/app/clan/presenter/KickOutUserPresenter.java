/*
 * Loads the family admin user list and removes members through RelativeAdminApi, reporting both
 * results to a FamilyAdminListCallback view. loadUsers routes the reply to handleUserList, which
 * parses it into FamilyAdminBean, and removeFamilyMember forwards the outcome of the removal.
 * release drops only the API, so the view stays referenced.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.callback.FamilyAdminListCallback;
import app.clan.RelativeAdminApi;

import com.milario.bean.FamilyAdminBean;

import java.util.ArrayList;
import java.util.List;

public class KickOutUserPresenter {

    private RelativeAdminApi model;
    private FamilyAdminListCallback view;

    public KickOutUserPresenter(Context context) {
        model = new RelativeAdminApi(context);
    }

    /**
     * The view gets an empty list when parsing yields null or there is no data part. Otherwise it
     * gets the user list taken from the parsed data.
     */
    private void handleUserList(String response) {
        FamilyAdminBean result = JsonParser.fromJson(response, FamilyAdminBean.class);
        List<FamilyAdminBean.UserInfo> items = new ArrayList<>();
        if (result != null && result.getData() != null) {
            items = result.getData().getUserList();
        }
        if (view != null) {
            view.onAdminsLoaded(items);
        }
    }

    public void loadUsers() {
        if (model != null) {
            // loadAdmins takes no arguments, so nothing in this presenter selects which list is
            // fetched.
            model.loadAdmins();
            model.setAdminsListener(response -> handleUserList(response));
        }
    }

    /**
     * The user handed to the view is the one the remove listener returns. Success reports
     * onMemberRemoved; failure reports onMemberRemoveFailed.
     */
    public void removeFamilyMember(FamilyAdminBean.UserInfo user) {
        if (model != null) {
            model.removeFamilyMember(user);
            model.setRemoveListener(new RelativeAdminApi.RemoveListener() {
                @Override
                public void onRemoved(FamilyAdminBean.UserInfo user) {
                    if (view != null) {
                        view.onMemberRemoved(user);
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.onMemberRemoveFailed();
                    }
                }
            });
        }
    }

    public void release() {
        if (model != null) {
            model = null;
        }
    }

    public void setView(FamilyAdminListCallback view) {
        this.view = view;
    }
}
