/*
 * Makes an activity's status bar see-through, then fills or offsets the space under it. apply
 * first makes the window translucent. Then, as its fields dictate, it paints the bar with a color
 * or a drawable, makes the root view fit system windows in drawer mode, and pads the content by
 * the status bar plus action bar height. Drawer mode moves the view with id targetViewId into a
 * vertical layout topped by a bar-height strip, inside the DrawerLayout that is the content's
 * first child. Below KitKat the window, color and drawable steps do nothing.
 */
package com.milario.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

public class StatusBarHelper {
    private final Activity activity;

    /**
     * -1 marks no color; opaque white (0xFFFFFFFF) is also -1 as an int, so apply skips that
     * color.
     */
    private int statusBarColor = -1;
    /**
     * The view with this id must be a direct child of the DrawerLayout; otherwise it still has a
     * parent when it is added to the wrapper, and adding it fails.
     */
    private int targetViewId;
    private boolean fitStatusBar;
    private boolean drawer;
    private Drawable statusBarDrawable;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static int getActionBarHeight(Context context) {
        int result = 0;
        // Below API 14 this returns 0; otherwise the theme's actionBarSize is converted to pixels
        // for the current display.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            TypedValue tv = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            result = TypedValue.complexToDimensionPixelSize(tv.data,
                    context.getResources().getDisplayMetrics());
        }
        return result;
    }

    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // The system dimen is looked up by name; getIdentifier returns 0 when it is absent, and
        // the height is then 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static StatusBarHelper create(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public void apply() {

        // Runs first, so the later color, drawable and padding fill the area the content now
        // extends under.
        setTranslucent(activity);

        if (statusBarColor != -1) {
            applyColor(activity, statusBarColor);
        }

        if (statusBarDrawable != null) {
            applyDrawable(activity, statusBarDrawable);
        }

        if (isDrawer()) {
            fitContentToStatusBar(activity);
        }

        // This padding replaces any top padding set by applyColor or applyDrawable; for example, a
        // 72 px status bar and a 168 px action bar give 240 px.
        if (isFitStatusBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ViewGroup mContentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                mContentView.setPadding(0,
                        getStatusBarHeight(activity) + getActionBarHeight(activity), 0, 0);
            }
        }
    }

    public boolean isFitStatusBar() {
        return fitStatusBar;
    }

    public boolean isDrawer() {
        return drawer;
    }

    private void applyColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isDrawer()) { // 侧滑那种
                ViewGroup contentView = activity.findViewById(android.R.id.content);
                // The content's first child is cast without a check, so drawer mode needs a
                // DrawerLayout root or a ClassCastException follows.
                DrawerLayout drawerLayout = (DrawerLayout) contentView.getChildAt(0);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                View view = new View(activity);
                ViewGroup.LayoutParams layoutParams = new
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(activity));
                view.setBackgroundColor(color);
                linearLayout.addView(view, layoutParams);
                drawerLayout.removeView(activity.findViewById(targetViewId));
                linearLayout.addView(activity.findViewById(targetViewId),
                        activity.findViewById(targetViewId).getLayoutParams());
                // Index 0 makes the wrapper the first child, so it draws beneath the drawer's
                // other children.
                drawerLayout.addView(linearLayout, 0);
            } else { // 平常界面
                ViewGroup contentView = activity.getWindow().getDecorView().findViewById
                        (android.R.id.content);
                // The padding keeps content below the bar now that the layout extends under it.
                contentView.setPadding(0, getStatusBarHeight(activity), 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    // From Lollipop the window paints the bar itself; on KitKat a colored strip of
                    // bar height is added to the decor view instead.
                    window.setStatusBarColor(color);
                } else {
                    ViewGroup decorView = (ViewGroup) this.activity.getWindow().getDecorView();
                    View statusBarView = new View(activity);
                    ViewGroup.LayoutParams layoutParams = new
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            getStatusBarHeight(activity));
                    statusBarView.setBackgroundColor(color);
                    decorView.addView(statusBarView, layoutParams);
                }
            }
        }
    }

    private void applyDrawable(Activity activity, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View view = new View(activity);
            ViewGroup.LayoutParams layoutParams = new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity));
            // One strip view serves both branches: it goes into the drawer wrapper, or onto the
            // decor view with the same top padding on the content.
            view.setBackground(drawable);
            if (isDrawer()) {
                ViewGroup contentView = activity.findViewById(android.R.id.content);
                DrawerLayout drawerLayout = (DrawerLayout) contentView.getChildAt(0);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(view, layoutParams);
                drawerLayout.removeView(activity.findViewById(targetViewId));
                linearLayout.addView(activity.findViewById(targetViewId),
                        activity.findViewById(targetViewId).getLayoutParams());
                drawerLayout.addView(linearLayout, 0);
            } else {
                ViewGroup decorView = (ViewGroup) this.activity.getWindow().getDecorView();
                decorView.addView(view, layoutParams);
                // Fetched again; it is the same window's decor view as decorView.
                ViewGroup decorView2 = (ViewGroup) this.activity.getWindow().getDecorView();
                ViewGroup contentView = decorView2.findViewById(android.R.id.content);
                contentView.setPadding(0, getStatusBarHeight(activity), 0, 0);
            }
        }
    }

    private void fitContentToStatusBar(Activity activity) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        if (rootView != null) {
            // The root then takes the system window insets as padding, and a DrawerLayout also
            // stops clipping its children to that padding so they can draw under the bar.
            rootView.setFitsSystemWindows(true);
            if (rootView instanceof DrawerLayout) {
                ((DrawerLayout) rootView).setClipToPadding(false);
            }
        }
    }

    private void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // Layout fullscreen lets content draw under the status bar, and layout stable
                // keeps the insets fixed when the bars hide or show; the bar itself is then made
                // transparent.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                // KitKat lacks setStatusBarColor, so the translucent-status flag is added to the
                // window attributes instead.
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }
}
