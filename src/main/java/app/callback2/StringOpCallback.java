/*
 * Receives one string result through onLoaded, or a no-argument onFail.
 */
package app.callback2;

public interface StringOpCallback {
    void onLoaded(String result);
    void onFail();

}
