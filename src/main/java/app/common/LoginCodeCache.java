/*
 * Stores five string values per group name in a private SharedPreferences file. Each key is the
 * group name from AppPrefs plus a fixed suffix, so one suffix holds separate values for different
 * groups. A lazily created singleton opens the file once and keeps a single Editor that every
 * setter and clear share. Getters return the empty string when nothing is stored.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.milario.application.MyApplication;

import app.chat.AppPrefs;

/**
 * 按账号保存的编码与联系人MD5缓存
 */

public class LoginCodeCache {

    /**
     * Volatile, so the unlocked check in getInstance never sees a partly built cache.
     */
    private static volatile LoginCodeCache instance = null;
    /**
     * One Editor is reused by all writes, and each setter commits right after its put.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private Context context;

    /**
     * MyApplication.getAppContext() must be usable at the first getInstance call, since the file
     * is opened here.
     */
    private LoginCodeCache() {
        context = MyApplication.getAppContext();
        prefs = context.getSharedPreferences("logout_no_clear", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static LoginCodeCache getInstance() {
        if (instance == null) {
            synchronized (LoginCodeCache.class) {
                if (instance == null) {
                    instance = new LoginCodeCache();
                }
            }
        }
        return instance;

    }
    //清空
    public void clear(){
        if (editor == null){
            return;
        }
        // Removes every key in the file at once, for all groups and not just the current one.
        editor.clear().commit();
    }
    //获取codeDetailMd5
    public String getCodeDetailMd5() {
        String md5 = "";
        if (prefs != null && context != null) {
            String groupName = AppPrefs.getInstance().getGroupName();
            // The key is the group name plus a suffix, so group "g1" reads "g1_codeDetailMd5". A
            // null group name yields the prefix "null", and a missing key returns "".
            md5 = prefs.getString(groupName + "_codeDetailMd5", "");
        }
        return md5;
    }

    //获取codeMd5
    public String getCodeMd5() {
        String md5 = "";
        if (prefs != null && context != null) {
            // The group name is read on every call, so a change of group in AppPrefs changes which
            // stored values are seen, without touching this cache.
            String groupName = AppPrefs.getInstance().getGroupName();
            md5 = prefs.getString(groupName + "_codeMd5", "");
        }
        return md5;
    }

    //获取codeRelation
    public String getCodeRelation() {
        String md5 = "";
        if (prefs != null && context != null) {
            String groupName = AppPrefs.getInstance().getGroupName();
            md5 = prefs.getString(groupName + "_codeRelation", "");
        }
        return md5;
    }

    //获取codeRelationMd5
    public String getCodeRelationMd5() {
        String md5 = "";
        if (prefs != null && context != null) {
            String groupName = AppPrefs.getInstance().getGroupName();
            md5 = prefs.getString(groupName + "_codeRelationMd5", "");
        }
        return md5;
    }

    //获取ContactsMd5
    public String getContactsMd5() {
        String md5 = "";
        if (prefs != null && context != null) {
            String groupName = AppPrefs.getInstance().getGroupName();
            md5 = prefs.getString(groupName + "_contactsMd5", "");
        }
        return md5;
    }

    //设置codeDetailMd5
    public void setCodeDetailMd5(String codeDetailMd5) {
        if (editor != null && context != null) {
            String groupName = AppPrefs.getInstance().getGroupName();
            editor.putString(groupName + "_codeDetailMd5", codeDetailMd5);
            // commit writes synchronously on the calling thread before returning; the other
            // setters do the same.
            editor.commit();
        }
    }

    //设置codeMd5
    public void setCodeMd5(String codeMd5) {
        if (editor != null && context != null) {
            String groupName = AppPrefs.getInstance().getGroupName();
            editor.putString(groupName + "_codeMd5", codeMd5);
            editor.commit();
        }
    }

    //设置codeRelation
    public void setCodeRelation(String codeRelation) {
        if (editor != null && context != null) {
            String groupName = AppPrefs.getInstance().getGroupName();
            editor.putString(groupName + "_codeRelation", codeRelation);
            editor.commit();
        }
    }

    //设置codeRelationMd5
    public void setCodeRelationMd5(String codeRelationMd5) {
        if (editor != null && context != null) {
            String groupName = AppPrefs.getInstance().getGroupName();
            editor.putString(groupName + "_codeRelationMd5", codeRelationMd5);
            editor.commit();
        }
    }

    //设置ContactsMd5
    public void setContactsMd5(String contactsMd5) {
        if (editor != null && context != null) {
            String groupName = AppPrefs.getInstance().getGroupName();
            editor.putString(groupName + "_contactsMd5", contactsMd5);
            editor.commit();
        }
    }

}
