/*
 * Declares onPageSelected with an int page, plus a no-argument onReset.
 */
package app.callback2;

/**
 * 页码选择回调
 */
public interface PageSelectCallback {

    void onPageSelected(int page);

    void onReset();
}
