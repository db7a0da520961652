/*
 * Single-method listener that receives one boolean outcome through onResult.
 */
package app.callback;

public interface BooleanCallback {

    void onResult(boolean result);

}
