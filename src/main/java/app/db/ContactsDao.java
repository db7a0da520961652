/*
 * Singleton SQLite access to the "contacts" database from ContactsDbHelper: one person-info string
 * per gn key in contacts_table, and any number of picture URLs per chat id in pictureMessage.
 * Every method is synchronized and opens, uses and closes the database itself through the shared
 * database field, so calls from different threads run one at a time. Empty keys are rejected
 * first: reads return null and writes do nothing.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.milario.application.MyApplication;
import com.draneto.image.UserViewInfo;

import java.util.ArrayList;

public class ContactsDao {

    private ContactsDbHelper helper = null;
    private SQLiteDatabase database = null;
    private static volatile ContactsDao instance = null;

    public static ContactsDao getInstance(){

        if(instance == null){

            synchronized (ContactsDao.class){

                if(instance == null){

                    instance = new ContactsDao();
                }
            }
        }
        return instance;
    }

    private ContactsDao(){

        helper = new ContactsDbHelper(MyApplication.getAppContext());
    }

    //查询聊天好友图片信息
    public synchronized ArrayList<UserViewInfo> getPictures(String chatId){

        if(helper == null || TextUtils.isEmpty(chatId)){
            return null;
        }else {
            ArrayList<UserViewInfo> userViewInfos = new ArrayList<>();
            database = helper.getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM pictureMessage WHERE chatId= ?",new String[]{chatId});
            if(cursor != null){
                while (cursor.moveToNext()){
                    String pictureUrl = cursor.getString(cursor.getColumnIndex("pictureUrl"));
                    UserViewInfo info = new UserViewInfo(pictureUrl);
                    userViewInfos.add(info);
                }
                cursor.close();
            }
            database.close();
            return userViewInfos;
        }
    }

    /**
     * gn is the primary key so at most one row matches; null is returned when there is none.
     */
    public synchronized String getPersonInfo(String gn){

        if(helper == null ||TextUtils.isEmpty(gn)){
            return  null;
        }else {

            String personInfo = null;
            database = helper.getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM contacts_table WHERE gn= ?",new String[]{gn});
            if(cursor != null){
                while (cursor.moveToNext()){
                    personInfo = cursor.getString(cursor.getColumnIndex("personInfo"));
                }
                cursor.close();
            }
            database.close();

            return personInfo;
        }
    }

    public synchronized void saveContact(String gn, String personInfo){

        if(helper == null || TextUtils.isEmpty(gn)){
            return;
        }else {
            database = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("gn",gn);
            values.put("personInfo",personInfo);
            // replace inserts or overwrites the row with the same gn, so saving twice keeps only
            // the latest personInfo.
            database.replace("contacts_table",null,values);
            database.close();
        }
    }

    public synchronized void savePicture(String chatId, String pictureUrl){

        if(helper == null || TextUtils.isEmpty(chatId)){
            return;
        }else {
            database = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("chatId",chatId);
            values.put("pictureUrl",pictureUrl);
            // insert adds a new autoincrement row each call, so saving the same URL twice stores
            // it twice.
            database.insert("pictureMessage",null,values);
            database.close();
        }
    }

    /**
     * Clears contacts_table only; pictureMessage rows remain.
     */
    public synchronized void clearContacts(){

        if(helper == null){
            return;
        }

        database = helper.getReadableDatabase();
        database.execSQL("DELETE FROM contacts_table");
        database.close();
    }
}
