/*
 * Opens "draftusDatabase" at version 1 and creates draftusTable, one row per userName key holding
 * draft text and its save time; onUpgrade makes no schema changes.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DraftsDbHelper extends SQLiteOpenHelper {

    public DraftsDbHelper(Context context) {
        super(context, "draftusDatabase", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS draftusTable (userName TEXT PRIMARY KEY, draftusContent TEXT, draftusTime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
