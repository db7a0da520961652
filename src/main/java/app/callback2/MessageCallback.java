/*
 * Declares onHint and onShow hooks, each taking a single message string.
 */
package app.callback2;

public interface MessageCallback {
    void onHint(String msg);
    void onShow(String msg);
}
