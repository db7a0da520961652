package app.clan.callback;

import com.milario.bean.FamilyAdminBean;

import java.util.List;

/**
 * A single addition passes one UserInfo, while a bulk load passes a list.
 */
public interface FamilyAdminListCallback {
    void onAdminAdded(FamilyAdminBean.UserInfo userInfo);
    void onAdminsLoaded(List<FamilyAdminBean.UserInfo> userInfos);
    void onAdminsCleared();
}
