/*
 * Declares one no-argument onClick method for an implementer to handle.
 */
package app.callback2;

/**
 * 点击回调（无参）
 */
public interface ClickCallback {

    void onClick();
}
