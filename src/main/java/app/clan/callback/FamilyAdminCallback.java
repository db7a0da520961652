/*
 * Delivers family admins and members as two lists, together with a hasNext flag.
 */
package app.clan.callback;

import com.milario.bean.FamilyAdminBean;

import java.util.List;

public interface FamilyAdminCallback {
    void onFamilyAdminsLoaded(List<FamilyAdminBean.UserInfo> admins, List<FamilyAdminBean.UserInfo> members, boolean hasNext);
}
