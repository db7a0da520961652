/*
 * Reports admin lists by page or by search type, the admin status data, or that nothing was found.
 */
package app.clan.callback;

import com.milario.domain.AdminBean;
import com.milario.domain.AdminStatusBean;

import java.util.List;

public interface AdminListCallback {
    void onAdminsLoaded(List<AdminBean> adminBeans, int page);
    void onAdminsSearched(List<AdminBean> adminBeans, String type);
    void onAdminStatusLoaded(AdminStatusBean.DataBean data);
    void onAdminsEmpty();
}
