/*
 * Opens "versionData" at schema version 3 with three tables: tree versions with their times, an
 * appellation per personCode, and clan appellations carrying an appellationCode.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VersionDbHelper extends SQLiteOpenHelper {

    public VersionDbHelper(Context context) {

        super(context, "versionData", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS treeVersiontable (treeCode TEXT PRIMARY KEY, treeTime TEXT, treeVersion TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS applicationtable (personCode TEXT PRIMARY KEY, appellation TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS clanAppellationTable (clanPersonCode TEXT PRIMARY KEY, appellationCode TEXT , clanAppellation TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Databases older than version 3 get the appellationCode column added; if the ALTER fails
        // the error is logged and ignored, so the upgrade still completes.
        if(oldVersion < 3){

            try {
                db.execSQL("alter table clanAppellationTable add appellationCode TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
