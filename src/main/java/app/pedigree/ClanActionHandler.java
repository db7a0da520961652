/*
 * Routes actions picked on a family-tree node to other screens, mostly by way of a server lookup
 * first. handleAction stores the calling Activity and switches on an action string. Each case
 * either starts a screen straight from the Bundle or sends a GET whose success opens a screen with
 * the raw JSON. Each network path has the same shape: build a URL from the base web address plus
 * ArrayMap query parameters, enable the error toast for that exact URL, show a LoadingPopWindow,
 * and close it in every callback through dismissLoading. Static helpers work without an instance,
 * while instance methods rely on handleAction having set activity first.
 */
package app.pedigree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.milario.activity.AddLostNodeActivity;
import com.milario.activity.AddPersonActivity;
import com.milario.activity.ClanFamousPersonActivity;
import com.milario.activity.FindFamilyActivity;
import com.milario.activity.FindRootNationwideActivity;
import com.milario.activity.InviteMemberActivity;
import com.milario.activity.LookOverClanInfoActivity;
import com.milario.activity.PrivacyProtectActivity;
import com.milario.activity.SheFamilyActivity;
import com.milario.activity.WaitConnectBranchActivity;
import com.milario.activity.WithFatherShowSettingActivity;
import com.milario.bean.GnBean;
import com.milario.bean.PhoneBean;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.domain.ClanPersonDataMainInfo;
import com.milario.domain.ClanSheFamilyInfo;
import com.milario.domain.FindFamilyTitleInfo;
import com.milario.domain.FindRootOtherLocationInfo;
import com.milario.domain.JoinSheFamilyTreeInfo;
import com.milario.domain.MoreClanInfo;
import com.milario.domain.TreeGetDataStatusInfo;
import com.milario.util.ClanDataHelper;
import com.milario.util.CrashReporter;
import com.valtato.activity.CollectActivity;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.PushOpenClanPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.draneto.addingfee.activity.OnLineChargeActivity;
import com.draneto.mycenter.utils.DialogManager;

import app.clan.presenter.FindFamilyPresenter;
import app.common.EventPoster;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.chat.util.CryptoUtil;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.chat.util.UrlBuilder;
import app.chat.AppPrefs;
import app.chat.AvatarHelper;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.db.WhoamiDao;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家谱成员操作处理器
 * <p>
 * 功能：
 * - 处理家谱成员的各种操作（添加父母/子女、编辑信息、邀请、删除等）
 * - 范围校验和确认弹框
 * - 跳转到对应的结果处理页面
 */
public class ClanActionHandler {

    /**
     * Empty interface, used only as the type of the static callback; the one implementation shown
     * being installed is the CacheRef that openFindRootLocation creates around this handler.
     */
    public interface ActionCallback {
    }

    // 回调接口
    private static ActionCallback callback;
    /**
     * Set at the start of every handleAction call and read by all instance methods and their async
     * callbacks, so they must not run before handleAction.
     */
    private Activity activity;
    /**
     * Written by callPhone's success callback and then read by dialPhone; it holds whatever the
     * last lookup produced.
     */
    private String tel;
    /**
     * Replaced on every handleAction call and again by openSheFamily; the request callbacks close
     * their own local window rather than reading this field.
     */
    private LoadingPopWindow loadingWindow;
    /**
     * Created on the first "Delete" action and reused afterwards, so it stays bound to the
     * activity that was current at that first call.
     */
    private DeleteNodeController deleteHandler;
    private String text = "";
    /**
     * Starts at -1 and, in this class, changes only through setMateLevel; being static, one value
     * is shared by every handler.
     */
    public static int mateLevel = -1;
    // 刷新族谱的动作名, 交给 TreeCallback.onChanged
    public static final String ACTION_REFRESH = "Refresh";

    /**
     * Shows the register-style dialog with msg, then installs a yes callback that posts the
     * first-guide event; showNoRelativeFound ends here when no public clan can be offered.
     */
    public static void showTipAndRefresh(String msg, Activity actv) {
        DialogManager.getInstance().showRegisterDialog(msg, actv);
        DialogManager.getInstance().setYesCallback(view -> {
            EventPoster.getInstance().postFirstGuide();
        });
    }

    /**
     * 拨打电话
     */
    private void dialPhone() {
        // Depends on tel already holding a non-empty number, which callPhone checks before calling
        // this.
        ChatShareHelper.dialPhone(this.activity, this.tel, "86");
    }

    /**
     * 打开本地寻根页面
     */
    private void openFindRootLocation() {
        // The static callback is replaced before the screen starts, so any earlier callback is
        // dropped and this handler is referenced from static state.
        setCallback(new CacheRef(this));
        FindFamilyActivity.start(this.activity);
    }


    /**
     * 设置回调
     */
    public static void setCallback(ActionCallback cb) {
        // Overwrites any earlier value; as a static field it is shared by all handlers.
        callback = cb;
    }

    /**
     * 设置配偶层级
     */
    public static void setMateLevel(int level) {
        // Static setter; the new level is seen by every instance.
        mateLevel = level;
    }

    /**
     * Loads the find-family groups through a presenter, then opens FindFamilyActivity when at
     * least one group comes back. With no groups, showListData decides the fallback: true runs the
     * public-clan query, false shows a "no more data" toast. On error, only showListData true
     * produces any feedback.
     */
    public static void showFindFamilyList(Activity activity,boolean showWhiteLoading,boolean showListData) {
        FindFamilyPresenter findFamilyPresenter=new FindFamilyPresenter(activity);
        findFamilyPresenter.loadFindFamily(showWhiteLoading);
        findFamilyPresenter.setGroupListener(new FindFamilyPresenter.FamilyGroupListener() {
            @Override
            public void onGroupData(List<FindFamilyTitleInfo> familyList,String orderType,FindFamilyTitleInfo dataBean,String nationName) {
                // A null list and an empty list are handled the same way.
                if(familyList!=null && familyList.size()>0){
                    FindFamilyActivity.startWithParams(activity,familyList,orderType,dataBean,nationName);
                }else {
                    if(showListData){
                        showNoRelativeFound(activity);
                    }else {
                        ToastHelper.getInstance().showInfo(activity.getString(R.string.has_no_more_data));
                    }
                }
            }
            @Override
            public void onError() {
                // With showListData false the error is silent here.
                if(showListData){
                    showNoRelativeFound(activity);
                }
            }
        });
    }

    /**
     * 打开信息核对页面
     */
    private void openCollectInfo(Bundle extras) {
        // Passes the action Bundle to the collect screen unchanged.
        CollectActivity.start(this.activity, extras);
    }

    /**
     * 客服查看族谱成员资料
     */
    public static void openServiceMemberInfo(Context context, String personCode, String clanBranchId, String clanTreeCode, String orgId) {
        // These flags travel with the JSON into the detail screen; they are not sent to the
        // server.
        Bundle extras = new Bundle();
        extras.putBoolean("hide_experience", true);
        extras.putBoolean("clan_tree", true);
        extras.putString("clickType", "1");
        extras.putBoolean("service_clan", true);
        extras.putBoolean("collect_lan", true);
        extras.putString("orgId", orgId);
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/customer-service-operate/" + personCode;
        // Initial capacity 16; six parameters are added.
        ArrayMap<String, String> params = new ArrayMap<>(16);
        params.put("clanBranchId", clanBranchId);
        params.put("clanTreeCode", clanTreeCode);
        params.put("nodeType", "1");
        params.put("type", "0");
        params.put("taskId", AppPrefs.getInstance().getTaskId());
        params.put("orgId", orgId);
        String finalUrl = UrlBuilder.build(url, params);
        // Bound to the given context and closed by each of the three callbacks.
        LoadingPopWindow loadingWindow = new LoadingPopWindow(context);
        loadingWindow.showIfAlive();
        // Enabled for this exact final URL, query string included, so it is called after
        // UrlBuilder.build.
        ApiHelper.setErrorToastEnabled(finalUrl,true);
        ApiHelper.getRequest(finalUrl,new ResponseCallback() {
            @Override
            public void onErrorCode(String message, String bit) {
                dismissLoading(loadingWindow);
            }

            @Override
            public void onFailure(Throwable exception) {
                dismissLoading(loadingWindow);
            }

            @Override
            public void onSuccess(String json) {
                dismissLoading(loadingWindow);
                LookOverClanInfoActivity.launch(context, json, extras, "", -1, "", personCode, "fromTree");
            }
        },context, "查询个人主页数据");
    }

    /**
     * 处理操作
     *
     * @param activity   Activity
     * @param actionType 操作类型
     * @param state      状态
     * @param bundle     参数
     */
    public void handleAction(Activity activity, String actionType, int state, Bundle bundle) {
        // Each call rebinds the handler to the given activity, so one instance can serve several
        // screens in turn.
        this.activity = activity;
        this.loadingWindow = new LoadingPopWindow(activity);

        // A switch on a null String throws NullPointerException; unknown names reach default and
        // do nothing.
        switch (actionType) {
            case "withSetting":
                openWithFatherSetting(bundle);
                break;
            case "LostList":
                openLostList(bundle);
                break;
            case "SendMessage":
                // Reads personCode from the bundle, so a non-null bundle is required here, as it
                // is for most cases.
                fetchMemberGn(bundle.getString("personCode"), bundle);
                break;
            case "IsLost":
                openAddLostNode(bundle);
                break;
            case "Setting":
                openPrivacySetting();
                break;
            case "infoCheckOut":
                openCollectInfo(bundle);
                break;
            case "FindRootLocation":
                openFindRootLocation();
                break;
            case "FindRootOtherPlace":
                openFindRootOtherPlace(bundle);
                break;
            case "AddFriend":
                openEditInfo("addFriend", bundle, 0);
                break;
            // "EditInfoRelative" and "EditInfo" share one path; the relative_tree flag in the
            // bundle, not the action name, decides the endpoint.
            case "EditInfoRelative":
                openEditInfo("", bundle, 0);
                break;
            case "EditInfo":
                openEditInfo("", bundle, 0);
                break;
            case "Brother":
                openAddPerson("brother", bundle, false);
                break;
            case "Parent":
                openAddPerson("father", bundle, false);
                break;
            case "Mate":
                openAddPerson("mate", bundle, false);
                break;
            case "Child":
                String childType = "child";
                // State 11 turns a child add into "lostChild"; openAddPerson has no case for that
                // name, so its deduceType becomes "".
                if (state == 11) {
                    childType = "lostChild";
                }
                openAddPerson(childType, bundle, false);
                break;
            case "SheFamily":
                openSheFamily(bundle, state);
                break;
            case "Invite":
                // States 8, 13, 15 and 20 ask for "clanInvite", any other state for
                // "relative_invite"; openInvite still forces "relative_invite" whenever
                // relative_tree is set, so state 8 on a relative tree ends as "relative_invite".
                if (state == 8 || state == 13 || state == 15 || state == 20) {
                    openInvite(bundle, "clanInvite");
                } else {
                    openInvite(bundle, "relative_invite");
                }
                break;
            case "CallPhone":
                // The phone number is looked up by user id on the server rather than read from the
                // bundle.
                String userId = bundle.getString("userId");
                callPhone(userId);
                break;
            case "Delete":
                deleteNode(bundle);
                break;
            case "AddMember":
                // Forwards the bundle to the charge screen as is.
                OnLineChargeActivity.launch(activity, bundle);
                break;
            default:
                break;
        }
    }

    private void openAddLostNode(Bundle extras) {
        // Passes the bundle to the lost-node screen unchanged.
        AddLostNodeActivity.launch(this.activity, extras);
    }

    /**
     * 打开隐私守护页面
     */
    private void openPrivacySetting() {
        Intent loginIntent;
        // Plain intent with no extras; the privacy screen gets no node data.
        loginIntent = new Intent(this.activity, PrivacyProtectActivity.class);
        this.activity.startActivity(loginIntent);
    }

    /**
     * 查询成员的GN信息后发送消息
     */
    private void fetchMemberGn(String personCode, Bundle extras) {
        String webUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        String queryUrl = null;
        ArrayMap<String, String> params = new ArrayMap<>();
        queryUrl = webUrl + "/rest/v1.2/clan-persons/" + personCode;
        if (extras.getBoolean("service_clan")) {
            params.put("clanBranchId", AppPrefs.getClanBranchIdService(activity));
            params.put("clanTreeCode", AppPrefs.getServiceClanTreeCode());
        } else {
            params.put("clanBranchId", AppPrefs.getClanBranchId(activity));
            params.put("clanTreeCode", AppPrefs.getClanTreeCode());
        }
        // Copied as is, so a missing clickType is put as a null value.
        String nodeType = extras.getString("clickType");
                params.put("nodeType", nodeType);
                if ("0".equals(nodeType)) {
                    params.put("mates", extras.getString("mateCode"));
                }
                String finalUrl = UrlBuilder.build(queryUrl, params);
                ApiHelper.setErrorToastEnabled(finalUrl,true);
                LoadingPopWindow loadingWindow=new LoadingPopWindow(activity);
                loadingWindow.showIfAlive();
                ApiHelper.getRequest(finalUrl, new ResponseCallback() {
                    @Override
                    public void onSuccess(String json) {
                        dismissLoading(loadingWindow);
                        GnBean gnBean = JsonParser.fromJson(json, GnBean.class);
                        // Only the first record is used; with two entries, the chat opens for
                        // get(0)'s gn and an empty list opens nothing.
                        if (gnBean != null && gnBean.getData().size() > 0) {
                            String targetGn = gnBean.getData().get(0).getGn();
                            // Uses the outer field, so the chat opens from the activity
                            // handleAction last stored.
                            ChatShareHelper.openChat(ClanActionHandler.this.activity, targetGn);
                        }
                    }

                    @Override
                    public void onErrorCode(String message, String bit) {
                        dismissLoading(loadingWindow);
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        dismissLoading(loadingWindow);
                    }
                }, activity, "获取族谱成员信息");
    }

    /**
     * 打开添加人物页面
     */
    private void openAddPerson(String type, Bundle extras, boolean isEnd) {
        // Fixed source code passed to resolveRelationName for every type.
        String sourceType = "3";
        String personCode = extras.getString("personCode");
        String fatherId = extras.getString("fatherId");
        String deduceType;

        // Maps the add type to a deduce code: father→"1", mate→"2", child→"3", brother→"13",
        // anything else (such as "lostChild")→"".
        switch (type) {
            case "father":
                deduceType = "1";
                break;
            case "mate":
                deduceType = "2";
                break;
            case "child":
                deduceType = "3";
                break;
            case "brother":
                deduceType = "13";
                break;
            default:
                deduceType = "";
                break;
        }

        // personCode is replaced by the helper's result, and both the range check and the launched
        // screen use that value, not the bundle's code.
        personCode = ClanDataHelper.resolveRelationName(personCode, fatherId, deduceType, sourceType);
        // Bundle.getInt returns 0 for a missing key, so a bundle with no level always passes this
        // check.
        int mateLevelFromBundle = extras.getInt("currentMateLevel");
        // Levels 2 and up may add only when the resolved code counts as a relative code; for
        // example level 2 with a non-relative result shows the over-range toast and nothing opens.
        if (mateLevelFromBundle > 1 && !ClanDataHelper.isRelativeCode(personCode)) {
            ToastHelper.getInstance().showError(activity.getString(R.string.over_range_and_can_not_add_member));
            return;
        }
        AddPersonActivity.launch(this.activity, extras, type, isEnd, personCode );
    }

    /**
     * 未找到亲人时，查询公开族谱
     */
    private static void showNoRelativeFound(Activity activity) {
        // Uses the "no relative found" string as the message for every fallback dialog of the
        // public-clan query.
        queryPublicClan(activity.getString(R.string.no_find_your_reletive), activity);
    }

    /**
     * 打开邀请成员页面
     */
    private void openInvite(Bundle extras, String inviteMode) {
        String inviteType = inviteMode;

        // The relative_tree flag overrides the mode chosen in handleAction.
        if (extras.getBoolean("relative_tree")) {
            inviteType = "relative_invite";
        }

        InviteMemberActivity.launch(this.activity, extras.getString("personCode"), extras.getString("personName"), inviteType);
    }

    /**
     * 打开或查看成员信息
     */
    private void openEditInfo(String type, Bundle extras, int requestCode) {
        // Picks the relative-tree endpoint when relative_tree is set, else the clan-person
        // endpoint; handleAction always passes requestCode 0.
        if (extras.getBoolean("relative_tree")) {
            openRelativeDetail(type, extras, requestCode);
        } else {
            openPersonDetail(type, extras, requestCode);
        }
    }

    /**
     * Package-level static entry point that saves the homepage person through sendClanPersonInfo.
     */
    static void handleHomepageData(String json, String gn) {
        sendClanPersonInfo(json, gn);
    }

    /**
     * Builds the member lookup in three steps: endpoint, scope parameters, node parameters.
     * service_clan switches to the customer-service endpoint, with collect_lan adding type, task
     * id and orgId. requestCode 0 scopes by branch and tree, while any other value sends the
     * main-clan mate and person codes instead. Success opens the detail screen with the JSON plus
     * type, requestCode, gn and personCode.
     */
    private void openPersonDetail(String type,Bundle extras, int requestCode) {
        String personCode = extras.getString("personCode");
        String webUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        String queryUrl = "";
        ArrayMap<String, String> params = new ArrayMap<>();
        if (extras.getBoolean("service_clan")) {
            queryUrl = webUrl + "/rest/v1.0/customer-service-operate/" + personCode;
            if (extras.getBoolean("collect_lan")) {
                params.put("type", "0");
                String taskId = AppPrefs.getInstance().getTaskId();
                params.put("taskId", taskId);
                String orgId = extras.getString("orgId");
                params.put("orgId", orgId);
            }
            // ArrayMap.put replaces existing keys, so with collect_lan and agent_user both set,
            // type "0" becomes "1".
            if(extras.getBoolean("agent_user")){
                params.put("type", "1");
            }
        } else {
            queryUrl = webUrl + "/rest/v1.2/clan-persons/" + personCode;
        }
        // Branch and tree are sent only for requestCode 0; other codes rely on the main-clan codes
        // alone.
        if (requestCode == 0) {
            if (extras.getBoolean("service_clan")) {
                params.put("clanBranchId", AppPrefs.getClanBranchIdService(activity));
                params.put("clanTreeCode", AppPrefs.getServiceClanTreeCode());
            } else {
                params.put("clanBranchId", AppPrefs.getClanBranchId(activity));
                params.put("clanTreeCode", AppPrefs.getClanTreeCode());
            }
        } else {
            String mainClanMateCode = extras.getString("mainClanMateCode");
            String mainClanPersonCode = extras.getString("mainClanPersonCode");
            params.put("mainClanMateCode", mainClanMateCode);
            params.put("mainClanPersonCode", mainClanPersonCode);
        }

        String nodeType = extras.getString("clickType");
        params.put("nodeType", nodeType);
        // Mates are sent only for nodeType "0"; any other or missing clickType omits them.
        if ("0".equals(nodeType)) {
            params.put("mates", extras.getString("mateCode"));
        }

        String finalUrl = UrlBuilder.build(queryUrl, params);
        ApiHelper.setErrorToastEnabled(finalUrl,true);
        LoadingPopWindow loadingWindow = new LoadingPopWindow(activity);
        loadingWindow.showIfAlive();
        ApiHelper.getRequest(finalUrl,new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                dismissLoading(loadingWindow);
                // Fully qualified name of the already imported LookOverClanInfoActivity; it is the
                // same class.
                com.milario.activity.LookOverClanInfoActivity.launch(activity, json, extras, type, requestCode, extras.getString("gn"), extras.getString("personCode"), "fromTree");
            }
            @Override
            public void onErrorCode(String message, String bit) {
                dismissLoading(loadingWindow);
            }

            @Override
            public void onFailure(Throwable exception) {
                dismissLoading(loadingWindow);
            }
        },activity, "获取族谱成员信息");
    }

    /**
     * Relative-tree version of the member lookup: it always sends the main-clan mate code,
     * main-clan person code and mates, with no branch, tree or nodeType, and opens the same detail
     * screen on success.
     */
    private void openRelativeDetail(String type, Bundle extras, int requestCode) {
        String personCode = extras.getString("personCode");
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.1/relative-tree-clan-persons/" + personCode;
        ArrayMap<String, String> params = new ArrayMap<>();
        String mainClanMateCode = extras.getString("mainClanMateCode");
        String mainClanPersonCode = extras.getString("mainClanPersonCode");
        String mates = extras.getString("mateCode");
        params.put("mainClanMateCode", mainClanMateCode);
        params.put("mainClanPersonCode", mainClanPersonCode);
        params.put("mates", mates);

        String finalUrl = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(finalUrl,true);
        LoadingPopWindow loadingWindow = new LoadingPopWindow(activity);
        loadingWindow.showIfAlive();
        ApiHelper.getRequest(finalUrl,new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                dismissLoading(loadingWindow);
                LookOverClanInfoActivity.launch(activity, json, extras, type, requestCode, extras.getString("gn"), extras.getString("personCode"), "fromTree");
            }
            @Override
            public void onErrorCode(String message, String bit) {
                dismissLoading(loadingWindow);
            }

            @Override
            public void onFailure(Throwable exception) {
                dismissLoading(loadingWindow);
            }
        },activity, "亲戚圈获取个人资料");
    }



    /**
     * 打开待连接分支页面
     */
    private void openLostList(Bundle extras) {
        // Copies six bundle values into the intent under the same keys, except lostNeedSurname,
        // which is sent as "surname".
        String typeName = extras.getString("LostNeedClanPersonCode");
        String startName = extras.getString("personName");
        String lostNeeds = extras.getString("isLost");
        String lostNeedType = extras.getString("isLostType");
        String lostNeedPerson = extras.getString("personCode");
        String lostSurname = extras.getString("lostNeedSurname");
        Intent loginIntent = new Intent(this.activity, WaitConnectBranchActivity.class);
        loginIntent.putExtra("LostNeedClanPersonCode", typeName);
        loginIntent.putExtra("personName", startName);
        loginIntent.putExtra("isLost", lostNeeds);
        loginIntent.putExtra("isLostType", lostNeedType);
        loginIntent.putExtra("personCode", lostNeedPerson);
        loginIntent.putExtra("surname", lostSurname);
        // Request code 5 sends the result back to this activity's onActivityResult, so any result
        // handling lives there.
        this.activity.startActivityForResult(loginIntent, 5);
    }

    /**
     * 打开随父显示设置页面
     */
    private void openWithFatherSetting(Bundle extras) {
        String personCode = extras.getString("personCode");
        String personName = extras.getString("personName");
        // Only the code and name are passed; the rest of the bundle is dropped.
        WithFatherShowSettingActivity.start(this.activity, personCode, personName);
    }

    /**
     * 查询TA的家族信息，加入族谱或绑定族谱
     */
    private void openSheFamily(Bundle extras, int mode) {
        String selfPersonCode = extras.getString("personCode");
        String targetPersonCode = extras.getString("mateCodeShe");
        String fromPersonName = extras.getString("personName");
        String toPersonName = extras.getString("mateName");
        // mode chooses where the binding type comes from: 20, 22, 24, 28 or 30 read "mateType",
        // any other mode reads "mateTypeTree"; for example mode 22 uses mateType and mode 21 uses
        // mateTypeTree.
        String bindingType = mode == 20 || mode == 22 || mode == 24 || mode == 28 || mode == 30 ? extras.getString("mateType") : extras.getString("mateTypeTree");
        // Looks up the family of the node's mate: the path carries the node's own code and the
        // query carries the mate's code.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.1/clan-mate/" + selfPersonCode;
        ArrayMap<String, String> params = new ArrayMap<>(16);
        params.put("clanPersonCode", targetPersonCode);
        params.put("mateName", fromPersonName);
        params.put("personName", toPersonName);
        String finalUrl = UrlBuilder.build(url, params);

        // The window is kept in the field, and the callbacks dismiss the window shown when the
        // request starts.
        LoadingPopWindow shownWindow = new LoadingPopWindow(this.activity);
        this.loadingWindow = shownWindow;
        shownWindow.showIfAlive();
        ApiHelper.setErrorToastEnabled(finalUrl,true);
        String type=bindingType;
        ApiHelper.getRequest(finalUrl,new ResponseCallback() {
            @Override
            public void onErrorCode(String message, String bit) {
                dismissLoading(shownWindow);
            }

            @Override
            public void onFailure(Throwable exception) {
                dismissLoading(shownWindow);
            }

            @Override
            public void onSuccess(String json) {
                dismissLoading(shownWindow);
                ClanSheFamilyInfo sheFamilyModel = JsonParser.fromJson(json, ClanSheFamilyInfo.class);
                // An unparsable response ends silently; the window is already closed above.
                if (sheFamilyModel == null) {
                    return;
                }
                // getData is checked before getPersonList, so a missing data block counts as "no
                // family found".
                if (sheFamilyModel.getData() == null || sheFamilyModel.getData().getPersonList().size() <= 0) {
                    // With no family found, the binding type decides: "create" shows a success
                    // toast only, "binding" builds a confirm popup, and any other value, null
                    // included, joins right away with isBinding true.
                    if ("create".equals(type)) {
                        ToastHelper.getInstance().showSuccess(ClanActionHandler.this.activity.getString(R.string.do_not_find_more_family_eligible));
                    } else if ("binding".equals(type)) {
                        TwoButtonTipPopupWindow remindWindow = new TwoButtonTipPopupWindow(ClanActionHandler.this.activity, ClanActionHandler.this.activity.getString(R.string.warm_prompt), ClanActionHandler.this.activity.getString(R.string.do_not_find_more_family_eligible_are_you_sure_create), new String[0]);
                        // Resets the window alpha to 1.0 when the popup closes, whether or not the
                        // user confirmed.
                        remindWindow.setOnDismissListener(() -> {
                            restoreWindowAlpha();
                        });
                        // The confirmed path joins with isBinding false, unlike the immediate join
                        // in the else branch. That flag ends up in ClanDataHelper.isUpdating.
                        remindWindow.setOnConfirmListener(() -> {
                            joinTreeNow(targetPersonCode, selfPersonCode);
                        });
                    } else {
                        joinSheFamilyTree(targetPersonCode, selfPersonCode, true);
                    }
                } else {
                    // A non-empty person list opens the picker with the raw JSON, so the user
                    // chooses the family there.
                    SheFamilyActivity.start(activity, json, targetPersonCode, selfPersonCode, extras);
                }
            }

            // Helper inside the callback so the listener lambda can reach the outer activity
            // field.
            private void restoreWindowAlpha() {
                DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
            }
            // Fixes isBinding to false for the confirmed path.
            private void joinTreeNow(String clanPersonCode, String myTreeMateCode) {
                joinSheFamilyTree(clanPersonCode, myTreeMateCode, false);
            }
        },this.activity, "查询TA的家族信息");
    }

    /**
     * 加入家族树
     */
    private void joinSheFamilyTree(String clanPersonCode, String myTreeMateCode, boolean isBinding) {
        // POSTs a join request and, on success, refreshes the stored relatives and tree caches and
        // then posts a tree refresh event. The body always sends "create" for bindingType and
        // mateType; isBinding affects only the local ClanDataHelper.isUpdating flag. No loading
        // window is shown, and errors and failures do nothing here.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-mate";
        JSONObject json = new JSONObject();

        try {
            json.put("bindingType", "create");
            json.put("clanPersonCode", clanPersonCode);
            json.put("mateType", "create");
            json.put("myTreeMateCode", myTreeMateCode);
        } catch (JSONException e) {
            // If a put fails, the error is reported and the body is still sent with the fields
            // added so far.
            e.printStackTrace();
            CrashReporter.reportError(e.getMessage());
        }
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.postRequest(url, json.toString(),new ResponseCallback() {

            @Override
            public void onErrorCode(String message, String bit) {
            }
            @Override
            public void onFailure(Throwable exception) {
            }

            @Override
            public void onSuccess(String json) {
                JoinSheFamilyTreeInfo joinSheFamilyTreeModel = JsonParser.fromJson(json, JoinSheFamilyTreeInfo.class);
                if (joinSheFamilyTreeModel == null || joinSheFamilyTreeModel.getData() == null) {
                    return;
                }
                JoinSheFamilyTreeInfo.DataBean dataBean = joinSheFamilyTreeModel.getData();
                ArrayMap<String, String> relatives = joinSheFamilyTreeModel.getData().getRelatives();
                // The relatives map is stored as JSON together with its md5 from the same
                // response, so both describe the same data.
                SettingsStore.getInstance().setRelatives(JsonParser.toJson(relatives));
                SettingsStore.getInstance().setRelativesMd5(joinSheFamilyTreeModel.getData().getRelativesMd5());
                // The clear calls run before the ensure calls, and all run after the new relatives
                // are stored.
                ClanDataHelper.clearRelativeSelection();
                ClanDataHelper.clearRelationNames();
                ClanDataHelper.ensureRelativeFlags();
                ClanDataHelper.ensureRelationNames();
                String newPersonCode = dataBean.getClanPersonCode();
                // Without a new person code the caches are still refreshed, but no mate entry is
                // recorded and no refresh event is posted.
                if (newPersonCode != null) {
                    String bindingType = "create";
                    // Marks the mate code as "create" in the shared cache before the event is
                    // posted, so listeners see the entry.
                    ClanDataHelper.dictCache.put(myTreeMateCode, bindingType);
                    ClanDataHelper.isUpdating = isBinding;
                    /**
                     * 通知界面刷新
                     */
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TreeGetDataStatusInfo(19, newPersonCode, clanPersonCode, "", "create"));
                }
            }
        },this.activity, "加入家族树");
    }

    /**
     * 查询公开的族谱，无结果时提示
     */
    private static void queryPublicClan(String msg, Activity activity) {
        // Asks the server for one public clan to suggest. The error toast is turned off for this
        // URL, so each outcome is a dialog: an error code or an empty result shows the tip dialog,
        // a non-empty list offers the first clan, and a network failure shows nothing.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/other-clans/user";

        ApiHelper.setErrorToastEnabled(url,false);
        ApiHelper.getRequest(url,new ResponseCallback() {
            @Override
            public void onErrorCode(String message, String bit) {
                showTipAndRefresh(msg, activity);
            }
            @Override
            public void onFailure(Throwable exception) {
            }

            @Override
            public void onSuccess(String json) {
                MoreClanInfo moreModel = JsonParser.fromJson(json, MoreClanInfo.class);
                if (moreModel == null) {
                    showTipAndRefresh(msg, activity);
                } else {
                    // Takes the list only when the model parsed, and offers only get(0); for
                    // example, with three clans, only the first is named in the popup.
                    List<MoreClanInfo.ClanList> clanList = moreModel.getData().getList();
                    if (clanList.size() > 0) {
                        MoreClanInfo.ClanList clan = clanList.get(0);
                        PushOpenClanPopWindow dialog = new PushOpenClanPopWindow(activity);
                        // The org name and surname are set into an HTML string, and
                        // TextFormatter.parseHtml turns it into styled text.
                        String tip = "本地未发现与你相关的亲人，但是为你找到了<font color='#57aafe'>【" + clan.getOrgName() + "】</font>与<font color='#57aafe'>" + clan.getSurname() + "氏姓氏名人</font>，是否立即查看？";
                        dialog.setMsg(TextFormatter.getInstance().parseHtml(tip));
                        // On close, the window alpha goes back to 1 and the first-guide event is
                        // posted, the same event as the tip path.
                        dialog.setOnDismissListener(() -> {
                            DisplayUtil.getInstance().setWindowAlpha(1f, activity);
                            EventPoster.getInstance().postFirstGuide();
                        });
                        dialog.setOnLookListener(() -> {
                            // Opens the famous-person screen with the suggested clan's ids plus
                            // the branch name stored for this user.
                            ClanFamousPersonActivity.start(activity, clan.getOrgId(), clan.getOrgName(), clan.getClanTreeCode(), clan.getClanBranchesId(), AppPrefs.getClanBranchName(activity));
                        });

                    } else {
                        showTipAndRefresh(msg, activity);
                    }
                }
            }
        },activity, "查询公开的一个族谱");
    }

    private void callPhone(String userId) {
        // Uses the admin web URL, not the agent-admin one that the other requests in this class
        // use.
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/users/" + userId + "/tel";
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.getRequest(url,new ResponseCallback() {
            @Override
            public void onErrorCode(String message, String bit) {
            }
            @Override
            public void onFailure(Throwable exception) {
            }
            @Override
            public void onSuccess(String json) {
                PhoneBean phoneModel = JsonParser.fromJson(json, PhoneBean.class);
                // The response number is stored in the field first, then replaced with its
                // decrypted form.
                tel = phoneModel.getData().getTel();
                try {
                    // If decryption throws, the exception is printed and tel keeps the value from
                    // the response.
                    tel = CryptoUtil.decrypt(tel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Null or empty numbers show a warning toast instead of dialing.
                if (tel != null && tel.length() > 0) {
                    dialPhone();
                } else {
                    ToastHelper.getInstance().showWarning(activity.getString(R.string.phone_number_is_null));
                }
            }
        },activity, "获取电话号码");
    }

    private void deleteNode(Bundle extras) {
        // Created on first use and reused for later deletes.
        if (deleteHandler == null) {
            deleteHandler = new DeleteNodeController(activity);
        }
        deleteHandler.startDelete(extras);
    }

    private void openFindRootOtherPlace(Bundle extras) {
        // Picks the search key, sends it with the current page index, and opens the nationwide
        // results or a "not found" dialog.
        String searchWord = "";
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.1/trails";
        ArrayMap<String, String> params = new ArrayMap<>(16);
        searchWord = extras.getString("rootClanPersonCode");
        // Falls back to the first code in the comma-separated "child" value, so that key must then
        // be present; for example "A12,B34" searches "A12". String.split returns at least one
        // element for a non-null string, so array[0] exists.
        if (searchWord == null || searchWord.length() == 0) {
            searchWord = extras.getString("child");
            String[] array = searchWord.split(",");
            if (array != null && array.length > 0) {
                searchWord = array[0];
            }
        }
        params.put("rootClanPersonCode", searchWord);
        // Sends the shared page counter, and the same counter goes to the results screen on
        // success.
        params.put("index", Integer.toString(ClanDataHelper.currentPage));
        String finalUrl = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(finalUrl,true);
        LoadingPopWindow loadingWindow = new LoadingPopWindow(activity);
        loadingWindow.showIfAlive();
        ApiHelper.getRequest(finalUrl,new ResponseCallback() {
            @Override
            public void onErrorCode(String message, String bit) {
                dismissLoading(loadingWindow);
            }

            @Override
            public void onFailure(Throwable exception) {
                dismissLoading(loadingWindow);
            }

            @Override
            public void onSuccess(String json) {
                dismissLoading(loadingWindow);
                FindRootOtherLocationInfo rootOtherModel = JsonParser.fromJson(json, FindRootOtherLocationInfo.class);
                // Missing or unparsable data ends quietly after closing the window.
                if (rootOtherModel == null || rootOtherModel.getData() == null) {
                    return;
                }
                if (rootOtherModel.getData().getRootList().size() > 0) {
                    FindRootNationwideActivity.start(activity, json, ClanDataHelper.currentPage);
                } else {
                    DialogManager.getInstance().showRegisterDialog(activity.getString(R.string.no_find_your_reletive), activity);
                    // Empty yes callback, so unlike showTipAndRefresh no first-guide event
                    // follows.
                    DialogManager.getInstance().setYesCallback(view -> {
                    });
                }
            }
        },activity, "外地寻根");
    }
    private static void dismissLoading(LoadingPopWindow loadingWindow) {
        // Accepts null and windows already closed, and catches any exception from dismiss so it
        // can't escape into a request callback; the error is printed and reported.
        try {
            if(loadingWindow!=null){
                if(loadingWindow.isShowing()){
                    loadingWindow.dismiss();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashReporter.reportError(e.getMessage());
        }
    }

    /**
     * Opens a person's homepage by gn or, when gn is empty, by person code; gn "g1" with code "p1"
     * queries ?gn=g1. The service path marks the screen as a clan-tree view. The normal path marks
     * the user's own page as clickType "1" on the relative tree and returns early when the base
     * URL is empty. Success saves the person locally, then launches the detail screen.
     */
    public static void openPersonalHomepage(Context context,String gn, String personCode, boolean service_clan) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl();
        Bundle extras = new Bundle();
        if (service_clan) {
            extras.putBoolean("hide_experience", true);
            extras.putBoolean("clan_tree", true);
            extras.putString("clickType", "1");
            if(!TextUtils.isEmpty(gn)){
                url += "/rest/v1.2/clan-persons/personal-homepage?gn=" + gn;
            }else if(!TextUtils.isEmpty(personCode)){
                url += "/rest/v1.2/clan-persons/personal-homepage?clanPersonCode=" + personCode;
            }
        } else {
            extras.putBoolean("hide_experience", false);
            extras.putBoolean("clan_tree", false);
            // Compares with the stored person code and group name, so these stored values must not
            // be null; matching either one counts as the user's own page.
            if(AppPrefs.getInstance().getPersonCode().equals(personCode) || AppPrefs.getInstance().getGroupName().equals(gn)){
                extras.putString("clickType","1");
                extras.putBoolean("relative_tree",true);
            }
            // The empty-base check exists only on this path; the service path sends its request
            // regardless.
            if (url.length() <= 0) {
                return;
            }
            // When both gn and personCode are empty, no query is added and the bare base URL is
            // requested.
            if(!TextUtils.isEmpty(gn)){
                url += "/rest/v1.2/clan-persons/personal-homepage?gn=" + gn;
            }else if(!TextUtils.isEmpty(personCode)){
                url += "/rest/v1.2/clan-persons/personal-homepage?clanPersonCode=" + personCode;
            }
        }
        LoadingPopWindow loadingWindow = new LoadingPopWindow(context);
        loadingWindow.showIfAlive();
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.getRequest(url,new ResponseCallback() {

            @Override
            public void onErrorCode(String message, String bit) {
                dismissLoading(loadingWindow);
            }

            @Override
            public void onFailure(Throwable exception) {
                dismissLoading(loadingWindow);
            }

            @Override
            public void onSuccess(String json) {
                dismissLoading(loadingWindow);
                // The local save comes first and catches its own errors, so the screen launch
                // still runs if the save fails.
                handleHomepageData(json, gn);
                // The source tag tells the detail screen whether the page came from the service
                // view or the main flow.
                String fromText = service_clan ? "fromAdmin" : "fromMain";
                LookOverClanInfoActivity.launch(context, json, extras, "", -1, gn, personCode, fromText);
            }
        },context, "查询个人主页数据");
    }

    /**
     * Saves the homepage owner through WhoamiDao: it requires a parsed model with data and code
     * "200", takes the openAll section, and saves gn, name, small thumbnail URL and gender. Any
     * exception is printed and reported rather than thrown.
     */
    private static void sendClanPersonInfo(String info, String gn) {
        try {
            WhoamiDao whoamiDao = new WhoamiDao();
            ClanPersonDataMainInfo clanPersonDataMainModel = JsonParser.fromJson(info, ClanPersonDataMainInfo.class);
            // Any response with a code other than "200", or without data, saves nothing.
            if (clanPersonDataMainModel == null || clanPersonDataMainModel.getData() == null || !"200".equals(clanPersonDataMainModel.getCode())) {
                return;
            }
            ClanInfoDataBeanInfo myInfoModel = clanPersonDataMainModel.getData().getOpenAll();
            String headUrl = AvatarHelper.getSmallThumbnailUrl(myInfoModel.getAdditionalInfo());
            // The last argument is always null here.
            whoamiDao.saveUser(gn, myInfoModel.getPersonName(), headUrl, myInfoModel.getGender(), null);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportError(e.getMessage());
        }
    }

}
