/*
 * Reports whether sending a code and binding a tel succeeded or failed.
 */
package app.clan.callback;

public interface StatusCallback {
    void onCodeSendFailed();
    void onBindFailed();
    void onCodeSent();
    void onTelBound();
}
