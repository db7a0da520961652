/*
 * Receives one response string through onLoaded, or a no-argument onFail.
 */
package app.callback2;

public interface TextCallback {
    void onLoaded(String response);
    void onFail();
}
