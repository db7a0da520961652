/*
 * Connects contact screens to FriendRepository, turning its raw JSON responses and outcomes into
 * parsed data, shared caches and calls on registered listeners. Phone sync runs
 * generateContactHash on a new thread, sends the result through submitContactHash, and the reply
 * comes back through handlePhoneContacts. For the contact list, handleContactResponse expands
 * zipped payloads with zipToJson and stores details in ContactsDao and relations in
 * LoginCodeCache. loadLocalRelations then rebuilds the list from those stores, and
 * handleContactsJson fills ChatDataManager's pendingNames and personCache and WhoamiDao. Each
 * listener slot holds one callback, and results that arrive while a slot is empty are dropped.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.milario.activity.LookOverClanInfoActivity;
import com.common.widght.popwindow.LoadingPopWindow;
import com.login.model.InitDataBean;
import com.message.model.PersonBean;
import com.message.model.WhoamiUser;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;
import com.bribevel.addfriend.bean.CodeRelationBean;
import com.bribevel.addfriend.bean.ContactBean;
import com.bribevel.addfriend.bean.PhoneContactBean;
import com.bribevel.addfriend.bean.QueryPersonBean;
import com.draneto.mycenter.utils.PinyinHelper;

import app.common.AppConstants;
import app.common.StringUtils;
import app.common.LoginCodeCache;
import app.common.ToastHelper;
import app.callback2.BasicFailCallback;
import app.callback2.FinishCallback;
import app.callback2.DismissCallback;
import app.callback2.CodeDetailCallback;
import app.callback2.CodeDetailListCallback;
import app.callback2.QueryPersonCallback;
import app.callback2.SimpleFailCallback;
import app.callback2.PhoneContactCallback;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.chat.util.Logger;
import app.chat.ChatShareHelper;
import app.chat.AppPrefs;
import app.chat.ChatDataManager;
import app.db.ContactsDao;
import app.db.WhoamiDao;
import app.clan.request2.FriendRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 联系人同步模块 Presenter，处理通讯录同步、好友申请、联系人列表管理、
 * 远程关系数据加载、关系码解析、搜索过滤等逻辑。
 */
public class ContactSyncPresenter {

    /**
     * Set to null by release. The toast paths check it before use, but showLoading,
     * openPersonDetail and generateContactHash pass it on as it is.
     */
    private Context context;

    // region ===== 依赖引用 =====

    /** 联系人服务层 */
    private FriendRepository contactService;

    /**
     * Created lazily by handlePhoneContacts or handleContactsJson. It holds the raw sync response
     * under the key "mobileData" and the batch of users saved from the contact list.
     */
    private WhoamiDao mobileData = null;

    /** 本次计算出的通讯录哈希 */
    String currentHash = "";

    /** 好友增删监听 */
    private FinishCallback friendListener;
    /** 好友申请发送监听 */
    private BasicFailCallback requestListener;
    /** 好友申请接受监听 */
    private DismissCallback acceptListener;
    /** 联系人列表加载完成监听 */
    private CodeDetailCallback contactListener;
    /** 查询结果监听 */
    private QueryPersonCallback searchResultListener;
    /** 加载提示 */
    private LoadingPopWindow loadingPop;

    /** 清除通讯录监听 */
    private SimpleFailCallback clearListener;

    /**
     * Receives the three outcomes of handlePhoneContacts, and onFail from onSyncFinished.
     */
    private PhoneContactCallback syncListener;

    /**
     * Receives the result of loadLocalContacts only; handleContactsJson reports to contactListener
     * instead.
     */
    private CodeDetailListCallback listListener;

    /**
     * Created on the first call to filterContacts and reused after that.
     */
    private PinyinHelper pinyinHelper;

    // endregion

    // region ===== 构造 =====

    /**
     * 构造联系人同步 Presenter
     *
     * @param context 用于显示 Loading、Toast 等
     */
    public ContactSyncPresenter(Context context) {
        this.context = context;
        // The repository is given both the context and this presenter, and every request method
        // below is forwarded to it.
        contactService = new FriendRepository(context, this);
    }

    // endregion

    public void startContactSync() {
        // The phone read, the hashing and the repository request all run on this new thread, not
        // on the caller's thread.
        new Thread(() -> generateContactHash()).start();
    }

    public void submitContactHash(){
        // Sends whatever currentHash holds at call time, so a call made before generateContactHash
        // has finished sends the initial empty string.
        contactService.matchPhoneContacts(currentHash);
    }

    public void handlePhoneContacts(String result) {

        PhoneContactBean contactBean = JsonParser.parse(result, PhoneContactBean.class);
        if (contactBean != null && contactBean.getData() != null) {
            // The server MD5 is stored before the list is inspected, so an empty user list still
            // updates it.
            AppPrefs.getInstance().setMobileMd5(contactBean.getData().getUserListMd5());
            if (mobileData == null) {
                mobileData = new WhoamiDao();
            }
            // There are three outcomes. A non-empty list stores the raw result under "mobileData"
            // and calls onLoaded. An empty list calls onResult(true). A missing list or an
            // unparsable result calls onResult(false).
            List<PhoneContactBean.UserInfo> users = contactBean.getData().getUserList();
            if (users != null && users.size() > 0) {
                mobileData.saveSetting("mobileData", result);
                if (syncListener != null) {
                    syncListener.onLoaded(users);
                }
            } else if (users != null) {
                if (syncListener != null) {
                    syncListener.onResult(true);
                }
            } else if (users == null) {
                if (syncListener != null) {
                    syncListener.onResult(false);
                }
            }
        } else {
            if (syncListener != null) {
                syncListener.onResult(false);
            }
        }

    }

    /**
     * Takes no payload and only forwards onFail to the sync listener, if one is set.
     */
    public void onSyncFinished() {
        if (syncListener != null) {
            syncListener.onFail();
        }
    }

    public void setSyncListener(PhoneContactCallback contactSyncListener) {
        this.syncListener = contactSyncListener;
    }

    // region ===== 初始化与资源管理 =====

    /** 释放 Context 引用并释放服务层 */
    public void release() {
        // Only the context is cleared; the listeners stay registered, and later toast calls are
        // skipped because of the null checks.
        context = null;

        if (contactService != null) {
            contactService.release();
        }
    }



    /** 显示加载动画 */
    public void showLoading() {
        // Each call builds a new popup and overwrites loadingPop, so dismissLoading only reaches
        // the most recent one.
        loadingPop = new LoadingPopWindow(context);
        loadingPop.showIfAlive();
    }

    /** 隐藏加载动画 */
    public void dismissLoading() {
        if (loadingPop != null) {
            loadingPop.dismissIfAlive();
        }
    }

    public void clearState() {

    }


    // endregion

    // region ===== 好友请求管理（FriendRequest）=====

    /**
     * 发送好友申请
     * 会经过长度校验（消息不能为空、不能超过30字）
     *
     * @param friendCode 目标好友
     * @param msg        验证指示语
     */
    public void sendFriendRequest(String friendCode, String msg) {
        // msg must be non-null. An empty message and one longer than 30 characters (for example
        // 31) each show their own error toast and send nothing. A message of 1 to 30 characters
        // shows loading and then sends the invite.
        if (msg.length() == 0) {
            if (context != null) {
                ToastHelper.getInstance().showError(
                        context.getString(R.string.please_edit_the_validation_instructions));
            }
        } else if (msg.length() > 30) {
            if (context != null) {
                ToastHelper.getInstance().showError(
                        context.getString(R.string.enter_max_num_of_thirty_words));
            }
        } else {
            showLoading();
            contactService.sendInvite(friendCode, msg);
        }
    }

    /** 接受好友申请 */
    public void acceptRequest(String reqId, String friendId) {
        // Loading is shown with no validation first. onFriendListUpdated and onFriendRemoved both
        // dismiss it.
        showLoading();
        contactService.agreeInvite(reqId, friendId);
    }

    /** 取消好友申请 */
    public void cancelRequest(String reqId) {
        // Forwards reqId to the repository's queryFriendsByAccount without showing loading.
        contactService.queryFriendsByAccount(reqId);
    }

    /** 加入黑名单 (userIds 可为多个) */
    public void deleteFriend(String friendCode) {
        // Calls the repository's addToBlacklist with the given code.
        contactService.addToBlacklist(friendCode);
    }

    /** 删除好友 */
    public void rejectFriend(String reqId) {
        // Calls the repository's deleteFriend with reqId.
        contactService.deleteFriend(reqId);
    }

     // endregion

    // region ===== 联系人列表管理（ConListShare）=====

    /**
     * 打开个人详情页面
     * 开启授权模式且对方不是家族管理员时，先设置查看模式
     */
    public void openPersonDetail(CodeDetailBean.CodeDetail bean) {

        String gn = bean.getGn();
        String personCode = bean.getPersonCode();
        // The stored approval flag must be non-null because equals is called on it. When it is "1"
        // and the person's isFamilyAdmin is not "1", the call mode is set to defaultTypeZero
        // before the share. Both branches then share with the same gn and personCode.
        if (AppPrefs.getApproveForPerson(context).equals("1")) {
            if (!"1".equals(bean.getIsFamilyAdmin())) {
                LookOverClanInfoActivity.setCallMode(AppConstants.defaultTypeZero);
            }
            ChatShareHelper.shareFile(context, gn, personCode);
        } else {
            ChatShareHelper.shareFile(context, gn, personCode);
        }
    }

    public void hideLoading() {
        dismissLoading();

    }

    /** 删除好友的错误回调 */
    public void showDeleteError() {
        // Returns quietly once release has cleared the context.
        if (context == null) return;
        ToastHelper.getInstance().showToast(
                context.getString(R.string.delete_firend_err));
    }


    /**
     * The error text is ignored. The request listener only gets onFail.
     */
    public void onRequestSent(String error) {
        if (requestListener != null) {
            requestListener.onFail();
        }
    }

    /**
     * Like onRequestSent, the error text is not passed on to the accept listener.
     */
    public void onAcceptDone(String error) {
        if (acceptListener != null) {
            acceptListener.onFail();
        }
    }

    /** 好友增删刷新完成 */
    public void onFriendListUpdated() {
        // Dismisses loading before notifying, so the listener runs with the popup already closed.
        dismissLoading();
        if (friendListener != null) {
            friendListener.onFinish();
        }
    }

    /** 好友增删失败 */
    public void onFriendRemoved(String error) {
        dismissLoading();
        if (friendListener != null) {
            friendListener.onFail();
        }
    }

    /**
     * Reports to contactListener, not listListener, even though both handle contact lists.
     */
    public void onContactsEmpty() {
        if (contactListener != null) {
            contactListener.onFail();
        }
    }

    /**
     * 解析联系人列表 JSON，填充本地缓存和 DAO，最终回调联系人列表
     * 包含：解析→构建 MD5 字符串→缓存名称→加载头像→写入 WhoamiDao
     */
    public void handleContactsJson(String resultJson) {
        // The text is passed through formatText before parsing. The result is expected in DataBean
        // form with a userPersonList array, which is the shape handleContactResponse builds.
        String json = TextFormatter.getInstance().formatText(resultJson);
        List<CodeDetailBean.CodeDetail> codeDetails = new ArrayList<>();
        List<String> pendingNames = new ArrayList<>();
        ContactBean.DataBean data = JsonParser.parse(json, ContactBean.DataBean.class);
        if (data != null) {
            // The shared name list is cleared so that gn values from an earlier load do not
            // remain. personCache is not cleared, so it keeps old entries and overwrites those
            // with the same gn.
            if (ChatDataManager.getInstance().pendingNames != null) {
                ChatDataManager.getInstance().pendingNames.clear();
            }
            // getUserPersonList must be non-null for this copy. Null entries are then removed, so
            // the count and both loops see only real persons.
            List<CodeDetailBean.CodeDetail> userPersonList = new ArrayList<>(data.getUserPersonList());
            userPersonList.removeAll(Collections.singleton(null));
            codeDetails.addAll(userPersonList);
            int codeCount = codeDetails.size();
            // 将得到的codeMd5写入缓存
            StringBuilder codeMd5Builder = new StringBuilder();
            for (int i = 0; i < userPersonList.size(); i++) {
                CodeDetailBean.CodeDetail bean = userPersonList.get(i);
                // Builds "personCode,md5" pairs separated by ";". For example, persons p1/m1 and
                // p2/m2 give "p1,m1;p2,m2". An empty list stores an empty string.
                codeMd5Builder.append(bean.getPersonCode() + "," + bean.getMd5());
                if (i != userPersonList.size() - 1) {
                    codeMd5Builder.append(";");
                }
            }
            LoginCodeCache.getInstance().setCodeMd5(codeMd5Builder.toString());
            // The caches, the avatars and WhoamiDao are updated only when at least one person
            // remains. The listener below is called in every case.
            if (codeCount > 0) {
                List<WhoamiUser> personInfos = new ArrayList<>();
                for (int i = 0; i < userPersonList.size(); i++) {
                    CodeDetailBean.CodeDetail bean = userPersonList.get(i);
                    String gender = bean.getGender();
                    String gn = bean.getGn();
                    String name = bean.getPersonName();
                    String url = bean.getThumbnailUrlSmall();
                    PersonBean person = new PersonBean();
                    person.setUserId(bean.getUserId());
                    person.setIsRelative(bean.getIsRelative());
                    String realName = bean.getName();
                    // The local list returned to the listener is deduplicated by real name
                    // (getName), while the shared pendingNames list is deduplicated by gn.
                    if (!pendingNames.contains(realName)) {
                        pendingNames.add(realName);
                    }
                    if (ChatDataManager.getInstance().pendingNames != null) {
                        if (!ChatDataManager.getInstance().pendingNames.contains(gn)) {
                            ChatDataManager.getInstance().pendingNames.add(gn);
                        }
                    } else {
                        ChatDataManager.getInstance().pendingNames = new ArrayList<>();
                        ChatDataManager.getInstance().pendingNames.add(gn);
                    }
                    // 放入集合中
                    if (ChatDataManager.getInstance().personCache != null) {
                        ChatDataManager.getInstance().personCache.put(gn, person);
                    } else {

                        // Created on first use as an ArrayMap, keyed by gn, so a later person with
                        // the same gn replaces the earlier entry.
                        ChatDataManager.getInstance().personCache = new ArrayMap<>();
                        ChatDataManager.getInstance().personCache.put(gn, person);
                    }
                    // The stored user takes its display name from getPersonName, its avatar from
                    // the small thumbnail URL, and has null in the last slot.
                    WhoamiUser personInfo = new WhoamiUser(gn, name, url, gender, null);

                    personInfos.add(personInfo);
                    ChatDataManager.getInstance().loadAvatar(url, context);
                }
                if (mobileData == null) {
                    mobileData = new WhoamiDao();
                }
                // Saved as one batch after the loop, not once per person.
                mobileData.saveUsers(personInfos);
            }
        }
        // Also reached when parsing fails, in which case the listener gets two empty lists.
        if (contactListener != null) {
            contactListener.onLoaded(codeDetails, pendingNames);
        }
    }

    /**
     * 处理联系人响应结果
     * 1. 解析 ContactBean → 2. 取出 ResMap → 3. 保存 codeDetail 和 codeRelation
     * 最后从本地读取全部关系数据并回调
     */
    public void handleContactResponse(String response) {
        ContactBean bean = JsonParser.parse(response, ContactBean.class);
        if (bean != null) {
            ContactBean.DataBean dataBean = bean.getData();
            if (dataBean != null) {
                LoginCodeCache.getInstance().setContactsMd5(dataBean.getContactsMd5());
                ContactBean.ResMap resMap = dataBean.getResMap();
                if (resMap != null) {
                    LoginCodeCache.getInstance().setCodeDetailMd5(resMap.getCodeDetailMd5());
                    LoginCodeCache.getInstance().setCodeRelationMd5(resMap.getCodeRelationMd5());

                    InitDataBean.ZipInfo detailInfo = resMap.getCodeDetail_zip();
                    if (detailInfo != null) {
                        // The key "codeDetail" becomes the top-level array that CodeDetailBean
                        // reads. Each detail is then stored as JSON under its gn; getCodeDetail
                        // must be non-null for the loop.
                        String details = zipToJson(detailInfo, "codeDetail");
                        CodeDetailBean detailBean = JsonParser.parse(details, CodeDetailBean.class);
                        if (detailBean != null) {
                            List<CodeDetailBean.CodeDetail> codeDetail = detailBean.getCodeDetail();
                            for (CodeDetailBean.CodeDetail codeDetail1 : codeDetail) {
                                ContactsDao.getInstance().saveContact(codeDetail1.getGn(), JsonParser.toJson(codeDetail1));
                            }
                        }
                    }

                    InitDataBean.ZipInfo relationInfo = resMap.getCodeRelation_zip();
                    if (relationInfo != null) {
                        // The relation JSON is kept as one string and parsed again by
                        // loadLocalRelations and loadLocalContacts.
                        String relation = zipToJson(relationInfo, "codeRelation");
                        LoginCodeCache.getInstance().setCodeRelation(relation);
                    }
                }
            }
        }

        // 从本地缓存中读取内容，交给联系人列表处理
        List<CodeDetailBean.CodeDetail> codeDetails = loadLocalRelations();
        // The list is wrapped under "userPersonList" so that handleContactsJson can parse it back
        // as a DataBean.
        Map<String, Object> contact = new HashMap<>();
        contact.put("userPersonList", codeDetails);
        String contactsJson = JsonParser.toJson(contact);
        handleContactsJson(contactsJson);
    }

    /**
     * 从本地缓存加载关系数据并回调
     * 包含：读取 CodeRelation → 从 ContactsDao 补齐详情 → 回调联系人列表
     */
    public void loadLocalContacts() {
        // A lighter version of handleContactsJson. It rebuilds the shared names and personCache
        // from stored relations but builds no MD5 string, saves nothing to WhoamiDao and loads no
        // avatars.
        List<CodeDetailBean.CodeDetail> codeDetails = new ArrayList<>();
        List<String> pendingNames = new ArrayList<>();
        try {
            if (ChatDataManager.getInstance().pendingNames != null) {
                ChatDataManager.getInstance().pendingNames.clear();
            }
            String relation = LoginCodeCache.getInstance().getCodeRelation();
            if (!TextUtils.isEmpty(relation)) {
                CodeRelationBean codeRelationBean = JsonParser.parse(relation, CodeRelationBean.class);
                if (codeRelationBean != null) {
                    for (CodeRelationBean.CodeRelation relation1 : codeRelationBean.getCodeRelation()) {
                        String userPersonList = ContactsDao.getInstance().getPersonInfo(relation1.getGn());
                        CodeDetailBean.CodeDetail codeDetail = JsonParser.parse(userPersonList, CodeDetailBean.CodeDetail.class);
                        // A gn with no stored detail can parse to null. getGn then throws, the
                        // catch ends the loop, and the lists collected up to that point are still
                        // delivered.
                        codeDetails.add(codeDetail);


                        String gn = codeDetail.getGn();
                        PersonBean person = new PersonBean();
                        person.setUserId(codeDetail.getUserId());
                        person.setIsRelative(codeDetail.getIsRelative());
                        if (ChatDataManager.getInstance().pendingNames != null) {
                            if (!ChatDataManager.getInstance().pendingNames.contains(codeDetail.getGn())) {
                                ChatDataManager.getInstance().pendingNames.add(codeDetail.getGn());
                            }
                        } else {
                            ChatDataManager.getInstance().pendingNames = new ArrayList<>();
                            ChatDataManager.getInstance().pendingNames.add(codeDetail.getGn());
                        }
                        String realName = codeDetail.getName();
                        if (!pendingNames.contains(realName)) {
                            pendingNames.add(realName);
                        }
                        // 放入集合中
                        if (ChatDataManager.getInstance().personCache != null) {
                            ChatDataManager.getInstance().personCache.put(gn, person);
                        } else {

                            // Created on first use as a HashMap with initial capacity 16;
                            // handleContactsJson uses an ArrayMap in the same case.
                            ChatDataManager.getInstance().personCache = new HashMap<>(16);
                            ChatDataManager.getInstance().personCache.put(gn, person);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listListener != null) {
            listListener.onLoaded(codeDetails, pendingNames);
        }
    }

    /**
     * 从本地缓存加载关系数据，返回 List&lt;CodeDetail&gt;
     * 包含：读取 CodeRelation 字符串 → 逐条从 ContactsDao 补详情
     */
    public List<CodeDetailBean.CodeDetail> loadLocalRelations() {
        // Relations are read in the stored order. A detail that parses to null is added as null,
        // and handleContactsJson drops those entries after the JSON round trip.
        List<CodeDetailBean.CodeDetail> codeDetails = new ArrayList<>();
        try {
            String relations = LoginCodeCache.getInstance().getCodeRelation();
            Logger.debug("本地保存的relation是" + relations);
            if (!TextUtils.isEmpty(relations)) {
                CodeRelationBean codeRelationBean = JsonParser.parse(relations, CodeRelationBean.class);
                if (codeRelationBean != null) {
                    for (CodeRelationBean.CodeRelation codeRelation : codeRelationBean.getCodeRelation()) {
                        String userPersonList = ContactsDao.getInstance().getPersonInfo(codeRelation.getGn());
                        CodeDetailBean.CodeDetail codeDetail = JsonParser.parse(userPersonList, CodeDetailBean.CodeDetail.class);
                        codeDetails.add(codeDetail);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop early, and the entries gathered up to that point are
            // returned.
            e.printStackTrace();
        }
        return codeDetails;
    }

    /**
     * 按关键字过滤联系人列表（名称包含关键字或拼音以关键字开头）
     *
     * @param searchText   搜索关键字
     * @param beans        关键字为空时原样返回的列表
     * @param contactBeans 过滤源数据
     * @return 过滤后的新列表
     */
    public List<CodeDetailBean.CodeDetail> filterContacts(String searchText,
            List<CodeDetailBean.CodeDetail> beans,
            List<CodeDetailBean.CodeDetail> contactBeans) {
        if (pinyinHelper==null) {
            pinyinHelper = new PinyinHelper();
        }
        List<CodeDetailBean.CodeDetail> keep = new ArrayList<>();

        // An empty or null keyword returns a copy of beans. Otherwise contactBeans is filtered,
        // and every item must have a non-null person name.
        if (TextUtils.isEmpty(searchText)) {
            keep.addAll(beans);
        } else {
            keep.clear();
            for (CodeDetailBean.CodeDetail item : contactBeans) {
                String name = item.getPersonName();
                // The name test ignores case, but the pinyin test is case-sensitive. For example,
                // "zh" matches a name whose pinyin starts with "zh", while "ZH" matches it only
                // through the plain name.
                if (name.toUpperCase().contains(searchText.toUpperCase())
                        || pinyinHelper.toPinyin(name).startsWith(searchText)) {
                    keep.add(item);
                }
            }
        }
        return keep;
    }

    // endregion

    // region ===== 搜索（SearchPerson）=====

    /**
     * 搜索失败回调
     * 处理：隐藏 Loading → 提示错误 → 通知搜索监听
     */
    public void onSearchError() {
        // Dismisses loading, shows a toast if the context is still set, then reports onFail.
        dismissLoading();
        if (context != null) {
            ToastHelper.getInstance().showToast(context.getString(R.string.search_person_err));
        }
        if (searchResultListener != null) {
            searchResultListener.onFail();
        }
    }

    /** 搜索成功后处理结果 */
    public void onSearchResult(String response) {
        dismissLoading();
        // If parsing fails, only the loading popup is dismissed. Otherwise getData must be
        // non-null, and an empty result shows a toast but is still delivered to the listener.
        QueryPersonBean query = JsonParser.parse(response, QueryPersonBean.class);
        if (query != null) {
            List<QueryPersonBean.DataBean> result = query.getData();
            if (result.size() == 0) {
                if (context != null) {
                    ToastHelper.getInstance().showToast(context.getString(R.string.no_found_search_user));
                }
            }
            if (searchResultListener != null) {
                searchResultListener.onLoaded(result);
            }
        }
    }

    // endregion

    // region ===== 同步设置（SyncSetting）=====

    /**
     * 计算通讯录哈希（在子线程中执行）
     * 读取系统联系人号码 → 去重排序 → 拼接 → 去除空格 → 提交
     */
    private void generateContactHash() {
        // Duplicates are removed on the raw strings before spaces are stripped. For input ["b 1",
        // "a", "b 1"], the list becomes ["a", "b 1"], is sorted and joined, and the spaces are
        // then removed, so "b 1" and "b1" would both stay as separate entries.
        List<String> contactList = ChatShareHelper.loadContactPhones(context);
        List<String> unique = new ArrayList<>(new HashSet<>(contactList));
        Collections.sort(unique);
        currentHash = StringUtils.INSTANCE.joinList(unique);
        if (currentHash.contains(" ")) {
            currentHash = currentHash.replace(" ", "");
        }
        submitContactHash();

    }

    /** 设置同步开关 */
    public void setSyncEnabled(boolean on) {
        // Passes the flag to the repository's fetchContacts.
        contactService.fetchContacts(on);
    }

    // endregion

    // region ===== 通讯录管理（WhoamiList）=====

    /** 清空通讯录结果回调 */
    public void onClearFinished(String error) {
        // The error text is ignored. Loading is dismissed and the clear listener gets onFail.
        dismissLoading();
        if (clearListener != null) {
            clearListener.onFail();
        }
    }

    // endregion

    /** 将 ZipInfo 的 template+values 格式转为标准 JSON */
    public String zipToJson(InitDataBean.ZipInfo zipInfo, String mainKey) {
        // Each row of values is paired position by position with the template's keys. For example,
        // template ["gn","name"] with rows [["g1","A"],["g2","B"]] gives
        // {"codeDetail":[{"gn":"g1","name":"A"},{"gn":"g2","name":"B"}]}. A row longer than the
        // template throws, and a shorter row simply leaves out the later keys.
        Map<String, Object> root = new HashMap<>(64);
        List<Map<String, Object>> rows = new ArrayList<>();
        List<?> template = zipInfo.getTemplate();
        for (List<Object> row : zipInfo.getValues()) {
            Map<String, Object> rowMap = new HashMap<>(64);
            for (int i = 0; i < row.size(); i++) {
                rowMap.put((String) template.get(i), row.get(i));
            }
            rows.add(rowMap);
        }
        // An empty or null mainKey puts the rows under "value".
        if (!TextUtils.isEmpty(mainKey)) {
            root.put(mainKey, rows);
        } else {
            root.put("value", rows);
        }
        return new JSONObject(root).toString();
    }

    // region ===== 监听注册 =====

    /** 注册好友申请接受监听 */
    public void setAcceptListener(DismissCallback listener) {
        // Each setter replaces the single listener in its slot, and passing null stops those
        // notifications.
        this.acceptListener = listener;
    }

    /** 注册好友增删监听 */
    public void setFriendListener(FinishCallback listener) {
        this.friendListener = listener;
    }

    /** 注册好友申请发送监听 */
    public void setRequestListener(BasicFailCallback listener) {
        this.requestListener = listener;
    }

    /** 注册联系人列表加载完成监听 */
    public void setContactListener(CodeDetailCallback listener) {
        this.contactListener = listener;
    }

    public void setListListener(CodeDetailListCallback listListener) {
        this.listListener = listListener;
    }

    /** 注册查询结果监听 */
    public void setSearchResultListener(QueryPersonCallback listener) {
        this.searchResultListener = listener;
    }

    public void setClearListener(SimpleFailCallback clearListener) {
        this.clearListener = clearListener;
    }

    // endregion
}
