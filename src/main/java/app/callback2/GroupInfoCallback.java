/*
 * Receives one GroupInfoBean.DataBean through onLoaded and declares no failure hook.
 */
package app.callback2;

import com.bribevel.grouplist.model.GroupInfoBean;

public interface GroupInfoCallback {
    void onLoaded(GroupInfoBean.DataBean itemdata);

}
