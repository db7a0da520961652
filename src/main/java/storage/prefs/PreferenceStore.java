/*
 * Wraps one named SharedPreferences file opened in private mode. A single Editor is created at
 * construction and reused by every putString call.
 */
package storage.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences prefs;

    private final SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    PreferenceStore(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * Returns the shared editor, so the caller decides when to commit or apply; the value is not
     * written until then.
     */
    public SharedPreferences.Editor putString(String key, String value) {
        editor.putString(key, value);
        return editor;
    }
}
