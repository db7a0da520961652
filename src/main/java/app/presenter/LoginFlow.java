/*
 * Drives login and its follow-up steps. beginLogin sends the stored params, and handleLoginResult
 * acts on the response code. On "200" it saves credentials and the token, then startFlow loads
 * config and records nextAction. saveServerUrls stores service URLs and calls showLoginNotice,
 * which opens MainActivity when nextAction is "login". The same class handles invite-based
 * registration (showInviteDialog, then registerOrJoin, which reads the stored inviteInfo), IM
 * connection with timed retries on a Handler, and saving profile and admin data into AppPrefs.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.milario.activity.MainActivity;
import com.milario.domain.AdminStatusBean;
import com.milario.domain.LoginUser;
import com.common.widght.popwindow.LoadingPopWindow;
import com.login.model.BaseInfoEntity;
import com.login.model.LoginInfoEntity;
import com.login.model.LoginInviteBean;
import com.login.model.NeedShowNoClanBean;
import com.login.model.PersonDataBean;
import com.draneto.mycenter.utils.DialogManager;

import app.callback2.MapRecordCallback;
import app.callback2.SearchResultCallback;
import app.callback2.TextCallback;
import app.chat.AppPrefs;
import app.chat.ChatDataManager;
import app.chat.util.JsonParser;
import app.core.clan.request2.LoginRequester;
import app.common.AppConstants;
import app.common.EventPoster;
import app.common.ImageUrlHelper;
import app.avatar.ChatManager;
import app.db.WhoamiDao;
import app.dialog.LayoutDialog;
import app.http.ApiHelper;
import app.http.OkHttpApi;
import app.core.session.AppSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 登录流程：登录、邀请注册，以及登录后的用户数据保存与跳转主页。
 */
public class LoginFlow {

    private Activity activity;
    private LoginRequester presenter;
    /**
     * Kept so onLoginResponse and retryLogin can reuse the params of the last beginLogin call.
     */
    private HashMap<String, String> loginParams = null;
    /**
     * Replaced by every showLoading call, so hideLoading reaches only the most recently created
     * popup.
     */
    private LoadingPopWindow loadingPopup = null;
    private SearchResultCallback view = null;
    private SharedPreferences.Editor prefsEditor = null;
    /**
     * account through config are filled from loginParams in handleLoginResult; sendLoginRequest,
     * pollLoginStatus and registerOrJoin read them afterwards.
     */
    private String account = null;
    private String password = null;
    private String areaCode = null;
    private String areaName = null;
    private String config = null;
    /**
     * Set only by showInviteDialog; registerOrJoin and onInviteConfirm dereference it, so they
     * need a prior invite.
     */
    private LoginInviteBean.InviteInfo inviteInfo = null;
    private RegisterPresenter regionLoader = null;
    private StageListener stageListener = null;
    /**
     * Read by showLoginNotice; only the value "login" leads to opening the main screen.
     */
    private String nextAction = null;
    private int retryCount = 0;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so retryTask runs on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Starting from retryCount 0, runs one to five each poll and repost themselves 3000 ms later;
     * the sixth run sees 6 and stops instead of polling.
     */
    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            retryCount++;

            if (retryCount <= 5) {
                pollLoginStatus();
                handler.postDelayed(this, 3000);
            } else {
                handler.removeCallbacks(retryTask);
            }
        }
    };
    private InitDataHandler imClient = null;

    public LoginFlow(Activity activity) {
        this.activity = activity;
        this.presenter = new LoginRequester(activity, this);
    }

    /**
     * Resetting retryCount gives each new login a fresh five-poll budget for the IM retry task.
     */
    public void beginLogin(HashMap<String, String> onLogin) {

        AppConstants.isAppVisible = true;

        retryCount = 0;

        showLoading();

        this.loginParams = onLogin;

        presenter.loginWithParams(onLogin);
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void onLoginResponse(String msg) {

        hideLoading();

        // Hands over the params captured by beginLogin, which handleLoginResult then iterates, so
        // they must be non-null.
        handleLoginResult(msg, loginParams);
    }

    public void cancelPending() {

        if (presenter != null) {
            presenter.cancelAll();
        }
    }

    public void hideLoading() {

        if (loadingPopup != null) {

            loadingPopup.dismissIfAlive();
        }
    }

    public void showLoading() {

        loadingPopup = new LoadingPopWindow(activity);

        loadingPopup.showIfAlive();
    }

    public void pollLoginStatus() {
        presenter.pollStatus(config);
    }

    public void connectIm(String s) {
        LoginInfoEntity loginInfoEntity = JsonParser.fromJson(s, LoginInfoEntity.class);

        if (loginInfoEntity != null && loginInfoEntity.getData() != null && loginInfoEntity.getData().getUser() != null) {

            LoginUser loginUser = loginInfoEntity.getData().getUser();

            String imPassword = loginUser.getImPassword();

            // IM 密码为空时每 3 秒重新查询一次，最多 5 次。
            if (!TextUtils.isEmpty(imPassword)) {

                AppPrefs.getInstance().setImPassword(imPassword);

                // Cancels any pending poll once a password arrives, so no further status requests
                // go out.
                handler.removeCallbacks(retryTask);

                // Created lazily and then reused for later connections.
                if (imClient == null) {
                    imClient = new InitDataHandler(activity);
                }

                imClient.sendRequest(loginUser.getGn(), loginUser.getImPassword());
            } else {

                handler.postDelayed(retryTask, 3000);
            }
        }
    }

    public void setStageListener(StageListener stageListener) {
        this.stageListener = stageListener;
    }

    public void setView(SearchResultCallback view) {
        this.view = view;
    }

    /**
     * With isShow true, it first fetches a region-based list. A non-empty list goes to the view
     * together with the request params, and an empty list retries with isShow false and an empty
     * orgId. With isShow false, it submits the full registration directly.
     */
    public void registerOrJoin(String platformId, String certNo, boolean isShow) {

        showLoading();

        if (isShow) {

            if (regionLoader == null) {
                regionLoader = new RegisterPresenter(activity);
            }

            final HashMap<String, String> params = new HashMap<>();

            params.put("personCode", inviteInfo.getPersonCode());
            params.put("regionId", platformId);
            params.put("config", config);
            params.put("lastName", inviteInfo.getSurname());

            regionLoader.setListListener(new MapRecordCallback() {
                @Override
                public void onLoaded(List<Map<String, Object>> list) {

                    hideLoading();

                    // A null list only hides the loading popup, with no further step.
                    if (list != null) {

                        if (list.size() > 0) {

                            if (view != null) {
                                view.onLoaded(list, params, true);
                            }
                        } else {
                            // This recursive call shows the loading popup again right after
                            // onLoaded hid it.
                            registerOrJoin(platformId, "", false);
                        }
                    }
                }

                @Override
                public void onFail() {
                    hideLoading();
                }
            });

            regionLoader.sendRegisterRequest(config, params);

        } else {

            HashMap<String, String> registerData = new HashMap<>(16);

            registerData.put("config", config);
            registerData.put("inviteUserId", inviteInfo.getCreateUserId());
            registerData.put("personCode", inviteInfo.getPersonCode());
            registerData.put("tel", account);
            registerData.put("password", password);
            registerData.put("inviteType", inviteInfo.getInviteType());
            registerData.put("type", inviteInfo.getType());
            registerData.put("regionId", platformId);
            registerData.put("orgId", certNo);
            presenter.submit(registerData);
        }
    }

    public void onFailure() {
        hideLoading();
    }

    /**
     * The error text is not used; the last params are simply sent again.
     */
    public void retryLogin(String error) {

        hideLoading();

        beginLogin(loginParams);
    }

    public void requestCode(String phoneOrEmail, String smsCode, String resetPassword) {
        showLoading();
        presenter.requestVerifyCode(phoneOrEmail, smsCode, resetPassword);
    }

    public void onNetworkError() {
        hideLoading();
    }

    public void handleStage(String s) {

        hideLoading();

        // Forwards the stage and the isCollectionUser value to the stage listener; if parsing or
        // data is null, nothing is reported.
        LoginInfoEntity loginInfoEntity = JsonParser.fromJson(s, LoginInfoEntity.class);

        if (loginInfoEntity != null) {

            LoginInfoEntity.DataBean dataBean = loginInfoEntity.getData();

            if (dataBean != null) {

                String url = dataBean.getStage();

                if (stageListener != null) {
                    stageListener.onStageChanged(url, dataBean.getIsCollectionUser());
                }
            }
        }
    }

    public void resumeLogin() {
        presenter.resumeRequest();
    }

    public void forwardRequest(String info) {
        presenter.forward(info);
    }

    public void savePersonData(String data) {

        PersonDataBean personDataBean = JsonParser.fromJson(data, PersonDataBean.class);

        if (personDataBean != null && personDataBean.getData() != null) {

            // The whole raw JSON is stored before the individual fields, and only when data is
            // present.
            AppPrefs.setMyInfo(activity, data);

            PersonDataBean.PersonInfo userInfo = personDataBean.getData();

            String name = userInfo.getPersonName();

            AppPrefs.getInstance().setPersonName(userInfo.getPersonName());
            String gn = userInfo.getGn();
            AppPrefs.getInstance().setGroupName(gn);
            AppPrefs.getInstance().setBirthday(userInfo.getBirthday());
            AppPrefs.getInstance().setBirthplace(userInfo.getBirthplace());
            AppPrefs.getInstance().setPhone(userInfo.getPhone());
            AppPrefs.getInstance().setGender(userInfo.getGender());

            // The large image URL goes to prefs and the local user record, while the small one
            // from the same list is used to load the chat avatar.
            String originPortraitUrl = ImageUrlHelper.getBestUrlOfFirst(userInfo.getUrlList());

            AppPrefs.getInstance().setPersonUrl(originPortraitUrl);

            new WhoamiDao().saveUser(gn, name, originPortraitUrl, userInfo.getGender(), null);

            String portraitUrl = ImageUrlHelper.getSmallUrlOfFirst(userInfo.getUrlList());

            ChatDataManager.getInstance().loadAvatar(portraitUrl, activity);
        }
    }

    public void sendLoginRequest() {
        presenter.sendLogin(config, account, areaCode);
    }

    public void showInviteDialog(String loginInfo) {

        LoginInviteBean loginInviteBean = JsonParser.fromJson(loginInfo, LoginInviteBean.class);

        if (loginInviteBean != null && loginInviteBean.getData() != null) {

            // An empty invite message shows no dialog and leaves inviteInfo unchanged.
            if (!TextUtils.isEmpty(loginInviteBean.getData().getInviteMsg())) {

                inviteInfo = loginInviteBean.getData();

                String inviteMsg = inviteInfo.getInviteMsg();

                // Both button callbacks are registered after the dialog is shown, through the same
                // DialogManager instance.
                DialogManager.getInstance().showExitDialog("邀请", inviteMsg, activity);

                // 确定按钮
                DialogManager.getInstance().setYesCallback(dialog -> {
                    onInviteConfirm(dialog);
                });

                // 取消按钮
                DialogManager.getInstance().setCancelCallback(dialog -> {
                    onInviteDismiss(dialog);
                });
            }
        }
    }

    public void cancelLogin() {
        presenter.cancelRequest();
    }

    public void saveAdminStatus(String result) {

        AdminStatusBean adminStatusBean = JsonParser.fromJson(result, AdminStatusBean.class);

        if (adminStatusBean != null && adminStatusBean.getData() != null) {

            AdminStatusBean.DataBean dataBean = adminStatusBean.getData();

            String clanTreeCode = dataBean.getClanTreeCode();
            String branchId = dataBean.getBranchId();
            String orgId = dataBean.getOrgId();
            String manageType = dataBean.getManageType();
            String isAdmin = dataBean.getIsAdmin();

            String isBlackUser = dataBean.getIsBlackUser();

            String familyAdmin = dataBean.getFamilyAdmin();

            AppPrefs.setClanTreeCode(clanTreeCode);

            AppPrefs.setClanBranchId(branchId);

            AppPrefs.getInstance().setClanOrgId(orgId);

            AppPrefs.getInstance().setClanAdminStatus(isAdmin);

            // Any value other than "1" stores false.
            if (familyAdmin.equals("1")) {
                AppPrefs.getInstance().setFamilyAdmin(true);
            } else {
                AppPrefs.getInstance().setFamilyAdmin(false);
            }

            AppPrefs.getInstance().setManagerType(manageType);

            AppPrefs.getInstance().setBlackUser(isBlackUser);

            // Posted after all prefs are written, so receivers that read AppPrefs see the new
            // values.
            EventPoster.getInstance().postClanTreePositionRefresh();
        }
    }

    public void initServices() {
        presenter.initServices();
    }

    public void applyCustomServiceRemind(String jsonStr) {

        NeedShowNoClanBean customServiceRemind = JsonParser.fromJson(jsonStr, NeedShowNoClanBean.class);

        if (null != customServiceRemind && customServiceRemind.getData() != null) {

            boolean remind = customServiceRemind.getData().isCustomServiceRemind();

            // A true flag sets three flags and posts a remind event; a false flag clears only
            // isNetworkReady and leaves the other two as they were.
            if (remind) {
                AppConstants.isLocationEnabled = true;
                AppConstants.isRecording = true;
                EventPoster.getInstance().postRemind();
                AppConstants.isNetworkReady = true;

            } else {

                AppConstants.isNetworkReady = false;
            }
        }
    }

    public void startFlow(String configParam, String action) {

        presenter.loadConfig(configParam);

        // The action is stored only after loadConfig has been called.
        nextAction = action;
    }

    public void saveServerUrls(String data) {

        BaseInfoEntity baseInfoEntity = JsonParser.fromJson(data, BaseInfoEntity.class);

        if (baseInfoEntity == null) {
            return;
        }

        List<BaseInfoEntity.DataBean> list = baseInfoEntity.getData();

        // Each entry's gn code picks one URL setter, and the stored value is baseUrl followed by
        // contextPath ("a/" and "b" give "a/b"). Unmatched codes are skipped, and a repeated code
        // keeps the last entry.
        for (int i = 0; i < list.size(); i++) {

            BaseInfoEntity.DataBean dataBean = list.get(i);

            if (dataBean.getGn().equals("S00000003")) {
                AppPrefs.getInstance().setSiteWebUrl(dataBean.getBaseUrl() + dataBean.getContextPath());
            }

            if (dataBean.getGn().equals("S00000009")) {
                AppPrefs.getInstance().setMessageWebUrl(dataBean.getBaseUrl() + dataBean.getContextPath());
            }

            if (dataBean.getGn().equals("S00000008")) {
                AppPrefs.getInstance().setFileWebUrl(dataBean.getBaseUrl() + dataBean.getContextPath());
            }

            if (dataBean.getGn().equals("S00000001")) {
                AppPrefs.getInstance().setAdminWebUrl(dataBean.getBaseUrl() + dataBean.getContextPath());
            }

            if (dataBean.getGn().equals("S00000007")) {
                AppPrefs.getInstance().setConfigWebUrl(dataBean.getBaseUrl() + dataBean.getContextPath());
            }

            if (dataBean.getGn().equals("S00000002")) {
                AppPrefs.getInstance().setBusinessWebUrl(dataBean.getBaseUrl() + dataBean.getContextPath());
            }

            if (dataBean.getGn().equals("S00000013")) {
                AppPrefs.getInstance().setMallWebUrl(dataBean.getBaseUrl() + dataBean.getContextPath());
            }

            if (dataBean.getGn().equals("S00000004")) {
                AppPrefs.getInstance().setContentWebUrl(dataBean.getBaseUrl() + dataBean.getContextPath());
            }

            if (dataBean.getGn().equals("S00000005")) {
                AppPrefs.getInstance().setAgentAdminWebUrl(dataBean.getBaseUrl() + dataBean.getContextPath());
            }

            if (dataBean.getGn().equals("S00000011")) {
                AppPrefs.getInstance().setLogWebUrl(dataBean.getBaseUrl() + dataBean.getContextPath());
            }

            if (dataBean.getGn().equals("S00000014")) {
                AppPrefs.getInstance().setPayWebUrl(dataBean.getBaseUrl() + dataBean.getContextPath());
            }

            if (dataBean.getGn().equals("S00000061")) {
                AppPrefs.getInstance().setRedPacketWebUrl(dataBean.getBaseUrl() + dataBean.getContextPath());
            }
        }

        // Runs only after the loop, so the navigation step comes after every URL is saved; a null
        // parse returns early and skips it.
        showLoginNotice();
    }

    private void handleLoginResult(String loginInfo, HashMap<String, String> loginParams) {

        // Cleared before parsing, so it is reset even when the response cannot be parsed.
        ApiHelper.reLoginPending = false;

        LoginInfoEntity loginInfoEntity = JsonParser.fromJson(loginInfo, LoginInfoEntity.class);

        if (loginInfoEntity == null) {
            return;
        }

        Set<Map.Entry<String, String>> entrySet = loginParams.entrySet();

        // Each known key overwrites its field; keys absent from the map leave the previous values
        // in place.
        for (Map.Entry<String, String> mapEntry : entrySet) {

            String key = mapEntry.getKey();

            if ("account".equals(key)) {
                account = mapEntry.getValue();
            }

            if ("password".equals(key)) {
                password = mapEntry.getValue();
            }

            if ("areaCode".equals(key)) {
                areaCode = mapEntry.getValue();
            }

            if ("areaName".equals(key)) {
                areaName = mapEntry.getValue();
            }

            if ("config".equals(key)) {
                config = mapEntry.getValue();
            }
        }

        ChatManager.getInstance().setCurrentUserId(account);

        String code = loginInfoEntity.getCode();

        if ("200".equals(code)) {

            // Login state is cleared before any of the new values are written.
            AppSession.getInstance().clearLoginState();

            AppPrefs.getInstance().setAccount(account);
            AppPrefs.getInstance().setPassword(password);
            AppPrefs.getInstance().setAreaCode(areaCode);
            AppPrefs.getInstance().setAreaName(areaName);

            LoginUser loginUser = loginInfoEntity.getData().getUser();

            if (prefsEditor == null) {
                prefsEditor = AppPrefs.getLoginAccountEditor(activity);
            }

            // Only the account-list entry below sees this fallback, because setPassword above
            // already received the value from the params.
            if (TextUtils.isEmpty(password)) {
                password = loginUser.getPassword();
            }

            // Keyed by account, the value joins four parts with commas, e.g.
            // "pw,<millis>,Name,86"; commit writes synchronously.
            prefsEditor.putString(account, password + "," + System.currentTimeMillis() + "," + areaName + "," + areaCode);

            prefsEditor.commit();

            AppPrefs.getInstance().setAuthorization(loginInfoEntity.getData().getAuthorization());
            // The token is kept both in prefs and in the static OkHttpApi field used by requests.
            OkHttpApi.authToken = loginInfoEntity.getData().getAuthorization();

            AppPrefs.getInstance().setUserId(loginUser.getUserId());
            AppPrefs.getInstance().setPersonCode(loginUser.getPersonCode());
            AppPrefs.getInstance().setGroupName(loginUser.getGn());
            AppPrefs.getInstance().setImPassword(loginUser.getImPassword());
            AppPrefs.getInstance().setTel(loginUser.getTel());
            AppPrefs.getInstance().setTreeCode(loginUser.getTreeCode());

            String authType = loginUser.getType();

            // Any type other than "1", including null, stores "0".
            if ("1".equals(authType)) {
                AppPrefs.setApproveForPerson(activity, "1");
            } else {
                AppPrefs.setApproveForPerson(activity, "0");
            }

            // Leads, through loadConfig and later saveServerUrls, to showLoginNotice and opening
            // the main screen.
            startFlow(config, "login");

        } else if ("400".equals(code)) {

            // Codes other than 200, 400, 421 and 303 fall through with no action.
            if (view != null) {
                view.onStart();
            }

        } else if ("421".equals(code)) {

            // Sends a new request built from the config, account and areaCode just read from the
            // params.
            sendLoginRequest();

        } else if ("303".equals(code)) {

            if (view != null) {
                view.onWarning(loginInfoEntity.getMsg());
            }
        }
    }

    private void showLoginNotice() {

        SessionManager sessionManager = new SessionManager(activity);

        // Both outcomes navigate the same way, so the result of this step never blocks opening the
        // main screen.
        sessionManager.setAgreementListener(new TextCallback() {
            @Override
            public void onLoaded(String info) {
                if (nextAction.equals("login")) {
                    openMainActivity();
                }
            }

            @Override
            public void onFail() {
                if (nextAction.equals("login")) {
                    openMainActivity();
                }
            }
        });

        sessionManager.handleResult(config);
    }

    /**
     * Dismisses only a dialog that is still showing, then tells the view the invite flow has
     * ended.
     */
    private void onInviteDismiss(LayoutDialog dialog) {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        if (view != null) {
            view.onFinish();
        }
    }

    private void onInviteConfirm(LayoutDialog dialog) {
        dialog.dismiss();

        // Invite type "1" hands off to the view with "register"; any other type registers directly
        // with an empty region and orgId.
        if ("1".equals(inviteInfo.getInviteType())) {
            if (view != null) {
                view.onError("register");
            }
        } else {

            registerOrJoin("", "", false);
        }
    }
    private void openMainActivity() {

        try {

            AppSession.getInstance().onLaunch();

            // The session is cleared only while the update flag is set, and services are started
            // again only when the logged-out flag is set.
            if (AppConstants.isUpdating) {

                presenter.clearSession();

            }

            if (AppConstants.isLoggedOut) {
                initServices();
            }

            Intent intent = new Intent(activity, MainActivity.class);

            activity.startActivity(intent);

            // Finishing after startActivity removes the login screen from the back stack.
            activity.finish();

        } catch (Exception e) {

            // Any exception is only printed, so the current activity stays open if launching
            // fails.
            e.printStackTrace();
        }
    }

    /**
     * Called by handleStage with the stage value and the isCollectionUser value as jumpType.
     */
    public interface StageListener {
        void onStageChanged(String stage, String jumpType);
    }
}
