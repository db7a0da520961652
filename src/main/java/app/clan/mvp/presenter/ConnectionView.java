package app.clan.mvp.presenter;

/**
 * Receives the answers of the connection requests (common friends, connection info, person detail,
 * connections): the server's JSON, or an empty notice when a request failed.
 */
public interface ConnectionView {
    void notifyCommonFriends(String result);

    void notifyCommonFriendsEmpty();

    void notifyConnectionInfo(String result);

    void notifyConnectionInfoEmpty();

    void notifyPersonDetail(String result);

    void notifyPersonDetailEmpty();

    void notifyConnection(String result);

    void notifyConnectionEmpty();
}
