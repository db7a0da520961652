/*
 * Keeps the app's settings in one private SharedPreferences file named "logout_no_clear", reached
 * through a lazily created singleton. Most methods are paired getters and setters: getters read a
 * single key and fall back to a fixed default, and setters write through one shared editor and
 * commit synchronously. Many keys are scoped per account by prefixing them with the group name
 * from AppPrefs plus an underscore, so a value written under one group is invisible after the
 * group changes. The language mode uses its own static handle to the same file, and clearAll wipes
 * every key, both global and per-account.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.chat.AppPrefs;
import com.milario.application.MyApplication;

import java.util.regex.Pattern;

/**
 * 配置存储
 */
public class SettingsStore {

	/**
	 * Declared volatile so that the double-checked locking in getInstance publishes a fully
	 * constructed object to other threads.
	 */
	private static volatile SettingsStore instance;
	private static SharedPreferences.Editor globalEditor;
	/**
	 * Static handle used only by the language-mode methods. It is created on first use from the
	 * caller's Context and points at the same file as prefs, so its values are also erased by
	 * clearAll.
	 */
	private static SharedPreferences globalPrefs;
	/**
	 * Captured once, when the singleton is built. The prefs and editor initializers below depend
	 * on it, so the application context must exist before the first getInstance call.
	 */
	private Context context = MyApplication.getAppContext();

	/**
	 * Mode 0 is Context.MODE_PRIVATE. Every instance getter reads from this handle.
	 */
	private SharedPreferences prefs = context.getSharedPreferences("logout_no_clear", 0);
	/**
	 * One editor is shared by every instance setter and by getEditor. Changes staged on it by any
	 * caller are written out by whichever commit runs next.
	 */
	private SharedPreferences.Editor editor = prefs.edit();

	/**
	 * Private so that getInstance is the only way to obtain the store.
	 */
	private SettingsStore() {
	}

	/**
	 * 正则表达式校验密码，规则见 getPatternRule()
	 */
	public static final boolean isMatchingPattern(String pwd) {
		// Pattern.matches recompiles the rule on every call and needs the whole string to match,
		// not just a substring. The rule is fetched from AppPrefs each time, so a changed rule
		// takes effect at once.
		return Pattern.matches(getPatternRule(), pwd);
	}

	public static SettingsStore getInstance() {
		// The first check skips locking once the instance exists. The second check, inside the
		// lock, stops two threads that both saw null from creating two instances.
		if (instance == null) {
			synchronized (SettingsStore.class) {
				if (instance == null) {
					instance = new SettingsStore();
				}
			}
		}
		return instance;
	}

	// 语言 设置
	public static int getLanguageMode(Context context) {
		// Lazily opened from the Context the caller passes, so these static methods also work
		// before getInstance has ever been called.
		if (globalPrefs == null) {
			globalPrefs = context.getSharedPreferences("logout_no_clear", 0);
		}
		// A stored value wins; when "language_mode" has never been written, the result is 3.
		return globalPrefs.getInt("language_mode", 3);
	}

	public static void setLanguageMode(Context context, int lang) {
		if (globalPrefs == null) {
			globalPrefs = context.getSharedPreferences("logout_no_clear", 0);
		}

		// A new editor is taken on each call, and commit writes synchronously on the calling
		// thread, so the value can be read back at once.
		globalEditor = globalPrefs.edit();
		globalEditor.putInt("language_mode", lang);
		globalEditor.commit();
	}

	public static String getPatternRule() {
		// The password rule is read from AppPrefs and is not stored in this file.
		return AppPrefs.getInstance().getPattern();
	}

	public String getFingerprint() {
		if (prefs == null) {
			return "";
		}
		// Per-account key: a group name of "A" makes the key "A_fingerprint". The setter must
		// build the same prefix, or the two will miss each other.
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getString(accountType+"_fingerprint", "");
	}

	public boolean isCollectionPerson(){
		if (prefs == null) {
			return false;
		}
		// Only the exact string "1" counts as true. A missing key reads as "" and gives false, as
		// do "0", "true" or any other text.
		String isCollectionPerson = prefs.getString("isCollectionPerson","");
		return isCollectionPerson.equals("1")?true:false;
	}

	public void setMinDonationMoney(String str){
		if (editor == null) {
			return ;
		}
		editor.putString("minDonationMoney", str);
		editor.commit();
	}

	public String getForumDetail() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("forum_detail", "");
	}

	public boolean isCs(){
		// getString throws ClassCastException when "isCs" was stored as a type other than String.
		// The catch turns that, like any other exception, into false.
		try {
			if (prefs == null) {
				return false;
			}
			String isCs = prefs.getString("isCs","");
			return isCs.equals("1")?true:false;
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}

	public void setMinWithDrawMoney(String str){
		if (editor == null) {
			return ;
		}
		editor.putString("minWithDrawMoney", str);
		editor.commit();
	}

	public long getGestureErrorTime() {
		if (prefs == null || context==null) {
			// With no recorded error, the current time is returned, so the difference between that
			// value and now is about zero rather than the full epoch.
			return System.currentTimeMillis();
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getLong(accountType+"_gestureErrorTime", System.currentTimeMillis());
	}

	public boolean isFirstIntoMain() {
		if (prefs == null) {
			return true;
		}
		return prefs.getBoolean("isFirstIntoMain", true);
	}

	public void setNeedUnifyExceptionTip(boolean needUnifyExceptionTip) {
		if (editor == null) {
			return ;
		}
		editor.putBoolean("needUnifyExceptionTip", needUnifyExceptionTip);
		editor.commit();
	}

	public String getGesturePass() {
		if (prefs == null) {
			return "";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getString(accountType+"_gesturePass", "");
	}

	public void setServiceFingerCheck(boolean serviceFingerCheck) {
		if (editor == null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putBoolean(accountType+"_serviceFingerCheck", serviceFingerCheck);
		editor.commit();
	}

	public boolean isGestureResponseState() {
		if (prefs == null || context==null) {
			return true;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		// The default is true both when prefs or context is null and when the per-account key has
		// never been set.
		return prefs.getBoolean(accountType+"_gestureResponseState", true);
	}

	public void setBindAliAccount(String bindAliAccount) {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_bindAliAccount", bindAliAccount);
		editor.commit();
	}

	public void setServicFingerPay(boolean servicFingerPay) {
		if (editor == null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putBoolean(accountType+"_servicFingerPay", servicFingerPay);
		editor.commit();
	}

	public boolean isHadSettingGesture() {
		if (prefs == null) {
			return false;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getBoolean(accountType+"_hadSettingGesture", false);
	}

	public void setBindAliNick(String bindAliNick){
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_bindAliNick", bindAliNick);
		editor.commit();
	}

	public void setUnifyExceptionTip(String unifyExceptionTip) {
		if (editor == null) {
			return ;
		}
		editor.putString("unifyExceptionTip", unifyExceptionTip);
		editor.commit();
	}

	public boolean isHadSettingPaypass() {
		if (prefs == null) {
			return false;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getBoolean(accountType+"_hadSettingPaypass", false);
	}

	public void setBindState(String bindState) {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_bindState", bindState);
		editor.commit();
	}

	public void setWxServiceChargeRate(String wxServiceChargeRate) {
		if (editor == null) {
			return ;
		}
		editor.putString("wxServiceChargeRate", wxServiceChargeRate);
		editor.commit();
	}

	public boolean isHadUploadIdCard() {
		if (prefs == null) {
			return false;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getBoolean(accountType+"_hadUploadIdCard", false);
	}

	public void setBindWxAccount(String bindWxAccount) {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_bindWxAccount", bindWxAccount);
		editor.commit();
	}

	public void setBindWxNick(String bindWxNick) {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_bindWxNick", bindWxNick);
		editor.commit();
	}

	public String getHobbyList() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("hobbyList", "");
	}

	public void setChatGroupsMd5(String chatGroupsMd5) {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_chatGroupsMd5", chatGroupsMd5);
		editor.commit();
	}

	public String getHobbyListMd5() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("hobbyListMd5", "");
	}

	public void setClanAppellationMd5(String clanAppellationMd5){
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_clanAppellationMd5", clanAppellationMd5);
		editor.commit();
	}

	public String getIbookAgreement() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("ibook_agreement", "");
	}

	public void setClientId(String clientId) {
		if (editor == null) {
			return ;
		}
		editor.putString("clientId", clientId);
		editor.commit();
	}

	public String getJobTypeList() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("jobTypeList", "");
	}

	public void setCompanyTypeList(String companyTypeList) {
		if (editor == null) {
			return ;
		}
		editor.putString("companyTypeList", companyTypeList);
		editor.commit();
	}

	public String getJobTypeListMd5() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("jobTypeListMd5", "");
	}

	public void setCompanyTypeListMd5(String companyTypeListMd5) {
		if (editor == null) {
			return ;
		}
		editor.putString("companyTypeListMd5", companyTypeListMd5);
		editor.commit();
	}

	public void setDegreeList(String degreeList) {
		if (editor == null) {
			return ;
		}
		editor.putString("degreeList", degreeList);
		editor.commit();
	}

	public long getLeaveApptime() {
		if (prefs == null || context==null) {
			return 0;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		// The default is 0, unlike getGestureErrorTime, so a time measured since the last recorded
		// leave is very large when nothing was recorded.
		return prefs.getLong(accountType+"_leaveApptime", 0);
	}

	public void setDegreeListMd5(String degreeListMd5) {
		if (editor == null) {
			return ;
		}
		editor.putString("degreeListMd5", degreeListMd5);
		editor.commit();
	}

	public long getLeaveWalletTime() {
		if (prefs == null || context==null) {
			return 0;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getLong(accountType+"_leaveWalletTime", 0);
	}

	public void setFingerprint(String fingerprint) {
		if (editor == null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_fingerprint", fingerprint);
		editor.commit();
	}

	public String getLogo() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("hxgm_logo", "");
	}

	public void recordGestureErrorTime() {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		// Stores the current wall-clock time under the per-account key that getGestureErrorTime
		// reads.
		editor.putLong(accountType+"_gestureErrorTime", System.currentTimeMillis());
		editor.commit();
	}

	public double getMaxDonationMoney(){
		if (prefs == null) {
			// Double.valueOf returns a boxed Double, which is unboxed to the double return type.
			return Double.valueOf("50000.00");
		}
		// The "50000.00" default only applies when the key is absent. A stored empty string is
		// caught by the isEmpty check below, while a non-numeric string makes Double.valueOf throw
		// NumberFormatException.
		String str = prefs.getString("maxDonationMoney", "50000.00");
		if (!TextUtils.isEmpty(str)){
			return Double.valueOf(str);
		}
		return Double.valueOf("50000.00");
	}

	public void setHobbyList(String hobbyList) {
		if (editor == null) {
			return ;
		}
		editor.putString("hobbyList", hobbyList);
		editor.commit();
	}

	public double getMaxRechargeMoney(){
		if (prefs == null) {
			return Double.valueOf("50000.00");
		}
		String str = prefs.getString("maxRechargeMoney", "50000.00");
		if (!TextUtils.isEmpty(str)){
			return Double.valueOf(str);
		}
		return Double.valueOf("50000.00");
	}

	public void setHobbyListMd5(String hobbyListMd5) {
		if (editor == null) {
			return ;
		}
		editor.putString("hobbyListMd5", hobbyListMd5);
		editor.commit();
	}

	public double getMaxWithDrawMoney(){
		if (prefs == null) {
			return Double.valueOf("50000.00");
		}
		String str = prefs.getString("maxWithDrawMoney", "50000.00");
		if (!TextUtils.isEmpty(str)){
			return Double.valueOf(str);
		}
		return Double.valueOf("50000.00");
	}

	public void setIsAgentUser(String isAgentUser){
		if (editor == null) {
			return ;
		}
		editor.putString("isAgentUser", isAgentUser);
		editor.commit();
	}

	public double getMinDonationMoney(){
		if (prefs == null) {
			return Double.valueOf("0.01");
		}
		// For example, a stored "1.5" gives 1.5, an absent key gives 0.01, and a stored "" also
		// falls through to 0.01.
		String str = prefs.getString("minDonationMoney", "0.01");
		if (!TextUtils.isEmpty(str)){
			return Double.valueOf(str);
		}
		return Double.valueOf("0.01");
	}

	public void setIsCollectionPerson(String isCollectionPerson){
		if (editor == null) {
			return ;
		}
		editor.putString("isCollectionPerson", isCollectionPerson);
		editor.commit();
	}

	public double getMinWithDrawMoney(){
		if (prefs == null) {
			return Double.valueOf("2.00");
		}
		// The same pattern as the other limits, with a fallback of 2.00 for a null handle, an
		// absent key or an empty string.
		String str = prefs.getString("minWithDrawMoney", "2.00");
		if (!TextUtils.isEmpty(str)){
			return Double.valueOf(str);
		}
		return Double.valueOf("2.00");
	}

	public void setIsCs(String isCs){
		if (editor == null) {
			return ;
		}
		editor.putString("isCs", isCs);
		editor.commit();
	}

	public String getMsgGroupsMd5() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("msgGroupsMd5", "");
	}

	public void setJobTypeList(String jobTypeList) {
		if (editor == null) {
			return ;
		}
		editor.putString("jobTypeList", jobTypeList);
		editor.commit();
	}

	public String getCollection() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("collection", "");
	}

	public void setJobTypeListMd5(String jobTypeListMd5) {
		if (editor == null) {
			return ;
		}
		editor.putString("jobTypeListMd5", jobTypeListMd5);
		editor.commit();
	}

	public String getMyForum() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("my_forum", "");
	}

	public void clearAll(){
		if (editor == null) {
			return ;
		}
		// Removes every key in the file, including language_mode and all per-account entries. It
		// also discards any uncommitted changes staged on the shared editor.
		editor.clear().commit();
	}

	public boolean isNeedUnifyExceptionTip() {
		if (prefs == null) {
			return false;
		}
		return prefs.getBoolean("needUnifyExceptionTip", false);
	}

	public void saveLeaveAppTime() {
		// Records the same per-account "_leaveApptime" value as recordLeaveApptime.
		recordLeaveApptime();
	}

	// 首页引导是否还需显示，首次运行为 true
	public boolean isShowGuide() {
		// When prefs is null this returns false, but for an unset key it returns true, so a first
		// run reports true until setShowGuide(false) is called.
		if (prefs == null) {
			return false;
		}
		return prefs.getBoolean("showGuide", true);
	}

	public void setShowGuide(boolean showGuide) {
		if (editor == null) {
			return ;
		}
		editor.putBoolean("showGuide", showGuide);
		editor.commit();
	}

	public void recordLeaveApptime() {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putLong(accountType+"_leaveApptime", System.currentTimeMillis());
		editor.commit();
	}

	public String getAliServiceChargeRate() {
		if (prefs == null) {
			return "0.6%";
		}
		// Stores the rate as a fraction and shows it as a percent. A stored "0.006" is multiplied
		// by 100 to about 0.6, then concatenated as "0.6%", while double formatting may add extra
		// digits for other rates.
		String aliServiceChargeRate = prefs.getString("aliServiceChargeRate","0.006");
		if (!TextUtils.isEmpty(aliServiceChargeRate)){
			// A non-numeric stored rate makes Double.valueOf throw NumberFormatException; only the
			// empty string is guarded against.
			double rate = Double.valueOf(aliServiceChargeRate);
			return rate*100+"%";
		}
		return "0.6%";
	}

	public String getNewBookForMobile() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("new_book_for_mobile", "");
	}

	public void recordLeaveWalletTime() {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putLong(accountType+"_leaveWalletTime", System.currentTimeMillis());
		editor.commit();
	}

	public String getAppDownloadUrl() {
		if (prefs == null) {
			// The same fixed link is returned when prefs is null and when "app_download_url" was
			// never set.
			return "http://a.app.qq.com/o/simple.jsp?pkgname=com.alronor.app.alronor";
		}
		return prefs.getString("app_download_url", "http://a.app.qq.com/o/simple.jsp?pkgname=com.alronor.app.alronor");
	}

	public String getOrgPersonDetail() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("get_org_person_detail", "");
	}

	public void setMsgGroups(String msgGroups) {
		if (editor == null) {
			return ;
		}
		editor.putString("msgGroups", msgGroups);
		editor.commit();
	}

	public String getApplyAdminFee() {
		if (prefs == null) {
			return "10000";
		}
		// The fee is kept and returned as text; callers parse it themselves, and the default is
		// "10000".
		return prefs.getString("applyAdminFee", "10000");
	}

	public String getPageMiaoshu() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("page_miaoshu", "");
	}

	public void setMsgGroupsMd5(String msgGroupsMd5) {
		if (editor == null) {
			return ;
		}
		editor.putString("msgGroupsMd5", msgGroupsMd5);
		editor.commit();
	}

	public String getBgMusic() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("bg_music", "");
	}

	public void setUserSession(String sessionId) {
		// Writes nothing to this file. The session is handed to AppPrefs as its account value, so
		// clearAll here does not remove it.
		AppPrefs.getInstance().setAccount(sessionId);
	}

	public String getBindAliAccount() {
		if (prefs == null || context==null) {
			return "";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getString(accountType+"_bindAliAccount", "");
	}

	public String getPrivateLetter() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("private_letter", "");
	}

	public void setRedPacketHelp(String redPacketHelp){
		if (editor == null) {
			return ;
		}
		editor.putString("red_packet_help", redPacketHelp);
		editor.commit();
	}

	public String getBindAliNick(){
		if (prefs == null || context==null) {
			return "";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getString(accountType+"_bindAliNick", "");
	}

	public String getRedPacketHelp() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("red_packet_help", "");
	}

	public void setRelativeAppellationMd5(String relativeAppellationMd5) {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_relativeAppellationMd5", relativeAppellationMd5);
		editor.commit();
	}

	public String getBindState() {
		if (prefs == null || context==null) {
			return "00";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		// When nothing is stored, or prefs or context is null, the result is the literal "00".
		return prefs.getString(accountType+"_bindState", "00");
	}

	public String getRelativeAppellationMd5() {
		if (prefs == null || context==null) {
			return "";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getString(accountType+"_relativeAppellationMd5", "");
	}

	public void setRelativeCodes(String relativeCodes) {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_relativeCodes", relativeCodes);
		editor.commit();
	}

	public String getBindWxAccount() {
		if (prefs == null || context==null) {
			return "";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getString(accountType+"_bindWxAccount", "");
	}

	public String getRelativeCodes() {
		if (prefs == null || context==null) {
			return "";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getString(accountType+"_relativeCodes", "");
	}

	public void setRelativeCodesMd5(String relativeCodesMd5) {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_relativeCodesMd5", relativeCodesMd5);
		editor.commit();
	}

	public String getBindWxNick() {
		if (prefs == null || context==null) {
			return "";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getString(accountType+"_bindWxNick", "");
	}

	public String getRelativeCodesMd5() {
		if (prefs == null || context==null) {
			return "";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getString(accountType+"_relativeCodesMd5", "");
	}

	public void setRelatives(String relatives) {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_relatives", relatives);
		editor.commit();
	}

	public String getChatGroupsMd5() {
		if (prefs == null || context==null) {
			return "";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getString(accountType+"_chatGroupsMd5", "");
	}

	public String getRelatives() {
		if (prefs == null || context==null) {
			return "";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getString(accountType+"_relatives", "");
	}

	public void setRelativesMd5(String relativesMd5) {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_relativesMd5", relativesMd5);
		editor.commit();
	}

	public String getClanAppellationMd5(){
		if (prefs == null || context==null) {
			return "";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getString(accountType+"_clanAppellationMd5", "");
	}

	public String getRelativesMd5() {
		if (prefs == null || context==null) {
			return "";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getString(accountType+"_relativesMd5", "");
	}

	public void setUrlMapMd5(String urlMapMd5) {
		if (editor == null) {
			return ;
		}
		editor.putString("urlMapMd5", urlMapMd5);
		editor.commit();
	}

	public String getClanCompanyDetail() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("clan_company_detail", "");
	}

	public boolean isServiceFingerCheck() {
		if (prefs == null) {
			return false;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getBoolean(accountType+"_serviceFingerCheck", false);
	}

	public void setWalletMoney(String walletMoney){
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_walletMoney", walletMoney);
		editor.commit();
	}

	public String getHonorDevPersonDetail() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("get_honor_dev_person_detail", "");
	}

	public boolean isServicFingerPay() {
		if (prefs == null) {
			return false;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getBoolean(accountType+"_servicFingerPay", false);
	}

	public void setAliServiceChargeRate(String aliServiceChargeRate) {
		if (editor == null) {
			return ;
		}
		editor.putString("aliServiceChargeRate", aliServiceChargeRate);
		editor.commit();
	}

	public String getHonorLonPersonDetail() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("get_honor_lon_person_detail", "");
	}

	public String getSharePhoto() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("share_photo", "");
	}

	public void setAppDownloadUrl(String appDownloadUrl) {
		if (editor == null) {
			return ;
		}
		editor.putString("app_download_url", appDownloadUrl);
		editor.commit();
	}

	public String getClanNewsPostsInfo() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("clan_news_posts_info", "");
	}

	public String getShareVideo() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("share_video", "");
	}

	public void setApplyAdminFee(String applyAdminFee) {
		if (editor == null) {
			return ;
		}
		editor.putString("applyAdminFee", applyAdminFee);
		editor.commit();
	}

	public String getHonorStuPersonDetail() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("get_honor_stu_person_detail", "");
	}

	public String getUnifyExceptionTip() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("unifyExceptionTip", "");
	}

	public void setFingerCheck(boolean fingerCheck) {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putBoolean(accountType+"_fingerCheck", fingerCheck);
		editor.commit();
	}

	public String getClientId() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("clientId", "");
	}

	public String getUrlMapMd5() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("urlMapMd5", "");
	}

	public void setGesturePass(String gesturePass) {
		// Only a null editor is checked here, whereas some per-account setters also check context.
		// Either way, the prefix comes from the group current at call time.
		if (editor == null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putString(accountType+"_gesturePass", gesturePass);
		editor.commit();
	}

	public String getCompanyTypeList() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("companyTypeList", "");
	}

	public String getUserAgreement() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("user_agreement", "");
	}

	public void setGestureResponseState(boolean gestureResponseState) {
		if (editor == null || context==null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putBoolean(accountType+"_gestureResponseState", gestureResponseState);
		editor.commit();
	}

	public String getCompanyTypeListMd5() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("companyTypeListMd5", "");
	}

	public String getPrivacyClauseUrl() {
		// A fixed constant that is never read from or written to the store.
		return "https://h5.example/#/privacyClause";
	}

	public void setHadSettingGesture(boolean hadSettingGesture) {
		if (editor == null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putBoolean(accountType+"_hadSettingGesture", hadSettingGesture);
		editor.commit();
	}

	public String getCustomerServiceConsultation() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("customer_service_consultation", "");
	}

	public String getUrlIntroductionFunction() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("url.introduction_function", "");
	}

	public void setHadSettingPaypass(boolean hadSettingPaypass) {
		if (editor == null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putBoolean(accountType+"_hadSettingPaypass", hadSettingPaypass);
		editor.commit();
	}

	public String getDegreeList() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("degreeList", "");
	}

	public String getClanVolunteerDetail() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("get_clan_volunteer_detail", "");
	}

	public void setHadUploadIdCard(boolean hadUploadIdCard) {
		if (editor == null) {
			return ;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		editor.putBoolean(accountType+"_hadUploadIdCard", hadUploadIdCard);
		editor.commit();
	}

	public String getDegreeListMd5() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("degreeListMd5", "");
	}

	public String getWalletMoney(){
		if (prefs == null) {
			return "0.00";
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		// An absent key gives "0.00", and a stored empty string is also replaced with "0.00", so
		// callers never see "".
		String wallet = prefs.getString(accountType+"_walletMoney", "0.00");
		if (!TextUtils.isEmpty(wallet)){
			return wallet;
		}
		return "0.00";
	}

	public void setFirstIntoMain(boolean firstIntoMain) {
		if (editor == null) {
			return ;
		}
		editor.putBoolean("isFirstIntoMain", firstIntoMain);
		editor.commit();
	}

	public String getDiscover() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("discover", "");
	}

	public String getWithdrawRateIllustrate() {
		if (prefs == null) {
			return "";
		}
		return prefs.getString("withdraw_rate_illustrate", "");
	}

	public void setMaxDonationMoney(String str){
		if (editor == null) {
			return ;
		}
		editor.putString("maxDonationMoney", str);
		editor.commit();
	}

	public SharedPreferences.Editor getEditor() {
		// Exposes the shared editor. Anything put on it without a commit stays pending until some
		// setter here commits, or until clearAll discards it.
		return editor;
	}

	public String getWxServiceChargeRate() {
		if (prefs == null) {
			return "0.6%";
		}
		// With the key unset, the default "0.01" is used and gives "1.0%". The "0.6%" fallback
		// only applies when prefs is null or the stored value is empty.
		String wxServiceChargeRate = prefs.getString("wxServiceChargeRate","0.01");
		if (!TextUtils.isEmpty(wxServiceChargeRate)){
			// Uses float instead of double, so Float.toString may show rounding digits for some
			// rates. A non-numeric value throws NumberFormatException from parseFloat.
			String rate = String.valueOf(Float.parseFloat(wxServiceChargeRate)*100);
			return rate+"%";
		}
		return "0.6%";
	}

	public void setMaxRechargeMoney(String str){
		if (editor == null) {
			return ;
		}
		editor.putString("maxRechargeMoney", str);
		editor.commit();
	}

	public boolean isFingerCheck() {
		if (prefs == null || context==null) {
			return false;
		}
		String accountType = AppPrefs.getInstance().getGroupName();
		return prefs.getBoolean(accountType+"_fingerCheck", false);
	}

	public boolean isAgentUser(){
		try {
			if (prefs == null) {
				return false;
			}
			String isAgentUser = prefs.getString("isAgentUser","");
			// As in isCs, only the exact string "1" is true. A non-String value stored under
			// "isAgentUser" raises ClassCastException, which the catch turns into false.
			return isAgentUser.equals("1")?true:false;
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}

	public void setMaxWithDrawMoney(String str){
		if (editor == null) {
			return ;
		}
		// The value is stored as given, unvalidated. getMaxWithDrawMoney later parses it, so a
		// non-numeric string here makes that getter throw.
		editor.putString("maxWithDrawMoney", str);
		editor.commit();
	}
}
