/*
 * Declares no-argument onFinish and onStart hooks and has no failure hook.
 */
package app.callback2;

public interface SyncCallback {
    void onFinish();
    void onStart();

}
