/*
 * Empty PopupWindow subclass with no fields, views or behaviour of its own.
 */
package com.common.widght.popwindow;

import android.widget.PopupWindow;

public class TwoButtonExitPopWindow extends PopupWindow {
}
