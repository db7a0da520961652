/*
 * Delivers a loaded list of users or signals that the list was cleared.
 */
package app.clan.callback;

import com.milario.domain.UserBean;

import java.util.List;

public interface UserListCallback {
    void onUsersCleared();
    void onUsersLoaded(List<UserBean> persons);
}
