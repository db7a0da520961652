package app.clan.callback;

/**
 * Only the father search carries data, which is the raw reply as a String.
 */
public interface TreeCallback {
    void onFathersFound(String response);
    void onAncestorAppointed();
    void onAncestorAppointFailed();
    void onFatherAppointFailed();
    void onFatherAppointed();
    void onFatherSearchFailed();
}
