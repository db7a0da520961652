/*
 * Loads family admins and users through RelativeAdminQuery and tells the view whether the current
 * user is an admin. The reply is parsed into FamilyAdminBean and its admin and user lists are
 * copied into new lists. The admin list is then scanned for an entry whose gn matches the group
 * name stored in AppPrefs. The lists and the resulting flag arrive together in one
 * onFamilyAdminsLoaded call.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.bean.FamilyAdminBean;

import app.chat.AppPrefs;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.clan.RelativeAdminQuery;
import app.clan.callback.FamilyAdminCallback;

import java.util.ArrayList;
import java.util.List;

public class FamilyAdminPresenter {
    private RelativeAdminQuery repository;
    private FamilyAdminCallback view;
    /**
     * Kept only so release can clear it; no method reads it.
     */
    private Context context;

    public FamilyAdminPresenter(Context context) {
        this.context = context;
        repository = new RelativeAdminQuery(context);
    }

    public void setView(FamilyAdminCallback view) {
        this.view = view;
    }

    public void loadAdmins() {
        if (repository != null) {
            repository.queryRelativeAdmins();
            repository.setCallback(this::onAdminsLoaded);
        }
    }

    private void onAdminsLoaded(String data) {
        // Read before parsing. The match below calls equals on this value, so it must be non-null
        // whenever the admin list has entries.
        String myGroupName = AppPrefs.getInstance().getGroupName();
        FamilyAdminBean respond = JsonParser.fromJson(data, FamilyAdminBean.class);
        List<FamilyAdminBean.UserInfo> adminList = new ArrayList<>();
        List<FamilyAdminBean.UserInfo> adminUserList = new ArrayList<>();
        decryptNames(adminList);
        decryptNames(adminUserList);
        boolean hasAuth = false;
        if (respond != null && respond.getData() != null) {
            adminList.addAll(respond.getData().getAdminList());
            adminUserList.addAll(respond.getData().getUserList());

            // hasAuth becomes true at the first admin whose gn equals the stored group name. For
            // example, with admins whose gn values are X and Y and a stored name of Y, the loop
            // stops at the second entry with hasAuth true. With no data or no admins it stays
            // false.
            if (adminList.size() > 0) {
                for (int i = 0; i < adminList.size(); ++i) {
                    if (myGroupName.equals(adminList.get(i).getGn())) {
                        hasAuth = true;
                        break;
                    }
                }
            }

        }
        if (view != null) view.onFamilyAdminsLoaded(adminList, adminUserList, hasAuth);
    }

    /**
     * Null entries are skipped. Every other entry has its personName replaced by the value
     * TextFormatter decodes from it.
     */
    private void decryptNames(List<FamilyAdminBean.UserInfo> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            FamilyAdminBean.UserInfo bean = list.get(i);
            if (bean != null) bean.setPersonName(TextFormatter.getInstance().decode(bean.getPersonName()));
        }
    }

    /**
     * Clears the query, context and view. Later loads then do nothing, and a reply that arrives
     * afterwards is not delivered.
     */
    public void release() {
        if (repository != null) repository = null;
        if (context != null) context = null;
        if (view != null) view = null;
    }

}
