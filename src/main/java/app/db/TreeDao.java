/*
 * Deletes rows from treeTable in the "treeData" database built by TreeDbHelper, either those with
 * one treeCode or all of them; both methods are synchronized on the instance.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TreeDao {

    private TreeDbHelper helper = null;
    private SQLiteDatabase database = null;

    public TreeDao(Context context){

        helper = new TreeDbHelper(context);
    }

    public synchronized void deleteTree(String treeCode){

        database = helper.getWritableDatabase();
        // treeCode is not the primary key, so every row with that code, one per personCode, is
        // removed.
        database.delete("treeTable","treeCode=?",new String[]{treeCode});
        database.close();
    }

    public synchronized void clearTrees(){

        database = helper.getReadableDatabase();
        database.execSQL("DELETE FROM treeTable");
    }

}
