/*
 * Broadcasts app-wide notifications over the default EventBus. Each one is wrapped in an
 * AlbumSelection whose albumName holds the event key, and subscribers tell events apart by
 * comparing that string. Most methods build a fresh AlbumSelection, set the key and at most one
 * payload field, then post it. A few use the four-argument constructor instead, with the key as
 * its first argument. The only state is the lazily created singleton, and no call order is needed
 * because each post stands alone; payloads often sit in fields whose names do not match their
 * meaning, so a subscriber must read the exact field each method sets.
 */
package app.common;

import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.draneto.mywallet.bean.TradRecordBean;

import app.event.AlbumSelection;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件分发类
 */

public class EventPoster {

    /**
     * Volatile so that a thread seeing a non-null reference in the unlocked check of getInstance
     * also sees a fully constructed object.
     */
    private static volatile EventPoster instance = null;

    /**
     * Private, so getInstance is the only way to obtain a poster.
     */
    private EventPoster() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each building one.
     */
    public static EventPoster getInstance() {
        if (instance == null) {
            synchronized (EventPoster.class) {
                if (instance == null) {
                    instance = new EventPoster();
                }
            }
        }
        return instance;
    }

    //描述：刷新相册（获取新照片/视频）
    public void postGetNewMedia(boolean isRefresh, String viewType) {
        // A null viewType posts nothing, and returning here also keeps the equals calls below from
        // running on null.
        if (viewType == null) {
            return;
        }

        String action = "";
        // When isRefresh is false nothing is posted, even for a valid viewType.
        if (isRefresh) {
            // Only the exact value "video" selects the video action; "album", any other string and
            // the empty string all fall to the album refresh. For example "Video" posts
            // getNewAlbum, because equals is case-sensitive.
            if (!viewType.equals("album") && viewType.equals("video")) {
                action = "getNewVideo";
            } else { //默认刷新相册
                action = "getNewAlbum";
            }
            // Posts with no list and -1 for both numeric arguments, the same shape postGetNewVideo
            // and postDeleteAlbum use.
            EventBus.getDefault().post(new AlbumSelection(action, null, -1, -1));
        }
    }

    //描述：请求红包动效
    public void postRedpacketEffect() {
        // Carries only the key request_redpacket_effect, with no payload field set.
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("request_redpacket_effect");
        EventBus.getDefault().post(selection);
    }

    //描述：刷新树数据
    public void postFlashTreeData(String isRefresh) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("flash_tree_data");
        // The String argument travels in the remark field. It is not parsed here, so any text,
        // including null, is handed on as given.
        selection.setRemark(isRefresh);
        EventBus.getDefault().post(selection);
    }

    //描述：刷新无组织管理员状态
    public void postNoOrgAdminRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("no_org_admin_fresh");
        EventBus.getDefault().post(selection);
    }

    //描述：刷新志愿者状态事件
    public void postVolunteerStateRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("freshVolunteerState");
        EventBus.getDefault().post(selection);
    }

    //描述：刷新绑定状态事件
    public void postBindingStateRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("freshBindingState");
        EventBus.getDefault().post(selection);
    }

    //描述：刷新书架事件
    public void postBookrackRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("freshBookrack");
        EventBus.getDefault().post(selection);
    }

    //描述：更换聊天背景事件
    public void postChatBgRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("freshChatBg");
        EventBus.getDefault().post(selection);
    }

    //描述：flash事件
    public void postFlash() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("flash");
        EventBus.getDefault().post(selection);
    }

    //描述：刷新联系人事件
    public void postContactRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("fresh_contact");
        EventBus.getDefault().post(selection);
    }

    //描述：刷新联系人adapter
    public void postContactAdapterRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("fresh_contact_adapter");
        EventBus.getDefault().post(selection);
    }

    //描述：排序数据
    public void postSortData() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("sortData");
        EventBus.getDefault().post(selection);
    }

    // 描述：开通管理员成功
    public void postOpenAdminSuccess() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("openAdminSuc");
        EventBus.getDefault().post(selection);
    }

    // 描述：冻结状态发生改变
    public void postFreezeStateChange() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("freezeStateChange");
        EventBus.getDefault().post(selection);
    }

    // 描述：更新好友tab数量
    public void postFriendTabNumber() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("friendTabNumber");
        EventBus.getDefault().post(selection);
    }

    // 描述：刷新群信息
    public void postGroupInfoRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("fresh_group_info");
        EventBus.getDefault().post(selection);
    }

    // 描述：首次引导
    public void postFirstGuide() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("first_guide");
        EventBus.getDefault().post(selection);
    }

    // 描述：刷新本地预览页
    public void postLocalPreviewPage() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("freshLocalPreviewPage");
        EventBus.getDefault().post(selection);
    }

    // 描述：刷新聊天记录列表
    public void postMessageListRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("freshMessageList");
        EventBus.getDefault().post(selection);
    }

    // 描述：刷新树的位置
    public void postClanTreePositionRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("fresh_clan_tree_position");
        EventBus.getDefault().post(selection);
    }

    // 描述：刷新在线状态
    public void postUserOnlineStatus(boolean isOnline) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("freshUserOnlineStatus");
        // The online flag travels in the checked field, so subscribers must read checked for it.
        selection.setChecked(isOnline);
        EventBus.getDefault().post(selection);
    }

    // 描述：刷新打开树或添加族人
    public void postOpenClanOrAddPerson() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("refresh_open_clan_or_add_person");
        EventBus.getDefault().post(selection);
    }

    // 描述：刷新家族隱私設置列表
    public void postClanPrivateSettingList() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("fresh_clan_private_setting_list");
        EventBus.getDefault().post(selection);
    }

    // 描述：刷新PrivatePreview
    public void postClanPrivatePreview() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("fresh_clan_private_preview");
        EventBus.getDefault().post(selection);
    }

    // 描述：刷新手机通讯录
    public void postPhoneContactRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("refresh_phone_contact");
        EventBus.getDefault().post(selection);
    }

    // 描述：刷新亲属关系
    public void postFlashRelative() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("flash_relative");
        EventBus.getDefault().post(selection);
    }

    // 描述：添加好友成功
    public void postAddFriendSuccess() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("add_friend_success");
        EventBus.getDefault().post(selection);
    }

    // 描述：更新安全指数
    public void postSafetyIndexRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("freshSafetyIndex");
        EventBus.getDefault().post(selection);
    }

    // 描述：添加族人费用
    public void postAddPersonCost() {
        // The object posted is the value returned by the chained setAlbumName, not a separately
        // held selection; the other one-line posters follow this same form.
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("add_person_cost"));
    }

    // 描述：更新最新视频
    public void postGetNewVideo() {
        // Posts the same video key as postGetNewMedia(true, "video"), without the null and
        // viewType checks.
        EventBus.getDefault().post(new AlbumSelection("getNewVideo", null, -1, -1));
    }

    // 描述：书页预览刷新
    public void postBookPreviewRefresh() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("book_preview_refresh"));
    }

    // 描述：刷新服务人员列表
    public void postServicePersonalList() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("freshServicePersonalList");
        EventBus.getDefault().post(selection);
    }

    // 描述：底部tab展示隐藏
    public void postBottomTabVisibility(boolean flag) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("bottomTabShowOrHide");
        // The show or hide flag travels in the enabled field, as in postDefaultBgVisibility.
        selection.setEnabled(flag);
        EventBus.getDefault().post(selection);
    }

    // 描述：刷新交易进度
    public void postTradeProgressRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("refreshTradeProgress");
        EventBus.getDefault().post(selection);
    }

    // 描述：按钮是否可用
    public void postButtonEnable() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("buttonCanEnable");
        EventBus.getDefault().post(selection);
    }

    // 描述：刷新未读数量
    public void postUnreadCount() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("freshUnReadCount");
        EventBus.getDefault().post(selection);
    }

    // 描述：加载完毕
    public void postLoaded() {
        // Counterpart of postLoading, which posts the loading key; postRelativeLoading and
        // postRelativeLoaded form the matching pair for relatives. Nothing here enforces that a
        // loaded event follows a loading one.
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("loaded"));
    }

    // 描述：刷新钱包余额
    public void postWalletMoneyRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("freshWalletMoney");
        EventBus.getDefault().post(selection);
    }

    // 描述：显示设置
    public void postFlashSettingShow() {
        // Posts the key flash_show_setting with no flag, which is distinct from the show_setting
        // key that postShowSetting posts with a flag in loading.
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("flash_show_setting"));
    }

    // 描述：亲属数据加载完毕
    public void postRelativeLoaded() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("relative_loaded"));
    }

    // 描述：加载数据开始
    public void postLoading() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("loading"));
    }

    // 描述：亲属数据加载中
    public void postRelativeLoading() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("relative_loading"));
    }

    // 描述：点击锁定节点
    public void postLockNodeClick() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("click_lock_node"));
    }

    // 描述：亲属超出范围
    public void postRelativeOverRange() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("relative_over_range"));
    }

    // 描述：收款支付成功
    public void postCollectPaySuccess() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("collect_pay_suc"));
    }

    // 描述：切换世系
    public void postPedigreeChange(boolean flag) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("change_pedigree");
        // The flag travels in the loading field; postBranchDirectory, postClanInfo and
        // postShowSetting use that same field for their own flags.
        selection.setLoading(flag);
        EventBus.getDefault().post(selection);
    }

    // 描述：收款退款
    public void postCollectRefund(boolean flag) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("collect_refund");
        // The refund flag travels in the pinned field.
        selection.setPinned(flag);
        EventBus.getDefault().post(selection);
    }

    //描述：发送留言成功
    public void postLeaveMessageSuccess() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("sendLeaveMessageSuc");
        EventBus.getDefault().post(selection);
    }

    //描述：删除相册
    public void postDeleteAlbum() {
        // Same constructor shape as the refresh requests: key deleteAlbum, no list and -1 for both
        // numbers.
        EventBus.getDefault().post(new AlbumSelection("deleteAlbum", null, -1, -1));
    }

    //描述：显示红包动效
    public void postRedpacketEffectShow() {
        AlbumSelection selection = new AlbumSelection();
        // Uses the key redpacket_effect, which differs from request_redpacket_effect posted by
        // postRedpacketEffect, so subscribers can tell the two apart.
        selection.setAlbumName("redpacket_effect");
        EventBus.getDefault().post(selection);
    }

    //描述：删除服务人员
    public void postDeleteServicePersonal(int position) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("deleteServicePersonal");
        // The list index travels in the position field; postLeaveMessage uses the same field for
        // its integer code.
        selection.setPosition(position);
        EventBus.getDefault().post(selection);
    }

    //描述：显示或隐藏默认背景
    public void postDefaultBgVisibility(boolean flag) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("show_view_defalut_bg");
        // The visibility flag travels in the enabled field.
        selection.setEnabled(flag);
        EventBus.getDefault().post(selection);
    }

    //描述：关闭Activity
    public void postFinish() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("finish");
        EventBus.getDefault().post(selection);
    }

    //描述：提醒
    public void postRemind() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("remind");
        EventBus.getDefault().post(selection);
    }

    //描述：关闭树菜单页
    public void postFinishTreeMenu() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("finish_activity_tree_menu");
        EventBus.getDefault().post(selection);
    }

    //描述：显示分支目录
    public void postBranchDirectory(boolean flag) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("branch_directory");
        // The flag travels in the loading field.
        selection.setLoading(flag);
        EventBus.getDefault().post(selection);
    }

    //描述：订单刷新
    public void postOrderRefresh() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("freshOrder");
        EventBus.getDefault().post(selection);
    }

    //描述：家族信息
    public void postClanInfo(boolean flag) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("clan_info");
        selection.setLoading(flag);
        EventBus.getDefault().post(selection);
    }

    //刷新订单的某一项
    public void postOrderItemRefresh(TradRecordBean.TradRecordInfo tradeRecord) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("fresh_orderList_item");
        // The trade record travels in its own field; this method does not check it for null before
        // posting.
        selection.setTradeRecord(tradeRecord);
        EventBus.getDefault().post(selection);
    }

    //描述：显示设置
    public void postShowSetting(boolean flag) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("show_setting");
        selection.setLoading(flag);
        EventBus.getDefault().post(selection);
    }

    //描述：手势验证成功
    public void postGestureVerifySuccess() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("gestureVerifySuccess");
        EventBus.getDefault().post(selection);
    }

    //描述：刷新相册
    public void postAlbumListRefresh(List<PhotoAlbumEntity.PhotoAlbum> list, int position, int opt) {
        // A null list posts nothing, while an empty list is still posted.
        if (list == null) {
            return;
        }

        String eventAction = "";
        // The action depends on the global AppConstants.selfAlbumKey at the moment of the call,
        // not on the list. The keys "selfAlbum" and "family_album" give refreshAlbum, and any
        // other value gives refreshVideo.
        if (AppConstants.selfAlbumKey.equals("selfAlbum") ||
                AppConstants.selfAlbumKey.equals("family_album")) {
            eventAction = "refreshAlbum";
        } else {
            eventAction = "refreshVideo";
        }

        // Unlike the other constructor uses, this passes the real list, position and opt through
        // to subscribers.
        EventBus.getDefault().post(new AlbumSelection(eventAction, list, position, opt));
    }

    //描述：获取服务人员的信息
    public void postGetServicePerson(String userCode) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("get_service_person");
        // The user code travels in the note field, as the person code does in postIdentifyQuery.
        selection.setNote(userCode);
        EventBus.getDefault().post(selection);
    }

    //描述：微信认证
    public void postWechatAuthFinish(String code) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("wechatAuthFinish");
        // The authorization code travels in the label field.
        selection.setLabel(code);
        EventBus.getDefault().post(selection);
    }

    //描述：微信支付
    public void postWechatPayFinish(int code) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("wechatPayFinish");
        // The integer result code travels in the pageSize field, so subscribers must read pageSize
        // rather than position.
        selection.setPageSize(code);
        EventBus.getDefault().post(selection);
    }

    //描述：收到推送消息
    public void postPushMessageReceived() {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("received_push_message");
        EventBus.getDefault().post(selection);
    }

    //描述：加入树
    public void postJoinClanTree() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("join_clan_tree"));
    }

    //描述：登出
    public void postLogout() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("logout"));
    }

    //描述：打开树
    public void postOpenClanTree() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("open_clan_tree"));
    }

    //描述：paypassCheckSuccess
    public void postPaypassCheckSuccess(String code) {
        AlbumSelection selection = new AlbumSelection();
        // The code goes into the code field. Setting it before the key makes no difference, since
        // nothing is posted until both are set.
        selection.setCode(code);
        selection.setAlbumName("paypassCheckSuccess");
        EventBus.getDefault().post(selection);
    }

    //描述：发送留言
    public void postLeaveMessage(int code) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("sendLeaveMessage");
        // The integer code travels in the position field, the same field postDeleteServicePersonal
        // uses for its index.
        selection.setPosition(code);
        EventBus.getDefault().post(selection);
    }

    // 描述：宗族称谓已更新
    public void postClanNomenChanged() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("fresh_clan_nomen"));
    }

    // 描述：亲属称谓已更新
    public void postRelativeNomenChanged() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("fresh_relative_nomen"));
    }

    // 描述：刷新称谓显示
    public void postNomenRefresh() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("fresh_nomen"));
    }

    // 描述：同步通讯录
    public void postContactSync() {
        EventBus.getDefault().post(new AlbumSelection().setAlbumName("sync_contact"));
    }

    // 描述：认证查询，人员编码放在 note 字段
    public void postIdentifyQuery(String personCode) {
        AlbumSelection selection = new AlbumSelection();
        selection.setAlbumName("identify_query");
        selection.setNote(personCode);
        EventBus.getDefault().post(selection);
    }
}
