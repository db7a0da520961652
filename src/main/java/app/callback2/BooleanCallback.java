/*
 * Declares one onResult hook that takes a single boolean result.
 */
package app.callback2;

public interface BooleanCallback {
    void onResult(boolean result);
}
