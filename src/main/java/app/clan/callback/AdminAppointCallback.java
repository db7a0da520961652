package app.clan.callback;

/**
 * All four methods are abstract, so implementers must define each one, even if only as a no-op.
 */
public interface AdminAppointCallback {
    void onAdminRevoked();
    void onAppointFailed();
    void onAdminAppointed();
    void onRevokeFailed();
}
