/*
 * Receives a list of CommonFriendsBean.CommonFriends, or a no-argument onFail.
 */
package app.callback2;

import com.bribevel.connection.bean.CommonFriendsBean;

import java.util.List;

public interface CommonFriendsCallback {
    void onLoaded(List<CommonFriendsBean.CommonFriends> list);
    void onFail();
}
