package app.avatar;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.MessageUtils;

/**
 * 聊天全局管理: 当前账号、前台界面和新消息通知
 */
public class ChatManager {
    private static final String PREFS = "chat_manager";
    private static final String KEY_CURRENT_USER = "current_user_id";

    private static ChatManager instance = null;

    public String appKey = null;
    private Context appContext = null;
    private final List<Activity> activities = new ArrayList<>();
    private Notifier notifier = null;

    private ChatManager() {
    }

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        notifier = new Notifier(appContext);
    }

    /** A screen in front: new messages then raise no notification. */
    public synchronized void attach(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    public synchronized void detach(Activity activity) {
        activities.remove(activity);
    }

    public Notifier getNotifier() {
        if (notifier == null && appContext != null) {
            notifier = new Notifier(appContext);
        }
        return notifier;
    }

    /** A new message: notifies only while no screen of the app is in front. */
    public synchronized void onNewMessage(EMMessage message) {
        if (activities.isEmpty() && getNotifier() != null) {
            notifier.notify(message);
        }
    }

    public void setCurrentUserId(String userId) {
        prefs().edit().putString(KEY_CURRENT_USER, userId).apply();
    }

    public String getCurrentUserId() {
        return prefs().getString(KEY_CURRENT_USER, null);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        if (notifier != null) {
            notifier.cancelAll();
        }
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    private SharedPreferences prefs() {
        // before init() (the login screen of a first run) the application context stands in
        Context context = appContext != null ? appContext : com.milario.application.MyApplication.getAppContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 新消息通知栏
     */
    public static class Notifier {
        private static final String CHANNEL_ID = "chat_message";
        private static final int NOTIFY_ID = 341;
        private final Context context;
        private final NotificationManager manager;

        Notifier(Context context) {
            this.context = context;
            this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26 && manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }

        /** Shows the message digest and, per the user's settings, vibrates. */
        public void notify(EMMessage message) {
            if (manager == null) {
                return;
            }
            ChatSettings settings = new ChatSettings(context);
            int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(icon)
                    .setContentTitle(message.getFrom())
                    .setContentText(MessageUtils.getMessageDigest(message, context))
                    .setWhen(message.getMsgTime())
                    .setAutoCancel(true);
            if (settings.isVibrateAndPlayToneOn() && settings.isPlayToneOn()) {
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            }
            manager.notify(NOTIFY_ID, builder.build());
            if (settings.isVibrateAndPlayToneOn() && settings.isVibrateOn()) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
                }
            }
        }

        public void cancelAll() {
            if (manager != null) {
                manager.cancelAll();
            }
        }
    }
}
