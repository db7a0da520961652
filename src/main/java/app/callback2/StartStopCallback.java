/*
 * Declares no-argument onStart and onStop hooks for an implementer to supply.
 */
package app.callback2;

public interface StartStopCallback {
    void onStart();
    void onStop();
}
