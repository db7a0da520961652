/*
 * Delivers users found by a search, or signals that none matched.
 */
package app.clan.callback;

import com.milario.domain.UserBean;

import java.util.List;

public interface UserSearchCallback {
    void onUserSearchEmpty();
    void onUsersFound(List<UserBean> users);
}
