/*
 * Issues the contact and friend requests and hands each reply to the ContactSyncPresenter given at
 * construction. Each method builds an endpoint from the site web URL in AppPrefs, sets whether
 * ApiHelper shows an error toast for that exact URL, and sends one request. Its callback calls a
 * presenter method with the response on success, or a no-argument presenter method on an error
 * code. Accepting an invite also queues the name in ChatDataManager and sends a first chat
 * message. The account search and contact fetch pass the reply through TextFormatter first, and
 * the contact fetch sends cached MD5 values from LoginCodeCache.
 */
package app.clan.request2;

import android.content.Context;

import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.ChatDataManager;
import app.chat.util.ChatMessageSender;
import app.chat.util.TextFormatter;
import app.chat.util.UrlBuilder;
import app.common.LoginCodeCache;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.ContactSyncPresenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友数据仓库
 */
public class FriendRepository {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 回调
     */
    private ContactSyncPresenter callback = null;

    /**
     * The context is later handed to every ApiHelper call, and the presenter receives each success
     * and error-code result.
     */
    public FriendRepository(Context context, ContactSyncPresenter presenter) {
        this.context = context;
        this.callback = presenter;
    }

    /**
     * 添加好友
     */
    public void agreeInvite(String id, final String gn) {
        String webUrl = AppPrefs.getInstance().getSiteWebUrl();
        // The id becomes the last path segment, so id 42 yields
        // .../friends/invite/agree-invite/42.
        String agreeUrl = webUrl + "/rest/v1.0/contacts/friends/invite/agree-invite/" + id;

        final Context requestContext = context;
        ApiHelper.setErrorToastEnabled(agreeUrl, true);
        ApiHelper.postRequest(agreeUrl, "", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The name is queued in pendingNames only when that list exists and gn is
                // non-null; sendText below is still called with gn either way, and then the
                // presenter gets the reply through onFriendRemoved.
                if (ChatDataManager.getInstance().pendingNames != null) {
                    if (gn != null) {
                        ChatDataManager.getInstance().pendingNames.add(gn);
                    }
                }
                // 发送消息
                ChatMessageSender.getInstance().sendText(requestContext.getString(R.string.we_are_friend_can_chat), gn);
                // 回调
                callback.onFriendRemoved(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                // An error code only calls onFriendListUpdated; the error toast for this URL is
                // on.
                callback.onFriendListUpdated();
            }
        }, context, "添加好友");
    }

    /**
     * 加入黑名单
     */
    public void addToBlacklist(final String param) {
        String webUrl = AppPrefs.getInstance().getSiteWebUrl();
        String blacklistUrl = webUrl + "/rest/v1.0/black-list";

        JSONObject json = new JSONObject();
        try {
            // The plural key gets the caller's single string unchanged; under org.json a null
            // param removes the key, leaving the body {}.
            json.put("userIds", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 不弹出提示框
        ApiHelper.setErrorToastEnabled(blacklistUrl, false);
        // With the toast off, the caller learns of an error code only through clearState.
        ApiHelper.postRequest(blacklistUrl, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onAcceptDone(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.clearState();
            }
        }, context, "加入黑名单");
    }

    /**
     * 删除好友接口
     */
    public void deleteFriend(String contactGn) {
        String siteUrl = AppPrefs.getInstance().getSiteWebUrl();
        String tempUrl = siteUrl + "/rest/v1.0/contacts/";
        // contactGn is appended directly as the last path segment, and the DELETE is sent with an
        // empty body.
        String deleteUrl = tempUrl + contactGn;

        // Toast off: an error code is reported only through showDeleteError.
        ApiHelper.setErrorToastEnabled(deleteUrl, false);
        ApiHelper.deleteRequest(deleteUrl, "", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onRequestSent(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.showDeleteError();
            }

        }, context, "删除好友");
    }

    /**
     * 根据账号或根脉号查询好友
     */
    public void queryFriendsByAccount(String param) {
        String siteUrl = AppPrefs.getInstance().getSiteWebUrl();
        String friendsNewUrl = siteUrl + "/rest/v1.0/contacts/friends";
        // 16 is only the initial capacity; the map holds the single query value.
        HashMap<String, String> params = new HashMap<String, String>(16);
        params.put("param", param);

        // The toast flag is set on the built URL, query included, because that string is what
        // getRequest receives.
        String fnsUrl = UrlBuilder.buildUrl(friendsNewUrl, params);
        ApiHelper.setErrorToastEnabled(fnsUrl, true);
        ApiHelper.getRequest(fnsUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply is passed through TextFormatter before the presenter sees it, as
                // fetchContacts also does.
                result = TextFormatter.getInstance().format(result);
                callback.onSearchResult(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.onSearchError();
            }

        }, context, "根据账号或根脉号查询好友");
    }

    /**
     * 从网络获取联系人数据
     */
    public void fetchContacts(boolean noCode) {
        String siteUrl = AppPrefs.getInstance().getSiteWebUrl();
        String fnsNewUrl = siteUrl + "/rest/v1.4/contacts";

        JSONObject json = new JSONObject();
        // The four MD5 strings are read from LoginCodeCache at call time and sent as they are;
        // under org.json a null value drops its key instead of sending null.
        String codeDetailMd5 = LoginCodeCache.getInstance().getCodeDetailMd5();
        String codeMd5 = LoginCodeCache.getInstance().getCodeMd5();
        String codeRelationMd5 = LoginCodeCache.getInstance().getCodeRelationMd5();
        String contactsMd5 = LoginCodeCache.getInstance().getContactsMd5();
        try {
            // privilege is added only when noCode is true; for false the key is left out entirely
            // rather than sent with another value.
            if (noCode) {
                json.put("privilege", "1");
            }
            json.put("codeDetailMd5", codeDetailMd5);
            json.put("codeMd5", codeMd5);
            json.put("codeRelationMd5", codeRelationMd5);
            json.put("contactsMd5", contactsMd5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(fnsNewUrl, true);
        ApiHelper.postRequest(fnsNewUrl, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                result = TextFormatter.getInstance().format(result);
                callback.handleContactResponse(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.onContactsEmpty();
            }

        }, context, "从网络获取联系人的数据");
    }

    /**
     * 发送好友验证消息
     */
    public void sendInvite(String param, String content) {
        String siteUrl = AppPrefs.getInstance().getSiteWebUrl();
        // The pieces join to .../contacts/friends/invite/ followed by param, e.g. param abc gives
        // .../friends/invite/abc.
        String tempUrl = siteUrl + "/rest/v1.0/contacts" + "/friends/invite/";
        String inviteUrl = tempUrl + param;

        JSONObject json = new JSONObject();
        try {
            // A null content drops the key, so the POST body becomes {}.
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(inviteUrl, true);
        ApiHelper.postRequest(inviteUrl, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onClearFinished(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.hideLoading();
            }

        }, context, "发送好友验证消息");

    }

    /**
     * 匹配手机通讯录
     */
    public void matchPhoneContacts(final String mobileNumbers) {
        String siteUrl = AppPrefs.getInstance().getSiteWebUrl();
        // This MD5 comes from AppPrefs, not from LoginCodeCache like the values in fetchContacts.
        String userListMd5 = AppPrefs.getInstance().getMobileMd5();
        String tempUrl = siteUrl + "/rest/v1.0/address-books";

        JSONObject json = new JSONObject();
        try {
            // All numbers go in one string value, exactly as the caller joined them.
            json.put("mobileNumbers", mobileNumbers);
            json.put("userListMd5", userListMd5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(tempUrl, true);
        ApiHelper.postRequest(tempUrl, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.handlePhoneContacts(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                // An error code ends the sync through onSyncFinished; success goes to
                // handlePhoneContacts with the reply unformatted.
                callback.onSyncFinished();
            }

        }, context, "匹配手机通讯录");
    }

    /**
     * 释放
     */
    public void release() {
        // Only the context is cleared here; the presenter reference is kept. A request still in
        // flight keeps reporting to the presenter, and the agreeInvite success handler reads
        // the context captured when its request started for its message text.
        context = null;
    }

}
