package app.clan.callback;

import com.milario.bean.FamilyAdminBean;

import java.util.List;

/**
 * A single removal passes one UserInfo, while a bulk load passes a list.
 */
public interface FamilyAdminListCallback {
    void onMemberRemoved(FamilyAdminBean.UserInfo userInfo);
    void onAdminsLoaded(List<FamilyAdminBean.UserInfo> userInfos);
    void onMemberRemoveFailed();
}
