/*
 * Turns Android views into bitmaps and formats doubles to two decimals, all through one lazily
 * created instance from getInstance. captureLayout draws a LinearLayout that is already laid out,
 * while captureView measures and lays out the view itself before reading its drawing cache.
 */
package app.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.text.DecimalFormat;

public class ViewCapture {
    private static ViewCapture instance;


    private ViewCapture() {
    }

    public static ViewCapture getInstance() {
        if (instance == null) {
            synchronized (ViewCapture.class) {
                if (instance == null) {
                    instance = new ViewCapture();
                }
            }
        }
        return instance;
    }
    /**
     * 功能：格式化的double
     */
    public String formatDouble(double value) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    /**
     * 功能：视图截图
     */
    public Bitmap captureLayout(LinearLayout layout) {
        // h sums child heights only, so margins are not counted: children of 120 and 80 px give
        // 200, and an empty layout is raised to 1 because createBitmap rejects a zero size.
        int h = 0;
        Bitmap bitmap;
        // 获取LinearLayout实际高度
        for (int i = 0; i < layout.getChildCount(); i++) {
            h += layout.getChildAt(i).getHeight();
            // RGB_565 keeps no alpha, so each child is painted white to keep transparent areas
            // from coming out black.
            layout.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));//高度来自于 LinearLayout内部的item的高度之和
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(layout.getWidth(), Math.max(h, 1), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        return bitmap;

    }
    public  Bitmap captureView(View view) {
        // UNSPECIFIED in both directions lets the view take its full natural size instead of one
        // limited by a parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Assign a size and position to the view and all of its descendants
        view.layout(view.getLeft(), view.getTop(), view.getMeasuredWidth() + view.getLeft(),
                view.getMeasuredHeight() + view.getTop());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
