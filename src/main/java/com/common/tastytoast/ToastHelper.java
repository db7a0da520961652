/*
 * Builds and shows one styled toast per call, reusing a single static Toast across calls so each
 * message replaces the view of the previous one instead of creating another toast. The type code
 * picks one of six layouts. Each branch inflates its layout with the application context, writes
 * the message into its toastMessage text and starts the icon view's animation. It then applies a
 * matching background drawable with white text and installs the view. Duration and show are
 * applied after the switch, and the shared toast is returned to the caller.
 */
package com.common.tastytoast;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milario.application.MyApplication;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.alronor.app.alronor.R;

/**
 * 自定义帮助类
 */
public class ToastHelper {
    /**
     * Created lazily on the first call and never cleared, so every call configures and shows this
     * same instance.
     */
    private static Toast currentToast;
    /**
     * type: 1 success, 2 warning, 3 error, 4 info, 5 default, 6 confusing; any other value leaves
     * the view from the previous call in place. duration is passed straight to Toast.setDuration.
     */
    public static Toast showToast(String message,int duration,int type){
        // The application context lets a call work without any particular activity being alive.
        Context context=MyApplication.getInstance();
        View v ;
        if(currentToast==null)
        {
            currentToast= new Toast(context);
        }
        switch (type){
            case 1://success
                v = LayoutInflater.from(context).inflate(R.layout.success_toast_layout,null,false);
                TextView successText=v.findViewById(R.id.toastMessage);
                successText.setText(message);
                SuccessToastView successToastView=(SuccessToastView) v.findViewById(R.id.successView);
                successToastView.startAnim();
                successText.setBackgroundResource(R.drawable.success_toast);
                successText.setTextColor(Color.parseColor("#FFFFFF"));
                currentToast.setView(v);
                break;
            case 2://warning
                 v = LayoutInflater.from(context).inflate(R.layout.warning_toast_layout,null,false);
                 TextView warningText=v.findViewById(R.id.toastMessage);
                 warningText.setText(message);
                 WarningToastView warningToastView=(WarningToastView) v.findViewById(R.id.warningView);
                // Unlike the other branches, the warning icon is animated by a Rebound spring
                // instead of its own startAnim.
                Spring spring = SpringSystem.create().createSpring();
                // Scale is 0.9 - value * 0.5, so a value of 1.8 gives 0.9 - 0.9 = 0 (icon
                // collapsed) and the end value 0.4 gives 0.9 - 0.2 = 0.7.
                spring.setCurrentValue(1.8);
                // Tension 40 with friction 5 lets the spring overshoot and oscillate around its
                // end value, so the icon bounces past 0.7 before settling.
                spring.setSpringConfig(new SpringConfig(40,5));
                spring.addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float w=0.9f-(float)spring.getCurrentValue()*0.5f;
                        warningToastView.setScaleX(w);
                        warningToastView.setScaleY(w);
                    }
                });
               // A background thread waits 500 ms before setting the end value, so the icon starts
               // growing after the toast has begun showing; an interrupt just ends the wait early.
               new Thread(()->{
                   try {
                       Thread.sleep(500);
                   } catch (InterruptedException e) {
                   }
                   spring.setEndValue(0.4f);
               }).start();
                warningText.setBackgroundResource(R.drawable.warning_toast);
                warningText.setTextColor(Color.parseColor("#FFFFFF"));
                currentToast.setView(v);
                break;
            case 3://error
                v = LayoutInflater.from(context).inflate(R.layout.error_toast_layout,null,false);
                TextView errorText=v.findViewById(R.id.toastMessage);
                errorText.setText(message);
                ErrorToastView errorToastView=(ErrorToastView) v.findViewById(R.id.errorView);
                errorToastView.startAnim();
                errorText.setBackgroundResource(R.drawable.error_toast);
                errorText.setTextColor(Color.parseColor("#FFFFFF"));
                currentToast.setView(v);
                break;
            case 4://info
                v = LayoutInflater.from(context).inflate(R.layout.info_toast_layout,null,false);
                TextView infoText=v.findViewById(R.id.toastMessage);
                infoText.setText(message);
                InfoToastView infoToastView=(InfoToastView) v.findViewById(R.id.infoView);
                infoToastView.startAnim();
                infoText.setBackgroundResource(R.drawable.info_toast);
                infoText.setTextColor(Color.parseColor("#FFFFFF"));
                currentToast.setView(v);
             break;
            case 5://default
                v = LayoutInflater.from(context).inflate(R.layout.default_toast_layout,null,false);
                TextView defaultText=v.findViewById(R.id.toastMessage);
                defaultText.setText(message);
                DefaultToastView defaultToastView=(DefaultToastView) v.findViewById(R.id.defaultView);
                defaultToastView.startAnim();
                defaultText.setBackgroundResource(R.drawable.default_toast);
                defaultText.setTextColor(Color.parseColor("#FFFFFF"));
                currentToast.setView(v);
              break;
            case 6://confusing
                v = LayoutInflater.from(context).inflate(R.layout.confusing_toast_layout,null,false);
                TextView confusingText=v.findViewById(R.id.toastMessage);
                confusingText.setText(message);
                ConfusingToastView confusingToastView=(ConfusingToastView) v.findViewById(R.id.confusingView);
                confusingToastView.startAnim();
                confusingText.setBackgroundResource(R.drawable.confusing_toast);
                confusingText.setTextColor(Color.parseColor("#FFFFFF"));
                currentToast.setView(v);
               break;
        }

        // Applied after the switch so every type shares the same duration and show handling.
        currentToast.setDuration(duration);
        currentToast.show();
        return currentToast;
    }
}
