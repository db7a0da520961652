/*
 * Shows a floating overlay with a PictureUploadButton that can be dragged across the screen.
 * onCreate calls addFloatView, which picks a window type, adds the inflated layout to the window
 * manager and attaches a touch listener. That listener moves the whole overlay to follow each
 * touch event. onDestroy removes the overlay. The button is exposed in a static field, and binding
 * is not supported.
 */
package com.bribevel.album.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.draneto.mycenter.utils.PictureUploadButton;

public class ImageUploadService extends Service {
    WindowManager windowManager;
    /**
     * Set in addFloatView and left in place after onDestroy removes the overlay.
     */
    public static PictureUploadButton uploadButton;
    WindowManager.LayoutParams layoutParams;
    LinearLayout floatLayout;


    public ImageUploadService() {


    }

    @Override
    public void onCreate() {
        super.onCreate();
        addFloatView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips removal when no layout was inflated, for example if onCreate did not finish.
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

        // On API 24 and above TYPE_PHONE is always used. Below that, the installed package's
        // SYSTEM_ALERT_WINDOW grant decides between TYPE_PHONE and TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= 24) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            String packageName = getPackageName();
            if (getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW", packageName)
                    == PackageManager.PERMISSION_GRANTED) { //有悬浮窗权限
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; /*不获取焦点*/
        // Top-left gravity makes x and y offsets from the top-left corner, so the starting
        // position is (50, 600) pixels.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 50;
        layoutParams.y = 600;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        floatLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_image_qiu, null);
        windowManager.addView(floatLayout, layoutParams);

        uploadButton = (PictureUploadButton) floatLayout.findViewById(R.id.image_upload_button);

        // Measuring here gives the button a measured width and height before layout, and the drag
        // arithmetic below relies on them.
        floatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        uploadButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Centres the button on the touch point and shifts it up a further 25 pixels. For
                // example, an 80 by 80 button touched at (400, 900) gives x = 360 and y = 900 - 40
                // - 25 = 835.
                layoutParams.x = (int) event.getRawX() - uploadButton.getMeasuredWidth() / 2;
                layoutParams.y = (int) event.getRawY() - uploadButton.getMeasuredHeight() / 2 - 25;
                windowManager.updateViewLayout(floatLayout, layoutParams);
                // Not consuming the event lets the click listener below still fire.
                return false;
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


}
