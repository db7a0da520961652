/*
 * Opens the version-1 treeZupuData database whose treeZupuTable holds md5, json and flag per
 * clanPersonCode.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ZupuDbHelper extends SQLiteOpenHelper {
    /**
     *
     * @param context 上下文
     * */
    public ZupuDbHelper(Context context) {
        super(context, "treeZupuData", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS treeZupuTable (clanPersonCode TEXT PRIMARY KEY, md5 TEXT, json TEXT, flag TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading only re-runs the create statement, which IF NOT EXISTS turns into a no-op for
        // an existing table.
        db.execSQL("CREATE TABLE IF NOT EXISTS treeZupuTable (clanPersonCode TEXT PRIMARY KEY, md5 TEXT, json TEXT, flag TEXT)");


    }

}
