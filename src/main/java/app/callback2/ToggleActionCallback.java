/*
 * Declares no-argument onStart and onFinish hooks and has no failure hook.
 */
package app.callback2;

public interface ToggleActionCallback {
    void onStart();
    void onFinish();
}
