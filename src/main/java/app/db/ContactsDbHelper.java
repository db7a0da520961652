/*
 * Opens the "contacts" database at schema version 2 with two tables: contacts_table keyed by gn,
 * and pictureMessage with an autoincrement id, chatId and pictureUrl.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactsDbHelper extends SQLiteOpenHelper {

    public ContactsDbHelper(Context context) {
        super(context, "contacts", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS contacts_table (gn TEXT PRIMARY KEY, personInfo TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS pictureMessage (id INTEGER  PRIMARY KEY AUTOINCREMENT, chatId TEXT, pictureUrl TEXT)");
    }

    /**
     * Runs the same IF NOT EXISTS statements as onCreate, so upgrading keeps existing tables and
     * rows and only adds a missing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            db.execSQL("CREATE TABLE IF NOT EXISTS contacts_table (gn TEXT PRIMARY KEY, personInfo TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS pictureMessage (id INTEGER  PRIMARY KEY AUTOINCREMENT, chatId TEXT, pictureUrl TEXT)");
    }
}
