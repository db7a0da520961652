package app.callback2;

/**
 * 标记接口，不含方法
 */
public interface MarkerCallback {
}
