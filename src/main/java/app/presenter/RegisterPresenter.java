/*
 * Drives registration and invite handling for an Activity. It validates account input, then asks
 * RegisterApi to verify the account, query joinable family, clan and organization trees, and
 * register or create the account. Its on* methods parse each JSON reply with JsonParser to choose
 * the next request, screen or listener call. Values captured along the way (account, password,
 * config, requestParams, the invite fields, personList) live in fields that later steps read, so a
 * step run before the call that fills them sends nulls. One shared LoadingPopWindow is shown when
 * requests start and dismissed by most handlers, and release drops the activity and detaches the
 * API object.
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;

import app.callback2.FinishOnlyCallback;
import app.callback2.MapRecordCallback;
import app.callback2.SearchListCallback;
import app.chat.util.JsonParser;
import app.clan.request2.RegisterApi;
import app.common.AppConstants;
import app.common.ToastHelper;
import app.dialog.LayoutDialog;

import com.milario.activity.FindRootLocationActivity;
import com.common.widght.popwindow.LoadingPopWindow;
import com.login.activity.RegistSplashActivity;
import com.login.activity.SelectOrgActivity;
import com.login.model.CanJoinFamilyTreeBean;
import com.login.model.InviteBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 注册
 */

public class RegisterPresenter {

    private RegisterApi registerModel = null;
    private HashMap<String, String> requestParams = null;
    private String inviteMsg = null;
    private String inviterId = null;
    private String personCode = null;
    private String type = null;
    private String inviteType = null;
    private String config = null;
    Activity activity;
    private String account = null;
    private String password = null;
    private String verificationCode = null;
    private String areaCode = null;
    private String areaName = null;
    private String registerType = null;
    private String lastName;
    /**
     * This is the shared loading window. showLoading reuses it while it is set and dismissLoading
     * clears it, so repeated showLoading calls show a single window.
     */
    LoadingPopWindow loadingPopWindow = null;
    private SearchListCallback registerListener = null;
    private LoginFlow registerRequest = null;
    /**
     * Filled by onCheckFamilyTree; its size decides which screen onJoinFamilyTreeResult(String)
     * opens.
     */
    public List<CanJoinFamilyTreeBean.PersonInfo> personList = null;
    public FinishOnlyCallback closeListener = null;
    /**
     * submitRegister replaces this on every organization lookup, and onListLoaded delivers its
     * parsed list here.
     */
    private MapRecordCallback listListener = null;


    public RegisterPresenter(Activity context) {
        this.activity = context;
        this.registerModel = new RegisterApi(context, this);
    }

    public void setRegisterListener(SearchListCallback registerListener) {
        this.registerListener = registerListener;
    }


    public void setCloseListener(FinishOnlyCallback closeListener) {
        this.closeListener = closeListener;
    }


    public void submitRegister(String regionId, String orgId, boolean needRegister) {
        // Loading is shown on both branches, and the invite branch does not dismiss it here.
        showLoading();
        if (needRegister) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("personCode", personCode);
            params.put("regionId", regionId);
            params.put("config", config);
            params.put("lastName", lastName);
            // The anonymous listener keeps this call's params and regionId and replaces any
            // earlier list listener.
            setListListener(new MapRecordCallback() {
                @Override
                public void onFail() {
                    dismissLoading();
                }

                @Override
                public void onLoaded(List<Map<String, Object>> data) {
                    dismissLoading();
                    // A null list only dismisses loading. A non-empty list goes to
                    // registerListener together with params and true. An empty list falls through
                    // to invite registration with an empty orgId.
                    if (data != null) {
                        if (data.size() > 0) {
                            if (registerListener != null)
                                registerListener.onLoaded(data, params, true);
                        } else {
                            // The recursive call takes the else branch and builds a fresh loading
                            // window, because dismissLoading has just cleared the field.
                            submitRegister(regionId, "", false);
                        }
                    }
                }
            });
            // These params carry personCode, regionId, config and lastName taken from the invite
            // fields; orgId is not used on this branch.
            sendRegisterRequest(config, params);
        } else {
            // Values come from onInviteLoaded (inviter, personCode, type, inviteType) and
            // checkAndVerify (tel, password); any that were never set go in as null values.
            HashMap<String, String> params = new HashMap<>(16);
            params.put("inviteUserId", inviterId);
            params.put("personCode", personCode);
            params.put("tel", account);
            params.put("password", password);
            params.put("type", type);
            params.put("inviteType", inviteType);
            params.put("regionId", regionId);
            params.put("orgId", orgId);
            // 邀请注册
            registerModel.inviteRegister(config, params);
        }
    }

    /**
     * 判断邀请码错误
     */
    public void onRegisterError() {
        dismissLoading();
    }

    /**
     * 使用注册信息登录
     */
    public void registerAccount(String objects) {
        dismissLoading();
        // Created once on first use and reused by later calls.
        if (registerRequest == null) {
            registerRequest = new LoginFlow(activity);
        }
        // Login parameters are rebuilt from the fields saved by checkAndVerify rather than from
        // requestParams, so keys added later, such as hasOrg, are not sent.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("systemGn", "S00000003");
        params.put("platform", "1");
        params.put("account", account);
        params.put("password", password);
        params.put("areaCode", areaCode);
        params.put("verificationCode", verificationCode);
        params.put("type", registerType);
        params.put("areaName", areaName);
        params.put("config", config);
        // 登录
        registerRequest.beginLogin(params);
    }

    /**
     * 判断验证码正确
     */
    public void checkAndVerify(String config, HashMap<String, String> params) {
        // Returns silently for null params or once release has cleared the activity.
        if (params == null || activity == null)
            return;
        // 参数处理
        Set<Map.Entry<String, String>> set = params.entrySet();
        // Only the six known keys are copied. A key missing from params leaves the value from a
        // previous call in place.
        for (Map.Entry<String, String> entry : set) {
            String key = entry.getKey();
            if ("account".equals(key)) {
                this.account = entry.getValue();
            }
            if ("password".equals(key)) {
                this.password = entry.getValue();
            }
            if ("verificationCode".equals(key)) {
                this.verificationCode = entry.getValue();
            }
            if ("type".equals(key)) {
                this.registerType = entry.getValue();
            }
            if ("areaCode".equals(key)) {
                this.areaCode = entry.getValue();
            }
            if ("areaName".equals(key)) {
                this.areaName = entry.getValue();
            }
        }
        // Checks run in order and stop at the first failure with one error toast. For example,
        // password "12345" passes the empty check but fails the six-character minimum because its
        // length is 5.
        if (TextUtils.isEmpty(account)) {
            ToastHelper.getInstance().showError(activity.getString(R.string.account_tip));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.getInstance().showError(activity.getString(R.string.enter_password));
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            ToastHelper.getInstance().showError(activity.getString(R.string.please_enter_the_code));
            return;
        }
        if (password.length() < 6) {
            ToastHelper.getInstance().showError(activity.getString(R.string.please_enter_at_least_six_passwords));
            return;
        }
        // The whole params map, not only the copied keys, becomes requestParams for the later
        // requests.
        showLoading();
        requestParams = params;
        this.config = config;
        // 验证
        registerModel.verifyAccount(config, params);
    }

    public void onVerifyError() {
        dismissLoading();
    }

    /**
     * 邀请验证成功后回调
     *
     * @param data 数据
     */
    public void onInviteLoaded(String data) {
        dismissLoading();
        InviteBean bean = JsonParser.fromJson(data, InviteBean.class);
        // A missing level anywhere in the reply counts as no invite and falls back to
        // retryRequest.
        if (bean != null && bean.getData() != null && bean.getData().getInviteInfo() != null) {
            InviteBean.InviteInfo inviteInfo = bean.getData().getInviteInfo();
            inviteMsg = inviteInfo.getInviteMsg();
            inviterId = inviteInfo.getCreateUserId();
            personCode = inviteInfo.getPersonCode();
            lastName = inviteInfo.getSurname();
            type = inviteInfo.getType();
            inviteType = inviteInfo.getInviteType();
            showInviteDialog();
        } else {
            // Sends createAccount again with the config and requestParams stored by the earlier
            // call.
            retryRequest();
        }
    }


    public void registerInvite(String config, HashMap<String, String> params) {
        this.config = config;
        // Does not show loading itself. When reached from onCheckFamilyTree, the window opened by
        // loginWithCode is still showing.
        requestParams = params;
        registerModel.queryJoinableClanTree(config, params);
    }

    public void onInviteError() {
        dismissLoading();
    }

    /**
     * The joinable-tree query answered an error code: registration stops here.
     */
    public void onJoinFamilyTreeResult() {
        dismissLoading();
    }

    /**
     * The family-tree check answered an error code.
     */
    public void onCheckFamilyTree() {
        dismissLoading();
    }

    /**
     * Registration succeeded; the automatic login follows.
     */
    public void onRegisterSuccess(String response) {
        dismissLoading();
    }

    public void onJoinFamilyTreeResult(String data) {
        // Unparseable data and an empty clan tree list both end in direct registration with the
        // stored config and requestParams, after setting the global logged-out flag.
        CanJoinFamilyTreeBean canJoinFamilyTreeBean = JsonParser.fromJson(data, CanJoinFamilyTreeBean.class);
        if (canJoinFamilyTreeBean == null) {
            AppConstants.isLoggedOut = true;
            submitAccountRequest(config, requestParams);
        } else {
            CanJoinFamilyTreeBean.CanJoinFamilyTreeInfo dataInfo = canJoinFamilyTreeBean.getData();
            if (dataInfo != null && dataInfo.getClanTreeList().size() > 0) {
                dismissLoading();
                // A person list of exactly four entries opens RegistSplashActivity, which also
                // receives that list. A null list or any other size opens
                // FindRootLocationActivity.
                if (personList != null && personList.size() == 4) {
                    // 选择 地区
                    RegistSplashActivity.launch(activity, dataInfo.getClanTreeList(), requestParams, personList);
                } else {
                    // 选择 地区
                    FindRootLocationActivity.start(activity, dataInfo.getClanTreeList(), requestParams);
                }
            } else {
                AppConstants.isLoggedOut = true;
                submitAccountRequest(config, requestParams);
            }
        }
    }

    /**
     * 根据邀请码登录
     */
    public void loginWithCode(String config, HashMap<String, String> params) {
        showLoading();
        requestParams = params;
        this.config = config;
        registerModel.queryJoinableFamilyTree(config, params);
    }

    public void onLoginError() {
        dismissLoading();
    }

    public void onCheckFamilyTree(String data) {
        // A null reply ends the chain with loading dismissed.
        if (data == null) {
            dismissLoading();
            return;
        }
        CanJoinFamilyTreeBean canJoinFamilyTreeBean = JsonParser.fromJson(data, CanJoinFamilyTreeBean.class);
        if (canJoinFamilyTreeBean != null) {
            CanJoinFamilyTreeBean.CanJoinFamilyTreeInfo dataInfo = canJoinFamilyTreeBean.getData();
            if (dataInfo != null) {
                String number = dataInfo.getHasClanTree();
                String hasOrg = dataInfo.getHasOrg();
                // Branches are checked in priority order, so clan tree "1" wins even if hasOrg is
                // also "1". In that case hasOrg is written into requestParams, which is the same
                // map the caller passed, before the clan tree query.
                if ("1".equals(number)) {
                    personList = dataInfo.getPersonList();
                    // 有可加入 家族树
                    requestParams.put("hasOrg", hasOrg);
                    registerInvite(config, requestParams);
                } else if ("1".equals(hasOrg)) {
                    // 有可加入 机构树
                    SelectOrgActivity.startSelectOrg(activity, requestParams);
                } else {
                    // 2个都没有
                    AppConstants.isLoggedOut = true;
                    submitAccountRequest(config, requestParams);
                }
            } else {
                dismissLoading();
            }
        } else {
            dismissLoading();
        }
    }

    public void sendRegisterRequest(String config, HashMap<String, String> parmas) {
        registerModel.queryJoinableOrganizations(config, parmas);
    }

    public void onListEmpty() {
        if (listListener != null)
            listListener.onFail();
    }

    public void onListLoaded(String data) {
        if (data != null) {
            // The "data" value is serialised again and parsed as a list of maps. A missing key or
            // an unparseable reply notifies nobody, so the list listener's onFail is not called
            // either.
            Map<String, Object> jsonObject = JsonParser.jsonToMap(data);
            if (jsonObject != null) {
                if (jsonObject.containsKey("data")) {
                    Object object = jsonObject.get("data");
                    String array = JsonParser.toJson(object);
                    List<Map<String, Object>> list = JsonParser.jsonToList(array);
                    if (listListener != null)
                        listListener.onLoaded(list);
                }
            }
        }
    }

    /**
     * 重新注册
     */
    public void retryRequest() {
        // Uses whatever config and requestParams the last storing call left; both are null if none
        // ran.
        registerModel.createAccount(config, requestParams);
    }

    /**
     * 取消注册
     */
    public void onRegisterCancel(String objects) {
        if (registerListener != null)
            registerListener.onFinish();
    }

    /**
     * 判断释放，放置内存泄漏
     */
    public void release() {
        activity = null;
        if (null != registerModel)
            registerModel.detach();
    }

    /**
     * 关闭加载弹窗
     */
    public void dismissLoading() {
        // Nulling the field makes the next showLoading build a new window.
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing())
                loadingPopWindow.dismissIfAlive();
            loadingPopWindow = null;
        }
    }

    /**
     * 打开加载弹窗
     */
    public void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(activity);
        }
        loadingPopWindow.showIfAlive();

    }

    /**
     * 注册
     */
    public void submitAccountRequest(String config, HashMap<String, String> params) {
        showLoading();
        registerModel.register(config, params);
    }

    private void showInviteDialog() {
        // The confirm and cancel handlers are registered on the shared DialogManager right after
        // the dialog is shown.
        DialogManager.getInstance().showExitDialog(activity.getString(R.string.invite), inviteMsg, activity);
        // 确定按钮
        DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
            @Override
            public void onConfirm(LayoutDialog layoutDialog) {
                layoutDialog.dismiss();
                // inviteType "1" hands control to registerListener with "register"; any other
                // value starts invite registration with empty region and org ids.
                if ("1".equals(inviteType)) {
                    if (registerListener != null)
                        registerListener.onError("register");
                } else {
                    // 发起注册请求
                    submitRegister("", "", false);
                }
            }
        });
        //取消按钮
        DialogManager.getInstance().setCancelCallback(new DialogManager.CancelCallback() {
            @Override
            public void onCancel(LayoutDialog layoutDialog) {
                if (layoutDialog.isShowing())
                    layoutDialog.dismiss();
                // Cancel does not end the flow: it sends the stored account creation request
                // again.
                retryRequest();
            }
        });
    }

    /**
     * Both close handlers behave the same way; onCloseWithMessage ignores its text.
     */
    public void onCloseClicked() {
        dismissLoading();
        if (closeListener != null)
            closeListener.onFinish();
    }

    public void onCloseWithMessage(String objects) {
        dismissLoading();
        if (closeListener != null)
            closeListener.onFinish();
    }

    public void setListListener(MapRecordCallback mListListener) {
        this.listListener = mListListener;
    }
}
