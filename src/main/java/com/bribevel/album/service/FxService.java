/*
 * Shows a floating overlay that holds an ArrowDownloadButton and follows the user's finger.
 * onCreate calls addFloatView, which sets up the window parameters, inflates the layout, adds it
 * to the window manager and wires the button's listeners. onDestroy removes the overlay again. The
 * button is also published in a static field, so it can be read from outside the service. Binding
 * is not supported.
 */
package com.bribevel.album.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.ArrowDownloadButton;

public class FxService extends Service {
    WindowManager windowManager;
    /**
     * Assigned in addFloatView from the inflated layout; onDestroy does not clear it.
     */
    public static ArrowDownloadButton downloadButton;
    WindowManager.LayoutParams layoutParams;
    LinearLayout floatLayout;


    public FxService() {


    }

    @Override
    public void onCreate() {
        super.onCreate();
        addFloatView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate never got as far as inflating the layout, so there is no
        // view to remove.
        if (floatLayout != null) {
            windowManager.removeView(floatLayout);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void addFloatView() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // M is API 23, so API 24 and above get TYPE_PHONE and API 23 and below get TYPE_TOAST.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // A non-focusable overlay leaves key input and focus with the window beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With top-left gravity, x and y are pixel offsets from the screen's top-left corner, so
        // the overlay starts at (50, 600).
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 50;
        layoutParams.y = 600;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        floatLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_xuanfuqiu, null);
        windowManager.addView(floatLayout, layoutParams);

        downloadButton = (ArrowDownloadButton) floatLayout.findViewById(R.id.arrow_download_button);

        // Measuring with UNSPECIFIED fills in the button's measured size, which the touch handler
        // needs for centering before any layout pass has run.
        floatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        downloadButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Centres the overlay under the finger. For example, a 100 by 100 button touched
                // at raw (300, 800) gives x = 250 and y = 800 - 50 - 25 = 725.
                layoutParams.x = (int) event.getRawX() - downloadButton.getMeasuredWidth() / 2;
                layoutParams.y = (int) event.getRawY() - downloadButton.getMeasuredHeight() /2 - 25;
                windowManager.updateViewLayout(floatLayout, layoutParams);
                // Returning false leaves the event unconsumed, so the click listener still
                // receives it.
                return false;
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


}
