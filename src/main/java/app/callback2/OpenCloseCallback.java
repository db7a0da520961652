/*
 * Pairs two no-argument notifications, onOpen and onClose, in one listener.
 */
package app.callback2;

/**
 * 打开关闭回调
 */
public interface OpenCloseCallback {

    void onOpen();

    void onClose();
}
