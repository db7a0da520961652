package app.avatar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 新消息提醒设置(铃声、震动、扬声器、通讯录), 存在本地
 */
public class ChatSettings {
    private static final String PREFS = "chat_settings";
    private static final String KEY_VIBRATE_AND_TONE = "vibrate_and_play_tone";
    private static final String KEY_PLAY_TONE = "play_tone";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_SPEAKER = "speaker";
    private static final String KEY_CONTACTS = "contacts";

    private final SharedPreferences prefs;

    public ChatSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void put(String key, boolean on) {
        prefs.edit().putBoolean(key, on).apply();
    }

    public boolean isVibrateAndPlayToneOn() {
        return prefs.getBoolean(KEY_VIBRATE_AND_TONE, true);
    }

    public void setVibrateAndPlayToneOn(boolean on) {
        put(KEY_VIBRATE_AND_TONE, on);
    }

    public boolean isPlayToneOn() {
        return prefs.getBoolean(KEY_PLAY_TONE, true);
    }

    public void setPlayToneOn(boolean on) {
        put(KEY_PLAY_TONE, on);
    }

    public boolean isVibrateOn() {
        return prefs.getBoolean(KEY_VIBRATE, true);
    }

    public void setVibrateOn(boolean on) {
        put(KEY_VIBRATE, on);
    }

    public boolean isSpeakerOn() {
        return prefs.getBoolean(KEY_SPEAKER, true);
    }

    public void setSpeakerOn(boolean on) {
        put(KEY_SPEAKER, on);
    }

    public boolean isContactsOn() {
        return prefs.getBoolean(KEY_CONTACTS, true);
    }

    public void setContactsOn(boolean on) {
        put(KEY_CONTACTS, on);
    }
}
