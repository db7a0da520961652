package app.core.clan.request2;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.chat.AppPrefs;
import app.clan.request2.UserAccountApi;
import app.clan.request2.VerificationApi;
import app.presenter.LoginFlow;
import app.presenter.VerifyCodeManager;

/**
 * LoginFlow 的请求层：登录、平台地址、邀请注册、聊天账号、退出等请求都交给 UserAccountApi，
 * 结果由 UserAccountApi 回调 LoginFlow。
 */
public class LoginRequester {

    private Activity activity;
    private LoginFlow flow;
    private UserAccountApi api;

    public LoginRequester(Activity activity, LoginFlow flow) {
        this.activity = activity;
        this.flow = flow;
        this.api = new UserAccountApi(activity, flow);
    }

    /**
     * Posts the login; the answer goes to LoginFlow.onLoginResponse.
     */
    public void loginWithParams(HashMap<String, String> params) {
        api.login(params);
    }

    /**
     * After a successful login: reads the per-service base URLs from the admin base; LoginFlow
     * stores them (saveServerUrls) and opens the main screen.
     */
    public void loadConfig(String config) {
        api.loadSystemBaseInfo(config);
    }

    /**
     * Code 421: the account was invited; the invitation is shown by LoginFlow.showInviteDialog.
     */
    public void sendLogin(String config, String account, String areaCode) {
        api.queryInviteInfo(config, account, areaCode);
    }

    /**
     * Accepts the invitation and registers; LoginFlow then logs in again.
     */
    public void submit(HashMap<String, String> registerData) {
        api.inviteRegister(registerData);
    }

    /**
     * Asks for the chat (IM) password; LoginFlow.connectIm logs into chat or polls again.
     */
    public void pollStatus(String config) {
        api.loginAfterRegister(TextUtils.isEmpty(config) ? AppPrefs.getInstance().getAdminWebUrl() : config);
    }

    /**
     * Registers the chat user, then asks for the chat password from the given base.
     */
    public void forward(String baseUrl) {
        api.registerImUser(baseUrl);
    }

    /**
     * Logs out on the server, then clears the session and opens the login screen.
     */
    public void resumeRequest() {
        api.logout();
    }

    /**
     * Clears the session and opens the login screen without asking the server.
     */
    public void cancelRequest() {
        api.logoutSession(activity);
    }

    /**
     * Sends an SMS verification code to the phone (through the admin base).
     */
    public void requestVerifyCode(String phone, String areaCode, String type) {
        new VerificationApi(activity, new VerifyCodeManager(activity))
                .checkThenSendTelCode(AppPrefs.getInstance().getAdminWebUrl(), phone, areaCode, type);
        flow.dismissLoading();
    }

    /**
     * While the server is being updated (AppConstants.isUpdating), joins the surname chat group,
     * which clears the flag on success.
     */
    public void clearSession() {
        api.joinSurnameGroup();
    }

    /**
     * After a logout in this process: reloads the clan state, own profile and admin identity.
     */
    public void initServices() {
        api.queryClanMainForce();
        api.queryPersonDetail(AppPrefs.getInstance().getGroupName());
        api.queryClanTreeIdentity();
    }

    public void cancelAll() {
        api.releaseContext();
    }
}
