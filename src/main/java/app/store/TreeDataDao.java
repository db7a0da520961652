/*
 * Stores tree JSON per person code in one SQLite database and a detail JSON for the current person
 * in another. Every call opens the database from its helper and closes it before returning. All
 * methods are synchronized on the instance, so calls through one instance never interleave on the
 * shared db field. Both helpers are built from the application singleton's context.
 */
package app.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.milario.application.MyApplication;

import app.chat.AppPrefs;

public class TreeDataDao {
    private final TreeRelativeDbHelper treeDbHelper;
    private final TreeDetailDbHelper detailDbHelper;
    private SQLiteDatabase db;

    public TreeDataDao(){
        this.treeDbHelper = new TreeRelativeDbHelper(MyApplication.getInstance());
        this.detailDbHelper = new TreeDetailDbHelper(MyApplication.getInstance());
    }
    /**
     * replace inserts a row or overwrites the one with the same personCode primary key, so saving
     * twice for a member keeps only the latest JSON.
     */
    public synchronized void saveTree(String memberCode, String jsonStr){
        db = this.treeDbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("personCode", memberCode);
        cv.put("json", jsonStr);
        db.replace("treeRelativeTable", null, cv);
        db.close();
    }

    public synchronized void deleteTree(String memberCode){
        db = this.treeDbHelper.getWritableDatabase();
        db.delete("treeRelativeTable", "personCode=?", new String[]{memberCode});
        db.close();
    }

    /**
     * A null or empty code returns "" without opening the database, and a code with no row also
     * yields "". The loop keeps the last row read, and the primary key allows at most one.
     */
    public synchronized String getTreeJson(String memberCode){
        if(memberCode == null || memberCode.length() == 0){
            return "";
        }
        String json = "";
        db = this.treeDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM treeRelativeTable WHERE personCode =?", new String[]{memberCode});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                json = cursor.getString(cursor.getColumnIndex("json"));
            }
            cursor.close();
        }
        db.close();
        return json;
    }

    /**
     * The key is the person code from AppPrefs, the same key saveTreeDetail writes under, and ""
     * comes back when no row exists.
     */
    public synchronized String getTreeDetail(){
        String json = "";
        db = this.detailDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM treeRelativeDetailTable WHERE personCode =?", new String[]{AppPrefs.getInstance().getPersonCode()});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                json = cursor.getString(cursor.getColumnIndex("detail"));
            }
            cursor.close();
        }
        db.close();
        return json;
    }

    public synchronized void saveTreeDetail(String json){
        db = this.detailDbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("personCode", AppPrefs.getInstance().getPersonCode());
        cv.put("detail", json);
        db.replace("treeRelativeDetailTable", null, cv);
        db.close();
    }
}
