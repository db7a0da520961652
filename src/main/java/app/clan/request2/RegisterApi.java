/*
 * Drives account registration against a server base URL that the caller supplies on every call,
 * sending each request through ApiHelper and reporting results to a RegisterPresenter. Most
 * methods that post JSON copy only a fixed whitelist of keys from the caller's map. Where a
 * password is sent in a body, it is replaced with CryptoUtil.encrypt output and the body is marked
 * with passwordEncrypted true. Lookup methods put a whitelist into the query string through
 * UrlBuilder instead. register ends the flow: on success it tells the presenter, then starts a
 * login through a lazily created LoginFlow using values taken from the caller's map. The activity
 * is shared by all requests and the login helper until detach clears it.
 */
package app.clan.request2;

import android.app.Activity;

import app.chat.AppPrefs;
import app.chat.util.CryptoUtil;
import app.chat.util.UrlBuilder;
import app.common.AppConstants;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.LoginFlow;
import app.presenter.RegisterPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于注册的API请求入口
 */
public class RegisterApi {
    /**
     * Created on the first successful register and reused after that; null until then.
     */
    private LoginFlow sessionHelper=null;
    /**
     * Package-private; handed to every request and to LoginFlow, and set to null by detach.
     */
    Activity activity;
    private RegisterPresenter callback;
    public RegisterApi(Activity context, RegisterPresenter registerPresenter){
        this.activity = context;
        this.callback = registerPresenter;
    }
    /**
     * 接受邀请注册
     */
    public void inviteRegister(final String url, HashMap<String, String> params){
        // A null map returns at once, with no request and no presenter call.
        if(params == null){
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // Every key is copied here, not a whitelist, and only password is transformed:
            // {account, password} becomes {account, encrypt(password), passwordEncrypted: true}.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                if("password".equals(key)){
                    object.put(key, CryptoUtil.encrypt(entry.getValue()));
                }else {
                    object.put(key, entry.getValue());
                }
            }
            object.put("passwordEncrypted", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The caller's base URL is used rather than the stored site URL, so each call can target a
        // different server.
        String inviteRegisterUrl = url + "/rest/v1.1/register/invite-register";
        ApiHelper.setErrorToastEnabled(inviteRegisterUrl, true);
        ApiHelper.postRequest(inviteRegisterUrl, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onRegisterError();
            }

            @Override
            public void onSuccess(String response) {
                callback.registerAccount(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, activity, "同意邀请");
    }

    /**
     * 验证验证码
     */
    public void verifyAccount(final String url, HashMap<String, String> params) {
        if(params == null){
            return;
        }
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                // Only the four verification fields are forwarded; any name or password entries in
                // the same map are dropped, and registerType is fixed to "0" after the loop.
                if ("type".equals(key) || "account".equals(key) || "verificationCode".equals(key) || "areaCode".equals(key)) {
                    object.put(key, entry.getValue());
                }
            }
            object.put("registerType","0");
        }catch (JSONException e){
            e.printStackTrace();
        }
        String verifyUrl = url + "/rest/v1.0/register/verify-account";
        ApiHelper.setErrorToastEnabled(verifyUrl, true);
        ApiHelper.postRequest(verifyUrl, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onVerifyError();
            }

            @Override
            public void onSuccess(String response) {
                callback.onInviteLoaded(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, activity, "校验验证码");
    }

    /**
     * 查询可加入的族谱列表
     */
    public void queryJoinableClanTree(final String url, HashMap<String, String> params) {
        if(params == null){
            return;
        }
        // This lookup is a GET, so the whitelisted fields travel in the URL built below, not in a
        // body.
        String checkFamilyUrl = url + "/rest/v1.0/register/merage-jion-clan-tree";
        Map<String, String> map = new HashMap<>(16);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // Ten identity keys are copied; any other key is left out of the query.
            if("account".equals(key)||"areaCode".equals(key)||"sex".equals(key)
                    ||"regionId".equals(key)||"firstName".equals(key)||"lastName".equals(key)
                    ||"fatherFirstName".equals(key) || "fatherLastName".equals(key)
                    ||"grandFatherFirstName".equals(key) || "grandFatherLastName".equals(key)){
                map.put(key, entry.getValue());
            }
        }
        String clanlUrl = UrlBuilder.build(checkFamilyUrl, map);
        ApiHelper.setErrorToastEnabled(clanlUrl, true);
        ApiHelper.getRequest(clanlUrl, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                // The no-argument overload signals an error code, while the overload taking the
                // body signals success.
                callback.onJoinFamilyTreeResult();
            }

            @Override
            public void onSuccess(String response) {
                callback.onJoinFamilyTreeResult(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, activity, "查询可加入族谱");

    }

    /**
     * 查询可加入的家庭列表
     */
    public void queryJoinableFamilyTree(final String webUrl, HashMap<String, String> params) {
        if(params == null){
            return;
        }
        Map<String, String> map = new HashMap<>(16);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // Uses the clan-tree whitelist plus one extra key, and targets version 1.1 of the
            // family-tree endpoint.
            if("account".equals(key)||"areaCode".equals(key)||"sex".equals(key) ||"password".equals(key)
                    ||"regionId".equals(key)||"firstName".equals(key)||"lastName".equals(key)
                    ||"fatherFirstName".equals(key) || "fatherLastName".equals(key)
                    ||"grandFatherFirstName".equals(key) || "grandFatherLastName".equals(key)){
                map.put(key, entry.getValue());
            }
        }
        String checkFamilyUrl = webUrl + "/rest/v1.1/register/merage-jion-family-tree";
        String url = UrlBuilder.build(checkFamilyUrl, map);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                // As with the clan lookup, the no-argument overload means an error code and the
                // one-argument overload carries the body.
                callback.onCheckFamilyTree();
            }

            @Override
            public void onSuccess(String response) {
                callback.onCheckFamilyTree(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, activity, "查询可加入家庭");
    }

    /**
     * 查询可加入组织列表
     */
    public void queryJoinableOrganizations(final String webUrl, HashMap<String, String> params) {
        // The only method here that also rejects a null base URL.
        if(params == null || webUrl == null){
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // containsKey copies a key even when its value is null, so a present but null entry still
        // reaches UrlBuilder; absent keys are omitted.
        if(params.containsKey("lastName")){
            map.put("lastName", params.get("lastName"));
        }
        if(params.containsKey("personCode")){
            map.put("personCode", params.get("personCode"));
        }
        if(params.containsKey("regionId")){
            map.put("regionId", params.get("regionId"));
        }
        String listUrl = webUrl + "/rest/v1.0/registers/region-org";
        String url = UrlBuilder.build(listUrl, map);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onListEmpty();
            }

            @Override
            public void onSuccess(String response) {
                callback.onListLoaded(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, activity, "查询可加入的组织");
    }

    public void detach(){
        // Only the activity is cleared; a LoginFlow created earlier keeps whatever activity it was
        // given.
        activity = null;
    }

    /**
     * 创建个人账号
     */
    public void createAccount(final String webUrl, HashMap<String, String> params) {
        if(params == null){
            return;
        }
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                // Six keys are accepted; password is encrypted and the rest are copied as given.
                if ("type".equals(key) || "tel".equals(key) || "account".equals(key) || "password".equals(key) || "verificationCode".equals(key) || "areaCode".equals(key)) {
                    if("password".equals(key)){
                        object.put(key, CryptoUtil.encrypt(entry.getValue()));
                    }else {
                        object.put(key, entry.getValue());
                    }
                }
            }
            // These fixed fields are written after the loop and are outside the whitelist, so
            // caller values can never replace them.
            object.put("platform","1");
            object.put("registerType","0");
            object.put("email","0");
            object.put("passwordEncrypted", true);
        }catch (Exception e){
            e.printStackTrace();
        }
        String registerUrl = webUrl + "/rest/v1.0/register1";
        ApiHelper.setErrorToastEnabled(registerUrl, true);
        ApiHelper.postRequest(registerUrl, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onRegisterError();
            }

            @Override
            public void onSuccess(String response) {
                callback.onRegisterCancel(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, activity, "生成账号");
    }

    /**
     * 注册
     */
    public void register(final String webUrl, final HashMap<String, String> params) {
        if(params == null){
            return;
        }
        // The flag is raised before the request is sent, and nothing in this class resets it.
        AppConstants.isUpdating = true;
        String url = webUrl + "/rest/v1.4/register ";
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                // The widest whitelist in this class, 26 keys covering account, names, lineage,
                // tree and organisation fields; areaName is not among them, though it is later
                // passed to the login.
                if ("systemGn".equals(key) || "platform".equals(key) || "registerType".equals(key) ||
                        "tel".equals(key) || "account".equals(key) || "email".equals(key) ||
                        "password".equals(key) || "sex".equals(key) || "firstName".equals(key) ||
                        "lastName".equals(key) || "fatherFirstName".equals(key) || "fatherLastName".equals(key) ||
                        "grandFatherFirstName".equals(key) || "grandFatherLastName".equals(key) || "regionId".equals(key) ||
                        "type".equals(key) || "areaCode".equals(key) || "clanBranchesId".equals(key) ||
                        "clanPersonCode".equals(key) || "isApply".equals(key) || "treeCode".equals(key) ||
                        "personCode".equals(key) || "fatherCode".equals(key) || "clanFatherCode".equals(key) ||
                        "verificationCode".equals(key) || "orgId".equals(key)) {
                    if("password".equals(key)){
                        object.put(key, CryptoUtil.encrypt(entry.getValue()));
                    }else {
                        object.put(key, entry.getValue());
                    }
                }
            }
            object.put("passwordEncrypted", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                // An error code marks the session as logged out before the presenter is told.
                AppConstants.isLoggedOut = true;
                callback.onLoginError();
            }

            @Override
            public void onSuccess(String response) {
                // The presenter is notified first, then the automatic login starts.
                callback.onRegisterSuccess(response);
                if(sessionHelper == null) {
                    sessionHelper = new LoginFlow(activity);
                }
                // Login parameters are rebuilt from the caller's original map, which this method
                // never modifies, so password holds the value the caller supplied rather than the
                // encrypted form in the body; a key missing from that map becomes a null value
                // here.
                HashMap<String, String> params2 = new HashMap<>(16);
                // systemGn and platform are fixed values here, whereas the register body took them
                // from the caller's map.
                params2.put("systemGn", "S00000003");
                params2.put("platform", "1");
                params2.put("account", params.get("account"));
                params2.put("password", params.get("password"));
                params2.put("areaCode", params.get("areaCode"));
                params2.put("verificationCode", params.get("verificationCode"));
                params2.put("areaName", params.get("areaName"));
                // config carries the same base URL the registration request was sent to.
                params2.put("config", webUrl);
                params2.put("type", params.get("type"));
                sessionHelper.beginLogin(params2);
                // Runs as soon as beginLogin returns; whether the login has finished by then
                // depends on LoginFlow.
                AppPrefs.setPersonStateFlag(activity, false);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, activity, "注册");
    }

}
