/*
 * Receives one string, named json, through onLoaded, or a no-argument onFail.
 */
package app.callback2;

public interface StringResultCallback {
    void onLoaded(String json);
    void onFail();
}
