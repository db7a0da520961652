/*
 * Single-method listener with no arguments, used only to signal completion through onComplete.
 */
package app.callback;

public interface VoidCallback {

    void onComplete();

}
