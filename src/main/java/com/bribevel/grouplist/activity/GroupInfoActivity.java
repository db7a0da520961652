/*
 * Shows a group's details screen: it takes the group id from the launching Intent, fetches group
 * data and the group notice through one lazily created GroupManagePresenter, and fills a
 * GroupInfoView with the avatar, name, member count and the buttons that apply. Every onResume
 * refetches the group data. The callback bindGroupData caches the group through WhoamiDao and
 * works out the owner and admin flags. Those flags then decide which edit screens the click
 * handlers open and whether the action button dissolves or leaves the group. Each request's result
 * listener is set on the shared presenter just before the request is sent.
 */
package com.bribevel.grouplist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.GroupInfoView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.bribevel.grouplist.model.GroupInfoBean;

import app.chat.AppPrefs;
import app.common.EventPoster;
import app.common.ImageUrlHelper;
import app.common.ToastHelper;
import app.db.DraftsDao;
import app.db.WhoamiDao;
import app.presenter.GroupManagePresenter;
import app.presenter.InitDataHandler;

/**
 * 组信息界面
 */

public class GroupInfoActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initView, so it is null before that and again after onDestroy
     * clears it.
     */
    @BindView(R.id.groupInfo)
    GroupInfoView groupInfoView;

    @BindView(R.id.title_view)
    TitleView titleView;

    /**
     * Read from the "gn" extra in initData and passed to every presenter request and child screen.
     */
    private String groupId = null;
    private String groupName = null;
    /**
     * Holds the small thumbnail URL, or the marker "isSurname" or "isOrgGroup", or the userFileId,
     * as resolved in bindGroupData.
     */
    private String groupPicture = null;
    private String pictureSurname = null;
    private String memberCount = null;
    private String description = null;
    private String owner = null;
    private String userFileId = null;
    /**
     * Read from AppPrefs in initData and compared with owner to decide ownership.
     */
    private String currentUserId = null;
    private String groupPictureSurname;
    private WhoamiDao groupInfoLoader = null;
    private DraftsDao helper = null;

    private boolean isLv1Admin = false;
    private String updatePersonName = null;
    private String lastUpdateTime = null;

    private String noticeId = null;
    private String noticeTitle = null;

    /**
     * True for level-1 admins or the owner; decides whether an empty notice can be created and is
     * passed on to the notice detail screen.
     */
    private boolean canEdit = false;

    /**
     * Set to true in bindGroupData when the bean carries a surname or org id; they only steer the
     * avatar fallback.
     */
    private boolean hasSurname = false;
    private boolean hasOrgId = false;

    private InitDataHandler changeDataPresenter = null;

    private GroupManagePresenter groupDataPresenter = null;

    /**
     * 判断是否是特殊组（宗亲组or支部组）
     */
    public static boolean isSpecialGroup = false;


    /**
     * 刷新组信息
     */
    private void refreshGroupInfo() {
        // The presenter may already exist from ensurePresenter or an earlier resume, so it is
        // created at most once.
        if (groupDataPresenter == null) {
            groupDataPresenter = new GroupManagePresenter(this);
        }
        //设置获取组信息结果回调函数
        groupDataPresenter.setGroupInfoListener(this::bindGroupData);
        // The result of this request arrives in bindGroupData through the listener set just above,
        // so the listener must be registered first.
        groupDataPresenter.inviteMembers(groupId);
    }

    /**
     * 刷新组信息显示
     */
    private void refreshGroupView() {
        // Runs as the success callback of setNotDisturb in quitGroup, so the display flips only
        // after the change is accepted.
        groupInfoView.toggleDoNotDisturb(groupId);
    }

    /**
     * 设置页面数据
     */
    private void bindGroupData(GroupInfoBean.DataBean groupInfoBean) {
        // userFileId is kept for the avatar fallback and for GroupInfoSettingActivity, which
        // decides from it whether to delete the old picture.
        userFileId = groupInfoBean.getUserFileId();
        if (groupInfoBean.getSurname() != null) {
            hasSurname = true;
        }
        if (groupInfoBean.getOrgId() != null) {
            hasOrgId = true;
        }
        groupPictureSurname = groupInfoBean.getPictureSurname();
        // Avatar source in order: small thumbnail, then the first small URL from additionalInfo,
        // then a marker. For example, an empty thumbnail and empty additional info on a bean with
        // a surname give "isSurname".
        String small = groupInfoBean.getThumbnailUrlSmall();
        if (!TextUtils.isEmpty(small)) {
            groupPicture = small;
        } else {
            groupPicture = ImageUrlHelper.getSmallUrlOfFirst(groupInfoBean.getAdditionalInfo());
        }

        // The org marker is used only when there is no surname; when both are missing the raw
        // userFileId is used.
        if (TextUtils.isEmpty(groupPicture)) {
            if (hasSurname) {
                groupPicture = "isSurname";
            } else if (hasOrgId) {
                groupPicture = "isOrgGroup";
            } else {
                groupPicture = groupInfoBean.getUserFileId();
            }
        }
        //加载组的头像
        if (groupInfoView != null) {
            // The null check covers a data callback that arrives after onDestroy has set the view
            // to null.
            groupInfoView.loadGroupHeader(groupPicture, groupPictureSurname);
        }
        groupName = groupInfoBean.getGroupname();
        pictureSurname = groupInfoBean.getPictureSurname();
        memberCount = groupInfoBean.getMemberCount();
        // The DAO is created once and reused. The saved row holds the resolved groupPicture, which
        // may be a marker string rather than a URL.
        if (groupInfoLoader == null) {
            groupInfoLoader = new WhoamiDao();
        }
        //将组信息存入数据库
        groupInfoLoader.saveUser(groupId, groupName, groupPicture, pictureSurname, memberCount);

        description = groupInfoBean.getDescription();
        owner = groupInfoBean.getOwner();
        // A group with neither surname nor org id counts as ordinary: invites are allowed and
        // isSpecialGroup is cleared. Any other group is special and has its group-info block
        // bound.
        if (groupInfoBean.getSurname() == null && groupInfoBean.getOrgId() == null) {
            //邀请按钮可见
            if (groupInfoView != null) {
                groupInfoView.setInviteVisible(true).setSurnameGroupVisible(false);
            }
            isSpecialGroup = false;
        } else {
            //邀请按钮不可见
            if (groupInfoView != null) {
                groupInfoView.setInviteVisible(false).setSurnameGroupVisible(true).bindGroupInfo(groupId);
            }
            isSpecialGroup = true;
        }
        // The level-1 admin flag counts only for groups with a non-empty org id; otherwise it is
        // forced to false.
        isLv1Admin = groupInfoBean.getOrgId() != null && !TextUtils.isEmpty(groupInfoBean.getOrgId())?groupInfoBean.isLv1Admin():false;
        updatePersonName = groupInfoBean.getUpdatePersonName();
        lastUpdateTime = groupInfoBean.getLastUpdateTime();
        // Special groups get null owner and user, while ordinary groups pass both so the view can
        // tell owner from member.
        if (isSpecialGroup) {
            if (groupInfoView != null) {
                groupInfoView.updateActionButton(null, null);
            }
        } else {
            if (groupInfoView != null) {
                groupInfoView.updateActionButton(owner, currentUserId);
            }
        }
        // owner is read straight from the bean here. Owner or level-1 admin grants edit rights.
        canEdit = isLv1Admin || owner.equals(currentUserId);
        if (groupInfoView != null) {
            groupInfoView.setGroupName(groupName);
            groupInfoView.setGroupCount(memberCount);
        }
    }

    /**
     * 设置群公告， 包含在回调方法中
     *
     * @param title
     * @param id
     */
    private void setNoticeInfo(String title, String id) {
        // Stored for onNoticeClick, where an empty title means there is no notice yet.
        noticeId = id;
        noticeTitle = title;
    }

    /**
     * 操作按钮点击：组长解散组，其他成员退出组
     */
    private void onActionButtonClick() {
        // Before group data has arrived owner is null and the click does nothing. Otherwise the
        // owner is asked to confirm dissolving and anyone else is asked to confirm leaving.
        if (owner != null) {
            if (owner.equals(currentUserId)) {
                ensurePresenter();
                groupDataPresenter.confirmDissolve(groupId);
            } else {
                ensurePresenter();
                groupDataPresenter.confirmExit(groupId);
            }
        }
    }


    /**
     * The extra key "gn" must match the one initData reads.
     */
    public static void start(Activity activity, String groupId) {
        Intent intent = new Intent(activity, GroupInfoActivity.class);
        intent.putExtra("gn", groupId);
        activity.startActivity(intent);
    }

    /**
     * 组免打扰
     */
    public void quitGroup() {
        //组免打扰的回调
        ensurePresenter();
        // Sends the view's current do-not-disturb state for this group and refreshes the display
        // in the success callback.
        groupDataPresenter.setDeleteListener(this::refreshGroupView);
        groupDataPresenter.setNotDisturb(groupId, groupInfoView.isDoNotDisturb());
    }

    /**
     * 刷新群公告
     */
    public void loadGroupDetail() {
        // The notice listener stores the title and id for onNoticeClick. This runs from initData
        // and again after a child screen returns OK.
        ensurePresenter();
        groupDataPresenter.setNoticeListener(this::setNoticeInfo);
        groupDataPresenter.loadGroupNotice(groupId);
    }

    /**
     * 确保presenter的存在
     */
    public void ensurePresenter() {
        if (groupDataPresenter == null) {
            groupDataPresenter = new GroupManagePresenter(this);
        }
    }

    @Override
    protected void initData() {
        // titleView and groupInfoView are only set after initView's ButterKnife.bind, so this
        // relies on initView running first.
        titleView.setTitleText(getResources().getString(R.string.group_data));
        groupId = getIntent().getStringExtra("gn");
        groupInfoView.setGroupId(groupId);
        // The value read here is what owner is compared against in bindGroupData,
        // onActionButtonClick and onGroupInfoClick.
        currentUserId = AppPrefs.getInstance().getGroupName();
        loadGroupDetail();
    }

    @Override
    protected void initView() {
        // Binds the @BindView fields of this activity to views in the layout set in onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a child screen returns OK, this rebinds the view, refetches the group nicknames and reloads
        // the notice. Group info itself reloads in onResume.
        if (resultCode == RESULT_OK) {
            groupInfoView.bindGroupInfo(groupId);
            if (changeDataPresenter == null) {
                changeDataPresenter = new InitDataHandler(this);
            }
            changeDataPresenter.requestFriends();
            loadGroupDetail();

        }
    }

    @Override
    public void onBackPressed() {
        // Posts a group-info refresh event before closing so other listeners can update.
        EventPoster.getInstance().postGroupInfoRefresh();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        // Removes the window background so only the layout's content is drawn.
        this.getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenters are created lazily, so either may still be null here.
        if (changeDataPresenter != null) {
            changeDataPresenter.release();
        }
        if (groupDataPresenter != null) {
            groupDataPresenter.detachActivity();
        }
        if (groupInfoView != null) {
            // Clearing the view lets late presenter callbacks reach bindGroupData's null checks
            // instead of a destroyed view.
            groupInfoView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume picks up edits made in GroupInfoSettingActivity or
        // ChangeOrgGroupNameActivity.
        refreshGroupInfo();
    }

    @Override
    protected void setData() {
        // Sets the initial do-not-disturb display for the group; later changes go through
        // quitGroup.
        groupInfoView.setDistrubingStartState(groupId);

    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                GroupInfoActivity.this.onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });

        groupInfoView.setListener(new GroupInfoView.GroupInfoListener() {
            @Override
            public void onBusinessClick() {
                // Business and location edits share one screen, selected by the string key.
                ChangeInGroupDataActivity.start(GroupInfoActivity.this, "business", groupId);
            }

            @Override
            public void onLocationClick() {
                ChangeInGroupDataActivity.start(GroupInfoActivity.this, "location", groupId);
            }

            @Override
            public void onNoticeClick() {
                // With no notice, editors go to the create screen and others get an error toast.
                // An existing notice opens its detail screen with the edit right.
                if (noticeTitle == null || TextUtils.isEmpty(noticeTitle)) {
                    if (canEdit) { //如果用户在组中角色为组长或管理员
                        EditGroupNotifyActivity.start(GroupInfoActivity.this, groupId, null);
                    } else {
                        ToastHelper.getInstance().showError(getResources().getString(R.string.no_group_notice));
                    }
                } else { //跳转到群公告详情界面
                    GroupNotifyActivity.launchForResult(GroupInfoActivity.this, noticeId, canEdit);
                }

            }

            @Override
            public void onInviteClick() {
                InviteFriendsActivity.startInviteFriends(GroupInfoActivity.this, groupId);
            }

            @Override
            public void onQrCodeClick(View view) {
                // groupPicture may be a marker string rather than a URL when no image was found.
                GroupQrCodeActivity.startGroupQrCode(GroupInfoActivity.this, groupPicture, groupName, groupId);
            }

            @Override
            public void onGroupInfoClick() {
                // Level-1 admins get the org name screen. Otherwise only the owner opens the full
                // settings screen, and other members get no response.
                if (isLv1Admin) {
                    ChangeOrgGroupNameActivity.start(GroupInfoActivity.this, groupName, updatePersonName, lastUpdateTime, groupId);
                } else {
                    if (owner != null && owner.equals(currentUserId)) {
                        GroupInfoSettingActivity.start(GroupInfoActivity.this, groupName, description, groupId, userFileId);
                    }
                }
            }

            @Override
            public void onDoNotDisturbClick() {
                quitGroup();
            }

            @Override
            public void onMemberClick() {
                GroupMembersActivity.launch(GroupInfoActivity.this, groupId);
            }
        });

        // Dissolve or leave, depending on ownership.
        groupInfoView.getButtonView().setListener(() -> onActionButtonClick());

    }

}
