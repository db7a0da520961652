/*
 * Receives one string through onLoaded, or a no-argument onFail.
 */
package app.callback2;

public interface StringQueryCallback {
    void onLoaded(String loads);
    void onFail();
}
