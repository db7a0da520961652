/*
 * Creates the version-4 whoami database with a member table and a key/value settings table.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 记录群成员信息和设置
 *
 */
public class WhoamiDbHelper extends SQLiteOpenHelper {
    /**
     * @param context 上下文
     */

    public WhoamiDbHelper(Context context) {
		super(context, "whoami", null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user (gn INTEGER PRIMARY KEY, personName TEXT, personUrl TEXT, gender TEXT,count TEXT)");

		// 设置表格
		db.execSQL("CREATE TABLE IF NOT EXISTS user1 (key TEXT PRIMARY KEY, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Upgrading from 1 or 2 adds gender, and any version change adds count; e.g. 1 to 4 runs
		// both statements, 3 to 4 only the count one.
		if (2==oldVersion||1==oldVersion){
			db.execSQL("alter table user add gender TEXT");
		}
		if(oldVersion!=newVersion){
			db.execSQL("alter table user add count TEXT");
		}
	}
}
