/*
 * Shows the app's exit-confirmation and register dialogs through one process-wide instance that
 * holds a single LayoutDialog, plus a short-lived load-result popup. Callers set the yes, cancel
 * and dismiss callbacks before showing; the button handlers dismiss the dialog and run a callback,
 * and the dismiss listener clears all callbacks and the animation so they do not carry over to the
 * next dialog. Both show methods return early unless the context is an Activity that is neither
 * finishing nor destroyed, and create nothing while a dialog is already showing. The popup sits in
 * a static field and is dismissed by a delayed Handler task.
 */
package com.draneto.mycenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.easeui.R;

import app.chat.util.TextFormatter;
import app.dialog.LayoutDialog;

public class DialogManager {
	private DialogManager(){}
	
	/**
	 * Double-checked locking: the volatile instance field keeps a thread from seeing a partly
	 * constructed object, and the inner check stops two threads from each creating one.
	 */
	public static DialogManager getInstance(){
		if(instance==null){
			synchronized (DialogManager.class) {  
				if(instance==null){
					instance = new DialogManager();
				}
			} 
		}
		
		return instance;
	}
	
	private static volatile DialogManager instance = null;
	/**
	 * The dialog currently or last shown; dismissDialog and onRegisterClick clear it, the yes and
	 * cancel handlers do not.
	 */
	public LayoutDialog dialog = null;
    private ScaleAnimation animation;
	
	private void initAnimation() {
		// Grows the view from zero to full size around its own center over 300 ms; the overshoot
		// interpolator carries it briefly past full size before it settles.
		animation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		animation.setInterpolator(new OvershootInterpolator());
	}
	  
	public interface YesCallback{
		public void onConfirm(LayoutDialog dialog);
	}
	
	public interface CancelCallback{
		public void onCancel(LayoutDialog dialog);
	}

	private static PopupWindow popupWindow;

	private void onYesClick(View v) {
	    dialog.dismiss();
	    if(yesCallback!=null){
	    	yesCallback.onConfirm(dialog);
		}
    }
	public interface DismissCallback{
		public void onDismiss(LayoutDialog dialog);
	}
    public YesCallback yesCallback;

	private void onCancelClick(View v){
		dialog.dismiss();
		if(cancelCallback!=null){
			cancelCallback.onCancel(dialog);
		}
	}
    private CancelCallback cancelCallback;
    private DismissCallback dismissCallback;
	/**
	 * Runs the dismiss callback once, then clears it along with the yes and cancel callbacks and
	 * the animation, so callbacks registered for one dialog do not fire for a later one.
	 */
	private void onDialogDismiss(DialogInterface dialogInterface){
		if(dismissCallback!=null){
			dismissCallback.onDismiss((LayoutDialog) dialogInterface);
			dismissCallback=null;
		}
		if(yesCallback!=null){
			yesCallback=null;
		}
		if(cancelCallback!=null){
			cancelCallback=null;
		}
		if(animation!=null){
			animation=null;
		}
	}
	/**
	 * Only button of the register dialog: the confirm callback runs before dismissal and is
	 * cleared at once, and the dialog reference is nulled so the next show builds a new one.
	 */
	private void onRegisterClick(View v){
		if(yesCallback!=null){
			yesCallback.onConfirm(dialog);
			this.yesCallback=null;
		}
		dialog.dismiss();
		dialog=null;
		this.animation=null;
	}
    /**
     * The reference is cleared only when dismissal does not throw; any exception is printed and
     * swallowed.
     */
    public void dismissDialog() {
    	try {
			if (this.dialog != null) {
		    	if(this.dialog.isShowing())
		    		this.dialog.dismiss();
		    	this.dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public void showExitDialog(String title, String content,Context context) {
    	if(!isActivityAlive(context)){
    		return;
		}
		// A new dialog is built only when none is showing; the animation is created fresh each
		// time because onDialogDismiss clears it.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new LayoutDialog(context, R.style.customDialog, com.alronor.app.alronor.R.layout.layout_dialog_exit);
			// Touching outside does not close this dialog, but the back key still can, since it is
			// left cancelable.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			TextView tv_content = dialog.findViewById(com.alronor.app.alronor.R.id.tv_dialog_exit_content);
			TextView tv_yes     = dialog.findViewById(com.alronor.app.alronor.R.id.tv_dialog_reg_yes);
			TextView tv_cancel  = dialog.findViewById(com.alronor.app.alronor.R.id.tv_dialog_exit_cancel);
			TextView tv_title   = dialog.findViewById(com.alronor.app.alronor.R.id.tv_dialog_exit_title);
			LinearLayout l = dialog.findViewById(com.alronor.app.alronor.R.id.ll_dialog_exit);
			initAnimation();
			l.setAnimation(animation);

			tv_title.setText(TextFormatter.getInstance().format(title));
			tv_content.setText(TextFormatter.getInstance().format(content));

			tv_yes.setOnClickListener(v -> onYesClick(v));
			tv_cancel.setOnClickListener(v -> onCancelClick(v));
			// The lambda parameter shadows the field and receives the dialog being dismissed.
			dialog.setOnDismissListener(dialog -> onDialogDismiss(dialog));
		}
    }
	public void setDismissCallback(DismissCallback dismissCallback) {
		this.dismissCallback = dismissCallback;
	}
    public void setYesCallback(YesCallback yesCallback) {
    	this.yesCallback = yesCallback;
    }
    
    public void setCancelCallback(CancelCallback cancelCallback) {
    	this.cancelCallback = cancelCallback;
    }
    
	public void showRegisterDialog(String tips, Context context) {
    	try {
			if (!isActivityAlive(context)) {
				return;
			}
			
			if (dialog == null || !dialog.isShowing()) {
		        dialog = new LayoutDialog(context, R.style.customDialog, com.alronor.app.alronor.R.layout.layout_dialog_register);
		        dialog.setCanceledOnTouchOutside(false);
		        // Neither outside touches nor the back key close this dialog; only the button
		        // wired to onRegisterClick does.
		        dialog.setCancelable(false);
		        if(!(context instanceof Activity)) {
		             dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
		        }
		        
			    dialog.show();
			    
			    TextView tv_title  = dialog.findViewById(com.alronor.app.alronor.R.id.tv_dialog_reg_title);
			    TextView tv_cancle = dialog.findViewById(com.alronor.app.alronor.R.id.tv_dialog_reg_cancel);
			    LinearLayout l = dialog.findViewById(com.alronor.app.alronor.R.id.ll_dialog_reg);
                initAnimation();
                l.setAnimation(animation);

			    tv_title.setText(TextFormatter.getInstance().format(tips));
			    tv_cancle.setOnClickListener(v -> onRegisterClick(v));
			    dialog.setOnDismissListener(d -> onDialogDismiss(d));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	/**
	 * show, dismiss and setOnDismissListener forward unchanged to showRegisterDialog,
	 * dismissDialog and setDismissCallback.
	 */
	public void show(String tips, Activity activity) {
		showRegisterDialog(tips, activity);
	}

	public void dismiss() {
		dismissDialog();
	}

	public void setOnDismissListener(DismissCallback dismissCallback) {
		setDismissCallback(dismissCallback);
	}

	/**
	 * Returns true only for an Activity that is neither destroyed nor finishing; any other
	 * Context, including null, gives false.
	 */
	private boolean isActivityAlive(Context context){
    	if(context instanceof Activity){
    		Activity activity = (Activity)context;
    		if(!activity.isDestroyed() && !activity.isFinishing()){
    			return true;
			}
		}
    	return false;
	}

    public void showLoadResult(Activity context, String msg, String type, int time) {
    	if(!isActivityAlive(context)){
    		return;
		}
    	// A time of 0 means the 500 ms default; any other value is used as the delay in
    	// milliseconds.
    	time    = time == 0 ? 500 : time;

        try {
            View pView  = LayoutInflater.from(context).inflate(com.alronor.app.alronor.R.layout.layout_loadresult, null);
            TextView tv = pView.findViewById(com.alronor.app.alronor.R.id.tv_loadresult);
            ImageView iv= pView.findViewById(com.alronor.app.alronor.R.id.iv_loadresult);

            if(msg != null && msg.length() > 0)
                tv.setText(TextFormatter.getInstance().format(msg));
            // Only type "n" swaps in the failure image; any other type, including null, keeps the
            // layout's own icon.
            if("n".equals(type))
                iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), com.alronor.app.alronor.R.drawable.load_failure));

            // Each call overwrites the static field, and the delayed task dismisses whatever popup
            // the field holds when it runs.
            popupWindow = new PopupWindow(pView, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, false);
            popupWindow.showAtLocation(pView, Gravity.CENTER, 0, 0);
            popupWindow.showAsDropDown(pView);
            // A Handler built with no Looper binds to the calling thread's Looper, so this must be
            // called on a thread that has one, such as the main thread.
            new Handler().postDelayed(() -> {
            	if(popupWindow!=null && popupWindow.isShowing()){
            		popupWindow.dismiss();
            		popupWindow =null;
				}
            } , time);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
