/*
 * Issues the chat-group requests and routes each reply to the GroupManagePresenter given at
 * construction. Every endpoint starts from the message web URL in AppPrefs, and several paths put
 * the AppPrefs.getGroupName value in a user position. Each method sets the ApiHelper error toast
 * for its exact URL, sends one GET, POST, PUT or DELETE, and on success passes the raw reply to a
 * presenter method. On an error code most methods call a presenter method, while setNoDisturb,
 * dissolveGroup, quitGroup, queryInvitableMembers, queryGroupDetail and getGroupNotice do nothing.
 * createGroup and inviteMembers also read string resources from the context, and inviteMembers
 * shows its own toasts.
 */
package app.clan.request2;

import android.content.Context;

import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.common.ToastHelper;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.GroupManagePresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组数据仓库
 */
public class GroupRepository {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 回调
     */
    private GroupManagePresenter callback = null;

    /**
     * The context is kept for the object's lifetime; createGroup reads a string from it and the
     * inviteMembers handlers read the field when a reply arrives.
     */
    public GroupRepository(Context context, GroupManagePresenter presenter) {
        this.context = context;
        this.callback = presenter;
    }

    /**
     * 进入客服群
     */
    public void enterCustomerServiceGroup(String hxName) {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        String groupName = AppPrefs.getInstance().getGroupName();
        // The path order is chat-groups/{hxName}/users/{AppPrefs group name}/customer-service; the
        // POST body is empty, and the reply goes to onCustomerServiceResult or onLoadError.
        String groupUrl = siteUrl + "/rest/v1.0/im/chat-groups/" + hxName + "/users/" + groupName + "/customer-service";

        ApiHelper.setErrorToastEnabled(groupUrl, true);
        ApiHelper.postRequest(groupUrl, "", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onCustomerServiceResult(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.onLoadError();
            }

        }, context, "进入客服群");
    }

    /**
     * 设置群免打扰
     */
    public void setNoDisturb(String groupName, boolean ifOpen) {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        String disturbUrl = siteUrl + "/rest/v1.0/im/chat-groups/" + groupName + "/message-un-faze-status";
        // The error toast is on; onErrorCode is empty, so a failed switch is reported only by the
        // toast.
        ApiHelper.setErrorToastEnabled(disturbUrl, true);

        JSONObject object = new JSONObject();
        try {
            // The sent value is the inverse of the flag: ifOpen true sends unFazeStatus "0", false
            // sends "1".
            if (ifOpen) {
                object.put("unFazeStatus", "0");
            } else {
                object.put("unFazeStatus", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The PUT goes to message-un-faze-status under the group; success is reported through
        // onDeleteSuccess.
        ApiHelper.putRequest(disturbUrl, object.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onDeleteSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
            }

        }, context, "切换群免打扰");
    }

    /**
     * 修改群属性
     */
    public void updateGroupAttributes(HashMap<String, String> params, String groupName) {
        // A null map returns before any request, so the presenter hears nothing; an empty map
        // still sends the PUT with body {}.
        if (params == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // Each entry is copied as a key/value pair; a null value drops its key, and a null key
            // makes put throw, which ends the loop and sends only the entries copied so far.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        // Same endpoint as updateGroupName; both PUT to the bare group path, this one with
        // whatever attribute keys the caller supplies.
        String groupUrl = siteUrl + "/rest/v1.0/im/chat-groups/" + groupName;

        ApiHelper.setErrorToastEnabled(groupUrl, true);
        ApiHelper.putRequest(groupUrl, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onModifySuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.onChangeFailed();
            }

        }, context, "修改群属性");
    }

    /**
     * 修改群昵称
     */
    public void updateNickname(String groupName, String position, String newPosition) {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        String requestUrl = siteUrl + "/rest/v1.0/im/chat-groups/" + groupName + "/update-nickname";

        ApiHelper.setErrorToastEnabled(requestUrl, true);
        //地区和行业提交的参数不同
        JSONObject object = new JSONObject();
        try {
            // position must be non-null, since equals is called on it and the catch covers only
            // JSONException. "location" sends the stored occupation with the new region,
            // "business" the new occupation with the stored region, and any other value sends {}.
            if (position.equals("location")) {
                object.put("occupation", AppPrefs.getInstance().getOccupation(groupName));
                object.put("regionName", newPosition);
            } else if (position.equals("business")) {
                // Stored values are read per group from AppPrefs, so the field not being changed
                // is resent from local storage.
                String city = AppPrefs.getInstance().getRegionName(groupName);
                object.put("occupation", newPosition);
                object.put("regionName", city);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.putRequest(requestUrl, object.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSaveSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.onSaveFailed();
            }

        }, context, "修改群昵称");
    }

    /**
     * 修改群名称
     */
    public void updateGroupName(String groupName, String nickName) {
        JSONObject json = new JSONObject();
        try {
            // The key is lowercase groupname, the same key createGroup uses.
            json.put("groupname", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        String modifyName = siteUrl + "/rest/v1.0/im/chat-groups/" + groupName;
        ApiHelper.setErrorToastEnabled(modifyName, true);
        ApiHelper.putRequest(modifyName, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Success goes to onQuitSuccess and an error code to onRequestFailed.
                callback.onQuitSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String info) {
                callback.onRequestFailed();
            }

        }, context, "修改组织群名称");

    }

    /**
     * 新建群聊
     */
    public void createGroup(final String gns, String name) {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        String owner = AppPrefs.getInstance().getGroupName();
        String groupUrl = siteUrl + "/rest/v1.0/im/chat-groups";

        JSONObject json = new JSONObject();
        try {
            // context.getString needs the context to be non-null here, and name.trim below needs
            // name non-null; neither NullPointerException is caught.
            json.put("description", context.getString(R.string.this_is_a_group));
            // Trimming drops outer spaces only, e.g. "  Clan A " is sent as "Clan A".
            json.put("groupname", name.trim());
            // owner is the AppPrefs group name value, members is the caller's gns string as given,
            // and userFileId is the fixed text groupHeader.
            json.put("owner", owner);
            json.put("members", gns);
            json.put("userFileId", "groupHeader");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(groupUrl, true);
        ApiHelper.postRequest(groupUrl, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onGroupInfoResult(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorinfo) {
                callback.onRemoveFailed();
            }
        }, context, "新建群聊");
    }

    /**
     * 解散群组
     */
    public void dissolveGroup(String groupName) {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        // This uses the v1.1 path, and the DELETE also sends groupName again in the body as
        // groupId.
        String dissolveUrl = siteUrl + "/rest/v1.1/im/chat-groups/" + groupName;

        JSONObject json = new JSONObject();
        try {
            json.put("groupId", groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(dissolveUrl, true);
        ApiHelper.deleteRequest(dissolveUrl, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // dissolveGroup and quitGroup both report success through the presenter's
                // dissolveGroup method, and neither calls the presenter on an error code.
                callback.dissolveGroup(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
            }

        }, context, "解散群组");
    }

    /**
     * 退出群组
     */
    public void quitGroup(String groupName) {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        String gn = AppPrefs.getInstance().getGroupName();
        // The user segment comes from AppPrefs, so this shares the path shape of removeMember but
        // always names the stored user rather than one chosen by the caller.
        String exitUrl = siteUrl + "/rest/v1.0/im/chat-groups/" + groupName + "/users/" + gn;

        ApiHelper.setErrorToastEnabled(exitUrl, true);
        ApiHelper.deleteRequest(exitUrl, "", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.dissolveGroup(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
            }

        }, context, "退出群组");
    }

    /**
     * 查询可邀请成员
     */
    public void queryInvitableMembers(String groupName) {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        String inviteUrl = siteUrl + "/rest/v1.0/im/chat-groups/" + groupName + "/invite-users";

        ApiHelper.setErrorToastEnabled(inviteUrl, true);
        ApiHelper.getRequest(inviteUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Success goes to onOwnerResult; an error code calls nothing.
                callback.onOwnerResult(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
            }

        }, context, "查询可邀请成员");
    }

    /**
     * 查询群详情
     */
    public void queryGroupDetail(String groupId) {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        String tempUrl = siteUrl + "/rest/v1.0/im/chat-groups/" + groupId;

        // With the toast off and both handlers empty, a failed detail query gives no sign at all;
        // only success reaches onGroupDetailResult.
        ApiHelper.setErrorToastEnabled(tempUrl, false);
        ApiHelper.getRequest(tempUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onGroupDetailResult(result);
            }

            @Override
            public void onFailure(Throwable t) {}
            @Override
            public void onErrorCode(String errorCode, String errorinfo) {}
        }, context, "查询群详情");

    }

    /**
     * 查询已加入群组数据
     */
    public void queryJoinedGroups() {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        String groupName = AppPrefs.getInstance().getGroupName();
        // The user segment is again the AppPrefs group name; an error code calls onGroupListEmpty.
        String tempUrl = siteUrl + "/rest/v1.0/im/users/" + groupName + "/joined-chat-groups";

        ApiHelper.setErrorToastEnabled(tempUrl, true);
        ApiHelper.getRequest(tempUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onGroupListResult(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.onGroupListEmpty();
            }

        }, context, "获得群列表数据");
    }

    /**
     * 查询群成员
     */
    public void queryGroupMembers(String groupName, String param, int page) {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        String tempUrl = siteUrl + "/rest/v1.1/im/chat-groups/" + groupName + "/users";

        HashMap<String, String> params = new HashMap<String, String>(16);
        // page is turned into text by concatenation, e.g. 3 becomes "3"; personName carries the
        // caller's search text.
        params.put("currPage", page + "");
        params.put("personName", param);

        // The toast flag is set on the built URL, query included, because that is the string
        // getRequest receives.
        String getUrl = UrlBuilder.buildUrl(tempUrl, params);
        ApiHelper.setErrorToastEnabled(getUrl, true);
        ApiHelper.getRequest(getUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Member lists go to onExitSuccess and error codes to onExitFailed.
                callback.onExitSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.onExitFailed();
            }

        }, context, "查询群成员");
    }

    /**
     * 获取群公告
     */
    public void getGroupNotice(String groupName) {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        // getGroupNotice and publishGroupNotice share this URL, reading with GET and writing with
        // PUT.
        String requestUrl = siteUrl + "/rest/v1.0/im/chat-groups/" + groupName + "/group_notice";
        ApiHelper.setErrorToastEnabled(requestUrl, true);
        ApiHelper.getRequest(requestUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onGroupNoticeResult(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
            }

        }, context, "获取群公告");
    }

    /**
     * 邀请成员进群
     */
    public void inviteMembers(String groupName, String gns) {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        String requestUrl = siteUrl + "/rest/v1.0/im/chat-groups/" + groupName + "/users";

        JSONObject json = new JSONObject();
        try {
            json.put("gns", gns);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(requestUrl, true);
        ApiHelper.postRequest(requestUrl, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The success toast is shown before the presenter call; the handler reads the
                // context field when the reply arrives, not when the request starts.
                ToastHelper.getInstance().showNormal(context.getString(R.string.invite_suc));
                callback.onModifyNameSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                // On an error code the presenter is told first, then a warning toast with
                // invite_err is shown.
                callback.onLoadFailed();
                ToastHelper.getInstance().showWarning(context.getString(R.string.invite_err));
            }

        }, context, "邀请成员进群");
    }

    /**
     * 踢人出群
     */
    public void removeMember(String groupName, String gn) {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        // Same path shape as quitGroup, but the removed user's segment comes from the caller.
        String kickOutUrl = siteUrl + "/rest/v1.0/im/chat-groups/" + groupName + "/users/" + gn;

        ApiHelper.setErrorToastEnabled(kickOutUrl, true);
        ApiHelper.deleteRequest(kickOutUrl, "", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Success and error code go to onModifyNoticeSuccess and onModifyNoticeError.
                callback.onModifyNoticeSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.onModifyNoticeError();
            }

        }, context, "移除群成员");

    }

    /**
     * 发布群公告
     */
    public void publishGroupNotice(String groupName, String content) {
        String siteUrl = AppPrefs.getInstance().getMessageWebUrl();
        String requestUrl = siteUrl + "/rest/v1.0/im/chat-groups/" + groupName + "/group_notice";

        JSONObject json = new JSONObject();
        try {
            // The notice text is sent under groupNotice; a null content drops the key and sends
            // {}.
            json.put("groupNotice", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(requestUrl, true);
        ApiHelper.putRequest(requestUrl, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Success goes to finishWithAnnouncement, an error code to showAnnouncementFailed.
                callback.finishWithAnnouncement(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.showAnnouncementFailed();
            }

        }, context, "发布群公告");
    }

}
