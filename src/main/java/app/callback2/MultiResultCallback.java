/*
 * Declares onSuccess with one string, onLoaded with a string and groupid, and onFail.
 */
package app.callback2;

public interface MultiResultCallback {
    void onSuccess(String str);
    void onLoaded(String str, String groupid);
    void onFail();
}
