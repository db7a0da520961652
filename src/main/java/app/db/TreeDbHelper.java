/*
 * Opens the "treeData" database at version 1 with treeTable, keyed by personCode and storing a
 * treeCode and a JSON text for each person.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TreeDbHelper extends SQLiteOpenHelper {

    public TreeDbHelper(Context context) {
        super(context, "treeData", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS treeTable (personCode TEXT PRIMARY KEY, treeCode TEXT, json TEXT)");
    }

    /**
     * Repeats the IF NOT EXISTS create, so an upgrade keeps existing data and only adds the table
     * when it is absent.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("CREATE TABLE IF NOT EXISTS treeTable (personCode TEXT PRIMARY KEY, treeCode TEXT, json TEXT)");
    }
}
