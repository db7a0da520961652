/*
 * Handles the account side of sign-in: platform info, account stage check, invite lookup and
 * invite registration, login, chat-user registration followed by a login call, profile and
 * admin-status lookups, and logout. Each request goes through ApiHelper with the stored Context
 * and reports to the LoginFlow callback. checkAccountStage, queryInviteInfo, loadSystemBaseInfo
 * and loginAfterRegister take their base URL as an argument, inviteRegister and login take it from
 * a "config" entry, and the rest read it from AppPrefs. registerImUser chains into
 * loginAfterRegister on success, and logout ends in logoutSession on success, on a server error
 * code, or when no admin URL is stored.
 */
package app.clan.request2;

import android.content.Context;
import android.text.TextUtils;

import app.chat.AppPrefs;
import app.common.AppConstants;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.LoginFlow;
import app.chat.util.CryptoUtil;
import app.chat.util.Logger;
import app.chat.util.UrlBuilder;
import com.milario.util.SessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountApi {

    private LoginFlow callback;
    private Context context;

    /**
     * Created on the first logoutSession call and reused by every later call.
     */
    private SessionManager logoutHelper = null;

    public UserAccountApi(Context context, LoginFlow callback) {
        this.context = context;
        this.callback = callback;
    }

    //接受邀请同时注册
    public void inviteRegister(HashMap<String, String> parameters) {
        // A null map returns without sending a request or calling the callback.
        if (parameters == null) {
            return;
        }
        JSONObject objectURL = new JSONObject();
        String inviteBaseUrl = null;
        try {
            // Only eight whitelisted keys go into the body; "config" supplies the base URL and is
            // not sent, and any other key is dropped.
            Set<Map.Entry<String, String>> params = parameters.entrySet();
            for (Map.Entry<String, String> entry : params) {
                String key = entry.getKey();

                if ("config".equals(key)) {
                    inviteBaseUrl = entry.getValue();
                }
                if ("inviteUserId".equals(key) || "personCode".equals(key) || "tel".equals(key) || "password".equals(key)
                        || "type".equals(key) || "inviteType".equals(key) || "regionId".equals(key) || "orgId".equals(key)) {
                    if ("password".equals(key)) {
                        // The password is replaced by CryptoUtil.encrypt output, and after the
                        // loop passwordEncrypted true is added to mark the body as carrying it in
                        // that form.
                        objectURL.put(key, CryptoUtil.encrypt(entry.getValue()));
                    } else {
                        objectURL.put(key, entry.getValue());
                    }
                }
            }
            objectURL.put("passwordEncrypted", true);
        } catch (Exception e) {
            // An exception from encryption or put lands here, and the request below is still sent
            // with whatever fields were added before it.
            e.printStackTrace();
        }
        String url = inviteBaseUrl + "/rest/v1.1/register/invite-register";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, objectURL.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // A successful registration hands the response to retryLogin.
                callback.retryLogin(response);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onFailure();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "接受邀请");
    }

    //账号校验
    public void checkAccountStage(String baseUrl, String areaCode, String mobile) {
        String url = baseUrl + "/rest/v1.0/users/stage";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("areaCode", areaCode);
        params.put("account", mobile);

        // UrlBuilder adds areaCode and account to the URL as query parameters.
        url = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                callback.handleStage(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                // A server error code is reported to the callback as onNetworkError.
                callback.onNetworkError();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, context, "账号校验");
    }

    /**
     * Posts an empty groupId and gn to the business server; success clears the global
     * AppConstants.isUpdating flag, while an error code or a transport failure leaves it as it
     * was.
     */
    public void joinSurnameGroup() {
        String baseUrl = AppPrefs.getInstance().getBusinessWebUrl();
        String url = baseUrl + "/rest/v1.0/app-surname-chat-groups/person";
        JSONObject objectURL = new JSONObject();
        try {
            objectURL.put("groupId", "");
            objectURL.put("gn", "");// 人员gn
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.postRequest(url, objectURL.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                AppConstants.isUpdating = false;
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, context, "加入姓氏群");
    }

    //退出到登录页
    public void logoutSession(Context context) {
        // The helper keeps the context it was created with; later calls pass their own context
        // only to logoutToLogin.
        if (logoutHelper == null) {
            logoutHelper = new SessionManager(context);
        }
        logoutHelper.logoutToLogin(context);
    }

    // 退出服务器登录信息
    public void logout() {
        String adminWebUrl = AppPrefs.getInstance().getAdminWebUrl();
        if (TextUtils.isEmpty(adminWebUrl)) { //url为空，清除会话，直接登录
            logoutSession(context);
            return;
        }
        String url = adminWebUrl + "/rest/v1.0/logout";
        ApiHelper.setErrorToastEnabled(url, false);
        // Logout is posted with an empty body; success and a server error code both end the local
        // session, but a transport failure does not.
        ApiHelper.postRequest(url, "", new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                logoutSession(context);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                logoutSession(context);
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, context, "退出登录");
    }

    //查询个人资料
    public void queryPersonDetail(String gn) {
        // Profile details come from the agent admin server, with gn added by UrlBuilder as a query
        // parameter.
        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        String url = baseUrl + "/rest/v1.0/clan-persons/basic-detail";
        HashMap<String, String> params = new HashMap<String, String>(16);
        params.put("gn", gn);

        url = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                callback.savePersonData(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, context, "查询个人资料");
    }

    //查询邀请信息
    public void queryInviteInfo(String baseUrl, String account, String areaCode) {
        // account and areaCode are encoded into the query by UrlBuilder.
        String url = baseUrl + "/rest/v1.0/register/invite-info";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("areaCode", areaCode);

        url = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                callback.showInviteDialog(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, context, "查询邀请信息");
    }

    //获取族谱树身份
    public void queryClanTreeIdentity() {
        String personId = AppPrefs.getInstance().getUserId();
        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        // The stored user id goes into the path, and type=app is added as a query parameter.
        String url = baseUrl + "/rest/v1.0/clan-tree-admins/" + personId;
        HashMap<String, String> params = new HashMap(16);
        params.put("type", "app");

        url = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                callback.saveAdminStatus(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, context, "获取族谱树身份");
    }

    // 查询单吊状态
    public void queryClanMainForce() {
        String baseUrl = AppPrefs.getInstance().getSiteWebUrl();
        String url = baseUrl + "/rest/v1.0/clan-trees/clan-main-force";
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                // Success sets the global isLoggedOut flag to false before the callback runs, so
                // the callback already sees it false.
                AppConstants.isLoggedOut = false;
                callback.applyCustomServiceRemind(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "查询单吊状态");
    }

    // 获取平台信息
    public void loadSystemBaseInfo(String baseUrl) {
        String url = baseUrl + "/rest/v1.0/systems/base-info";
        // Error toasts are on here, but only success reaches the callback, which receives the
        // response to store server URLs.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                callback.saveServerUrls(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, context, "初始化平台信息");
    }

    // 账号登录
    public void login(HashMap<String, String> parameters) {
        if (parameters == null) {
            return;
        }
        // objectURL is created as the first statement in the try block, so it is non-null once the
        // block ends.
        JSONObject objectURL = null;
        String host = null;
        try {
            objectURL = new JSONObject();
            Set<Map.Entry<String, String>> params = parameters.entrySet();
            for (Map.Entry<String, String> entry : params) {
                String key = entry.getKey();

                // Seven whitelisted keys are copied, with the password encrypted; isCollectionUser
                // is copied as is, and "config" gives the host without being sent.
                if ("type".equals(key) || "systemGn".equals(key) || "platform".equals(key) || "account".equals(key)
                        || "password".equals(key) || "areaCode".equals(key) || "verificationCode".equals(key)) {
                    if ("password".equals(key)) {
                        objectURL.put(key, CryptoUtil.encrypt(entry.getValue()));
                    } else {
                        objectURL.put(key, entry.getValue());
                    }
                }
                if ("isCollectionUser".equals(key)) {
                    objectURL.put(key, entry.getValue());
                }
                if ("config".equals(key)) {
                    host = entry.getValue();
                }
            }
            objectURL.put("passwordEncrypted", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = host + "/rest/v1.1/login";
        ApiHelper.setErrorToastEnabled(url, true);
        // 只记录参数名，不记录密码和验证码
        Logger.log("账号登录传递的参数是" + objectURL.names());
        ApiHelper.postRequest(url, objectURL.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                callback.onLoginResponse(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                // A server error code only dismisses the loading indicator; the response text goes
                // nowhere.
                callback.dismissLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, context, "账号登录");
    }

    //注册成功时候的登录
    public void loginAfterRegister(String baseUrl) {
        // Uses a GET on the v1.0 login path, unlike the POST to v1.1 in login.
        String url = baseUrl + "/rest/v1.0/login";
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                callback.connectIm(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, context, "注册环信成功登录");
    }

    /**
     * After this, every request from this object passes a null context to ApiHelper.
     */
    public void releaseContext() {
        context = null;
    }

    //  聊天用户注册
    public void registerImUser(final String baseUrl) {
        // Registration goes to the message server read from AppPrefs, while the login that follows
        // uses the baseUrl argument.
        String messageWebUrl = AppPrefs.getInstance().getMessageWebUrl();
        String adminWebUrl = messageWebUrl + "/rest/v1.0/im/users/register";
        ApiHelper.setErrorToastEnabled(adminWebUrl, false);
        ApiHelper.postRequest(adminWebUrl, "", new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                // Only success starts the follow-up login, so after a failed registration the
                // chain stops with no callback.
                loginAfterRegister(baseUrl);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, context, "注册环信");
    }

}
