/*
 * Sends the requests that load and refresh app data and passes each successful response string to
 * the InitDataHandler given at construction. Each method reads a base URL from AppPrefs (message,
 * admin, business or mall server), appends a fixed path, sets whether ApiHelper shows an error
 * toast for that URL, and issues a GET, POST or DELETE with the Activity as context. Server error
 * codes reach the handler only in queryBoundMembers and deleteTransparentMessage, and transport
 * failures reach no handler method. loginChatAsync separately signs in to the Hyphenate chat SDK
 * on a background thread.
 */
package app.clan.request2;

import android.app.Activity;
import android.text.TextUtils;

import com.milario.util.CrashReporter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import app.chat.AppPrefs;
import app.common.LoginCodeCache;
import app.common.SettingsStore;
import app.common.WalletPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.InitDataHandler;
import app.chat.util.DeviceInfo;
import app.chat.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender {
    Activity activity;
    private InitDataHandler listener;

    public RequestSender(Activity activity, InitDataHandler listener) {
        this.activity = activity;
        this.listener = listener;
    }


    // 查询通知的类型分类
    public void queryMsgGroups() {
        String messageWebUrl = AppPrefs.getInstance().getMessageWebUrl();
        String adminWebUrl = messageWebUrl + "/rest/v1.0/msg-groups";
        // Error toasts are disabled for this URL, so a failed query shows nothing to the user.
        ApiHelper.setErrorToastEnabled(adminWebUrl, false);
        ApiHelper.getRequest(adminWebUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                // The response is handed on as a raw string, with no parsing done here.
                listener.applySysNotification(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, activity, "查询通知的类型分类");
    }


    public void queryClanAppellations() {//查询族谱所有称呼
        // Appellations come from the admin server, while the notification queries in this class
        // use the message server.
        String adminWebUrl = AppPrefs.getInstance().getAdminWebUrl();
        String url = adminWebUrl + "/rest/v1.0/clan-appellations/latest";
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                listener.applyClanAppellationInfo(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, activity, "查询族谱称呼");
    }

    public void queryMsgCount() {//获取推送消息数量
        String messageWebUrl = AppPrefs.getInstance().getMessageWebUrl();
        String adminWebUrl = messageWebUrl + "/rest/v1.0/msg/msg-count";
        ApiHelper.setErrorToastEnabled(adminWebUrl, false);
        ApiHelper.getRequest(adminWebUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                listener.dispatchMessages(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, activity, "查询推送消息");
    }

    public void queryMessageList() {//刷新最新的历史通知
        String messageWebUrl = AppPrefs.getInstance().getMessageWebUrl();
        String adminWebUrl = messageWebUrl + "/rest/v1.0/msg/msg-list";
        ApiHelper.setErrorToastEnabled(adminWebUrl, false);
        ApiHelper.getRequest(adminWebUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                listener.applyDeleteHistory(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, activity, "删除历史通知");
    }

    // 查询主题
    public void queryThemes() {
        // Themes come from the business server rather than the message or admin server used by the
        // queries above.
        String baseUrl = AppPrefs.getInstance().getBusinessWebUrl();
        String url = baseUrl + "/rest/v1.0/themes/app";
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                listener.applyAppTheme(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, activity, "我是谁主题");
    }


    //查询绑定人员信息
    public void queryBoundMembers(String myGn, String bizType) {
        // Bound members are queried by POST on the mall server.
        String baseUrl = AppPrefs.getInstance().getMallWebUrl();
        String url = baseUrl + "/rest/v1.0/orders/operations/003";

        JSONObject args = new JSONObject();
        // gn and bizType are put first, so if the cached person list fails to parse as a JSON
        // array, the JSONException is caught and the request still goes out with those two fields
        // but no personList.
        try {
            args.put("gn", myGn);//用户
            args.put("bizType", bizType);//服务类型
            String cachedList = WalletPrefs.getInstance().getServicePersonal();
            // A null or empty cache leaves personList out entirely instead of sending an empty
            // array.
            if (!TextUtils.isEmpty(cachedList)) {
                JSONArray list = new JSONArray(cachedList);
                args.put("personList", list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is the only request in this class with error toasts enabled.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, args.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                listener.applyServicePersonal(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                // A server error code closes the loading popup; onFailure does not call
                // hideLoadingPopup.
                listener.hideLoadingPopup();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, activity, "查询绑定人员信息");
    }

    // 获取我加入群的群备注
    public void queryGroupNickname() {
        String messageWebUrl = AppPrefs.getInstance().getMessageWebUrl();
        String adminWebUrl = messageWebUrl + "/rest/v1.0/im/chat-groups/my-group-nickname";
        ApiHelper.setErrorToastEnabled(adminWebUrl, false);
        ApiHelper.getRequest(adminWebUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                listener.applyNickInfo(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, activity, "查询群昵称");
    }

    //查询亲戚圈称呼
    public void queryRelativeAppellations() {
        // Same admin server as queryClanAppellations, with the relative-appellations path.
        String adminWebUrl = AppPrefs.getInstance().getAdminWebUrl();
        String url = adminWebUrl + "/rest/v1.0/relative-appellations/latest";
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                listener.applyRelativeAppellationInfo(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, activity, "查询亲戚圈称呼");
    }

    /**
     * Asks the message server to delete messages of the given types, sent as a JSON body on a
     * DELETE request. On success, a non-empty flag is stored as true in AppPrefs before
     * onDataCleared runs, so a handler that reads that flag already sees it set; a null or empty
     * flag skips the write. A server error code calls onNotifyCleared instead and leaves the flag
     * as it was.
     */
    public void deleteTransparentMessage(String msgTypes, final String flag) {
        String messageWebUrl = AppPrefs.getInstance().getMessageWebUrl();
        String adminWebUrl = messageWebUrl + "/rest/v1.0/msg/msg-type";

        JSONObject parames = new JSONObject();
        try {
            // msgTypes is sent as a single string value, not as a JSON array.
            parames.put("msgTypes", msgTypes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(adminWebUrl, false);
        ApiHelper.deleteRequest(adminWebUrl, parames.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                if (flag != null && !TextUtils.isEmpty(flag)) {
                    AppPrefs.getInstance().setFlag(flag, true);
                }
                listener.onDataCleared(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                listener.onNotifyCleared();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, activity, "删除透传消息");
    }

    // 登录环信服务器
    public void loginChatAsync(final String account, final String passward) {
        // Both account and password must be non-empty; otherwise the method returns without
        // logging in and without any callback.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(passward)) {
            Logger.log("环信账号" + account);
            // Each call starts its own thread for the SDK login, so this method returns at once
            // and repeated calls start separate logins.
            new Thread(() -> loginChatServer(account, passward)).start();
        }
    }

    // 登录环信
    private void loginChatServer(String account, String passward) {
        // The outcome is only logged or reported, and the InitDataHandler is not told whether chat
        // login succeeded.
        EMClient.getInstance().login(account, passward, new EMCallBack() {

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Logger.log("登录环信失败" + code + message);
                CrashReporter.reportError("登录环信失败" + code + message);
            }

            @Override
            public void onSuccess() {
                Logger.log("登录环信成功");
                // After a successful login, stored conversations are loaded first and then the
                // chat nickname is set from the person name saved in AppPrefs.
                EMClient.getInstance().chatManager().loadAllConversations();
                String nickName = AppPrefs.getInstance().getPersonName();
                EMClient.getInstance().updateCurrentUserNick(nickName);
            }
        });
    }

    /**
     * Posts one init request to the admin server. The request carries the MD5 recorded locally for
     * each cached dataset, along with the group name, client identity and a device description.
     * Contacts and the three code tables take their MD5s from LoginCodeCache, and the other
     * datasets take theirs from SettingsStore.
     */
    public void initData() {
        String adminWebUrl = AppPrefs.getInstance().getAdminWebUrl();
        String gn = AppPrefs.getInstance().getGroupName();
        String url = adminWebUrl + "/rest/v1.6/init-data";
        // 本地保存数据所对应的md5码
        SettingsStore sp = SettingsStore.getInstance();
        String contactsMd5 = LoginCodeCache.getInstance().getContactsMd5();// 族谱数
        String relativesMd5 = sp.getRelativesMd5();// 亲戚圈
        String chatGroupsMd5 = sp.getChatGroupsMd5();
        String clanAppellationMd5 = sp.getClanAppellationMd5();
        String degreeListMd5 = sp.getDegreeListMd5();
        String hobbyListMd5 = sp.getHobbyListMd5();
        String msgGroupsMd5 = sp.getMsgGroupsMd5();
        String urlMapMd5 = sp.getUrlMapMd5();
        String companyTypeListMd5 = sp.getCompanyTypeListMd5();
        String jobTypeListMd5 = sp.getJobTypeListMd5();
        String relativeCodesMd5 = sp.getRelativeCodesMd5();
        String codeDetailMd5 = LoginCodeCache.getInstance().getCodeDetailMd5();
        String codeRelationMd5 = LoginCodeCache.getInstance().getCodeRelationMd5();
        String codeMd5 = LoginCodeCache.getInstance().getCodeMd5();
        String clientId = SettingsStore.getInstance().getClientId();
        String relativeAppellationMd5 = sp.getRelativeAppellationMd5();

        JSONObject objectURL = new JSONObject();
        try {
            objectURL.put("gn", gn);
            objectURL.put("contactsMd5", contactsMd5);
            objectURL.put("relativesMd5", relativesMd5);
            objectURL.put("chatGroupsMd5", chatGroupsMd5);
            objectURL.put("clanAppellationMd5", clanAppellationMd5);
            objectURL.put("degreeListMd5", degreeListMd5);
            objectURL.put("hobbyListMd5", hobbyListMd5);
            objectURL.put("msgGroupsMd5", msgGroupsMd5);
            objectURL.put("urlMapMd5", urlMapMd5);
            objectURL.put("companyTypeListMd5", companyTypeListMd5);
            objectURL.put("jobTypeListMd5", jobTypeListMd5);
            objectURL.put("relativeCodesMd5", relativeCodesMd5);
            objectURL.put("codeDetailMd5", codeDetailMd5);
            objectURL.put("codeRelationMd5", codeRelationMd5);
            objectURL.put("codeMd5", codeMd5);
            // The fingerprint is read straight from SettingsStore when the body is built, with no
            // local variable.
            objectURL.put("fingerprint", SettingsStore.getInstance().getFingerprint());
            objectURL.put("clientId", clientId);
            objectURL.put("clientType", "android");
            objectURL.put("clientVersion", "1.8.0729");
            objectURL.put("clientRemark", DeviceInfo.getDeviceInfo());
            objectURL.put("relativeAppellationMd5", relativeAppellationMd5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, false);
        // Logs the whole request body, including every MD5, the fingerprint and the client id.
        Logger.log("init传递的参数是" + objectURL.toString());
        ApiHelper.postRequest(url, objectURL.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                // Both handlers receive the same response string, config data first and init data
                // second.
                listener.applyConfigData(responseString);
                listener.applyInitData(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, activity, "初始化数据");
    }
}
