/*
 * Shows text in a custom toast layout near the bottom of the screen, reusing one shared Toast
 * across calls. Each call pushes back a one-second hide that cancels the toast and clears it, so
 * the next call after that builds a new one.
 */
package app.chat.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alronor.app.alronor.R;

public class ToastUtil {
	private static Toast toast;
	private static Handler handler = new Handler();
	private static Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			toast.cancel();
			toast = null;
		}
	};
	
	public static void show(Context ctx, String msg) {
		// Null or empty text, or a null context, shows nothing.
		if (msg == null || msg.length() == 0 || ctx == null)
			return;
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.custom_toast,
                null);

        TextView text = (TextView)layout.findViewById(R.id.toast_message);
        text.setText(msg);

        // Removing the pending hide first means rapid calls keep one toast on screen, hidden 1000
        // ms after the last call.
        handler.removeCallbacks(hideRunnable);
        if (toast == null) {
            toast = new Toast(ctx);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
        }
        toast.setView(layout);

        handler.postDelayed(hideRunnable, 1000);
		toast.show();
	}
}
