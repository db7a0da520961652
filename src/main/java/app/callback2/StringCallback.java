/*
 * Receives one string through onLoaded, or a no-argument onFail.
 */
package app.callback2;

public interface StringCallback {
    void onLoaded(String str);
    void onFail();
}
