/*
 * Reports screen width in pixels and converts dp to pixels using the context's display metrics.
 */
package com.callanix.utils.screen;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

  public static int getScreenWidth(Context context) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    return displayMetrics.widthPixels;
  }

  public static int dp2px(Context context, float dp) {
    // The added 0.5 rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }
}
