/*
 * Delivers three strings, filename, token and intro, or a no-argument onFail.
 */
package app.callback2;

public interface TripleStringCallback {
    void onLoaded(String last_filename,String utoken,String intro);
    void onFail();
}
