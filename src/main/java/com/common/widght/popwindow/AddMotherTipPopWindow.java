/*
 * An empty PopupWindow subclass that declares no fields or behavior.
 */
package com.common.widght.popwindow;

import android.widget.PopupWindow;

public class AddMotherTipPopWindow extends PopupWindow {
}
