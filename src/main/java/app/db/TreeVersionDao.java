/*
 * Reads and deletes tree version records in treeVersiontable of VersionDbHelper's "versionData"
 * database, where each row is keyed by treeCode and holds a treeTime and a treeVersion string.
 * Every method is synchronized on the instance and reuses the shared database field, opening the
 * database for each call.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.message.model.TreeVersionBean;

import java.util.ArrayList;
import java.util.List;

public class TreeVersionDao {

    private VersionDbHelper helper = null;
    private SQLiteDatabase database = null;

    public TreeVersionDao(Context context){

        helper = new VersionDbHelper(context);
    }

    public synchronized void deleteTreeVersion(String treeCode){

        database = helper.getWritableDatabase();
        database.delete("treeVersiontable","treeCode=?",new String[]{treeCode});
        database.close();
    }

    public synchronized void clearTreeVersions(){

        database = helper.getReadableDatabase();
        database.execSQL("DELETE FROM treeVersiontable");
    }

    /**
     * Returns one bean per row in table order: an empty list for an empty table, or null if
     * rawQuery yields no cursor. Any exception is logged and the list built so far is returned.
     */
    public synchronized List<TreeVersionBean> getTreeVersions(){

        List<TreeVersionBean> versionBeanList = null;

        try {

            versionBeanList = new ArrayList<>();

            database = helper.getReadableDatabase();

            Cursor cursor = database.rawQuery("SELECT * FROM treeVersiontable",null);

            if(cursor != null){

                while (cursor.moveToNext()){

                    TreeVersionBean bean = new TreeVersionBean();
                    String treeCode = cursor.getString(cursor.getColumnIndex("treeCode"));
                    String treeVersion = cursor.getString(cursor.getColumnIndex("treeVersion"));
                    bean.setTreeCode(treeCode);
                    bean.setTreeVersion(treeVersion);
                    versionBeanList.add(bean);
                }
                cursor.close();
            }else {

                return null;
            }
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionBeanList;
    }

    /**
     * treeCode is the primary key, so at most one row is read; null means no time is stored for
     * that tree.
     */
    public synchronized String getTreeTime(String treeCode){

        database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM treeVersiontable WHERE treeCode = ?",new String[]{treeCode});

        if(cursor != null){

            String treeTime = null;
            while (cursor.moveToNext()){
                treeTime = cursor.getString(cursor.getColumnIndex("treeTime"));
            }
            cursor.close();
            database.close();
            return treeTime;
        }

        return null;
    }
}
