/*
 * Declares a PopupWindow subclass with no members of its own.
 */
package com.common.widght.popwindow;

import android.widget.PopupWindow;

public class TimePickerWindow extends PopupWindow {
}
