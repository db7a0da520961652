/*
 * Reads and writes member records and per-group settings in the whoami database. Members live in
 * table user, keyed by gn; settings live in user1, keyed by the current group name from AppPrefs
 * plus "_" plus the setting key. Each synchronized method opens the database, does its work and
 * closes it, sharing the database field.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.chat.AppPrefs;
import com.milario.application.MyApplication;
import com.velnovia.domain.EaseUser;
import com.message.model.WhoamiUser;

import java.util.List;

/**
 * 读写群成员信息和设置
 *
 */
public class WhoamiDao{
	private WhoamiDbHelper whoamiHelper;
	private SQLiteDatabase database;

	public WhoamiDao() {
		whoamiHelper = new WhoamiDbHelper(MyApplication.getAppContext());
	}

	/**
	 * @param groupName 群号
	 */
	public synchronized EaseUser getUser(String groupName) {
		if(whoamiHelper == null || TextUtils.isEmpty(groupName)){
			return null;
		}

		// A non-empty id always yields a user; with no matching row it carries only the id. Gender
		// is stored as the signature and count as the remark.
		EaseUser user = new EaseUser(groupName);
		database = whoamiHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("SELECT * FROM user WHERE gn = ?", new String[]{groupName});

		if (cursor != null) {
			while (cursor.moveToNext()) {
				user.setNickname(cursor.getString(cursor.getColumnIndex("personName")));
				user.setAvatar(cursor.getString(cursor.getColumnIndex("personUrl")));
				user.setSignature(cursor.getString(cursor.getColumnIndex("gender")));
				user.setRemark(cursor.getString(cursor.getColumnIndex("count")));
			}
			cursor.close();
		}
		database.close();
		return user;
	}

	public synchronized String getSetting(String key){
		if(whoamiHelper == null){
			return null;
		}

		String value = null;
		// The prefix is read from AppPrefs at call time, so group "g1" and key "k" look up "g1_k",
		// and switching groups changes which row is read.
		String gn = AppPrefs.getInstance().getGroupName();

		database = whoamiHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("SELECT * FROM user1 WHERE key = ? ",
				new String[]{gn + "_" + key});

		if (cursor != null) {
			while (cursor.moveToNext()) {
				value = cursor.getString(cursor.getColumnIndex("value"));
			}
			cursor.close();
		}
		database.close();
		return value;
	}

    public synchronized void saveUser(String groupName, String personName, String personUrl,String gender,String count){
		if(whoamiHelper == null || TextUtils.isEmpty(groupName)){
			return;
		}

		database = whoamiHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("gn", groupName);
		values.put("personName", personName);
		values.put("personUrl", personUrl);
		values.put("gender", gender);
		values.put("count",count);
		// replace inserts the row or overwrites the one with the same gn.
		database.replace("user", null, values);
		database.close();
    }

	/**
	 * 批量保存群所有成员信息
	 */
	public synchronized void saveUsers(List<WhoamiUser> users) {
		if (users == null || users.size() <= 0 || whoamiHelper == null) {
			return;
		}

		try {
			database = whoamiHelper.getWritableDatabase();
			// All rows go in one transaction; if anything in the loop throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
			database.beginTransaction();
			for (WhoamiUser user : users) {
				ContentValues values = new ContentValues();
				values.put("gn", user.getGn());//群号+人物号
				values.put("personName", user.getPersonName());
				values.put("personUrl", user.getHeaderUrl());
				values.put("gender", user.getGender());
				values.put("count",user.getCount());
				database.replace("user", null, values);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
	}

	/**
	 * 保存设置
	 */
	public synchronized void saveSetting(String key, String value) {
		if(whoamiHelper == null){
			return;
		}

		database = whoamiHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("key", AppPrefs.getInstance().getGroupName() + "_" + key);
		values.put("value", value);

		database.replace("user1", null, values);
		database.close();
	}
}
