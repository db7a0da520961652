/*
 * Stores the app's login session, service base URLs, display settings and per-person or per-group
 * flags in several Android SharedPreferences files, each opened by name in private mode. Instance
 * methods go through a lazily built singleton that holds the "file_login" and
 * "file_login_un_clean" files with one shared editor for each. Static methods open their file from
 * a Context on each call, except that getLoginPrefs caches its "file_login" reference after the
 * first call. Many keys are built at call time from the stored person code or group name, so those
 * two values must be written before the reads and writes they scope, or the data lands under the
 * bare prefix. Every write uses apply(), so a read right after it sees the new value while the
 * disk write finishes in the background.
 */
package app.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.milario.application.MyApplication;
import com.alronor.app.alronor.R;

import java.util.Map;

/**
 * Can only be built through getInstance; the static members need no instance, except those that
 * read the person code or group name through it.
 */
public class AppPrefs {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object;
     * without it, another thread could see a non-null reference before the constructor's fields
     * are set.
     */
    private static volatile AppPrefs instance;
    /**
     * View of "file_login" opened by the constructor; it is the same file as loginPrefsCache, so a
     * value written through either one is read back through the other.
     */
    private SharedPreferences loginPrefs;
    /**
     * Static, lazily filled reference to "file_login" for the static helpers; it keeps whichever
     * Context opened it first.
     */
    private static SharedPreferences loginPrefsCache;
    /**
     * One editor shared by every instance setter on "file_login"; each setter puts one value and
     * applies at once, so no batch is left pending between calls.
     */
    private SharedPreferences.Editor loginEditor;
    /**
     * Application context, used to load the fallback resource strings in the sysupdate getters and
     * as the non-null guard in the group-flag methods.
     */
    private Context context;
    /**
     * "file_login_un_clean" is kept apart from "file_login", so clearAll leaves the agreement flag
     * stored here untouched.
     */
    private android.content.SharedPreferences uncleanPrefs;
    private android.content.SharedPreferences.Editor uncleanEditor;

    /**
     * The first check avoids taking the lock once the instance exists; the second check, made
     * under the class lock, stops two threads that both saw null from building two instances.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * Requires MyApplication.getAppContext() to return a context by the first getInstance call,
     * because every following line dereferences it; both editors are created once and reused for
     * the life of the process.
     */
    private AppPrefs() {
        context = MyApplication.getAppContext();
        loginPrefs = context.getSharedPreferences("file_login", Context.MODE_PRIVATE);
        loginEditor = loginPrefs.edit();
        uncleanPrefs = context.getSharedPreferences("file_login_un_clean", Context.MODE_PRIVATE);
        uncleanEditor = uncleanPrefs.edit();
    }

    /**
     * After the first call this returns the cached reference and ignores its argument; the context
     * is dereferenced only while the cache is empty, so a null context fails on that first call
     * and is harmless afterwards.
     */
    public static SharedPreferences getLoginPrefs(Context context) {
        if (loginPrefsCache == null) {
            loginPrefsCache = context.getSharedPreferences("file_login", Context.MODE_PRIVATE);
        }
        return loginPrefsCache;
    }

    /**
     * A null context falls back to the application instance, so callers without an Activity can
     * still reach "login_account".
     */
    public static SharedPreferences getLoginAccountPrefs(Context context) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        return context.getSharedPreferences("login_account", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getLoginEditor(Context context) {
        return getLoginSharedPrefs(context).edit();
    }

    /**
     * Opens "login", a different file from "file_login"; getBaseUrl and getHxKey read from it, and
     * no method here writes to it.
     */
    private static SharedPreferences getLoginSharedPrefs(Context context) {
        if (context != null) {
            return context.getSharedPreferences("login", Context.MODE_PRIVATE);
        } else {
            return MyApplication.getInstance().getSharedPreferences("login", Context.MODE_PRIVATE);
        }
    }

    public static SharedPreferences.Editor getLoginAccountEditor(Context context) {
        return getLoginAccountPrefs(context == null ? MyApplication.getInstance() : context).edit();
    }

    /**
     * "file_save_data" holds the launch count, version, update time, the first-visit flag, the
     * per-person show flags, the clan groups and the selected persons; clearAll does not touch it.
     */
    public static SharedPreferences getSaveDataPrefs(Context context) {
        return context.getSharedPreferences("file_save_data", Context.MODE_PRIVATE);
    }

    /**
     * Keys in "file_save_data1" are bare person codes, so person code "P7" stores its flag under
     * key "P7", one boolean per person.
     */
    private static SharedPreferences getSaveData1Prefs(Context context) {
        return context.getSharedPreferences("file_save_data1", Context.MODE_PRIVATE);
    }

    public void setMobileMd5(String mobileMd5) {
        // A null argument is skipped, so passing null never erases the stored value.
        if (loginEditor != null && mobileMd5 != null) {
            loginEditor.putString("mobileMd5", mobileMd5).apply();
        }
    }

    public String getMobileMd5() {
        // Reads loginPrefs without the null guard the other getters use.
        return loginPrefs.getString("mobileMd5", "");
    }

    public String getEnableFullErrMsg() {
        return loginPrefs == null ? "" : loginPrefs.getString("enableFullErrMsg", "");
    }

    public void setEnableFullErrMsg(String enableFullErrMsg) {
        if (loginEditor != null && enableFullErrMsg != null) {
            loginEditor.putString("enableFullErrMsg", enableFullErrMsg).apply();
        }
    }

    public void setConfigWebUrl(String url) {
        if (loginEditor == null) {
            return;
        }
        // The url is written without a null check; the Android editor treats a null putString
        // value as a removal of the key.
        loginEditor.putString("hxgm-config-web", url).apply();
    }

    public static void setContributionFlag(String value) {
        // The org setters always write through the application instance, while the getters take a
        // caller's context; both end up in the same "org" file.
        getOrgPrefs(MyApplication.getInstance()).edit().putString("contributionFlag", value).apply();
    }

    public static void setOrgId(String value) {
        getOrgPrefs(MyApplication.getInstance()).edit().putString("orgid", value).apply();
    }

    public static String getOrgId(Context context) {
        return getOrgPrefs(context).getString("orgid", "");
    }

    public static void setOrgName(String value) {
        getOrgPrefs(MyApplication.getInstance()).edit().putString("orgname", value).apply();
    }

    public static String getOrgName(Context context) {
        return getOrgPrefs(context).getString("orgname", "");
    }

    public static void setSurnameId(String value) {
        getOrgPrefs(MyApplication.getInstance()).edit().putString("surnameId", value).apply();
    }

    public static String getSurnameId(Context context) {
        return getOrgPrefs(context).getString("surnameId", "");
    }

    public static void setOrgNameByKey(String orgId, String value) {
        // The key is orgId followed by "name", so orgId "42" gives "42name"; a null orgId becomes
        // "nullname" through string concatenation.
        getOrgPrefs(MyApplication.getInstance()).edit().putString(orgId + "name", value).apply();
    }

    public static String getOrgNameByKey(String orgId) {
        return getOrgPrefs(MyApplication.getInstance()).getString(orgId + "name", "");
    }

    public static void setOrgValue(String key, String value) {
        // An arbitrary key shares the "org" namespace with "orgid", "orgname", "surnameId" and the
        // "<id>name" keys, so a matching key overwrites one of them.
        getOrgPrefs(MyApplication.getInstance()).edit().putString(key, value).apply();
    }

    public static String getOrgValue(String key) {
        return getOrgPrefs(MyApplication.getInstance()).getString(key, "");
    }

    public static SharedPreferences getOrgPrefs(Context context) {
        return context.getSharedPreferences("org", Context.MODE_PRIVATE);
    }

    public static void setSearchHistory(Context context, String searchInfo) {
        // Search history lives in "file_login", so clearAll erases it together with the login
        // data.
        getLoginPrefs(context).edit().putString("searchHistory", searchInfo).apply();
    }

    public static String getSearchHistory(Context context) {
        return getLoginPrefs(context).getString("searchHistory", "");
    }

    public void setSearchQuestionHistory(String searchInfo) {
        getLoginPrefs(MyApplication.getInstance()).edit().putString("searchQuestionHistory", searchInfo).apply();
    }

    public String getSearchQuestionHistory() {
        return getLoginPrefs(MyApplication.getInstance()).getString("searchQuestionHistory", "");
    }

    public static void setClanTreeCode(String value) {
        getLoginPrefs(MyApplication.getInstance()).edit().putString("clanTreeCode", value).apply();
    }

    public static String getClanTreeCode() {
        return getLoginPrefs(MyApplication.getInstance()).getString("clanTreeCode", "");
    }

    public static void setClanTreeCodeOther(String value) {
        getLoginPrefs(MyApplication.getInstance()).edit().putString("clanTreeCodeOther", value).apply();
    }

    public static String getClanTreeCodeOther() {
        return getLoginPrefs(MyApplication.getInstance()).getString("clanTreeCodeOther", "");
    }

    public static void setServiceClanTreeCode(String value) {
        // Null or empty input is stored as "", so the key is always present after the call.
        getLoginPrefs(MyApplication.getInstance()).edit().putString("serviceClanTreeCode", TextUtils.isEmpty(value) ? "" : value).apply();
    }

    public static String getServiceClanTreeCode() {
        return getLoginPrefs(MyApplication.getInstance()).getString("serviceClanTreeCode", "");
    }

    public static void setClanBranchId(String value) {
        getLoginPrefs(MyApplication.getInstance()).edit().putString("clanBranchId", value).apply();
    }

    public static String getClanBranchId(Context context) {
        return getLoginPrefs(context).getString("clanBranchId", "");
    }

    public static void setClanBranchIdOther(String value) {
        getLoginPrefs(MyApplication.getInstance()).edit().putString("clanBranchIdOther", value).apply();
    }

    public static String getClanBranchIdOther(Context context) {
        return getLoginPrefs(context).getString("clanBranchIdOther", "");
    }

    public static void setClanBranchIdService(String value) {
        getLoginPrefs(MyApplication.getInstance()).edit().putString("clanBranchIdService", value).apply();
    }

    public static String getClanBranchIdService(Context context) {
        return getLoginPrefs(context).getString("clanBranchIdService", "");
    }

    public static void setClanBranchName(Context context, String value) {
        // The caller's context matters only if the static cache is still empty; otherwise the
        // cached "file_login" is used.
        getLoginPrefs(context).edit().putString("clanBranchName", value).apply();
    }

    public static String getClanBranchName(Context context) {
        return getLoginPrefs(context).getString("clanBranchName", "");
    }

    public static void setClanPersonCodeFather(Context context, String value) {
        getLoginPrefs(context).edit().putString("clanPersonCodeFather", value).apply();
    }

    public static String getClanPersonCodeFather(Context context) {
        return getLoginPrefs(context).getString("clanPersonCodeFather", "");
    }

    public static void setClanPersonCodeMother(Context context, String value) {
        getLoginPrefs(context).edit().putString("clanPersonCodeMother", value).apply();
    }

    public static void setClanPersonNameFather(Context context, String value) {
        getLoginPrefs(context).edit().putString("clanPersonNameFather", value).apply();
    }

    public static void setClanPersonNameMe(Context context, String value) {
        getLoginPrefs(context).edit().putString("clanPersonNameMe", value).apply();
    }

    public static String getClanPersonNameFather(Context context) {
        return getLoginPrefs(context).getString("clanPersonNameFather", "");
    }

    public static String getClanPersonNameMe(Context context) {
        return getLoginPrefs(context).getString("clanPersonNameMe", "");
    }

    public static void setMyInfo(Context context, String value) {
        getLoginPrefs(context).edit().putString("myInfo", value).apply();
    }

    //设置姓氏表里的值
    public static void setSurnameGroupValue(Context context, String value) {
        // The value is also its own key, so storing the same surname twice leaves a single entry,
        // and every entry in getSurnameGroupAll has its key equal to its value.
        getSurnameGroupPrefs(context).edit().putString(value, value).apply();
    }


    private static SharedPreferences getSurnameGroupPrefs(Context context) {
        if (context != null) {
            return context.getSharedPreferences("surnameGroup", Context.MODE_PRIVATE);
        } else {
            return MyApplication.getInstance().getSharedPreferences("surnameGroup", Context.MODE_PRIVATE);
        }
    }

    /**
     * 获取姓氏表 全部
     */
    public static Map<String, String> getSurnameGroupAll(Context context) {
        // Unchecked cast; it holds because setSurnameGroupValue, the writer shown, stores only
        // strings, and a non-string entry would fail only later when read as String.
        return (Map<String, String>) getSurnameGroupPrefs(context).getAll();
    }

    public static void setStartAppCount(Context context, int count) {
        // Stores whatever count it is given; counting up means reading getStartAppCount, adding
        // one and writing the result back, and 0 means never set.
        getSaveDataPrefs(context).edit().putInt("StartAppCount", count).apply();
    }

    public static int getStartAppCount(Context context) {
        return getSaveDataPrefs(context).getInt("StartAppCount", 0);
    }

    public static void setIsNeed(Context context, boolean value) {
        getLoginPrefs(context).edit().putBoolean("isNeed", value).apply();
    }

    public static String getBaseUrl(Context context) {
        // Reads the "login" file, not "file_login", so values written by the instance URL setters
        // never appear here.
        return getLoginSharedPrefs(context).getString("baseUrl", "");
    }

    // 电子书服务地址: 与 getBaseUrl(Context) 同一个 "baseUrl"
    public String getBaseUrl() {
        // Passing null makes getLoginSharedPrefs use the application instance, which reads the
        // same "baseUrl" entry as the static form.
        return getBaseUrl(null);
    }

    // 论坛 (帖子、小程序) 服务地址: 内容服务地址
    public String getForumBaseUrl() {
        // Returns the "hxgm-content-web" value from "file_login", unlike getBaseUrl, which reads
        // the "login" file.
        return getContentWebUrl();
    }

    public static String getHxKey(Context context) {
        // Same "login" file as baseUrl, so it is empty until something outside these methods
        // writes it.
        return getLoginSharedPrefs(context).getString("hxkey", "");
    }

    public static void setApproveForPerson(Context context, String value) {
        // The key is "approve" plus the current person code, so "P7" gives "approveP7"; an empty
        // person code leaves the bare key "approve", which every signed-out state shares.
        getLoginPrefs(context).edit().putString("approve" + getInstance().getPersonCode(), value).apply();
    }

    public static String getApproveForPerson(Context context) {
        return getLoginPrefs(context).getString("approve" + getInstance().getPersonCode(), "");
    }

    public void setSysUpdateTitle(String value) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("sysupdateTitle", value).apply();
    }

    public String getSysUpdateTitle() {
        if (loginPrefs == null) {
            // With no stored preferences, the text comes from the app resources through the held
            // context.
            return context.getString(R.string.upgrade_maintenance_notice);
        }
        String s = loginPrefs.getString("sysupdateTitle", "");
        // A stored empty string counts as unset, so both a missing key and "" fall back to the
        // resource text.
        if (TextUtils.isEmpty(s)) {
            s = context.getString(R.string.upgrade_maintenance_notice);
        }
        return s;
    }

    public void setVersion(String value) {
        // Version and update time sit in "file_save_data", so they survive clearAll.
        getSaveDataPrefs(MyApplication.getInstance()).edit().putString("version", value).apply();
    }

    public String getVersion() {
        return getSaveDataPrefs(MyApplication.getInstance()).getString("version", "");
    }

    public void setUpdateTime(long value) {
        getSaveDataPrefs(MyApplication.getInstance()).edit().putLong("updata_time", value).apply();
    }

    public Long getUpdateTime() {
        // Boxed as Long; the key is "updata_time" and it reads 0 when never set.
        return getSaveDataPrefs(MyApplication.getInstance()).getLong("updata_time", 0);
    }


    public static void setChatBackground(String value, String friendId) {
        // The key is "chatbg_" + group name + "_" + friendId, so group "g1" and friend "u9" give
        // "chatbg_g1_u9"; changing the stored group name hides the backgrounds saved under the old
        // one until it is set back.
        String gn = AppPrefs.getInstance().getGroupName();
        // Kept in "noclear", which clearAll does not touch, so backgrounds outlive a logout.
        getNoClearPrefs(MyApplication.getInstance()).edit().putString("chatbg_" + gn + "_" + friendId, value).apply();
    }

    public static void clearChatBackground(String friendId) {
        String gn = AppPrefs.getInstance().getGroupName();
        // The entry is removed rather than blanked, and getChatBackground then returns "".
        getNoClearPrefs(MyApplication.getInstance()).edit().remove("chatbg_" + gn + "_" + friendId).apply();
    }

    public static String getChatBackground(String friendId) {
        String gn = AppPrefs.getInstance().getGroupName();
        return getNoClearPrefs(MyApplication.getInstance()).getString("chatbg_" + gn + "_" + friendId, "");
    }

    public static void setScreenHeight(Context context, int value) {
        getNoClearPrefs(context).edit().putInt("screenHeight", value).apply();
    }

    public static void setScreenWidth(Context context, int value) {
        getNoClearPrefs(context).edit().putInt("screenWidth", value).apply();
    }

    public static int getScreenHeight(Context context) {
        // 0 means the size was never recorded.
        return getNoClearPrefs(context).getInt("screenHeight", 0);
    }

    public static int getScreenWidth(Context context) {
        return getNoClearPrefs(context).getInt("screenWidth", 0);
    }


    //获取全局变量
    private static SharedPreferences getNoClearPrefs(Context context) {
        // "noclear" holds values meant to outlive clearAll: screen size, image URLs, theme version
        // and chat backgrounds.
        return context.getSharedPreferences("noclear", Context.MODE_PRIVATE);
    }

    public static void setFamilyTopImageUrl(Context context, String value) {
        getNoClearPrefs(context).edit().putString("familyTopImageUrl", value).apply();
    }

    public static void setClanTopImageUrl(Context context, String value) {
        getNoClearPrefs(context).edit().putString("clanTopImageUrl", value).apply();
    }

    public static void setFamilyTreeImageUrl(Context context, String value) {
        getNoClearPrefs(context).edit().putString("familyTreeImageUrl", value).apply();
    }

    public static void setUserShowType(String value) {
        // The key carries the current person code, so each person on the device keeps a separate
        // setting.
        getSettingPrefs(MyApplication.getInstance()).edit().putString("userShowType" + getInstance().getPersonCode(), value).apply();
    }

    public static String getUserShowType() {
        // "1" is returned both when the key is missing and when "" was stored; for example,
        // setUserShowType("") followed by this getter gives "1".
        String value = getSettingPrefs(MyApplication.getInstance()).getString("userShowType" + getInstance().getPersonCode(), "1");
        if (value.length() > 0) {
            return value;
        } else {
            return "1";
        }
    }

    public static void setPersonShowType(String value) {
        getSettingPrefs(MyApplication.getInstance()).edit().putString("personShowType" + getInstance().getPersonCode(), value).apply();
    }

    public static String getPersonShowType() {
        // Same scheme as getUserShowType with default "2".
        String value = getSettingPrefs(MyApplication.getInstance()).getString("personShowType" + getInstance().getPersonCode(), "2");
        if (value.length() > 0) {
            return value;
        } else {
            return "2";
        }
    }

    public static void setMateShowType(String value) {
        getSettingPrefs(MyApplication.getInstance()).edit().putString("mateShowType" + getInstance().getPersonCode(), value).apply();
    }

    public static String getMateShowType() {
        // Same scheme with default "0".
        String value = getSettingPrefs(MyApplication.getInstance()).getString("mateShowType" + getInstance().getPersonCode(), "0");
        if (value.length() > 0) {
            return value;
        } else {
            return "0";
        }
    }

    public static void setGenerationShowType(String value) {
        getSettingPrefs(MyApplication.getInstance()).edit().putString("generationShowType" + getInstance().getPersonCode(), value).apply();
    }

    public static String getGenerationShowType() {
        // Same scheme with default "5".
        String value = getSettingPrefs(MyApplication.getInstance()).getString("generationShowType" + getInstance().getPersonCode(), "5");
        if (value.length() > 0) {
            return value;
        } else {
            return "5";
        }
    }

    //获取设置参数
    private static SharedPreferences getSettingPrefs(Context context) {
        // "setting" holds the per-person show-type values; clearAll leaves it intact.
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static void setFirstToClanEditInfo(Context context, Boolean value) {
        getSaveDataPrefs(context).edit().putBoolean("isFirstToClanEditInfoActivity", value).apply();
    }

    public static boolean isFirstToClanEditInfo(Context context) {
        // Reads true until setFirstToClanEditInfo stores false, so a fresh install counts as a
        // first visit.
        return getSaveDataPrefs(context).getBoolean("isFirstToClanEditInfoActivity", true);
    }

    public static boolean getPersonStateFlag(Context context) {
        // The key is the person code itself; an empty code shares one entry for all signed-out
        // calls.
        return getSaveData1Prefs(context).getBoolean(getInstance().getPersonCode(), false);
    }

    public static void setPersonStateFlag(Context context, boolean value) {
        getSaveData1Prefs(context).edit().putBoolean(getInstance().getPersonCode(), value).apply();
    }

    public static String getHobbyList(Context context) {
        return getLoginPrefs(context).getString("hobbyList", "");
    }

    public static void setJsonDeletePersonCode(Context context, String value) {
        getLoginPrefs(context).edit().putString("jsonDeletePersonCode", value).apply();
    }

    public static String getJsonDeletePersonCode(Context context) {
        return getLoginPrefs(context).getString("jsonDeletePersonCode", "");
    }

    public static long getLateTimeGetMyInfo(Context context) {
        // 0 means no time was ever recorded.
        return getLoginPrefs(context).getLong("LateTimeGetMyInfo", 0);
    }

    public static void setLateTimeGetMyInfo(Context context, long value) {
        getLoginPrefs(context).edit().putLong("LateTimeGetMyInfo", value).apply();
    }

    public static void setThemeVersion(Context context, String value) {
        getNoClearPrefs(context).edit().putString("themeVersion", value).apply();
    }

    //获取当前主题版本号
    public static String getThemeVersion(Context context) {
        return getNoClearPrefs(context).getString("themeVersion", "");
    }

    public static void setShixiValue(Context context, String value) {
        // The key is the bare person code, in "file_save_shixi", one value per person.
        getShixiPrefs(context).edit().putString(getInstance().getPersonCode(), value).apply();
    }

    public static String getShixiValue(Context context) {
        return getShixiPrefs(context).getString(getInstance().getPersonCode(), "");
    }

    private static SharedPreferences getShixiPrefs(Context context) {
        return context.getSharedPreferences("file_save_shixi", Context.MODE_PRIVATE);
    }

    //是否显示家族树 默认不显示
    public static boolean isShowFamily(Context context) {
        // The key is "show_family" + person code; it defaults to false.
        return getSaveDataPrefs(context).getBoolean("show_family" + getInstance().getPersonCode(), false);
    }

    public static void setShowFamily(Context context, boolean value) {
        getSaveDataPrefs(context).edit().putBoolean("show_family" + getInstance().getPersonCode(), value).apply();
    }

    //是否显示宗族树 默认显示
    public boolean isShowClanTree() {
        // The key is "show_clan_tree" + person code; unlike show_family, it defaults to true.
        return getSaveDataPrefs(MyApplication.getInstance()).getBoolean("show_clan_tree" + getPersonCode(), true);
    }

    public void setShowClanTree(boolean value) {
        getSaveDataPrefs(MyApplication.getInstance()).edit().putBoolean("show_clan_tree" + getPersonCode(), value).apply();
    }

    /** Remembers a group that belongs to a clan (it has a surname or an organisation). */
    public static void addClanGroup(Context context, String groupId) {
        // Null input writes nothing.
        if (context == null || groupId == null) {
            return;
        }
        SharedPreferences prefs = getSaveDataPrefs(context);
        // The set from getStringSet must not be modified in place, so it is copied before adding;
        // adding an id that is already present leaves the stored set the same.
        java.util.Set<String> groups = new java.util.HashSet<>(prefs.getStringSet("clanGroups", new java.util.HashSet<>()));
        groups.add(groupId);
        prefs.edit().putStringSet("clanGroups", groups).apply();
    }

    /** The JSON array of tree nodes that are shown selected, as ClanDataHelper saves it. */
    public static void setSelectedPersons(Context context, String selectedPersons) {
        // Stored as one string in "file_save_data", so it survives clearAll.
        getSaveDataPrefs(context).edit().putString("selectedPersons", selectedPersons).apply();
    }

    public static String getSelectedPersons(Context context) {
        return getSaveDataPrefs(context).getString("selectedPersons", "");
    }

    public static void setGroupNoDisturbing(Context context, String userId, boolean check) {
        if (context == null) {
            return;
        }
        // The key is group name + "_" + userId in "noDisturbingGroup", so "g1" and "u9" give
        // "g1_u9"; a null context writes nothing.
        String gn = AppPrefs.getInstance().getGroupName();
        getNoDisturbingGroupPrefs(context).edit().putBoolean(gn + "_" + userId, check).apply();
    }

    public static boolean isGroupNoDisturbing(Context context, String userId) {
        if (context == null) {
            // Without a context, it reports that do-not-disturb is off.
            return false;
        }
        String gn = AppPrefs.getInstance().getGroupName();
        return getNoDisturbingGroupPrefs(context).getBoolean(gn + "_" + userId, false);
    }

    private static SharedPreferences getNoDisturbingGroupPrefs(Context context) {
        return context.getSharedPreferences("noDisturbingGroup", Context.MODE_PRIVATE);
    }


    public String getPersonUrl() {
        return loginPrefs == null ? "" : loginPrefs.getString("personUrl", "");
    }

    public void setPersonUrl(String personUrl) {
        if (loginEditor != null && personUrl != null) {
            loginEditor.putString("personUrl", personUrl).apply();
        }
    }

    public Boolean getAgreeAgreement() {
        // Returns a boxed Boolean that is false until setAgreeAgreement has run.
        if (uncleanPrefs == null) {
            return false;
        }
        return uncleanPrefs.getBoolean("agree_agreement", false);
    }

    public void setAgreeAgreement() {
        // Only ever sets true; nothing here resets it, and clearAll does not reach this file.
        if (uncleanEditor == null) {
            return;
        }
        uncleanEditor.putBoolean("agree_agreement", true).apply();
    }

    public boolean isBlackUser() {
        // Reads true when never set, and so also after clearAll; it reads false only after
        // setBlackUser with a non-null value other than "1".
        return loginPrefs != null
                && loginPrefs.getBoolean("isBlackUser",
                true);
    }

    public void setBlackUser(String isBlackUser) {
        if (loginEditor != null && isBlackUser != null) {
            // Only the exact string "1" maps to true; "0", "" or any other text maps to false, and
            // null is ignored.
            if ("1".equals(isBlackUser)) {
                loginEditor.putBoolean("isBlackUser", true).apply();
            } else {
                loginEditor.putBoolean("isBlackUser", false).apply();
            }
        }
    }

    public String getAuthorization() {
        return loginPrefs == null ? "" : loginPrefs.getString("authorization", "");
    }

    public void setAuthorization(String userName) {
        // The argument is stored under "authorization" despite its parameter name.
        if (loginEditor != null && userName != null) {
            loginEditor.putString("authorization", userName).apply();
        }
    }

    public String getAccount() {
        return loginPrefs == null ? "" : loginPrefs.getString("account", "");
    }

    public void setAccount(String account) {
        if (loginEditor != null && account != null) {
            loginEditor.putString("account", account).apply();
        }
    }

    public String getManagerType() {
        return loginPrefs == null ? "" : loginPrefs.getString("managerType", "");
    }

    public void setManagerType(String managerType) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("managerType", managerType).apply();
    }

    public String getPassword() {
        return loginPrefs == null ? "" : loginPrefs.getString("password", "");
    }

    public void setPassword(String password) {
        if (loginEditor != null && password != null) {
            loginEditor.putString("password", password).apply();
        }
    }

    public String getPattern() {
        // When no pattern is stored, this built-in regular expression is returned; setPattern
        // replaces it for later reads.
        return loginPrefs == null ? "^1(3[0-9]|4[57]|5[0-35-9]|6[2567]|7[0135678]|8[0-9]|9[189])\\d{8}$"
                : loginPrefs.getString("pattern", "^1(3[0-9]|4[57]|5[0-35-9]|6[2567]|7[0135678]|8[0-9]|9[189])\\d{8}$");
    }

    public void setPattern(String pattern) {
        if (loginEditor != null && pattern != null) {
            loginEditor.putString("pattern", pattern).apply();
        }
    }

    public String getPersonCode() {
        // Scopes many per-person keys across several files; it reads "" when not set, and those
        // keys then fall back to their bare prefixes.
        return loginPrefs == null ? "" : loginPrefs.getString("personCode", "");
    }

    public void setPersonCode(String personCode) {
        if (loginEditor != null && personCode != null) {
            loginEditor.putString("personCode", personCode).apply();
        }
    }

    public String getImPassword() {
        return loginPrefs == null ? "" : loginPrefs.getString("imPassword", "");
    }

    public void setImPassword(String password) {
        if (loginEditor != null && password != null) {
            loginEditor.putString("imPassword", password).apply();
        }
    }

    public void setTreeCode(String treeCode) {
        // Writes without the null checks the neighbouring setters use.
        loginEditor.putString("treeCode", treeCode).apply();
    }

    public String getTreeCode() {
        return loginPrefs.getString("treeCode", "");
    }

    public void setPersonName(String personName) {
        if (loginEditor != null && personName != null) {
            loginEditor.putString("personName", personName).apply();
        }
    }

    public String getPersonName() {
        return loginPrefs == null ? "" : loginPrefs.getString("personName", "");
    }

    public String getPhone() {
        return loginPrefs == null ? "" : loginPrefs.getString("phone", "");
    }

    public void setPhone(String phone) {
        if (loginEditor != null && phone != null) {
            loginEditor.putString("phone", phone).apply();
        }
    }

    public String getTel() {
        return loginPrefs == null ? "" : loginPrefs.getString("tel", "");
    }

    public void setTel(String tel) {
        if (loginEditor != null && tel != null) {
            loginEditor.putString("tel", tel).apply();
        }
    }

    public String getGender() {
        return loginPrefs == null ? "" : loginPrefs.getString("gender", "");
    }

    public void setGender(String gender) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("gender", gender).apply();
    }

    public String getBirthday() {
        return loginPrefs == null ? "" : loginPrefs.getString("birthday", "");
    }

    public void setBirthday(String birthday) {
        if (loginEditor != null && birthday != null) {
            loginEditor.putString("birthday", birthday).apply();
        }
    }

    public String getBirthplace() {
        return loginPrefs == null ? "" : loginPrefs.getString("birthplace", "");
    }

    public void setBirthplace(String birthplace) {
        if (loginEditor != null && birthplace != null) {
            loginEditor.putString("birthplace", birthplace).apply();
        }
    }

    public String getAreaCode() {
        return loginPrefs == null ? "" : loginPrefs.getString("areaCode", "");
    }

    public void setAreaCode(String areaCode) {
        if (loginEditor != null && areaCode != null) {
            loginEditor.putString("areaCode", areaCode).apply();
        }
    }

    public String getAreaName() {
        return loginPrefs == null ? "" : loginPrefs.getString("areaName", "");
    }

    public void setAreaName(String areaName) {
        if (loginEditor != null && areaName != null) {
            loginEditor.putString("areaName", areaName).apply();
        }
    }

    public String getRegionName(String areaCode) {
        if (loginPrefs == null || areaCode == null) {
            return "";
        }
        // Each area code gets its own key, so code "110000" is stored as "regionName_110000".
        return loginPrefs.getString("regionName_" + areaCode, "");
    }

    public void setRegionName(String areaCode, String name) {
        if (loginEditor != null && areaCode != null && name != null) {
            loginEditor.putString("regionName_" + areaCode, name).apply();
        }
    }

    public String getLogWebUrl() {
        return loginPrefs == null ? "" : loginPrefs.getString("hxgm-log-web", "");
    }

    public void setLogWebUrl(String url) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("hxgm-log-web", url).apply();
    }

    public String getSiteWebUrl() {
        return loginPrefs == null ? "" : loginPrefs.getString("hxgm-site-web", "");
    }

    public void setSiteWebUrl(String url) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("hxgm-site-web", url).apply();
    }

    public String getAdminWebUrl() {
        return loginPrefs == null ? "" : loginPrefs.getString("hxgm-admin-web", "");
    }

    public void setAdminWebUrl(String url) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("hxgm-admin-web", url).apply();
    }

    public String getAgentAdminWebUrl() {
        return loginPrefs == null ? "" : loginPrefs.getString("hxgm-agent-admin-web", "");
    }

    public void setAgentAdminWebUrl(String url) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("hxgm-agent-admin-web", url).apply();
    }

    public String getContentWebUrl() {
        return loginPrefs == null ? "" : loginPrefs.getString("hxgm-content-web", "");
    }

    public void setContentWebUrl(String url) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("hxgm-content-web", url).apply();
    }

    public String getBusinessWebUrl() {
        return loginPrefs == null ? "" : loginPrefs.getString("hxgm-business-web", "");
    }

    public void setBusinessWebUrl(String url) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("hxgm-business-web", url).apply();
    }

    public String getFileWebUrl() {
        return loginPrefs == null ? "" : loginPrefs.getString("hxgm-file-web", "");
    }

    public void setFileWebUrl(String url) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("hxgm-file-web", url).apply();
    }

    public String getMallWebUrl() {
        return loginPrefs == null ? "" : loginPrefs.getString("hxgm-mall-web", "");
    }

    public void setMallWebUrl(String url) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("hxgm-mall-web", url).apply();
    }

    public String getMessageWebUrl() {
        return loginPrefs == null ? "" : loginPrefs.getString("hxgm-message-web", "");
    }

    public void setMessageWebUrl(String url) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("hxgm-message-web", url).apply();
    }

    public String getPayWebUrl() {
        return loginPrefs == null ? "" : loginPrefs.getString("hxgm-pay-web", "");
    }

    public void setPayWebUrl(String url) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("hxgm-pay-web", url).apply();
    }

    // 支付结果标记: 交易类型 12 完成后写入
    public void setPayResultFlag(String flag) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("payResultFlag", flag).apply();
    }

    public String getRedPacketWebUrl() {
        return loginPrefs == null ? "" : loginPrefs.getString("hxgm-redpacket-web", "");
    }

    public void setRedPacketWebUrl(String url) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("hxgm-redpacket-web", url).apply();
    }

    public void setGroupName(String groupName) {
        if (loginEditor != null && groupName != null) {
            // Stored under key "gn"; it scopes the chat backgrounds, the do-not-disturb entries
            // and the group flags, so it must be set before them.
            loginEditor.putString("gn", groupName).apply();
        }
    }

    public String getGroupName() {
        return loginPrefs == null ? "" : loginPrefs.getString("gn", "");
    }

    public void setFlag(String key, boolean ok) {
        if (loginEditor == null) {
            return;
        }
        // An arbitrary key shares the "file_login" namespace, so setFlag("sysupdate", true) writes
        // the same entry as setSysUpdate(true).
        loginEditor.putBoolean(key, ok).apply();
    }

    public boolean isFlagSet(String key) {
        return loginPrefs != null && loginPrefs.getBoolean(key, false);
    }

    public void setOccupation(String key, String value) {
        if (loginEditor != null && key != null && value != null)
            loginEditor.putString("occupation_" + key, value).apply();
    }

    public String getOccupation(String key) {
        if (loginPrefs == null || key == null) {
            return "";
        }
        return loginPrefs.getString("occupation_" + key, "");
    }

    public void setGroupFlag(String key, boolean ok) {
        if (loginEditor != null && context != null) {
            String gn = getGroupName();
            // The key is the current group name + "_" + key, so group "g1" and key "k" give
            // "g1_k".
            loginEditor.putBoolean(gn + "_" + key, ok).apply();
        }
    }

    public boolean isGroupFlagSet(String key) {
        boolean ok = false;
        if (loginPrefs != null && context != null) {
            String gn = getGroupName();
            // Reads false when no flag is stored for the current group or the context is null.
            ok = loginPrefs.getBoolean(gn + "_" + key, false);
        }
        return ok;
    }

    public String getTaskId() {
        // Goes through the static cache rather than loginPrefs, but both point at "file_login".
        return getLoginPrefs(MyApplication.getInstance()).getString("taskId", "");
    }

    public void setTaskId(String tId) {
        getLoginPrefs(MyApplication.getInstance()).edit().putString("taskId", tId).apply();
    }

    public String getUserId() {
        return loginPrefs == null ? "" : loginPrefs.getString("userId", "");
    }

    public void setUserId(String id) {
        if (loginEditor != null && id != null) {
            loginEditor.putString("userId", id).apply();
        }
    }

    public void setClanOrgId(String value) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("clanOrgId", value).apply();
    }

    public String getClanOrgId() {
        return loginPrefs == null ? "" : loginPrefs.getString("clanOrgId", "");
    }

    public String getClanAdminStatus() {
        // Reads "0" when never set or without preferences.
        return loginPrefs == null ? "0" : loginPrefs.getString("clanAdminStatus", "0");
    }

    public void setClanAdminStatus(String clanAdminStatus) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("clanAdminStatus", clanAdminStatus).apply();
    }

    public boolean isFamilyAdmin() {
        return loginPrefs != null && loginPrefs.getBoolean("isFamilyAdmin", false);
    }

    public void setFamilyAdmin(boolean isFamilyAdmin) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putBoolean("isFamilyAdmin", isFamilyAdmin).apply();
    }

    public String getMaxEbookNum() {
        // A string that defaults to "10"; callers parse it themselves.
        return loginPrefs.getString("maxEbookNum", "10");
    }

    public void setMaxEbookNum(String value) {
        loginEditor.putString("maxEbookNum", value).apply();
    }

    public String getCsChatGroupId() {
        return loginPrefs.getString("csChatGroupId", "");
    }

    public void setCsChatGroupId(String value) {
        loginEditor.putString("csChatGroupId", value).apply();
    }

    public String getCsMiniProgramId() {
        return loginPrefs.getString("csMiniProgramId", "");
    }

    public void setCsMiniProgramId(String value) {
        loginEditor.putString("csMiniProgramId", value).apply();
    }

    public String getCsPhone() {
        return loginPrefs.getString("csPhone", "");
    }

    public void setCsPhone(String value) {
        if (loginEditor != null && value != null) {
            loginEditor.putString("csPhone", value).apply();
        }
    }

    public String getSysUpdateButton() {
        if (loginPrefs == null) {
            // Same fallback rule as getSysUpdateTitle, using a different resource string.
            return context.getString(R.string.i_know);
        }
        String s = loginPrefs.getString("sysupdateButton", "");
        if (TextUtils.isEmpty(s)) {
            s = context.getString(R.string.i_know);
        }
        return s;
    }

    public void setSysUpdateButton(String value) {
        // A null value is ignored here, so the resource fallback stays in effect.
        if (loginEditor == null || value == null) {
            return;
        }
        loginEditor.putString("sysupdateButton", value).apply();
    }

    public String getSysUpdateContent() {
        if (loginPrefs == null) {
            // Same fallback rule, using the upgrade-tip resource.
            return context.getString(R.string.upgrade_tip);
        }
        String s = loginPrefs.getString("sysupdateContent", "");
        if (TextUtils.isEmpty(s)) {
            s = context.getString(R.string.upgrade_tip);
        }
        return s;
    }

    public void setSysUpdateContent(String value) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putString("sysupdateContent", value).apply();
    }


    public void setSysUpdate(boolean value) {
        if (loginEditor == null) {
            return;
        }
        loginEditor.putBoolean("sysupdate", value).apply();
    }

    public boolean isSysUpdate() {
        // Reads false until setSysUpdate(true) has run.
        return loginPrefs != null && loginPrefs.getBoolean("sysupdate", false);
    }

    public void clearAll() {
        if (loginEditor == null) {
            return;
        }
        // Clears all of "file_login", as seen by both loginPrefs and the static cache, including
        // the person code and group name; the other files stay, and their per-person and per-group
        // keys then resolve with empty codes.
        loginEditor.clear().apply();
    }
}
