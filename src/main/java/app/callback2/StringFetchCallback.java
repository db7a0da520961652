/*
 * Receives one string through onLoaded, or a no-argument onFail.
 */
package app.callback2;

public interface StringFetchCallback {
    void onLoaded(String reason);
    void onFail();
}
