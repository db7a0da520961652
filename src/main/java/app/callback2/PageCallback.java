/*
 * Pairs the no-argument notifications onPrevious and onNext in one listener.
 */
package app.callback2;

/**
 * 分页回调
 */
public interface PageCallback {

    void onPrevious();

    void onNext();
}
