/*
 * Delivers two strings, aNull then fileName, in one onLoaded call.
 */
package app.callback2;

public interface PairStringCallback {
    void onLoaded(String aNull, String fileName);
}
