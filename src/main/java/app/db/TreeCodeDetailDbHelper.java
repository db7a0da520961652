/*
 * Opens the "treeCodeDetail" database at version 1 with one table, tableCodeDetail, mapping each
 * personCode primary key to a code_detail text; upgrades leave the schema as it is.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TreeCodeDetailDbHelper extends SQLiteOpenHelper {

    public TreeCodeDetailDbHelper(Context context) {
        super(context, "treeCodeDetail", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL( " CREATE TABLE IF NOT EXISTS tableCodeDetail (personCode TEXT PRIMARY KEY,code_detail TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
