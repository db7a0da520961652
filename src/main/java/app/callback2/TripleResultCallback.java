/*
 * Delivers three strings, filename, token and intro, in one onLoaded call.
 */
package app.callback2;

public interface TripleResultCallback {
    void onLoaded(String filename, String token, String intro);
}
