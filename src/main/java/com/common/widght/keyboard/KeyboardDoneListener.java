package com.common.widght.keyboard;

/**
 * Told when the number keyboard's done key is pressed.
 */
public interface KeyboardDoneListener {
    void onDone();
}
