/*
 * Detects the soft keyboard opening and closing by reading the visible display height of an
 * activity's window on every global layout pass. The first pass only records a baseline. Later
 * passes report a shrink of more than 200 pixels as shown and a growth of more than 200 as hidden,
 * passing the difference, and then adopt the new height as the baseline.
 */
package app.chat.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightObserver {
	private KeyboardListener listener;
	private View decorView;
	int previousHeight;
	
	public interface KeyboardListener {
		void onKeyboardShown(int height);
		void onKeyboardHidden(int height);
	}
	
	/**
	 * The observer is not stored; the layout listener registered on the decor view is what keeps
	 * it reachable.
	 */
	public static void attachKeyboardListener(Activity activiy, KeyboardListener listener) {
		new KeyboardHeightObserver(activiy).setListener(listener);
	} 
	
	public KeyboardHeightObserver(final Activity activiy) {
		decorView = activiy.getWindow().getDecorView();
		ViewTreeObserver observer = decorView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
	            Rect rect = new Rect();
	            decorView.getWindowVisibleDisplayFrame(rect);
	            int screenHeight = rect.height();
	            String heightStr = screenHeight + "";
	            System.out.println(heightStr);
	            // Zero means no baseline has been recorded yet.
	            if (previousHeight == 0) {
		            previousHeight = screenHeight;
		            return;
	            }
	            
	            if (previousHeight == screenHeight) return;
	            
	            // Example: a baseline of 1800 and a current height of 1000 differ by 800, which is
	            // over 200, so onKeyboardShown(800) fires. A change of 200 or less keeps the old
	            // baseline, so small steps add up against it.
	            if (previousHeight - screenHeight > 200) {
	            	if (listener != null) {
	            		listener.onKeyboardShown(previousHeight - screenHeight);
	            	}
	            	previousHeight = screenHeight;
	            	return;
	            }
	            
	            if (screenHeight - previousHeight > 200) {
	            	if (listener != null) {
	            		listener.onKeyboardHidden(screenHeight - previousHeight);
	            	}
	            	previousHeight = screenHeight;
	            	return;
	            }
	            
			}
		});
	}

	private void setListener(KeyboardListener listener) {
		this.listener = listener;
	}
	
}
