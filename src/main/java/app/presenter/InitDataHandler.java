/*
 * Turns server responses into stored app state and listener callbacks. RequestSender is built with
 * this handler and sends the queries. The apply methods here take the JSON reply strings, decode
 * them into beans, and write the results into preference singletons and DAOs before notifying
 * whichever listener is registered. applyInitData is the widest path. It sets wallet, limit,
 * customer-service and MD5 values, expands compressed template/value tables through
 * decodeZipToJson, and reuses cached appellation JSON when the stored MD5 still matches.
 * dispatchMessages sums unread counts per dictionary type using the mapping built by
 * applySysNotification or setDictMsgTypes, which must be in place first, and then acknowledges and
 * routes each latest message. Helpers such as LoginFlow, WhoamiDao and WalletController are
 * created lazily on first use and dropped by release.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.milario.activity.MainActivity;
import com.milario.application.MyApplication;
import com.milario.bean.AppThemeBean;
import com.milario.bean.ClanAppellationBean;
import com.milario.bean.Constants;
import com.milario.bean.RelativeAppellationBean;
import com.common.widght.popwindow.LoadingPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.login.model.InitDataBean;
import com.message.model.DeleteHistoryNotifyBean;
import com.message.model.PersonBean;
import com.message.model.SysNotificationBean;
import com.message.model.WhoamiUser;
import com.bribevel.addfriend.bean.CodeDetailBean;
import com.bribevel.addfriend.bean.CodeRelationBean;
import com.bribevel.addfriend.bean.ContactBean;
import com.bribevel.grouplist.model.GroupInfoBean;
import com.bribevel.grouplist.model.GroupNickBean;
import com.draneto.mywallet.bean.InitWalletBean;
import com.draneto.mywallet.bean.ServicePersonalBean;
import com.draneto.mycenter.utils.JsonUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.AppConstants;
import app.common.EventPoster;
import app.common.ImageUrlHelper;
import app.common.LoginCodeCache;
import app.common.SettingsStore;
import app.common.StringUtils;
import app.common.WalletPrefs;
import app.callback2.ArrayMapPairCallback;
import app.callback2.ArrayMapResultCallback;
import app.callback2.FailOnlyCallback;
import app.callback2.FailureCallback;
import app.callback2.MsgListener;
import app.callback2.PairStatusCallback;
import app.callback2.ParamMapCallback;
import app.chat.AppPrefs;
import app.chat.ChatDataManager;
import app.chat.util.ChatMessageSender;
import app.chat.util.JsonParser;
import app.chat.util.Logger;
import app.clan.request2.RequestSender;
import app.db.ContactsDao;
import app.db.NickDao;
import app.db.WhoamiDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no threading of its own. Every method runs on the caller's thread and touches the shared
 * singletons (SettingsStore, AppPrefs, WalletPrefs, LoginCodeCache, ChatDataManager, EventPoster)
 * directly, so calls must not overlap with other writers of those stores.
 */
public class InitDataHandler {
    /**
     * Context for preference writes and for each lazily built helper, and the activity used to
     * start MainActivity when msg35 arrives. release sets it to null, and nothing here sets it
     * again.
     */
    private Activity activity;
    private WalletController walletController = null;
    private LoginFlow accountHelper = null;
    private SessionManager sessionManager = null;
    private NickDao nickCache = null;
    private RequestSender requestSender;
    private LoadingPopWindow loadingPopWindow = null;
    /**
     * Maps a dictionary type key to the message type keys it groups. For example, a msgTypes value
     * of "msg04,msg05" becomes {"msg04","msg05"}. applySysNotification rebuilds it and
     * setDictMsgTypes replaces it. dispatchMessages iterates it without a null check.
     */
    private Map<String, String[]> dictMsgTypes = null;
    /**
     * Maps a dictionary type key to its display name. applySysNotification fills it and reads it
     * to name the five header rows it saves.
     */
    private Map<String, String> dictNames = null;
    private WhoamiDao dataCache = null;

    /**
     * Each counter keeps the last total seen for its dictionary type. dispatchMessages overwrites
     * one only when that type appears in countByType, so a type missing from a later reply still
     * reports its earlier count.
     */
    private int notifyNumber, remindNumber, checkNumber, orgNumber, combineNumber, familyNumber, clanNumber,identifyNumber,walletNumber;//各个消息个数
    private ParamMapCallback dictListener = null;//字典数据
    private ArrayMapPairCallback clanAppellationListener = null;
    private ArrayMapResultCallback relativeAppellationListener = null;
    /**
     * countMap holds message type key to count string, latestMsgMap holds message type key to
     * latest message object, and countByType holds the summed count per dictionary type.
     * dispatchMessages resets all three on every call.
     */
    private Map<String, String> countMap = null;//消息个数
    private Map<String, Object> latestMsgMap = null;//最新消息
    private Map<String, Integer> countByType = null;
    private MsgListener msgListener = null;
    private PairStatusCallback sysListener = null;
    private FailOnlyCallback notifyListener = null;
    private FailureCallback themeListener = null;//主题监听
    /**
     * Static, so the lists are shared by every handler instance. They stay null until
     * applyInitData reaches its end with a non-null data section, and each such call replaces
     * both, even with null.
     */
    public static List<InitDataBean.FieldBean> fieldList = null;
    public static List<InitDataBean.FieldBean> permissionRangeList = null;
    /**
     * Running sum reused across dictionary types in dispatchMessages. Afterwards it holds the
     * total of whichever type was iterated last.
     */
    public Integer total;
    private MessagePresenter messageNotifier=null;

    /**
     * Only sends the theme query through RequestSender. applyAppTheme is the method here that
     * parses theme JSON.
     */
    public void fetchContacts() {
        requestSender.queryThemes();
    }

    /**
     * The RequestSender receives both the activity and this handler. The activity field is the
     * only state set here; every other helper is created later on demand.
     */
    public InitDataHandler(Activity activity) {
        this.activity = activity;
        requestSender = new RequestSender(activity, this);
    }

    /**
     * 获取主题数据
     */
    public void applyAppTheme(String data_appTheme) {
        // A null parse result or a missing data section leaves every stored theme value untouched
        // and does not call the theme listener.
        AppThemeBean appThemeBean = JsonParser.fromJson(data_appTheme, AppThemeBean.class);
        if (appThemeBean != null && appThemeBean.getData() != null) {
            AppThemeBean.AppThemeInfo appThemeInfo = appThemeBean.getData();
            // The version is written only when present, so a reply without one keeps the
            // previously stored version.
            if(appThemeInfo.getThemeVersion()!=null){
                AppPrefs.setThemeVersion(activity,appThemeInfo.getThemeVersion());
            }
            // getThemeList must be non-null here. All three slots are cleared before the loop so a
            // type absent from the new list does not keep an old URL. For example, a list holding
            // only type "1" leaves the clan and tree URLs empty.
            if (appThemeInfo.getThemeList().size() > 0) {
                AppPrefs.setClanTopImageUrl(activity, "");
                AppPrefs.setFamilyTopImageUrl(activity, "");
                AppPrefs.setFamilyTreeImageUrl(activity, "");
                for (int i = 0; i < appThemeInfo.getThemeList().size(); i++) {
                    reset(appThemeInfo, i);
                }
            } else {
                // An empty theme list clears all three image slots and signals the listener once.
                AppPrefs.setClanTopImageUrl(activity, "");
                AppPrefs.setFamilyTopImageUrl(activity, "");
                AppPrefs.setFamilyTreeImageUrl(activity, "");
                if (null != themeListener)
                    themeListener.onFail();
            }
        }
    }

    /**
     * Stores the chosen image for one theme. The URL comes from ImageUrlHelper.getBestUrlOfFirst
     * over the theme's additional info and is written to the slot picked by type "0", "1" or "2".
     * Any other type only preloads the image. The listener is signalled once per theme, so a list
     * of three themes calls onFail three times.
     */
    private void reset(AppThemeBean.AppThemeInfo appThemeInfo, int i) {
        AppThemeBean.AppTheme appTheme = appThemeInfo.getThemeList().get(i);
        String type = appTheme.getType();
        String download_theme_image = ImageUrlHelper.getBestUrlOfFirst(appTheme.getAdditionalInfo());
        // Preloading is skipped for an empty URL, but the slot write below still runs, so a theme
        // with no image stores an empty string.
        if (!TextUtils.isEmpty(download_theme_image)) {
            ChatDataManager.getInstance().loadAvatar(download_theme_image, activity);
        }

        if ("0".equals(type)) {
            AppPrefs.setClanTopImageUrl(activity, download_theme_image);
        } else if ("1".equals(type)) {
            AppPrefs.setFamilyTopImageUrl(activity, download_theme_image);
        } else if ("2".equals(type)) {
            AppPrefs.setFamilyTreeImageUrl(activity, download_theme_image);
        }
        if (themeListener != null) {
            themeListener.onFail();
        }
    }


    /**
     * Sends the init-data query. applyInitData parses a reply of the InitDataBean shape.
     */
    public void fetchSysConfig() {
        requestSender.initData();
    }

    /**
     * Applies the init reply section by section in a fixed order. The order matters: applyResMap
     * and the appellation steps rely on dataCache and the MD5 values written earlier in the same
     * call. A null bean or null data section changes nothing. Nothing in this method catches
     * exceptions, so a null string where equals or length is called on it stops the remaining
     * sections.
     */
    public void applyInitData(String json) {
        InitDataBean initDataBean = JsonParser.fromJson(json, InitDataBean.class);
        if (initDataBean != null) {
            InitDataBean.InitDataInfo apiData = initDataBean.getData();

            if (apiData != null) {

                // Apply wallet configuration
                SettingsStore settings = SettingsStore.getInstance();
                InitDataBean.OpenFuncation openFunction = apiData.getOpenFunction();
                if (openFunction != null) {
                    // enableWallet "1" opens the wallet whatever the open type is. Otherwise an
                    // openWalletType of "1" or "3" opens it and any other value closes it. For
                    // example, enableWallet "0" with type "3" gives open, and type "2" gives
                    // closed. Both getters must return non-null strings.
                    if (openFunction.getEnableWallet().equals("1")) {
                        WalletPrefs.getInstance().setWalletOpenStatus(true);
                    } else {
                        String openWalletType = openFunction.getOpenWalletType();
                        if (openWalletType.equals("1") || openWalletType.equals("3")) {
                            WalletPrefs.getInstance().setWalletOpenStatus(true);
                        } else {
                            WalletPrefs.getInstance().setWalletOpenStatus(false);
                        }
                    }

                    // The display-cancel flag and the charge and withdraw ways are copied to
                    // WalletPrefs exactly as received.
                    String alipayStatus = openFunction.getDisplayCancel();
                    WalletPrefs.getInstance().setDisplayCancel(alipayStatus);
                    WalletPrefs.getInstance().applyPaymentConfig(openFunction.getChargeWay(), openFunction.getWithdrawWay());
                }

                // Apply transaction limits
                InitDataBean.MoneyLimit moneyLimit = apiData.getMoneyLimit();
                // Limits and service-charge rates are copied unchanged. When moneyLimit is absent,
                // the previously stored values remain.
                if (moneyLimit != null) {
                    settings.setMaxDonationMoney(moneyLimit.getMaxContributionMoney());
                    settings.setMaxRechargeMoney(moneyLimit.getMaxRechargeMoney());
                    settings.setMaxWithDrawMoney(moneyLimit.getMaxWithdrawMoney());
                    settings.setMinDonationMoney(moneyLimit.getMinContributionMoney());
                    settings.setMinWithDrawMoney(moneyLimit.getMinWithdrawMoney());
                    settings.setAliServiceChargeRate(moneyLimit.getAliWithdrawServiceChargeRate());
                    settings.setWxServiceChargeRate(moneyLimit.getWechatWithdrawServiceChargeRate());

                    settings.setApplyAdminFee(moneyLimit.getNoOrgClanTreeAdminAmount());
                }

                //Customer service configuration
                {
                    // These customer-service values are written without any presence check, so
                    // whatever the reply holds, including null, is passed to AppPrefs.
                    AppPrefs.getInstance().setCsPhone(apiData.getCsPhone());
                    AppPrefs.getInstance().setCsChatGroupId(apiData.getCsChatGroupId());
                    AppPrefs.getInstance().setCsMiniProgramId(apiData.getCsMiniProgramId());

                    AppPrefs.getInstance().setMaxEbookNum(apiData.getMaxEbookNum());
                }

                {
                    // Account-role flags are likewise copied straight from the reply into
                    // SettingsStore.
                    SettingsStore.getInstance().setClientId(apiData.getClientId());
                    SettingsStore.getInstance().setIsCs(apiData.getIsCs());
                    SettingsStore.getInstance().setIsCollectionPerson(apiData.getIsCollectionPerson());
                    SettingsStore.getInstance().setIsAgentUser(apiData.getIsAgentUser());
                }


                // Apply user wallet info
                InitWalletBean.WalletInfo wallet = apiData.getAccountMap();
                // The wallet counts as opened only when accountMap exists and carries a non-empty
                // balance. In the else branch only the opened flag is reset, and every other
                // wallet setting keeps its earlier value.
                if (wallet != null && !TextUtils.isEmpty(wallet.getBalance())) {
                    WalletPrefs.getInstance().setWalletHadOpen(true);
                    settings.setWalletMoney(wallet.getBalance());
                    settings.setBindState(wallet.getBindingType());
                    settings.setHadSettingPaypass(wallet.isHasPayPassword());
                    settings.setGesturePass(wallet.getGesturePassword());
                    // Each of these four switches maps "1" to true and any other value to false.
                    // The getters must not return null.
                    if (wallet.getEnableGestureLock().equals("1")) {
                        settings.setHadSettingGesture(true);
                    } else {
                        settings.setHadSettingGesture(false);
                    }

                    if (wallet.getEnableIdentification().equals("1")) {
                        settings.setHadUploadIdCard(true);
                    } else {
                        settings.setHadUploadIdCard(false);
                    }

                    if (wallet.getEnableFingerprintLock().equals("1")) {
                        settings.setServiceFingerCheck(true);
                    } else {
                        settings.setServiceFingerCheck(false);
                    }

                    if (wallet.getEnableFingerprintPay().equals("1")) {
                        settings.setServicFingerPay(true);
                    } else {
                        settings.setServicFingerPay(false);
                    }

                    WalletPrefs.getInstance().setServiceUser(wallet.isServiceUser());
                    //钱包的冻结状态: "1"为冻结,"0"为解冻
                    if (wallet.getWalletFreezeStatus().equals("0")) {
                        WalletPrefs.getInstance().setAllUserWalletFreezeState(true);
                    } else {
                        WalletPrefs.getInstance().setAllUserWalletFreezeState(false);
                    }
                    WalletPrefs.getInstance().setAllUserWalletFreezeMessage(wallet.getWalletFreezeMessage());
                    //提现是否冻结
                    if (wallet.getWithdrawFreezeStatus().equals("0")) {
                        WalletPrefs.getInstance().setAllUserWithdrawFreezeState(true);
                    } else {
                        WalletPrefs.getInstance().setAllUserWithdrawFreezeState(false);
                    }
                    WalletPrefs.getInstance().setAllUserWithdrawFreezeMessage(wallet.getWithdrawFreezeMessage());
                    //个人钱包有没有被冻结
                    if (wallet.getEnable().equals("0")) {
                        WalletPrefs.getInstance().setUserWalletFreezeState(true);
                    } else {
                        WalletPrefs.getInstance().setUserWalletFreezeState(false);
                    }
                } else {
                    WalletPrefs.getInstance().setWalletHadOpen(false);
                }

                // Apply MD5 checksums and configuration
                settings.setJobTypeListMd5(apiData.getJobTypeListMd5());

                String contactsMd5 = apiData.getContactsMd5();
                LoginCodeCache.getInstance().setContactsMd5(contactsMd5);
                settings.setRelativesMd5(apiData.getRelativesMd5());
                settings.setChatGroupsMd5(apiData.getChatGroupsMd5());
                settings.setDegreeListMd5(apiData.getDegreeListMd5());
                settings.setHobbyListMd5(apiData.getHobbyListMd5());
                settings.setMsgGroupsMd5(apiData.getMsgGroupsMd5());
                settings.setRelativeCodesMd5(apiData.getRelativeCodesMd5());
                settings.setUrlMapMd5(apiData.getUrlMapMd5());
                settings.setCompanyTypeListMd5(apiData.getCompanyTypeListMd5());

                // Apply chat groups
                InitDataBean.ZipInfo chatGroups = apiData.getChatGroups_zip();
                // Chat groups are expanded under the key "data" so the result matches
                // GroupInfoBean, whose getData returns the group list. applyGroupList then caches
                // and splits it.
                if (chatGroups != null) {
                    String chatGroupsJson = decodeZipToJson(chatGroups, "data");
                    if (!TextUtils.isEmpty(chatGroupsJson)) {
                        applyGroupList(chatGroupsJson, activity);
                    }
                }
                // Apply contacts
                ContactBean.ResMap resMap = apiData.getResMap();
                // Called even when resMap is null, because applyResMap also replays the code
                // relation already cached in LoginCodeCache into the contact list.
                applyResMap(resMap);

                // Apply degree list
                InitDataBean.ZipInfo degreeList = apiData.getDegreeList_zip();
                // Degree, hobby and message-group tables are each stored as expanded JSON whose
                // single top-level key is the name passed in. A missing zip keeps the stored list.
                if (degreeList != null) {
                    settings.setDegreeList(decodeZipToJson(degreeList, "degreeList"));
                }

                // Apply hobby list
                InitDataBean.ZipInfo hobbyList = apiData.getHobbyList_zip();
                if (hobbyList != null) {
                    settings.setHobbyList(decodeZipToJson(hobbyList, "hobbyList"));
                }

                // Apply message groups
                InitDataBean.ZipInfo msgGroups = apiData.getMsgGroups_zip();
                if (msgGroups != null) {
                    settings.setMsgGroups(decodeZipToJson(msgGroups, "msgGroups"));
                }

                // Recreated here because release may have cleared it, and the two appellation
                // branches below both need it.
                if (dataCache == null) {
                    dataCache = new WhoamiDao();
                }
                String appendixMd5 = apiData.getClanAppellationMd5();
                // getClanAppellationMd5 must be non-null. A matching MD5 reuses the JSON cached
                // under "appellation". A new MD5 is stored before the zip is checked, so when the
                // zip is absent the next call takes the cached branch with whatever the cache then
                // holds.
                if (appendixMd5.equals(settings.getClanAppellationMd5())) {
                    String JsonStr = dataCache.getSetting("appellation");
                    applyClanAppellation(JsonStr);
                } else {
                    settings.setClanAppellationMd5(appendixMd5);
                    // Apply clan appellation
                    InitDataBean.ZipInfo clanAppellation = apiData.getClanAppellationList_zip();
                    if (clanAppellation != null) {
                        String appellationJson = decodeZipToJson(clanAppellation, "clanAppellationList");
                        dataCache.saveSetting("appellation", appellationJson);
                        applyClanAppellation(appellationJson);
                    }
                }

                // Same MD5 comparison and cache logic as the clan appellation above, keyed by
                // "relative_appellation" and applied through applyRelativeAppellation.
                String relativeAppellationMd5 = apiData.getRelativeAppellationMd5();
                if (relativeAppellationMd5.equals(SettingsStore.getInstance().getRelativeAppellationMd5())) {
                    String JsonStr = dataCache.getSetting("relative_appellation");
                    applyRelativeAppellation(JsonStr);
                } else {
                    SettingsStore.getInstance().setRelativeAppellationMd5(relativeAppellationMd5);
                    // Apply relative appellation
                    InitDataBean.ZipInfo relativeAppellation = apiData.getRelativeAppellationList_zip();
                    if (relativeAppellation != null) {
                        String relativeJson = decodeZipToJson(relativeAppellation, "relativeAppellationList");
                        dataCache.saveSetting("relative_appellation", relativeJson);
                        applyRelativeAppellation(relativeJson);
                    }
                }

                // Apply company type list
                InitDataBean.ZipInfo companyTypeList = apiData.getCompanyTypeList_zip();
                // Company and job type tables follow the same pattern as the degree list: they are
                // expanded under their own key and overwritten only when the zip is present.
                if (companyTypeList != null) {
                    settings.setCompanyTypeList(decodeZipToJson(companyTypeList, "companyTypeList"));
                }
                //添加职务数据
                InitDataBean.ZipInfo jobTypeListZip = apiData.getJobTypeList_zip();
                if (jobTypeListZip != null) {
                    settings.setJobTypeList(decodeZipToJson(jobTypeListZip, "jobTypeList"));
                }

                // Configure miscellaneous settings
                String mateShowType = apiData.getMateShowType();
                // An empty value falls back to a fixed default per setting: "0" for mate, "1" for
                // user, "5" for generation and "2" for person. The getters must not return null,
                // since length() is called on each.
                AppPrefs.setMateShowType(mateShowType.length() == 0 ? "0" : mateShowType);

                String userShowType = apiData.getUserShowType();
                AppPrefs.setUserShowType(userShowType.length() == 0 ? "1" : userShowType);

                String generationShowType = apiData.getGenerationShowType();
                AppPrefs.setGenerationShowType(generationShowType.length() == 0 ? "5" : generationShowType);

                String personShowType = apiData.getPersonShowType();
                AppPrefs.setPersonShowType(personShowType.length() == 0 ? "2" : personShowType);

                // The refresh event is posted only after every setting above has been written, so
                // subscribers read the new values. The static field lists are replaced last.
                EventPoster.getInstance().postFlashSettingShow();
                fieldList = apiData.getFieldList();
                permissionRangeList = apiData.getPermissionRangeList();
            }

        }
    }

    /**
     * Parses the config reply with org.json. The relatives object and relativeCodes array are
     * stored as JSON text. urlMap entries are copied into the SettingsStore editor, and the login
     * counts decide the AppPrefs need flag. A missing data object changes nothing.
     */
    public void applyConfigData(String data_sysConfig) {
        try {
            JSONObject json = new JSONObject(data_sysConfig);
            JSONObject dataObj = json.optJSONObject("data");
            SettingsStore settings = SettingsStore.getInstance();
            if (null != dataObj) {
                JSONObject relatives = dataObj.optJSONObject("relatives");
                if (null != relatives) {
                    settings.setRelatives(relatives.toString());
                }
                JSONArray relativeCodes = dataObj.optJSONArray("relativeCodes");
                if (null != relativeCodes) {
                    settings.setRelativeCodes(relativeCodes.toString());
                }
                // Puts on this editor take effect only at the commit inside the urlMap branch.
                // Without a urlMap, nothing is put and nothing is committed.
                SharedPreferences.Editor putBooleanEdit = settings.getEditor();

                JSONObject urlMap = dataObj.optJSONObject("urlMap");
                if (null != urlMap) {
                    // optString returns an empty string for a missing key, so an absent URL
                    // overwrites the stored one with "". Most stored keys drop the "url." prefix,
                    // but some keep it or are renamed. For example, url.get_news_img_detail is
                    // stored as news_img_detail and url.page_type_description as page_miaoshu.
                    // Readers must use these stored keys.
                    putBooleanEdit.putString("hxgm_logo", urlMap.optString("url.hxgm_logo"));
                    putBooleanEdit.putString("url.introduction_function", urlMap.optString("url.introduction_function"));
                    putBooleanEdit.putString("get_news_detail", urlMap.optString("url.get_news_detail"));
                    putBooleanEdit.putString("my_forum", urlMap.optString("url.my_forum"));
                    putBooleanEdit.putString("share_photo", urlMap.optString("url.share_photo"));
                    putBooleanEdit.putString("posts_detail", urlMap.optString("url.posts_detail"));
                    putBooleanEdit.putString("collection", urlMap.optString("url.collection"));
                    putBooleanEdit.putString("news_img_detail", urlMap.optString("url.get_news_img_detail"));
                    putBooleanEdit.putString("discover", urlMap.optString("url.discover"));
                    putBooleanEdit.putString("cs", urlMap.optString("url.cs"));
                    putBooleanEdit.putString("user_agreement", urlMap.optString("url.user_agreement"));
                    putBooleanEdit.putString("clan_company_detail", urlMap.optString("url.get_clan_company_detail"));
                    putBooleanEdit.putString("news_img_reply_detail", urlMap.optString("url.get_news_img_reply_detail"));
                    putBooleanEdit.putString("clan_appeal_detail", urlMap.optString("url.get_clan_appeal_detail"));
                    putBooleanEdit.putString("get_news_praise_detail", urlMap.optString("url.get_news_praise_detail"));
                    putBooleanEdit.putString("get_honor_lon_person_detail", urlMap.optString("url.get_honor_lon_person_detail"));
                    putBooleanEdit.putString("get_honor_dev_person_detail", urlMap.optString("url.get_honor_dev_person_detail"));
                    putBooleanEdit.putString("get_news_reply_detail", urlMap.optString("url.get_news_reply_detail"));
                    putBooleanEdit.putString("get_org_person_detail", urlMap.optString("url.get_org_person_detail"));
                    putBooleanEdit.putString("get_clan_volunteer_detail", urlMap.optString("url.get_clan_volunteer_detail"));
                    putBooleanEdit.putString("get_shop_mall_detail", urlMap.optString("url.get_shop_mall_detail"));
                    putBooleanEdit.putString("get_honor_stu_person_detail", urlMap.optString("url.get_honor_stu_person_detail"));
                    putBooleanEdit.putString("customer_service_consultation", urlMap.optString("url.customer_service_consultation"));
                    putBooleanEdit.putString("ibook_agreement", urlMap.optString("url.ibook_agreement"));
                    putBooleanEdit.putString("new_book_for_mobile", urlMap.optString("url.new_book_for_mobile"));
                    putBooleanEdit.putString("page_miaoshu", urlMap.optString("url.page_type_description"));
                    putBooleanEdit.putString("forum_detail", urlMap.optString("url.forum_detail"));
                    putBooleanEdit.putString("private_letter", urlMap.optString("url.private_letter"));
                    putBooleanEdit.putString("clan_news_posts_info", urlMap.optString("url.clan_news_posts_info"));
                    putBooleanEdit.putString("bg_music", urlMap.optString("url.upload_background_music"));//上传背景音乐
                    putBooleanEdit.putString("share_video", urlMap.optString("url.share_video"));
                    putBooleanEdit.putString("withdraw_rate_illustrate", urlMap.optString("url.withdraw_rate_illustrate"));
                    // The commit runs synchronously before the two SettingsStore setters below,
                    // which write through their own methods rather than this editor.
                    putBooleanEdit.commit();
                    SettingsStore.getInstance().setRedPacketHelp(urlMap.optString("url.red_packet_help"));
                    SettingsStore.getInstance().setAppDownloadUrl(urlMap.optString("url.app_download"));
                }
                // Both counts are needed. For example, maxLoginCount "3" and loginCount "5" gives
                // 3 < 5, so the flag is false, while equal counts set it true. A non-numeric value
                // throws NumberFormatException, which neither catch clause below handles, so it
                // reaches the caller.
                if (dataObj.has("maxLoginCount") && dataObj.has("loginCount")) {
                    String maxLcount = dataObj.getString("maxLoginCount");
                    String lcount = dataObj.getString("loginCount");
                    if (Integer.parseInt(maxLcount) < Integer.parseInt(lcount)) {
                        AppPrefs.setIsNeed(activity, false);
                    } else {
                        AppPrefs.setIsNeed(activity, true);
                    }
                }
            }
        } catch (JSONException e) {
            // JSON and null-pointer failures are printed and swallowed. Settings already written
            // stay written, and editor puts made before the failure are left uncommitted.
            e.printStackTrace();
        } catch (NullPointerException en) {
            en.printStackTrace();
        }
    }

    /**
     * Starts the asynchronous chat login with the given credentials through RequestSender.
     */
    public void sendRequest(String userName, String pwd) {
        requestSender.loginChatAsync(userName, pwd);
    }

    //销毁资源
    public void release() {
        // After release, activity is null, so helpers this handler creates later receive a null
        // activity. walletController is destroyed but kept, and loadingPopWindow and
        // messageNotifier are left as they are.
        activity = null;
        if (accountHelper != null) {
            accountHelper = null;
        }
        if (nickCache != null) {
            nickCache = null;
        }
        // Clearing the DAO is harmless for later calls, because every method that needs dataCache
        // creates a new WhoamiDao when it finds null.
        if (dataCache != null) {
            dataCache = null;
        }
        if (sessionManager != null) {
            sessionManager = null;
        }
        if (walletController != null) {
            walletController.onDestroy();
        }
    }

    /**
     * Registers every person of a contact reply. It first builds the code-MD5 string stored in
     * LoginCodeCache, then appends each gn to ChatDataManager.pendingNames, caches a PersonBean by
     * gn, saves WhoamiUser rows and preloads each avatar. pendingNames only grows here, so the
     * same gn is appended again on every call.
     */
    public void applyContactList(String contactList) {
        if (ChatDataManager.getInstance().pendingNames == null) {
            ChatDataManager.getInstance().pendingNames = new ArrayList<>();
        }
        if (ChatDataManager.getInstance().personCache == null) {
            ChatDataManager.getInstance().personCache = new HashMap<>(16);
        }
        ContactBean.DataBean data = JsonParser.fromJson(contactList, ContactBean.DataBean.class);
        if (data != null) {
            List<CodeDetailBean.CodeDetail> userPersonList = data.getUserPersonList();
            // getUserPersonList must return a non-null list. With zero people, an empty code-MD5
            // string is still stored and no users are saved.
            int userPersonListSize = userPersonList.size();//人员的数量
            StringBuilder codeMd5 = new StringBuilder();
            for (int i = 0; i < userPersonListSize; i++) {
                //遍历每个元素,获得它的personCode和md5,然后保存起来
                CodeDetailBean.CodeDetail codeDetailBean = userPersonList.get(i);
                // A null entry anywhere returns from the whole method, so neither the code-MD5
                // string nor any user from this reply is stored.
                if (codeDetailBean == null) {
                    return;
                }
                // Entries are joined as personCode,md5 and separated by semicolons with no
                // trailing one. For example, codes A and B with hashes m1 and m2 give "A,m1;B,m2".
                codeMd5.append(codeDetailBean.getPersonCode()).append(",").append(codeDetailBean.getMd5());
                if (i != userPersonList.size() - 1) {
                    codeMd5.append(";");
                }
            }
            LoginCodeCache.getInstance().setCodeMd5(codeMd5.toString());

            int listSize = userPersonList.size();
            if (listSize > 0) {
                List<WhoamiUser> users = new ArrayList<>();
                for (int i = 0; i < listSize; i++) {
                    PersonBean pb = new PersonBean();
                    CodeDetailBean.CodeDetail p = userPersonList.get(i);
                    String gn = p.getGn();
                    ChatDataManager.getInstance().pendingNames.add(gn);
                    String avatar = p.getThumbnailUrlSmall();
                    String nick = p.getPersonName();
                    String sex = p.getGender();
                    // People are saved with a null fifth argument. Group rows from applyGroupList
                    // put a member count there instead.
                    users.add(new WhoamiUser(gn, nick, avatar, sex, null));
                    pb.setUserId(p.getUserId());
                    pb.setIsRelative(p.getIsRelative());
                    ChatDataManager.getInstance().personCache.put(gn, pb);
                    // Avatar preloading uses the application context, so this step does not depend
                    // on the activity field that release clears.
                    ChatDataManager.getInstance().loadAvatar(avatar, MyApplication.getAppContext());
                }
                if (dataCache == null) {
                    dataCache = new WhoamiDao();
                }
                dataCache.saveUsers(users);
            }

        }
    }

    /**
     * A null string returns without calling the listener. Otherwise the listener always gets two
     * maps keyed by clan person code, one holding appellation text and one holding appellation
     * codes. Both are empty when parsing yields null. For a repeated person code, the later item
     * wins in both maps.
     */
    private void applyClanAppellation(String sidebarJson) {
        if (sidebarJson == null) {
            return;
        }
        ArrayMap<String, String> nicks = new ArrayMap<>(64);
        ArrayMap<String, String> codes = new ArrayMap<>(64);
        ClanAppellationBean.ClanAppellation nicknameData = JsonParser.fromJson(sidebarJson, ClanAppellationBean.ClanAppellation.class);
        if (nicknameData != null) {
            for (ClanAppellationBean.Appellation sidebarItem : nicknameData.getClanAppellationList()) {
                nicks.put(sidebarItem.getClanPersonCode(), sidebarItem.getAppellation());
                codes.put(sidebarItem.getClanPersonCode(), sidebarItem.getAppellationCode());
            }
        }
        if (null != clanAppellationListener) {
            clanAppellationListener.onLoaded(nicks, codes);
        }
    }

    /**
     * 保存群列表并缓存每个群的头像和名称
     */
    private void applyGroupList(String groupListJson, Context context) {
        // The raw JSON is cached under "qunliebiao" before parsing, so the cache is updated even
        // when parsing yields null.
        if (dataCache == null) {
            dataCache = new WhoamiDao();
        }
        dataCache.saveSetting("qunliebiao", groupListJson);
        GroupInfoBean groupInfoBean = JsonParser.fromJson(groupListJson, GroupInfoBean.class);
        if (groupInfoBean != null) {
            List<GroupInfoBean.DataBean> groupList = groupInfoBean.getData();
            List<WhoamiUser> users = new ArrayList<>();
            for (GroupInfoBean.DataBean group : groupList) {
                String groupName = group.getGroupname();
                String groupId = group.getGroupId();
                String memberCount = group.getMemberCount();
                // The no-disturb flag is written for every group, so "1" sets it and any other
                // value clears an earlier setting.
                if ("1".equals(group.getUnFazeStatus())) {
                    AppPrefs.setGroupNoDisturbing(context, groupId, true);
                } else {
                    AppPrefs.setGroupNoDisturbing(context, groupId, false);
                }
                // A group with a surname or an org id is added to the clan-group set. This method
                // never removes a group from that set.
                if (group.getSurname() != null || group.getOrgId() != null) {
                    AppPrefs.addClanGroup(context, groupId);
                }
                String pictureSurname = group.getPictureSurname();
                String avatar = group.getThumbnailUrlSmall();
                // When a group has no thumbnail, the avatar falls back by kind. An org group gets
                // the marker "isOrgGroup", and org takes precedence when both org id and surname
                // are set. A surname group gets "isSurname", and any other group gets its user
                // file id. The chosen value is then passed to loadAvatar like a URL.
                if (group.getOrgId() != null) {
                    if (TextUtils.isEmpty(avatar)) {
                        avatar = "isOrgGroup";
                    }
                } else if (group.getSurname() != null) {
                    if (TextUtils.isEmpty(avatar)) {
                        avatar = "isSurname";
                    }
                } else if (TextUtils.isEmpty(avatar)) {
                    avatar = group.getUserFileId();
                }
                // Groups share the WhoamiUser table with people. The group id fills the id slot,
                // the surname picture the fourth slot and the member count the fifth.
                users.add(new WhoamiUser(groupId, groupName, avatar, pictureSurname, memberCount));
                ChatDataManager.getInstance().loadAvatar(avatar, context);
            }
            dataCache.saveUsers(users);
        }
    }

    /**
     * Only one listener is kept. dispatchMessages installs its own here when msg54 arrives,
     * replacing any listener set by other callers.
     */
    public void setClanAppellationListener(ArrayMapPairCallback sidebarListener) {
        this.clanAppellationListener = sidebarListener;
    }

    /**
     * Notified through onFail by applyDeleteHistory when at least one notice conversation was
     * deleted.
     */
    public void setNotifyListener(FailOnlyCallback notifyListener) {
        this.notifyListener = notifyListener;
    }

    /**
     * onNotifyCleared reports through onFail and onDataCleared through onFinish.
     */
    public void setSysListener(PairStatusCallback sysListener) {
        this.sysListener = sysListener;
    }

    /**
     * Receives the dictionary-to-message-type map at the end of every applySysNotification call.
     */
    public void setDictListener(ParamMapCallback dictListener) {
        this.dictListener = dictListener;
    }

    /**
     * Most dispatchMessages actions, and the MainActivity launch for msg35, run only while this
     * listener is set.
     */
    public void setMsgListener(MsgListener msgListener) {
        this.msgListener = msgListener;
    }

    /**
     * Same map-building as applyClanAppellation, but without the null-string check, so the JSON is
     * passed to JsonParser as is. The listener is then always called, with empty maps when nothing
     * parses.
     */
    private void applyRelativeAppellation(String relativeLabelsJson) {
        ArrayMap<String, String> nicks = new ArrayMap<>(64);
        ArrayMap<String, String> codes = new ArrayMap<>(64);
        RelativeAppellationBean.DataBean relativeLabelsData = JsonParser.fromJson(relativeLabelsJson, RelativeAppellationBean.DataBean.class);
        if (relativeLabelsData != null) {
            for (RelativeAppellationBean.Appellation sidebarItem : relativeLabelsData.getRelativeAppellationList()) {
                nicks.put(sidebarItem.getClanPersonCode(), sidebarItem.getAppellation());
                codes.put(sidebarItem.getClanPersonCode(), sidebarItem.getAppellationCode());
            }
        }
        if (null != relativeAppellationListener) {
            relativeAppellationListener.onLoaded(nicks, codes);
        }
    }

    /**
     * Replaced by dispatchMessages when msg67 arrives, just as msg54 replaces the clan listener.
     */
    public void setRelativeAppellationListener(ArrayMapResultCallback relativeLabelListener) {
        this.relativeAppellationListener = relativeLabelListener;
    }

    /**
     * Signalled through onFail once per theme by reset, and once when the theme list is empty.
     */
    public void setThemeListener(FailureCallback themeListener) {
        this.themeListener = themeListener;
    }

    /**
     * Rebuilds rows from a column template. For example, template ["gn","code"] with values
     * [["a","1"],["b","2"]] and key "codeDetail" gives
     * {"codeDetail":[{"gn":"a","code":"1"},{"gn":"b","code":"2"}]}. An empty or null key uses
     * "value" instead. zipInfo, its template and its values must be non-null.
     */
    public String decodeZipToJson(InitDataBean.ZipInfo zipInfo, String key) {
        Map map = new HashMap<String, Object>(64);
        List list = new ArrayList();
        List<String> template = zipInfo.getTemplate();
        List<List<Object>> values = zipInfo.getValues();
        for (List<Object> value : values) {
            Map itemMap = new HashMap<String, Object>(64);
            // The loop is bounded by the row length. A row shorter than the template simply omits
            // the trailing keys, while a row longer than the template throws
            // IndexOutOfBoundsException. A repeated column name keeps the later value.
            for (int i = 0; i < value.size(); i++) {
                String cKey = template.get(i);
                Object cValue = value.get(i);
                itemMap.put(cKey, cValue);
            }
            list.add(itemMap);
        }
        if (!TextUtils.isEmpty(key)) {
            map.put(key, list);
        } else {
            map.put("value", list);
        }
        // JSONObject wraps the nested list and maps into JSON arrays and objects, so the result is
        // one JSON string.
        JSONObject namesJson = new JSONObject(map);
        return namesJson.toString();
    }

    /**
     * 微信注册appId
     */
    public void registerWechatApp() {
        // 微信 appid 要在这里注册
        Context context = MyApplication.getAppContext();
        // Creates the WeChat API with the application context and signature checking on, and
        // stores it in the static Constants.wx_api, replacing any earlier instance.
        Constants.wx_api = WXAPIFactory.createWXAPI(context, Constants.APP_ID, true);
        // 将该app注册到微信
        Constants.wx_api.registerApp(Constants.APP_ID);
    }

    /**
     * 登录或者创建账号
     */
    public void loginOrSetup() {
        // With both a stored IM password and a group name, the chat login starts directly. If
        // either is empty, LoginFlow polls the login status instead.
        String pwd = AppPrefs.getInstance().getImPassword();
        String user = AppPrefs.getInstance().getGroupName();
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(user)) {
            requestSender.loginChatAsync(user, pwd);
        } else {
            if (accountHelper == null) {
                accountHelper = new LoginFlow(activity);
            }
            accountHelper.pollLoginStatus();
        }
    }

    /**
     * Only sends the message-list query through RequestSender.
     */
    public void startSocket() {
        requestSender.queryMessageList();
    }

    /**
     * Deletes local notice conversations whose server messages are gone. Conversation "10003" is
     * deleted, together with its messages, when msg16 is absent. "10002" is deleted only when
     * msg06, msg17 and msg18 are all absent. The listener fires once even if both are deleted. A
     * null bean or data section does nothing.
     */
    public void applyDeleteHistory(String data_delHistory) {
        boolean isRemove = false;
        DeleteHistoryNotifyBean deleteHistoryNotifyBean = JsonParser.fromJson(data_delHistory, DeleteHistoryNotifyBean.class);
        if (deleteHistoryNotifyBean != null && deleteHistoryNotifyBean.getData() != null) {
            DeleteHistoryNotifyBean.HistoryNotifyInfo delData16 = deleteHistoryNotifyBean.getData().getMsg16();
            //判断是否存在通知消息,如果天眼消息不存在就删除天眼
            if (delData16 == null) {
                EMClient.getInstance().chatManager().deleteConversation("10003", true);
                isRemove = true;
            }
            if (deleteHistoryNotifyBean.getData().getMsg06() == null &&
                    deleteHistoryNotifyBean.getData().getMsg17() == null &&
                    deleteHistoryNotifyBean.getData().getMsg18() == null) {
                EMClient.getInstance().chatManager().deleteConversation("10002", true);
                isRemove = true;
            }
            if (isRemove) {
                if (notifyListener != null) {
                    notifyListener.onFail();
                }
            }
        }
    }

    /**
     * Acknowledges a received message by asking the server to delete the transparent message with
     * this type and id.
     */
    public void notifyMessage(String msgType, String id) {
        requestSender.deleteTransparentMessage(msgType, id);
    }

    /**
     * Reports the cleared notification to the sys listener through onFail, when one is set.
     */
    public void onNotifyCleared() {
        if (sysListener != null) {
            sysListener.onFail();
        }

    }

    /**
     * Reports completion to the sys listener through onFinish, when one is set.
     */
    public void onDataCleared(String data) {
        if (sysListener != null) {
            sysListener.onFinish();
        }
    }

    /**
     * Reads the list that applyServicePersonal stored in WalletPrefs. An empty stored string
     * returns a new empty list; otherwise Gson parses the stored JSON.
     */
    public List<ServicePersonalBean.ServicePersonalInfo> getServicePersonalList() {
        List<ServicePersonalBean.ServicePersonalInfo> servicePersonalList = new ArrayList<>();
        String fzList = WalletPrefs.getInstance().getServicePersonal();
        if (!TextUtils.isEmpty(fzList)) {
            Gson gson = new Gson();
            servicePersonalList = gson.fromJson(fzList, new TypeToken<List<ServicePersonalBean.ServicePersonalInfo>>() {
            }.getType());
        }
        return servicePersonalList;
    }

    /**
     * Only sends the group nickname query. applyNickInfo handles a reply of the GroupNickBean
     * shape.
     */
    public void requestFriends() {
        requestSender.queryGroupNickname();
    }

    /**
     * Returns null when MainActivity has no cached params. Otherwise it joins the array stored for
     * this gn with StringUtils.joinArray.
     */
    public String getAppellationCode(String gn) {
        if (MainActivity.cachedParams == null) {
            return null;
        }
        String[] codes = MainActivity.cachedParams.get(gn);
        return StringUtils.INSTANCE.joinArray(codes);
    }

    /**
     * Creates LoginFlow on first use with the current activity, which is null after release, and
     * forwards the callback URL to it.
     */
    public void updateAccount(String callbackUrl) {
        if (accountHelper == null) {
            accountHelper = new LoginFlow(activity);
        }
        accountHelper.forwardRequest(callbackUrl);
    }

    /**
     * For each entry with a non-empty group id, stores the remind flag, region and occupation in
     * AppPrefs, then saves a display suffix under the key currentUser_groupId. For example, region
     * "R" and occupation "J" give "（R + J）", only "R" gives "（R）", and neither gives "".
     * Full-width parentheses are used. getData must return a non-null list.
     */
    public void applyNickInfo(String groupRefines) {
        GroupNickBean groupNicknameData = JsonParser.fromJson(groupRefines, GroupNickBean.class);
        if (groupNicknameData != null) {
            if (nickCache == null) {
                nickCache = new NickDao();
            }
            String currUser = AppPrefs.getInstance().getGroupName();
            List<GroupNickBean.NickInfo> nicknameList = groupNicknameData.getData();
            for (GroupNickBean.NickInfo item : nicknameList) {
                String groupId = item.getGroupId();
                String jobType = item.getOccupation();
                String locale = item.getRegionName();
                boolean alert = item.isRemind();
                if (!TextUtils.isEmpty(groupId)) {
                    AppPrefs.getInstance().setGroupFlag(groupId, alert);
                    AppPrefs.getInstance().setRegionName(groupId, locale);
                    AppPrefs.getInstance().setOccupation(groupId, jobType);
                    String content = "";
                    if (!TextUtils.isEmpty(locale) && !TextUtils.isEmpty(jobType)) {
                        content = "（" + locale + " + " + jobType + "）";
                    } else if (!TextUtils.isEmpty(locale)){
                        content = "（" + locale + "）";
                    }else if (!TextUtils.isEmpty(jobType)){
                        content = "（" + jobType + "）";
                    }
                    nickCache.saveNick(currUser + "_" + groupId, content);
                }
            }
        }
    }

    /**
     * Creates LoginFlow on first use and calls cancelLogin on it. msg59 in dispatchMessages
     * triggers this.
     */
    public void showLoginScreen() {
        if (accountHelper == null) {
            accountHelper = new LoginFlow(activity);
        }
        accountHelper.cancelLogin();
    }

    /**
     * Sends the clan appellation query. The msg54 branch calls this right after installing its own
     * appellation listener.
     */
    public void requestMsgList() {
        requestSender.queryClanAppellations();
    }

    /**
     * Stores the reply's MD5, re-serialises its data section and caches it under "appellation",
     * the same key applyInitData reads. It then runs applyClanAppellation so the listener gets the
     * new maps. getData must be non-null.
     */
    public void applyClanAppellationInfo(String data_sidebar) {
        ClanAppellationBean sidebar = JsonParser.fromJson(data_sidebar, ClanAppellationBean.class);
        if (sidebar != null) {
            ClanAppellationBean.ClanAppellation newMd5 = sidebar.getData();
            SettingsStore.getInstance().setClanAppellationMd5(newMd5.getClanAppellationMd5());
            String data = JsonParser.toJson(newMd5);
            if (dataCache == null) {
                dataCache = new WhoamiDao();
            }
            dataCache.saveSetting("appellation", data);
            applyClanAppellation(data);
        }
    }

    /**
     * Sends the relative appellation query. The msg67 branch calls this after installing its
     * listener.
     */
    public void requestHistoryList() {
        requestSender.queryRelativeAppellations();
    }

    /**
     * The relative counterpart of applyClanAppellationInfo: it stores the MD5, caches under
     * "relative_appellation" and applies. getData must be non-null.
     */
    public void applyRelativeAppellationInfo(String relativeLabelsData) {
        RelativeAppellationBean relativeLabels = JsonParser.fromJson(relativeLabelsData, RelativeAppellationBean.class);
        if (relativeLabels != null) {
            RelativeAppellationBean.DataBean newMd5 = relativeLabels.getData();
            SettingsStore.getInstance().setRelativeAppellationMd5(newMd5.getRelativeAppellationMd5());
            String data = JsonParser.toJson(newMd5);
            if (dataCache == null) {
                dataCache = new WhoamiDao();
            }
            dataCache.saveSetting("relative_appellation", data);
            applyRelativeAppellation(data);
        }
    }

    /**
     * Only sends the message-group query through RequestSender.
     */
    public void requestSysList() {
        requestSender.queryMsgGroups();
    }

    /**
     * Both maps are cleared before parsing, so a reply that yields null leaves them empty and the
     * listener receives an empty map. Each child's comma list is split without trimming. For
     * example, "msg04, msg05" yields " msg05", which no count key matches. A repeated dictType
     * keeps the later child.
     */
    public void applySysNotification(String data_type) {
        if (dictMsgTypes == null) {
            dictMsgTypes = new HashMap<>(16);
        } else {
            dictMsgTypes.clear();
        }
        if (dictNames == null) {
            dictNames = new HashMap<>(16);
        } else {
            dictNames.clear();
        }
        SysNotificationBean systemNoticeBean = JsonParser.fromJson(data_type, SysNotificationBean.class);
        if (systemNoticeBean != null) {
            List<SysNotificationBean.NotifyType> apiData = systemNoticeBean.getData();
            int apiDataSize = apiData.size();
            for (int i = 0; i < apiDataSize; i++) {
                List<SysNotificationBean.Notify> allNoticeList = apiData.get(i).getChildren();
                int allNoticeSize = allNoticeList.size();
                for (int m = 0; m < allNoticeSize; m++) {
                    SysNotificationBean.Notify noticeDataInfo = allNoticeList.get(m);
                    String dictType = noticeDataInfo.getDictType();
                    String msgTypes = noticeDataInfo.getMsgTypes();
                    String dictTypeName = noticeDataInfo.getDictTypeName();
                    String[] msgTypesArr = msgTypes.split(",");
                    dictMsgTypes.put(dictType, msgTypesArr);
                    dictNames.put(dictType, dictTypeName);
                }
            }
        }
        // The listener receives the same map instance this handler keeps. The next call here
        // clears it in place, which also empties what the listener holds.
        if (dictListener != null) {
            dictListener.onLoaded(dictMsgTypes);
        }
        if (dataCache == null) {
            dataCache = new WhoamiDao();
        }
        // Saves the five fixed header rows, ids "10001" to "10005", each named from dictNames. A
        // dictionary type missing from the reply gives a null name. These ids match the
        // conversation ids used for chat notices in dispatchMessages.
        dataCache.saveUser("10002", dictNames.get("dict_type_044"), "remind_header", null, null);
        dataCache.saveUser("10001", dictNames.get("dict_type_042"), "sysnotify_header", null, null);
        dataCache.saveUser("10003", dictNames.get("dict_type_043"), "check_header", null, null);
        dataCache.saveUser("10004", dictNames.get("dict_type_092"), "orgid_header", null, null);
        dataCache.saveUser("10005", dictNames.get("dict_type_101"), "wallet_header", null, null);
    }

    /**
     * Replaces the mapping with the caller's map, which is used directly, and then asks
     * RequestSender for message counts.
     */
    public void setDictMsgTypes(Map<String, String[]> typesData) {
        dictMsgTypes = typesData;
        requestSender.queryMsgCount();
    }

    /**
     * Runs in two passes over dictMsgTypes. The first sums counts per dictionary type and reports
     * nine fixed counters. The second acknowledges and handles each latest message, then writes a
     * chat notice for five of the types. Any exception ends the rest of both passes.
     */
    public void dispatchMessages(String listMsg) {
        AppConstants.isMusicMuted = false;
        if (countMap == null) {
            countMap = new HashMap<>(16);
        } else {
            countMap.clear();
        }
        if (latestMsgMap == null) {
            latestMsgMap = new ArrayMap<>();
        } else {
            latestMsgMap.clear();
        }
        if (countByType == null) {
            countByType = new ArrayMap<>();
        } else {
            countByType.clear();
        }
        try {
            JSONObject messageListJson = new JSONObject(listMsg);
            JSONObject dataObj = messageListJson.optJSONObject("data");
            // A missing data object makes the next steps throw NullPointerException, which the
            // outer catch swallows, so no counts are reported.
            JSONObject countJson = dataObj.optJSONObject("count");
            JSONObject msgLatestJson = dataObj.optJSONObject("msgLatest");
            // The cleared maps above are discarded here and replaced by the maps JsonUtils
            // returns.
            countMap = JsonUtils.toStringMap(countJson);//获得所有
            latestMsgMap = JsonUtils.toObjectMap(msgLatestJson);//获得最近

            // A type's total is the sum of the counts of its message types. For example,
            // {"msg04","msg05"} with counts "2" and "3" gives 5. A non-numeric count throws
            // NumberFormatException, which the outer catch swallows, aborting the whole dispatch.
            for (Map.Entry<String, String[]> entry : dictMsgTypes.entrySet()) {
                total = 0;
                for (int i = 0; i < entry.getValue().length; i++) {
                    for (Map.Entry<String, String> subEntry : countMap.entrySet()) {
                        if (entry.getValue()[i].equals(subEntry.getKey())) {
                            total += Integer.valueOf(subEntry.getValue());
                        }
                    }
                }
                countByType.put(entry.getKey(), total);
            }

            // Only dictionary types present in this reply update their counters. The rest keep
            // their earlier values.
            if (countByType.containsKey("dict_type_042")) {
                notifyNumber = countByType.get("dict_type_042");
            }

            if (countByType.containsKey("dict_type_044")) {
                remindNumber = countByType.get("dict_type_044");
            }

            if (countByType.containsKey("dict_type_043")) {
                checkNumber = countByType.get("dict_type_043");
            }
            if (countByType.containsKey("dict_type_092")) {
                orgNumber = countByType.get("dict_type_092");
            }
            if (countByType.containsKey("dict_type_101")) {
                walletNumber = countByType.get("dict_type_101");
            }
            if (countByType.containsKey("dict_type_045")) {
                combineNumber = countByType.get("dict_type_045");
            }
            if (countByType.containsKey("dict_type_046")) {
                familyNumber = countByType.get("dict_type_046");
            }
            if (countByType.containsKey("dict_type_047")) {
                clanNumber = countByType.get("dict_type_047");
            }
            if (countByType.containsKey("dict_type_056")) {
                identifyNumber=countByType.get("dict_type_056");
            }
            // Always reports all nine keys, including counters that were not updated by this
            // reply.
            HashMap<String, Integer> counts = new HashMap<>(16);
            counts.put("notify_number", notifyNumber);
            counts.put("remind_number", remindNumber);
            counts.put("check_number", checkNumber);
            counts.put("orgId_number", orgNumber);
            counts.put("combine_number", combineNumber);
            counts.put("family_number", familyNumber);
            counts.put("clan_number", clanNumber);
            counts.put("identify_number",identifyNumber);
            counts.put("wallet_number",walletNumber);
            if (msgListener != null) {
                msgListener.onUnreadCounts(counts);
            }
            // A message type listed under two dictionary types is handled twice, once for each,
            // including its ack.
            for (Map.Entry<String, String[]> entry : dictMsgTypes.entrySet()) {
                for (int i = 0; i < entry.getValue().length; i++) {
                    for (Map.Entry<String, Object> subEntry : latestMsgMap.entrySet()) {
                        if (entry.getValue()[i].equals(subEntry.getKey())) {
                            // Each latest value must be a JSONObject. Any other type throws
                            // ClassCastException, and the outer catch then stops the dispatch.
                            JSONObject msgObj = (JSONObject) subEntry.getValue();
                            String id = msgObj.optString("msgId");

                            // For an id flagged in AppPrefs, acknowledgements still go out but the
                            // listener actions below are skipped.
                            boolean isHistory = AppPrefs.getInstance().isFlagSet(id);
                            if ("msg04".equals(subEntry.getKey())) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    // Continuing here skips only the rest of this entry, including
                                    // its chat notice below. Every isHistory check in this loop
                                    // behaves the same way.
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onConversationSync();
                                }
                            }
                            if (subEntry.getKey().equals("msg05")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onChatReconnect();
                                }
                            }
                            if (subEntry.getKey().equals("msg07")) {
                                // msg07 is not acknowledged. Its detail query through
                                // showMessageNotice runs before the flag check, so it runs even
                                // for flagged ids.
                                showMessageNotice("msg07");
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onAuthPending(msgObj.optString("msgContent"));
                                }
                            }
                            if (subEntry.getKey().equals("msg08")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onLoginExpired(msgObj.optString("msgContent"));
                                }
                            }
                            if (subEntry.getKey().equals("msg23")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onGroupApplyNotice();
                                }
                            }
                            if (subEntry.getKey().equals("msg24")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onGroupChanged();
                                }
                            }
                            if (subEntry.getKey().equals("msg25")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onFamilyApplyNotice();
                                }
                            }
                            if (subEntry.getKey().equals("msg26")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onNewNotice();
                                }
                            }
                            // msg28 is only acknowledged. With no continue here, the chat notice
                            // at the end of this iteration still runs whatever the flag says.
                            if (subEntry.getKey().equals("msg28")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                            }
                            if (subEntry.getKey().equals("msg30")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onFamilyNotice();
                                }
                            }
                            if (subEntry.getKey().equals("msg31")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onRelationApply();
                                }
                            }
                            if (subEntry.getKey().equals("msg32")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onRelationUpdate();
                                }
                            }
                            if (subEntry.getKey().equals("msg35")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    // MainActivity is started from the activity only while a
                                    // listener is set. After release the activity is null, the
                                    // start throws, and the outer catch stops the dispatch.
                                    Intent intent = new Intent(activity, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                    msgListener.onKickedOut(msgObj.optString("msgContent"));
                                }
                            }
                            if (subEntry.getKey().equals("msg40")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onContactSync();
                                }
                            }
                            // msg41, like msg28, is acknowledged without any further action.
                            if (subEntry.getKey().equals("msg41")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                            }
                            if (subEntry.getKey().equals("msg42")) {
                            }
                            if (subEntry.getKey().equals("msg43")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onGroupCreated(msgObj);
                                }
                            }
                            if (subEntry.getKey().equals("msg44")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                // SessionManager is created on first use with the current
                                // activity, then retryWithType is called with 1.
                                if (sessionManager == null) {
                                    sessionManager = new SessionManager(activity);
                                }
                                sessionManager.retryWithType(1);
                            }
                            if (subEntry.getKey().equals("msg50")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                EventPoster.getInstance().postPhoneContactRefresh();
                            }
                            if (subEntry.getKey().equals("msg51")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onMessageListRefresh();
                                }
                            }
                            if (subEntry.getKey().equals("msg52")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onClanFound();
                                }
                            }
                            if (subEntry.getKey().equals("msg54")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                // The lambda replaces any existing clan appellation listener. When
                                // applyClanAppellation next runs, the appellation map arrives
                                // first and goes to setAvatarUrls, the code map goes to
                                // setNickNames, and two refresh events follow.
                                setClanAppellationListener((arrayMap, arrayMap1) -> {
                                    ChatDataManager.getInstance().setAvatarUrls(arrayMap);
                                    ChatDataManager.getInstance().setNickNames(arrayMap1);
                                    EventPoster.getInstance().postContactAdapterRefresh();
                                    EventPoster.getInstance().postFlash();
                                });
                                requestMsgList();
                            }
                            if (subEntry.getKey().equals("msg67")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                // This lambda replaces the relative appellation listener. The
                                // appellation map goes to setRemarkNames and the code map to
                                // setGroupNames.
                                setRelativeAppellationListener((arrayMap, arrayMap1) -> {
                                    ChatDataManager.getInstance().setRemarkNames(arrayMap);
                                    ChatDataManager.getInstance().setGroupNames(arrayMap1);
                                    EventPoster.getInstance().postFlashRelative();
                                });
                                requestHistoryList();
                            }
                            if (subEntry.getKey().equals("msg57")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                if (msgListener != null) {
                                    msgListener.onIdentifyQuery(msgObj);
                                }
                            }
                            if (subEntry.getKey().equals("msg58")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                            }
                            if (subEntry.getKey().equals("msg59")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                showLoginScreen();
                            }
                            if (subEntry.getKey().equals("msg60")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                // optString yields an empty string for a missing key, so an absent
                                // bizType falls through every branch below. For example, bizType
                                // "07" with payWay "01" posts only the trade-progress and cost
                                // events.
                                JSONObject jsonParams = msgObj.optJSONObject("params");
                                if (jsonParams != null) {
                                    String bizType = jsonParams.optString("bizType");
                                    String payWay = jsonParams.optString("payWay");
                                    if (bizType != null) {
                                        // Where quiet mode is set, WalletController is created on
                                        // first use with the current activity. "03" and "07"
                                        // differ only when payWay is "03": "03" sets quiet mode
                                        // and "07" refreshes the balance.
                                        if (bizType.equals("01")) {//账户充值成功
                                            EventPoster.getInstance().postWalletMoneyRefresh();
                                            if (walletController == null) {
                                                walletController = new WalletController(activity);
                                            }
                                            walletController.setQuietMode(true);
                                        } else if (bizType.equals("02")) {//钱包提现成功
                                            EventPoster.getInstance().postWalletMoneyRefresh();
                                            EventPoster.getInstance().postTradeProgressRefresh();
                                        } else if (bizType.equals("03") || bizType.equals("07")) {//个人转账(微信支付宝)|(零钱)
                                            if ("03".equals(payWay)) {
                                                if (bizType.equals("03")) {
                                                    if (walletController == null) {
                                                        walletController = new WalletController(activity);
                                                    }
                                                    walletController.setQuietMode(true);
                                                } else {
                                                    EventPoster.getInstance().postWalletMoneyRefresh();
                                                }
                                            }
                                            EventPoster.getInstance().postTradeProgressRefresh();
                                            EventPoster.getInstance().postAddPersonCost();
                                        } else if (bizType.equals("06")) {//收到建族的支付结果
                                            if (walletController == null) {
                                                walletController = new WalletController(activity);
                                            }
                                            walletController.setQuietMode(true);
                                            EventPoster.getInstance().postOpenClanOrAddPerson();
                                            //修改费用花费的显示
                                            EventPoster.getInstance().postAddPersonCost();
                                        } else if (bizType.equals("05") || bizType.equals("09") || bizType.equals("11")) {//加人(收到加人或者接收服务的支付结果;购买电子书)
                                            if (walletController == null) {
                                                walletController = new WalletController(activity);
                                            }
                                            walletController.setQuietMode(true);
                                        } else if (bizType.equals("12")) {//收到支付自助建族费用的结果
                                            // For bizType "12", quiet mode is set only when payWay
                                            // is "03". Both admin events are posted for every
                                            // payWay.
                                            if ("03".equals(payWay)) {
                                                if (walletController == null) {
                                                    walletController = new WalletController(activity);
                                                }
                                                walletController.setQuietMode(true);
                                            }
                                            EventPoster.getInstance().postNoOrgAdminRefresh();
                                            EventPoster.getInstance().postOpenAdminSuccess();
                                        }
                                    }
                                }
                            }
                            // msg62 and msg63 share one path: a freeze-state event, then quiet
                            // mode on the lazily created WalletController.
                            if (subEntry.getKey().equals("msg62") || subEntry.getKey().equals("msg63")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                EventPoster.getInstance().postFreezeStateChange();
                                if (walletController == null) {
                                    walletController = new WalletController(activity);
                                }
                                walletController.setQuietMode(true);
                            }
                            if (subEntry.getKey().equals("msg64")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                // Acts only when AppConstants.tempPath is set. The message must
                                // then carry a params object, or the gn lookup throws and the
                                // outer catch stops the dispatch.
                                if (AppConstants.tempPath != null) {
                                    JSONObject jsonParams = msgObj.optJSONObject("params");
                                    EventPoster.getInstance().postGetServicePerson(jsonParams.optString("gn"));
                                }
                            }
                            if (subEntry.getKey().equals("msg65")) {
                                notifyMessage(subEntry.getKey(), id);//如果收到,就回复ack
                                if (isHistory) {
                                    continue;
                                }
                                EventPoster.getInstance().postRedpacketEffect();
                            }

                            // The chat notice is written for every matched message of the five
                            // listed dictionary types, unless a continue above skipped it.
                            // getString throws JSONException when msgContent, msgId or msgTime is
                            // missing, and the outer catch then stops the dispatch.
                            String username = AppPrefs.getInstance().getGroupName();
                            if (entry.getKey().equals("dict_type_042")) {//消息提示
                                ChatMessageSender.getInstance().sendNotifyMessage(msgObj.getString("msgContent"), username, "10001", msgObj.getString("msgId"),
                                        "system_message", msgObj.getString("msgTime"));
                            }
                            if (entry.getKey().equals("dict_type_044")) {//亲人留言
                                ChatMessageSender.getInstance().sendNotifyMessage(msgObj.getString("msgContent"), username, "10002", msgObj.getString("msgId"),
                                        "family_remind_message", msgObj.getString("msgTime"));
                            }
                            if (entry.getKey().equals("dict_type_043")) {//天眼通知
                                ChatMessageSender.getInstance().sendNotifyMessage(msgObj.getString("msgContent"), username, "10003", msgObj.getString("msgId"),
                                        "friend_request_message", msgObj.getString("msgTime"));
                            }
                            if (entry.getKey().equals("dict_type_092")) {
                                ChatMessageSender.getInstance().sendNotifyMessage(msgObj.getString("msgContent"), username, "10004", msgObj.getString("msgId"),
                                        "org_message", msgObj.getString("msgTime"));
                            }
                            if (entry.getKey().equals("dict_type_101")) {//钱包通知
                                ChatMessageSender.getInstance().sendNotifyMessage(msgObj.getString("msgContent"), username, "10005", msgObj.getString("msgId"),
                                        "wallet_message", msgObj.getString("msgTime"));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Acks and callbacks already issued are not undone. The remaining messages are simply
            // not handled.
            e.printStackTrace();
        }
    }

    /**
     * Creates MessagePresenter on first use with the current activity and queries the detail for
     * the given message key.
     */
    private void showMessageNotice(String s) {
        if(null == messageNotifier){
            messageNotifier=new MessagePresenter(activity);
        }
        messageNotifier.queryDetail(s);
    }

    /**
     * The loading window is shown only for a new query. applyServicePersonal or hideLoadingPopup
     * dismisses it.
     */
    public void requestHistory(String personCode, boolean isNew, String type) {
        if (isNew) {
            showLoading();
        }
        requestSender.queryBoundMembers(personCode, type);
    }

    /**
     * Stores both contact MD5s, saves each expanded code detail as JSON in ContactsDao keyed by
     * gn, and caches the expanded code relation. It then rebuilds the contact list from that
     * cached relation even when contactsData is null, so cached contacts are replayed on every
     * init.
     */
    private void applyResMap(ContactBean.ResMap contactsData) {
        if (contactsData != null) {
            LoginCodeCache.getInstance().setCodeDetailMd5(contactsData.getCodeDetailMd5());
            LoginCodeCache.getInstance().setCodeRelationMd5(contactsData.getCodeRelationMd5());
            // 详情
            InitDataBean.ZipInfo codeDetail = contactsData.getCodeDetail_zip();
            if (codeDetail != null) {
                String codeJson = decodeZipToJson(codeDetail, "codeDetail");
                CodeDetailBean data = JsonParser.fromJson(codeJson, CodeDetailBean.class);
                if (data != null) {
                    List<CodeDetailBean.CodeDetail> contactList = data.getCodeDetail();
                    for (int i = 0; i < contactList.size(); i++) {
                        CodeDetailBean.CodeDetail item = contactList.get(i);
                        String gn = item.getGn();
                        ContactsDao.getInstance().saveContact(gn, JsonParser.toJson(item));
                    }
                }
            }
            // 关系网
            InitDataBean.ZipInfo codeRelationMd5 = contactsData.getCodeRelation_zip();
            if (codeRelationMd5 != null) {
                String codeJson = decodeZipToJson(codeRelationMd5, "codeRelation");
                LoginCodeCache.getInstance().setCodeRelation(codeJson);
            }
        }
        //手动加入缓存数据
        String codeRelationJson = LoginCodeCache.getInstance().getCodeRelation();
        if (!TextUtils.isEmpty(codeRelationJson)) {
            CodeRelationBean codeRelationBean = JsonParser.fromJson(codeRelationJson, CodeRelationBean.class);
            if (codeRelationBean != null) {
                List<CodeRelationBean.CodeRelation> codeRelationList = codeRelationBean.getCodeRelation();
                // Raw list, because entries are whatever JsonParser gives for each gn's stored
                // data. A null entry makes applyContactList return early.
                List codeDetailList = new ArrayList();
                for (CodeRelationBean.CodeRelation item : codeRelationList) {
                    String gn = item.getGn();
                    String contactData = ContactsDao.getInstance().getPersonInfo(gn);
                    CodeDetailBean.CodeDetail codeItem = JsonParser.fromJson(contactData, CodeDetailBean.CodeDetail.class);
                    codeDetailList.add(codeItem);
                }
                // Wrapped under "userPersonList" so the JSON matches the ContactBean.DataBean
                // shape that applyContactList parses.
                Map map = new HashMap<String, Object>();
                map.put("userPersonList", codeDetailList);
                String data = JsonParser.toJson(map);
                applyContactList(data);
            }
        }
    }

    /**
     * The window is created with the current activity and kept until dismissLoading clears it.
     */
    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(activity);
        }
        loadingPopWindow.showIfAlive();
    }

    public void hideLoadingPopup() {
        dismissLoading();
    }

    /**
     * The reference is dropped after dismissing, so the next showLoading builds a new window.
     */
    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismissIfAlive();
            }
            loadingPopWindow = null;
        }
    }

    /**
     * 收到服务人员
     *
     * @param personalInfoList
     */
    public void applyServicePersonal(String personalInfoList) {
        // The loading window is dismissed before parsing, so it closes even when the reply cannot
        // be parsed. The list is stored as JSON in WalletPrefs for getServicePersonalList, and an
        // event is posted.
        dismissLoading();
        ServicePersonalBean personalBean = JsonParser.fromJson(personalInfoList, ServicePersonalBean.class);
        if (personalBean != null) {
            List<ServicePersonalBean.ServicePersonalInfo> personalInfoListData = personalBean.getData();
            if (personalInfoListData != null) {
                String data = JsonParser.toJson(personalInfoListData);
                WalletPrefs.getInstance().setServicePersonal(data);
                EventPoster.getInstance().postServicePersonalList();
            }
        }
    }

    /**
     * Returns the raw stored JSON list, not a single name, after logging it.
     */
    public String getBindServiceName() {
        String fzList = WalletPrefs.getInstance().getServicePersonal();
        Logger.log("绑定的服务人员是" + fzList);
        return fzList;
    }
}
