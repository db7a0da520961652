/*
 * Reports whether a profile save worked, a cancellation, and a changed name.
 */
package app.clan.callback;

public interface ProfileCallback {
    // 回调
    void onProfileSaved();
    void onProfileFailed();
    void onCancel();
    void onNameChanged(String name);
}
