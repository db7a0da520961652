/*
 * Caches family-tree JSON per clanPersonCode in the treeZupuData database and one code-detail
 * string per current person code in a second database from TreeCodeDetailDbHelper. Each method
 * opens the database it needs, runs one statement and closes it; all are synchronized because they
 * share the database field.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.chat.AppPrefs;
import com.milario.application.MyApplication;

public class ZupuDao{
	private ZupuDbHelper zupuHelper;
	private TreeCodeDetailDbHelper codeDetailHelper;
	private SQLiteDatabase database;

	public ZupuDao() {
		zupuHelper = new ZupuDbHelper(MyApplication.getAppContext());
		codeDetailHelper = new TreeCodeDetailDbHelper(MyApplication.getInstance());
	}

	public synchronized void deleteTree(String clanPersonCode) {
		database = zupuHelper.getWritableDatabase();
		database.delete("treeZupuTable", "clanPersonCode=?", new String[]{clanPersonCode});
		database.close();
	}

	public synchronized void clearTree() {
		database = zupuHelper.getReadableDatabase();
		database.execSQL("delete from treeZupuTable");// 清空表格内容
		database.close();
	}

	public synchronized String getCodeDetail(){
		// Empty string when no row exists; a query failure is printed, also yields empty, and the
		// database is still closed.
		String codeDetail = "";
		database = codeDetailHelper.getReadableDatabase();
		
		try{
			Cursor cursor = database.rawQuery("SELECT * FROM tableCodeDetail WHERE personCode = ?",
					new String[]{AppPrefs.getInstance().getPersonCode()});

			if (cursor != null) {
				while (cursor.moveToNext()) {
					codeDetail = cursor.getString(cursor.getColumnIndex("code_detail"));
				}
				cursor.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		database.close();
		return codeDetail;
	}

	/**
	 * 查询树状族谱
	 *
	 * @param clanPersonCode 族群号_人物号
	 */
	public synchronized String getTreeJson(String clanPersonCode) {
		// A null or empty code returns empty without opening the database; otherwise the json of
		// the last row read is returned.
		if (clanPersonCode != null && clanPersonCode.length()!=0) {
			String json = "";
			database = zupuHelper.getReadableDatabase();
			Cursor cursor = database.rawQuery("SELECT * FROM treeZupuTable WHERE clanPersonCode = ?",
					new String[]{clanPersonCode});

			if (cursor != null) {
				while (cursor.moveToNext()) {
					json = cursor.getString(cursor.getColumnIndex("json"));
				}
				cursor.close();
				database.close();
				return json;
			}
		}
        return "";
	}

	public synchronized void saveCodeDetail(String codeDetail){
		database = codeDetailHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Keyed by the current person code from AppPrefs, so getCodeDetail sees only what was
		// saved under that same code.
		values.put("personCode", AppPrefs.getInstance().getPersonCode());
		values.put("code_detail", codeDetail);
		database.replace("tableCodeDetail", null, values);
		database.close();
	}

	/**
	 * 保存树状族谱
	 */
	public synchronized void saveTree(String clanPersonCode, String json) {
		database = zupuHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("clanPersonCode", clanPersonCode);//群号_人物号
		values.put("json",json);
		// replace overwrites any tree already stored for the same code.
		database.replace("treeZupuTable", null, values);
		database.close();
	}


}
