/*
 * Mediates between group-management screens and GroupRepository: each request method forwards to
 * the repository, which is built with this presenter and reports back through the on... methods.
 * Those callbacks parse the JSON reply, update local caches or preferences, and notify whichever
 * listener was set. Several edit requests open a loading popup first, and it stays up until a
 * callback calls hideLoading. Some flows keep request input in fields (the announcement, the
 * region type and value, conversationId) that a later success callback reads, so the request and
 * its reply must go through the same instance. Several callbacks finish the hosting activity once
 * their result arrives.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.common.widght.popwindow.LoadingPopWindow;
import com.galnero.forum.model.CustomerServiceBean;
import com.hyphenate.chat.EMClient;
import com.message.model.WhoamiUser;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;
import com.bribevel.grouplist.model.GroupInfoBean;
import com.bribevel.grouplist.model.SingleGroupInfoBean;
import com.bribevel.grouplist.model.GroupNoticeBean;
import com.bribevel.grouplist.model.InvitePersonBean;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.mycenter.utils.PinyinHelper;

import app.callback2.CompleteCallback;
import app.callback2.GroupInfoCallback;
import app.callback2.GroupListCallback;
import app.callback2.InvitePersonCallback;
import app.callback2.PairStringCallback;
import app.callback2.PlainSuccessCallback;
import app.callback2.StringCallback2;
import app.callback2.StringSuccessFailCallback;
import app.callback2.StringSuccessOnlyCallback2;
import app.callback2.TripleResultCallback;
import app.chat.AppPrefs;
import app.chat.ChatDataManager;
import app.chat.ChatShareHelper;
import app.chat.util.ChatMessageSender;
import app.chat.util.JsonParser;
import app.clan.request2.GroupRepository;
import app.common.EventPoster;
import app.common.ImageUrlHelper;
import app.common.ToastHelper;
import app.db.DraftsDao;
import app.db.WhoamiDao;
import app.dialog.LayoutDialog;
import app.message.at.AtManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理员管理, 修改昵称等等
 */
public class GroupManagePresenter {

    /**
     * Cleared by detachActivity; callbacks that show toasts, build popups or finish the screen use
     * it without a null check, so they need it still attached.
     */
    private Activity activity;
    /**
     * Created lazily by onGroupListResult, onGroupInfoResult or getCachedGroups; holds the raw
     * group-list JSON and the per-group user rows.
     */
    private WhoamiDao groupCache = null;
    private GroupListCallback groupListListener = null;
    private TripleResultCallback customerServiceListener = null;
    /**
     * Replaced on every showLoading, so hideLoading only dismisses the most recently created
     * popup.
     */
    private LoadingPopWindow loadingPopup = null;
    /**
     * Notified by onModifySuccess.
     */
    private CompleteCallback modifyNameListener = null;
    private GroupRepository groupModel;
    /**
     * The four fields below hold request input until the response arrives; conversationId is
     * written by saveAnnouncement, updateRegion, confirmDissolve and confirmExit, and dissolveGroup
     * reads whichever value was set last.
     */
    private String saveType = null;
    private String areaName = null;
    private String conversationId = null;
    private String announcement = null;
    private GroupInfoCallback groupInfoListener = null;
    private PairStringCallback noticeListener = null;
    private PlainSuccessCallback deleteListener = null;
    /**
     * Created lazily in dissolveGroup.
     */
    private DraftsDao draftStore = null;
    private StringSuccessFailCallback exitListener = null;
    /**
     * Notified by onModifyNoticeSuccess.
     */
    private StringCallback2 inviteListener = null;
    /**
     * Receives the parsed owner and member list in onOwnerResult.
     */
    private InvitePersonCallback ownerListener = null;
    /**
     * Notified by onModifyNameSuccess.
     */
    private StringSuccessOnlyCallback2 transferListener = null;
    /**
     * Set lazily by whichever filter method runs first: filterGroups takes the shared instance,
     * filterMembers builds a new one.
     */
    private PinyinHelper pinyinHelper = null;

    public GroupManagePresenter(Activity activity) {
        this.activity = activity;
        // The repository is handed this presenter so it can deliver its results through the
        // callback methods below.
        groupModel = new GroupRepository(activity, this);
    }

    /**
     * 获取群列表
     */
    public void refreshGroups() {
        groupModel.queryJoinedGroups();
    }

    /**
     * 获取群列表错误
     */
    public void onGroupListEmpty() {
        if (groupListListener != null) {
            groupListListener.onFail();
        }
    }

    /**
     * 获取群列表成功
     */
    public void onGroupListResult(String object) {
        // A response that fails to parse is dropped without notifying the listener.
        GroupInfoBean groupInfoBean = JsonParser.parse(object, GroupInfoBean.class);
        if (groupInfoBean == null) {
            return;
        }
        if (groupCache == null) {
            groupCache = new WhoamiDao();
        }
        // The unparsed response saved next is what getCachedGroups parses back later under the
        // same key.
        List<GroupInfoBean.DataBean> data = groupInfoBean.getData();
        // 保存列表缓存
        groupCache.saveSetting("qunliebiao", object);
        // 保存群成员到群列表缓存
        List<WhoamiUser> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            GroupInfoBean.DataBean result = groupInfoBean.getData().get(i);
            String group_id = result.getGroupId();
            String nickname = result.getGroupname();
            String photo_url = result.getPictureSurname();
            String m_num = result.getMemberCount();
            String surname = result.getSurname();
            String orgId = result.getOrgId();
            // Either marker field flags the group in AppPrefs, even when only orgId is present.
            if (surname != null || orgId != null) {
                AppPrefs.setSurnameGroupValue(activity, group_id);
            }
            String smallUrl = ImageUrlHelper.getSmallUrlOfFirst(result.getAdditionalInfo());
            String head_pic;
            // The avatar prefers the first small image URL from additionalInfo. When that is
            // empty, org groups store the marker "isOrgGroup", surname groups "isSurname", and
            // other groups the user file id. Example: orgId set, no images, gives head_pic
            // "isOrgGroup"; orgId is checked before surname.
            if (orgId != null) {
                head_pic = TextUtils.isEmpty(smallUrl) ? "isOrgGroup" : smallUrl;
            } else if (surname != null) {
                head_pic = TextUtils.isEmpty(smallUrl) ? "isSurname" : smallUrl;
            } else {
                head_pic = TextUtils.isEmpty(smallUrl) ? result.getUserFileId() : smallUrl;
            }
            list.add(new WhoamiUser(group_id, nickname, head_pic, photo_url, m_num));
            // Each chosen value, markers included, is passed to the avatar loader.
            ChatDataManager.getInstance().loadAvatar(head_pic, activity);
        }
        // The rows are saved in one batch after the loop and before the listener is told.
        groupCache.saveUsers(list);
        if (groupListListener != null) {
            groupListListener.onLoaded(data);
        }
    }

    public void applyToGroup(String id, String intro, int type) {
        groupModel.queryGroupMembers(id, intro, type);
    }

    /**
     * 退出群聊失败
     */
    public void onExitFailed() {
        if (exitListener != null) {
            exitListener.onFail();
        }
    }

    /**
     * 退群或者解散群成功的回调
     */
    public void onExitSuccess(String object) {
        if (exitListener != null) {
            exitListener.onSuccess(object);
        }
    }

    /**
     * 获取群公告
     */
    public void loadGroupNotice(String groupId) {
        groupModel.getGroupNotice(groupId);
    }

    /**
     * 群公告成功
     */
    public void onGroupNoticeResult(String object) {
        GroupNoticeBean noticeBean = JsonParser.parse(object, GroupNoticeBean.class);
        if (noticeBean == null) {
            return;
        }
        GroupNoticeBean.GroupNoticeInfo noticeInfo = noticeBean.getData();
        if (noticeInfo == null) {
            return;
        }
        String groupBulletin = noticeInfo.getGroupNotice();
        if (noticeListener != null) {
            noticeListener.onLoaded(groupBulletin, object);
        }
    }

    /**
     * 过滤查询的群
     */
    public List<GroupInfoBean.DataBean> filterGroups(String reg, List<GroupInfoBean.DataBean> filterData, List<GroupInfoBean.DataBean> groupBeans) {
        if (pinyinHelper == null) {
            pinyinHelper = PinyinHelper.getInstance();
        }
        List<GroupInfoBean.DataBean> filterSortSource = new ArrayList<>();
        // An empty reg returns a new copy of filterData. Otherwise every bean in groupBeans is
        // tested: a name matches when it contains reg ignoring case, or when its pinyin starts
        // with reg exactly as typed. Example: reg "ab" matches the name "Abc" through the
        // upper-case test.
        if (TextUtils.isEmpty(reg)) {
            filterSortSource.addAll(filterData);
        } else {
            filterSortSource.clear();
            for (GroupInfoBean.DataBean bean : groupBeans) {
                String remark = bean.getGroupname();
                if (remark.toUpperCase().contains(reg.toUpperCase())
                        || pinyinHelper.toPinyin(remark).startsWith(reg)) {
                    filterSortSource.add(bean);
                }
            }
        }
        return filterSortSource;
    }

    /**
     * 修改群名称
     */
    public void modifyGroupName(String complete, String id) {
        // The popup opened here stays up until a later callback calls hideLoading.
        showLoading();
        groupModel.inviteMembers(complete, id);
    }

    /**
     * 取消等待弹框
     */
    public void onLoadFailed() {
        hideLoading();
    }

    /**
     * 修改群名成功
     */
    public void onModifyNameSuccess(String object) {
        hideLoading();
        if (transferListener != null) {
            transferListener.onSuccess(object);
        }
    }

    public void modifyGroupNotice(String complete, String id) {
        showLoading();
        groupModel.removeMember(complete, id);
    }

    /**
     * 取消等待弹框
     */
    public void onModifyNoticeError() {
        hideLoading();
    }

    public void onModifyNoticeSuccess(String object) {
        hideLoading();
        // 保存成功
        if (inviteListener != null) {
            inviteListener.onSuccess(object);
        }
    }

    /**
     * 过滤选择的在群成员
     */
    public List<CodeDetailBean.CodeDetail> filterMembers(String reg,
                                                         List<CodeDetailBean.CodeDetail> filterData,
                                                         List<CodeDetailBean.CodeDetail> mmembers) {
        if (pinyinHelper == null) {
            pinyinHelper = new PinyinHelper();
        }
        List<CodeDetailBean.CodeDetail> filterSortSource = new ArrayList<>();
        // Unlike filterGroups, a non-empty reg scans filterData rather than a third list, and an
        // empty reg returns mmembers itself, not a copy. Names match by case-insensitive substring
        // or by pinyin prefix.
        if (!TextUtils.isEmpty(reg)) {
            filterSortSource.clear();
            if (filterData.size() > 0) {
                for (CodeDetailBean.CodeDetail bean : filterData) {
                    String remark = bean.getPersonName();
                    if (remark.toUpperCase().contains(reg.toUpperCase())
                            || pinyinHelper.toPinyin(remark).startsWith(reg)) {
                        filterSortSource.add(bean);
                    }
                }
            }
        } else {
            filterSortSource = mmembers;
        }
        return filterSortSource;
    }

    public void detachActivity() {
        activity = null;
    }

    /**
     * 取消等待弹框
     */
    public void hideLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismissIfAlive();
        }
    }

    public void showLoading() {
        loadingPopup = new LoadingPopWindow(activity);
        loadingPopup.showIfAlive();
    }

    public void saveAnnouncement(String conversationId, String announcement) {
        // Both values are kept for finishWithAnnouncement and sendAnnouncementMessage, which run
        // after the repository answers.
        this.conversationId = conversationId;
        this.announcement = announcement;
        groupModel.publishGroupNotice(conversationId, announcement);
    }

    public void showAnnouncementFailed() {
        ToastHelper.getInstance().showWarning(activity.getString(R.string.group_announcement_failed));
    }

    public void finishWithAnnouncement(String object) {
        // The @all message is posted first. The announcement is then returned to the caller under
        // the extra "content" before the screen closes; the object argument is not read.
        sendAnnouncementMessage();
        Intent intent = new Intent();
        intent.putExtra("content", announcement);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void sendAnnouncementMessage() {
        // 发送@所有人群消息,当群公告不为空时发送
        if (announcement != null && announcement.length() > 0) {
            // Nothing is sent for a null or empty announcement. The all-members label is
            // registered with AtManager before sending, and the text is built as "@" + label + "
            // \n" + announcement. With label L and text T this gives "@L \nT", sent to
            // conversationId.
            String allAt = activity.getString(R.string.all_group_member);
            AtManager.getInstance().addMember(allAt);
            String region = "@" + allAt + " \n" + announcement;
            ChatMessageSender.getInstance().sendTextWithAt(region, conversationId);
        }
    }

    /**
     * 构建或者查询客服群
     */
    public void setCustomerServiceListener(TripleResultCallback listener) {
        customerServiceListener = listener;
    }

    /**
     * 检索群成员
     */
    public void setOwnerListener(InvitePersonCallback ownerListener) {
        this.ownerListener = ownerListener;
    }

    public void setModifyNameListener(CompleteCallback listener) {
        modifyNameListener = listener;
    }

    public void setDeleteListener(PlainSuccessCallback listener) {
        deleteListener = listener;
    }

    public void applyJoin(String id) {
        groupModel.enterCustomerServiceGroup(id);
    }

    public void setGroupInfoListener(GroupInfoCallback listener) {
        this.groupInfoListener = listener;
    }

    /**
     * 构建或者查询客服群错误
     */
    public void onLoadError() {
        hideLoading();
    }

    /**
     * 获取群列表
     */
    public void setGroupListListener(GroupListCallback listener) {
        groupListListener = listener;
    }

    /**
     * 构建或者查询客服群成功
     */
    public void onCustomerServiceResult(String response) {
        CustomerServiceBean customerService = JsonParser.parse(response, CustomerServiceBean.class);
        // A reply that fails to parse, or has no data, ends here without notifying. Otherwise the
        // listener receives the group id, name and member count.
        if (customerService == null) {
            return;
        }
        CustomerServiceBean.CustomerServiceInfo serviceInfo = customerService.getData();
        if (serviceInfo == null) {
            return;
        }
        if (customerServiceListener != null) {
            customerServiceListener.onLoaded(serviceInfo.getGroupId(), serviceInfo.getGroupname(), serviceInfo.getMemberCount());
        }
    }

    /**
     * 退群
     */
    public void setExitListener(StringSuccessFailCallback listener) {
        exitListener = listener;
    }

    /**
     * 设置免打扰
     */
    public void setNotDisturb(String groupid, boolean isNoPush) {
        groupModel.setNoDisturb(groupid, isNoPush);
    }

    /**
     * 查询群公告
     */
    public void setNoticeListener(PairStringCallback listener) {
        noticeListener = listener;
    }

    /**
     * The id argument is not read; the listener only learns that the deletion succeeded.
     */
    public void onDeleteSuccess(String id) {
        if (deleteListener != null) {
            deleteListener.onSuccess();
        }
    }

    public void setTransferListener(StringSuccessOnlyCallback2 transferListener) {
        this.transferListener = transferListener;
    }

    /**
     * 设置成员属性
     */
    public void updateMemberInfo(HashMap<String, String> params, String groupId) {
        showLoading();
        groupModel.updateGroupAttributes(params, groupId);
    }

    public void setInviteListener(StringCallback2 listener) {
        inviteListener = listener;
    }

    public void onChangeFailed() {
        hideLoading();
        // Shows the same warning toast as onSaveFailed.
        ToastHelper.getInstance().showWarning(activity.getString(R.string.change_failed));
    }

    public void onModifySuccess(String value) {
        hideLoading();
        if (modifyNameListener != null) {
            modifyNameListener.onSuccess();
        }
    }

    public void updateRegion(String groupId, String type, String content) {
        showLoading();
        // Type, content and groupId are kept because onSaveSuccess stores the content under
        // groupId according to the type.
        saveType = type;
        areaName = content;
        conversationId = groupId;
        groupModel.updateNickname(groupId, type, content);
    }

    /**
     * 编辑地区回调失败
     */
    public void onSaveFailed() {
        hideLoading();
        ToastHelper.getInstance().showWarning(activity.getString(R.string.change_failed));
    }

    /**
     * 编辑地区回调成功
     */
    public void onSaveSuccess(String object) {
        hideLoading();
        // Type "location" saves a region name and "business" an occupation; any other type only
        // shows the toast and finishes. Example: updateRegion("g1", "business", "Teacher")
        // followed by success stores occupation "Teacher" for g1.
        if (saveType.equals("location")) {
            AppPrefs.getInstance().setRegionName(conversationId, areaName);
        } else if (saveType.equals("business")) {
            AppPrefs.getInstance().setOccupation(conversationId, areaName);
        }
        ToastHelper.getInstance().showNormal(activity.getString(R.string.save_suc));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public void addAdmin(String id, String name) {
        showLoading();
        groupModel.updateGroupName(id, name);
    }

    /**
     * 取消等待弹框
     */
    public void onRequestFailed() {
        hideLoading();
    }

    public void onQuitSuccess(String object) {
        hideLoading();
        // Only closes the screen; the draft and conversation cleanup done in dissolveGroup is not
        // repeated here.
        activity.finish();
    }

    public void removeMember(String id, String remark) {
        showLoading();
        groupModel.createGroup(id, remark);
    }

    public void onRemoveFailed() {
        hideLoading();
    }

    public void onGroupInfoResult(String object) {
        // The popup closes before parsing, so a parse failure still dismisses it but leaves the
        // screen open.
        hideLoading();
        SingleGroupInfoBean groupInfo = JsonParser.parse(object, SingleGroupInfoBean.class);
        if (groupInfo == null) {
            return;
        }
        SingleGroupInfoBean.DataBean groupInfoBean = groupInfo.getData();
        if (groupInfoBean != null) {
            String group_id = groupInfoBean.getGroupId();
            String nickname = groupInfoBean.getGroupname();
            // photo_url takes getGender(), and head_pic falls back to the user file id when no
            // small image URL exists.
            String photo_url = groupInfoBean.getGender();
            String m_num = groupInfoBean.getMemberCount();
            String smallUrl = ImageUrlHelper.getSmallUrlOfFirst(groupInfoBean.getAdditionalInfo());
            String head_pic = TextUtils.isEmpty(smallUrl) ? groupInfoBean.getUserFileId() : smallUrl;
            if (groupCache == null) {
                groupCache = new WhoamiDao();
            }
            // Only this single group row is written; then the group chat opens and this screen
            // finishes.
            groupCache.saveUser(group_id, nickname, head_pic, photo_url, m_num);
            ChatShareHelper.openChatGroup(activity, group_id);
            activity.finish();
        }
    }

    /**
     * 解散群弹框提示
     */
    public void confirmDissolve(final String id) {
        // The dialog is shown first and the confirm handler is registered afterwards on the
        // DialogManager singleton. Choosing yes closes the dialog, then stores the id in
        // conversationId before the dissolve request, so dissolveGroup later finds this group.
        DialogManager.getInstance().showExitDialog(
                activity.getString(R.string.dissolve_group),
                activity.getString(R.string.dissolve_group_tip),
                activity
        );
        DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
            @Override
            public void onConfirm(LayoutDialog dialog) {
                dialog.dismiss();
                conversationId = id;
                groupModel.dissolveGroup(id);
            }
        });
    }

    /**
     * The id argument is not used; the draft and conversation come from the conversationId field,
     * which confirmDissolve or confirmExit set to the group.
     */
    public void dissolveGroup(String id) {
        if (draftStore == null) {
            draftStore = new DraftsDao();
        }
        String draft = draftStore.getDraftContent(conversationId);
        // The stored draft is overwritten with an empty string only when it has content.
        if (draft != null && !TextUtils.isEmpty(draft)) {
            draftStore.saveDraft(conversationId, "");
        }
        // Removes the local conversation; passing true asks the Hyphenate SDK to delete its
        // messages as well.
        EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
        // A finish event is posted through EventPoster before this activity finishes.
        EventPoster.getInstance().postFinish();
        activity.finish();
    }

    /**
     * 退出群弹框提示
     */
    public void confirmExit(final String id) {
        DialogManager.getInstance().showExitDialog(
                activity.getString(R.string.exit_group),
                activity.getString(R.string.exit_group_tip),
                activity
        );
        // Follows the same pattern as confirmDissolve, but the request is quitGroup;
        // conversationId is still set to the group.
        DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
            @Override
            public void onConfirm(LayoutDialog dialog) {
                dialog.dismiss();
                conversationId = id;
                groupModel.quitGroup(id);
            }
        });
    }

    public List<GroupInfoBean.DataBean> getCachedGroups() {
        if (groupCache == null) {
            groupCache = new WhoamiDao();
        }
        // Returns null when nothing is cached, an empty list when the cached JSON does not parse,
        // and otherwise the cached groups.
        String cache = groupCache.getSetting("qunliebiao");
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        List<GroupInfoBean.DataBean> mGroups = new ArrayList<>();
        GroupInfoBean boomResult = JsonParser.parse(cache, GroupInfoBean.class);
        if (boomResult != null) {
            mGroups.addAll(boomResult.getData());
        }
        return mGroups;
    }

    /**
     * 检索群成员
     */
    public void kickMember(String groupId) {
        groupModel.queryInvitableMembers(groupId);
    }

    /**
     * 检索群者成功
     */
    public void onOwnerResult(String object) {
        // These defaults mean that on a parse failure or missing data the listener still runs,
        // receiving a new empty owner and an empty list.
        InvitePersonBean.GroupOwner groupOwnerBean = new InvitePersonBean.GroupOwner();
        List<InvitePersonBean.UserInfo> groupMemberBeans = new ArrayList<>();
        InvitePersonBean bean = JsonParser.parse(object, InvitePersonBean.class);
        if (bean != null && bean.getData() != null) {
            groupOwnerBean = bean.getData().getOwner();
            groupMemberBeans = bean.getData().getUserList();
        }
        if (ownerListener != null) {
            ownerListener.onLoaded(groupOwnerBean, groupMemberBeans);
        }
    }

    /**
     * 查询单个群
     */
    public void inviteMembers(String complete) {
        groupModel.queryGroupDetail(complete);
    }

    /**
     * 查询单个群成功
     */
    public void onGroupDetailResult(String object) {
        GroupInfoBean bean = JsonParser.parse(object, GroupInfoBean.class);
        if (bean == null) {
            return;
        }
        if (bean.getData() != null && bean.getData().size() > 0) {
            // Only the first entry is passed on; an empty or missing list notifies nobody.
            GroupInfoBean.DataBean mGroup = bean.getData().get(0);
            if (groupInfoListener != null) {
                groupInfoListener.onLoaded(mGroup);
            }
        }
    }
}
