/*
 * Receives one string through onLoaded, or a no-argument onFail.
 */
package app.callback2;

public interface StringLoadCallback {
    void onLoaded(String respon);
    void onFail();
}
