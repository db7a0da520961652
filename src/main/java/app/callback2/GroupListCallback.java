/*
 * Receives a list of GroupInfoBean.DataBean, or a no-argument onFail.
 */
package app.callback2;

import com.bribevel.grouplist.model.GroupInfoBean;

import java.util.List;

public interface GroupListCallback {
    void onLoaded(List<GroupInfoBean.DataBean> recorded);
    void onFail();


}
