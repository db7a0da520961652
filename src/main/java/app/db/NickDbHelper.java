/*
 * Opens the version-1 userNick database; gn is the primary key, so replace overwrites a nickname,
 * and upgrades do nothing.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 保存群内昵称
 *
 */
public class NickDbHelper extends SQLiteOpenHelper {
    /**
     * @param context 上下文
     */

    public NickDbHelper(Context context) {
		super(context, "userNick", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS nickTab (gn TEXT PRIMARY KEY, nick TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
