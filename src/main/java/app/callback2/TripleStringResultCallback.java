/*
 * Delivers three strings, filename, content and url, in one onLoaded call.
 */
package app.callback2;

public interface TripleStringResultCallback {
    void onLoaded(String filename, String content, String url);
}
