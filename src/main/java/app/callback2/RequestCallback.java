/*
 * Declares a no-argument onStart and onItemChanged taking a String id and int index.
 */
package app.callback2;

/**
 * 请求回调
 */
public interface RequestCallback {

    void onStart();

    void onItemChanged(String id, int index);
}
