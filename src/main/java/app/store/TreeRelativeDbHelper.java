/*
 * SQLite helper for the treeRelativeDb database at version 1, whose one table maps a personCode
 * primary key to tree JSON text. onUpgrade is empty, so raising the version leaves the schema
 * unchanged.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TreeRelativeDbHelper extends SQLiteOpenHelper{
    public TreeRelativeDbHelper(Context context) {
        super(context, "treeRelativeDb", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS treeRelativeTable (personCode TEXT PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
