/*
 * Reads and writes per-conversation chat drafts in draftusTable of DraftsDbHelper's database.
 * Every method appends "_chat" to the key, so callers pass the bare id, e.g. "u100" is stored as
 * "u100_chat". saveDraft stamps the current time, which ChatDataManager uses to order
 * conversations.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.milario.application.MyApplication;
import com.message.model.DraftsBean;

public class DraftsDao {

    private DraftsDbHelper helper = null;
    private SQLiteDatabase database = null;

    /**
     * Not a singleton: each instance owns its own helper, so synchronized only orders calls made
     * on the same instance.
     */
    public DraftsDao(){

        helper =  new DraftsDbHelper(MyApplication.getAppContext());
    }

    public synchronized String getDraftContent(String userName){

        if(helper == null || TextUtils.isEmpty(userName)){
            return null;
        }

        database = helper.getReadableDatabase();

        String content = null;

        if(database != null){

            Cursor cursor = database.rawQuery("SELECT * FROM draftusTable WHERE userName = ?",new String[]{userName + "_chat"});

            if(cursor != null){
                while (cursor.moveToNext()){
                    content = cursor.getString(cursor.getColumnIndex("draftusContent"));
                }
                cursor.close();
            }
            database.close();
        }

        return content;
    }

    /**
     * replace overwrites any earlier draft for the key; saving empty content still writes a row
     * with a fresh time, which getRecentConversations treats as no draft because the text is
     * empty.
     */
    public synchronized void saveDraft(String userName,String draftusContent){

        if(helper == null || TextUtils.isEmpty(userName)){
            return;
        }else {
            database = helper.getWritableDatabase();
            if(database != null){
                ContentValues values = new ContentValues();
                values.put("userName",userName + "_chat");
                values.put("draftusContent",draftusContent);
                values.put("draftusTime",System.currentTimeMillis());
                database.replace("draftusTable",null,values);
                database.close();
            }
        }
    }

    /**
     * Returns a non-null bean for any non-empty userName; when no row exists its setters are never
     * called, so callers must check the content rather than null.
     */
    public synchronized DraftsBean getDraft(String userName){

        if(helper == null || TextUtils.isEmpty(userName)){
            return null;
        }

        DraftsBean bean = new DraftsBean();
        database = helper.getReadableDatabase();

        if(database != null){

            Cursor cursor = database.rawQuery("SELECT * FROM draftusTable WHERE userName = ?",new String[]{userName + "_chat"});

            if(cursor != null){
                while (cursor.moveToNext()){
                    String content = cursor.getString(cursor.getColumnIndex("draftusContent"));
                    long draftTime = cursor.getLong(cursor.getColumnIndex("draftusTime"));
                    bean.setDraftusContent(content);
                    bean.setDraftusTime(draftTime);
                }
                cursor.close();
            }

            database.close();
        }

        return bean;
    }

    public synchronized void clearDrafts(){

        if(helper == null){
            return;
        }

        database = helper.getReadableDatabase();
        database.execSQL("DELETE FROM draftusTable");
        database.close();
    }
}
