/*
 * Single-method listener that receives one int position through onSelected.
 */
package app.callback;

public interface IntCallback {

    void onSelected(int position);

}
