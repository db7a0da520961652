/*
 * Captures a view's top-left position on screen and the size of its visible part, so a partly
 * clipped view reports less than its full width or height.
 */
package com.milario.util;

import android.graphics.Rect;
import android.view.View;

import java.io.Serializable;

public class ViewInfo implements Serializable {

    public float x;
    public float y;
    public float width;
    public float height;
    public String imageUrl;

    public void setViewInfo(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        width = rect.width();
        height = rect.height();
        int location[] = new int[2];
        view.getLocationOnScreen(location);

        this.x = location[0];
        this.y = location[1];
    }
}
