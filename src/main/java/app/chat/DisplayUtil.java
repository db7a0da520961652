/*
 * Singleton of display and keyboard helpers: dims or restores an activity window, scales widths
 * against a 320-pixel baseline, reads screen size and shows or hides the soft keyboard. Screen
 * width and height are looked up in three tiers: a static field on ClanDataHelper, then AppPrefs,
 * then live DisplayMetrics. A miss fills every tier above it, so later calls keep returning the
 * first value measured even if the display changes.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.milario.application.MyApplication;
import com.milario.util.ClanDataHelper;

import app.chat.util.Logger;

/**
 * 设备显示辅助类
 */
public class DisplayUtil {

    private static volatile DisplayUtil instance = null;

    public static DisplayUtil getInstance(){

        if(instance == null){
            synchronized (DisplayUtil.class){
                if(instance == null){
                    instance = new DisplayUtil();
                }
            }
        }
        return instance;
    }

    // 背景变暗（alpha =1.0f 变亮）
    public void setWindowAlpha(float alpha, Activity activity){

        if(activity != null){
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            if(alpha == 1.0f){
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            activity.getWindow().setAttributes(params);
        }
    }

    // 宽度缩放系数
    public float getWidthScale(int width){

        if(width == 0){

            width = getScreenWidth(MyApplication.getAppContext());
            Logger.log("屏幕的宽度是"+width);
        }

        return width / 320f;
    }

    // 获取屏幕的高度px
    public int getScreenHeight(Context context){

        // Zero means nothing is cached yet, so a stored height of 0 always falls through to the
        // next tier.
        int height = ClanDataHelper.errorCount;

        if(height != 0){
            return  height;
        }

        if(AppPrefs.getScreenHeight(context) != 0){
            ClanDataHelper.errorCount = AppPrefs.getScreenHeight(context);
            return AppPrefs.getScreenHeight(context);
        }else {
            // A fresh measurement is written to both AppPrefs and the static field so later calls
            // stop at the first tier.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            AppPrefs.setScreenHeight(context,metrics.heightPixels);
            ClanDataHelper.errorCount = metrics.heightPixels;
            return ClanDataHelper.errorCount;
        }
    }

    // 获取屏幕宽度px
    public int getScreenWidth(Context context){

        // Same tiered lookup as getScreenHeight, using ClanDataHelper.loadCount and the width
        // entries in AppPrefs.
        int width = ClanDataHelper.loadCount;

        if(width != 0){
            return width;
        }

        if(AppPrefs.getScreenWidth(context) != 0){
            ClanDataHelper.loadCount = AppPrefs.getScreenWidth(context);
            return ClanDataHelper.loadCount;
        }else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            AppPrefs.setScreenWidth(context,metrics.widthPixels);
            ClanDataHelper.loadCount = metrics.widthPixels;
            return ClanDataHelper.loadCount;
        }
    }

    /**
     * Hides only when the input method is active and a focused view with a window token exists; in
     * every other case it does nothing.
     */
    public void hideKeyboard(Activity activity){

        if(activity.getSystemService(Context.INPUT_METHOD_SERVICE)!= null){

            InputMethodManager manager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if(manager != null){

                if(manager.isActive() && activity.getCurrentFocus() != null){

                    if(activity.getCurrentFocus().getWindowToken() != null){

                        manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
    }

    public void showKeyboard(EditText editText){

        Context context = editText.getContext();
        MyApplication.getInstance();

        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if(manager != null){

            manager.showSoftInput(editText,0);
        }
    }

    private DisplayUtil(){

    }
}
