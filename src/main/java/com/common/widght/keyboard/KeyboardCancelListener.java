package com.common.widght.keyboard;

/**
 * Told when the number keyboard's cancel key is pressed.
 */
public interface KeyboardCancelListener {
    void onCancel();
}
