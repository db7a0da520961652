/*
 * SQLite helper for the treeRelativeDetailDb database at version 1, whose one table maps a
 * personCode primary key to detail text. onUpgrade is empty, so raising the version leaves the
 * schema unchanged.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TreeDetailDbHelper extends SQLiteOpenHelper{
    public TreeDetailDbHelper(Context context) {
        super(context, "treeRelativeDetailDb", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS treeRelativeDetailTable (personCode TEXT PRIMARY KEY, detail TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
