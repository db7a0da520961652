/*
 * Reads and saves group nicknames in nickTab, keyed by one gn string. Each synchronized call opens
 * the database, runs one query or replace and closes it.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.milario.application.MyApplication;

/**
 * 读写群内昵称
 *
 */
public class NickDao{
	private NickDbHelper nickHelper;

	private SQLiteDatabase database;

	public NickDao() {
		nickHelper = new NickDbHelper(MyApplication.getAppContext());
	}

	/**
	 * @param groupName 群号
	 */
	public synchronized String getNick(String groupName, String userName) {
		if(nickHelper == null){
			return null;
		}

		String nick = null;
		database = nickHelper.getReadableDatabase();
		// The key is groupName + "_" + userName, e.g. "100_ab"; saveNick stores the key it gets,
		// so callers pass that combined form. No row gives null.
		Cursor cursor = database.rawQuery("SELECT * FROM nickTab WHERE gn = ?",
				new String[]{groupName + "_" + userName});

		if (cursor != null) {
			while (cursor.moveToNext()) {
				nick = cursor.getString(cursor.getColumnIndex("nick"));
			}
			cursor.close();
		}
		database.close();
		return nick;
	}

    public synchronized void saveNick(String groupName, String nick){
		if(nickHelper == null || TextUtils.isEmpty(groupName)){
			return;
		}

		database = nickHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("gn", groupName);
		values.put("nick", nick);
		database.replace("nickTab", null, values);
		database.close();
    }
}
