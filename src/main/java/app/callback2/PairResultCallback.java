/*
 * Delivers an errcode string and a msg string in one onLoaded call.
 */
package app.callback2;

public interface PairResultCallback {
    void onLoaded(String errcode, String msg);
}
