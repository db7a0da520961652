/*
 * Receives an InvitePersonBean.GroupOwner together with a list of UserInfo, with no failure hook.
 */
package app.callback2;

import com.bribevel.grouplist.model.InvitePersonBean;

import java.util.List;

public interface InvitePersonCallback {
    void onLoaded(InvitePersonBean.GroupOwner groupOwner, List<InvitePersonBean.UserInfo> userInfos);
}
