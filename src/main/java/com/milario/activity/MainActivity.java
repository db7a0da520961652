/*
 * Runs the app's main screen: a bottom bar switches among five tab fragments that share one
 * container, and the screen opens on the tree tab (index 2). initData starts the login flow and an
 * InitDataHandler that loads config, history, friends and message lists and opens a socket. Once
 * dictionary params arrive through applyParams, or a push event asks for it, initPushListener
 * installs a MsgListener whose callbacks set BadgeCounts statics, delete chat conversations, send
 * group messages and show dialogs. Chat SDK callbacks and EventBus events funnel into postRefresh,
 * which redraws badges and the conversation list on the UI thread. A separate update flow takes
 * UpdatePresenter results through checkUpdate to a forced-update screen or an update popup, and
 * downloads only after the storage permission is granted.
 */
package com.milario.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.application.MyApplication;
import com.milario.domain.TreeGetDataStatusInfo;
import com.milario.fragment.ConversationListFragment;
import com.milario.fragment.FamilyTreeFragment;
import com.milario.fragment.FindFragmentThree;
import com.milario.fragment.RelativesFragment;
import com.milario.fragment.SelfFragment;
import com.milario.util.ApkUpdateDownloader;
import com.milario.util.AppRestarter;
import com.milario.util.ClanDataHelper;
import com.milario.util.RuntimeInfoUtil;
import com.milario.util.StatusBarHelper;
import com.common.widght.MainBottomBarView;
import com.common.widght.badge.BadgeUtil;
import com.common.widght.dialog.SelectDialog;
import com.common.widght.dialog.SingleDialog;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.UpdatePopupWindow;
import com.galnero.org.activity.ClanAssociationActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.message.model.NotifyInfoBean;
import com.alronor.app.alronor.R;
import com.bribevel.grouplist.model.GroupInfoBean;
import com.draneto.mycenter.utils.DialogManager;
import com.xiaomi.market.sdk.UpdateResponse;

import app.callback.IntCallback;
import app.callback.ResultCallback;
import app.clan.presenter.UpdatePresenter;
import app.chat.util.ChatMessageSender;
import app.chat.util.TextFormatter;
import app.common.AppConstants;
import app.common.BadgeCounts;
import app.common.EventPoster;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.data.common.UserCache;
import app.callback2.GroupListCallback;
import app.callback2.MsgListener;
import app.callback2.NotifyInfoCallback;
import app.presenter.ContactSyncPresenter;
import app.presenter.GroupManagePresenter;
import app.presenter.InitDataHandler;
import app.presenter.LoginFlow;
import app.presenter.MessagePresenter;
import app.presenter.WalletController;
import app.data.sync.SyncService;
import app.event.AlbumSelection;
import app.avatar.ChatManager;
import app.dialog.LayoutDialog;
import app.kit.permission.PermissionCallback;
import app.chat.AppPrefs;
import app.kit.store.AppellationStore;
import app.chat.DisplayUtil;
import app.pedigree.ClanActionHandler;
import app.relation.notify.RelationNotifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序启动后主窗体
 */
public class MainActivity extends OwnStatusBarBaseActivity implements ResultCallback, IntCallback {
    /**
     * Null until dictionary params arrive. A non-null value tells messageListener that data has
     * loaded, and initPushListener passes it on to setDictMsgTypes. Static, so it outlives this
     * activity instance.
     */
    public static Map<String, String[]> cachedParams;
    /**
     * Set true only when an existing conversation fragment is shown again in selectTab, and set
     * false in onDestroy.
     */
    public static boolean mainFragmentActive = false;
    /**
     * Created in setData. onResume and setListener both call it without a null check, so setData
     * must run before either of them.
     */
    private UpdatePresenter tabPresenter;
    /**
     * Created lazily on the first onResult call and reused for every later action.
     */
    private ClanActionHandler messageHandler;

    private AlertDialog.Builder exitDialogBuilder;
    /**
     * Server-reported update details stored by the UpdatePresenter listener. onUpdateCheckResult
     * falls back to them when the market SDK returns a non-zero result.
     */
    private String updateVersion;
    private String updateDescription;

    /**
     * "1" marks a forced update. showUpdateDialog then opens UpdateTipActivity, and later
     * UpdatePresenter results are ignored.
     */
    private String updateType;
    /**
     * Download URL. It comes from the server result or the market SDK path, is passed to
     * UpdateTipActivity, and is used by startUpdateDownload when it is non-empty.
     */
    private String hotPatchUrl;

    /**
     * Kept so that onActivityResult can forward request code 11 to the running download.
     */
    private ApkUpdateDownloader downloader;
    @BindView(R.id.bottomView)
    MainBottomBarView bottomBarView;
    // 底部导航
    private ConversationListFragment homeFragment;
    /**
     * Each tab fragment stays null until selectTab first creates it or onAttachFragment adopts a
     * restored instance. After that it is only hidden or shown, never replaced.
     */
    private RelativesFragment relativesFragment;
    private FamilyTreeFragment familyTreeFragment;
    private FindFragmentThree findFragment;
    // 我的
    private SelfFragment selfFragment;
    // 引导页
    private RelativeLayout guideLayout;
    /**
     * Second guide overlay. It is shown only after the first guide is dismissed and only when
     * ClanDataHelper.showMoreClanGuide is set.
     */
    private RelativeLayout guideMoreClanLayout;
    /**
     * Both stubs are inflated only by showGuideIfNeeded, and only when the guide setting is on.
     */
    @BindView(R.id.viewStub) ViewStub viewStub;
    @BindView(R.id.viewStub2) ViewStub viewStub2;
    private final boolean isLoaded = false;

    /**
     * Mirrors onWindowFocusChanged. The normal-update popup is built only while this is true.
     */
    private boolean windowFocused = false;

    /**
     * Used by selectTab. onAttachFragment asks getSupportFragmentManager directly instead.
     */
    private final FragmentManager fragmentManager = getSupportFragmentManager();


    /**
     * Set when the account-conflict dialog is shown. While it is true, onResume skips the badge
     * refresh, and it is also written to the saved instance state.
     */
    private boolean isConflict = false;

    // 记录已经处理过的群
    private final Map<String/*groupId*/, Boolean> listenedGroups = new ArrayMap<>();

    /**
     * Set before a group-list refresh and cleared once the welcome message is sent, so only the
     * first onLoaded after onGroupCreated sends anything.
     */
    private boolean pendingGroupMessage = false;
    /**
     * All four presenters are created on first need. releaseResources releases whichever ones
     * exist.
     */
    private InitDataHandler dataPresenter = null;
    private GroupManagePresenter groupPresenter = null;
    private ContactSyncPresenter ownerPresenter = null;
    private LoginFlow sessionManager = null;
    /**
     * onMessageReceived refreshes and onCmdMessageReceived hands a server push on. postRefresh
     * posts to the UI thread, so it can be called from any thread.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            postRefresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息: 数据已加载就去取推送消息, 否则等 applyParams
            if (cachedParams != null) {
                EventPoster.getInstance().postPushMessageReceived();
            } else {
                // Records that a push came before the dictionary data. applyParams checks this
                // flag and then installs the push listener.
                AppConstants.isMusicMuted = true;
            }
        }

        // Read, delivered, recalled and changed events cause no UI work here.
        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    /**
     * Stops a second normal-update popup from stacking on one that is already open.
     */
    private boolean updatePopupShown = false;

    /**
     * 初始化推送监听
     */
    private void initPushListener() {
        // Gives cachedParams an empty map if the data has not loaded yet, so onCmdMessageReceived
        // treats later pushes as ready. Called from applyParams and from the received_push_message
        // event.
        if (cachedParams == null) {
            cachedParams = new HashMap<>(16);
        }
        // dataPresenter has no null check here, so initData must have created it first.
        dataPresenter.setMsgListener(new MsgListener() {
            @Override
            public void onConversationSync() {
                // The handler is recreated if it is null. The notify listener is set before
                // startSocket so that socket notifications refresh the badges and list.
                if (dataPresenter == null) {
                    dataPresenter = new InitDataHandler(MainActivity.this);
                }
                dataPresenter.setNotifyListener(() -> onPostRefresh());
                dataPresenter.startSocket();
            }

            private void onPostRefresh() {
                postRefresh();
            }

            @Override
            public void onChatReconnect() {
                if (dataPresenter == null) {
                    dataPresenter = new InitDataHandler(MainActivity.this);
                }
                // After contacts are fetched, the theme callback redraws the tree background for
                // its current mode.
                dataPresenter.setThemeListener(() -> resetTreeBackground());
                dataPresenter.fetchContacts();
            }

            private void resetTreeBackground() {
                if (familyTreeFragment == null) {
                    return;
                }
                // For example, clan mode gives setBackgroundByMode(0) and any other mode gives 1.
                // With no tree fragment there is nothing to redraw.
                familyTreeFragment.setBackgroundByMode(familyTreeFragment.isClanMode() ? 0 : 1);
            }

            @Override
            public void onFamilyApplyNotice() {
                // notificationPresenter is created lazily, so it must exist before setListView.
                // Each notice handler replaces the previous list callback.
                ensureNotifyPresenter();
                notificationPresenter.setListView(new NotifyInfoCallback() {
                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onLoaded(List<NotifyInfoBean.NotifyInfo> notifyInfoList, int totalPage) {
                        // Each notice on the fetched page names a group. Its conversation is
                        // deleted, with its messages because of the true flag, and then badges and
                        // list refresh.
                        for (int i = 0; i < notifyInfoList.size(); i++) {
                            EMClient.getInstance().chatManager().deleteConversation(notifyInfoList.get(i).getParams().getGroupId(), true);
                        }
                        postRefresh();
                    }
                });
                // Only page 1 is requested and totalPage is not used, so notices beyond the first
                // page are not processed here.
                notificationPresenter.queryPage("msg25", 1);
            }

            @Override
            public void onFamilyNotice() {
                ensureNotifyPresenter();
                notificationPresenter.setListView(new NotifyInfoCallback() {
                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onLoaded(List<NotifyInfoBean.NotifyInfo> notifyInfoList, int totalPage) {
                        for (int i = 0; i < notifyInfoList.size(); i++) {
                            // This notice type keys the conversation by getGn rather than
                            // getGroupId.
                            EMClient.getInstance().chatManager().deleteConversation(notifyInfoList.get(i).getParams().getGn(), true);
                        }
                        postRefresh();
                    }
                });
                notificationPresenter.queryPage("msg30", 1);
            }

            @Override
            public void onGroupCreated(JSONObject object) { // 创建群之后发群消息

                try {
                    // getJSONObject throws JSONException when "params" is missing, and the catch
                    // logs it. optString returns "" when groupId is absent.
                    JSONObject params = object.getJSONObject("params");
                    String groupId = params.optString("groupId");
                    // 同一个群只处理一次
                    if (!listenedGroups.containsKey(groupId) || !listenedGroups.get(groupId)) {
                        listenedGroups.put(groupId, true);
                        pendingGroupMessage = true;
                        if (groupPresenter == null) {
                            groupPresenter = new GroupManagePresenter(MainActivity.this);
                        }
                        // params and groupId are captured by the callback, so the message text is
                        // read only when the refreshed list arrives.
                        groupPresenter.setGroupListListener(new GroupListCallback() {
                            @Override
                            public void onLoaded(List<GroupInfoBean.DataBean> list) {
                                //只有拉到新群列表之后才可以发消息
                                if (pendingGroupMessage) {
                                    String message = params.optString("message");
                                    ChatMessageSender.getInstance().sendGroupText(message, groupId);
                                    pendingGroupMessage = false;
                                }
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                        groupPresenter.refreshGroups();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The group-list callback left by onGroupCreated stays attached. Because
            // pendingGroupMessage is false by then, this refresh sends nothing.
            @Override
            public void onGroupChanged() {
                // 群信息变化
                if (groupPresenter == null) {
                    groupPresenter = new GroupManagePresenter(MainActivity.this);
                }
                groupPresenter.refreshGroups();
            }

            @Override
            public void onAuthPending(String msg) {
                // Confirming this dialog clears the identify badge and opens the approval screen,
                // as showAuthDialog shows.
                showAuthDialog(msg, getString(R.string.authentication_notification), getString(R.string.no_authentication), getString(R.string.authentication_immediately));
            }

            @Override
            public void onNewNotice() {
                // bottomBarView is bound by ButterKnife in initView, so every use checks it for
                // null.
                if (bottomBarView != null) {
                    bottomBarView.showNewNotice();
                }
            }

            @Override
            public void onContactSync() {
                // When the relatives fragment exists, an event is broadcast for it to sync.
                // Otherwise sync is turned off on a lazily created ContactSyncPresenter.
                if (relativesFragment != null) {
                    EventPoster.getInstance().postContactSync();
                } else {
                    if (ownerPresenter == null) {
                        ownerPresenter = new ContactSyncPresenter(MainActivity.this);
                    }
                    ownerPresenter.setSyncEnabled(false);
                }
            }

            @Override
            public void onRelationApply() {
                // Apply notices refresh both applies and relations. Update notices refresh
                // relations only.
                RelationNotifier.notifyApplies();
                RelationNotifier.notifyRelations();
            }

            @Override
            public void onRelationUpdate() {
                RelationNotifier.notifyRelations();

            }

            @Override
            public void onMessageListRefresh() {
                // The list reloads only while the message tab is selected.
                if (bottomBarView != null && bottomBarView.isMessageTabSelected()) {
                    if (homeFragment != null) {
                        homeFragment.refreshList();
                    }
                }
            }

            @Override
            public void onUnreadCounts(HashMap<String, Integer> notifyNumberMap) {
                // Known keys overwrite their BadgeCounts static. Unknown keys are ignored, and
                // missing keys keep their old value. For example, {"wallet_number":3} sets only
                // walletNumber to 3.
                for (Map.Entry<String, Integer> entry : notifyNumberMap.entrySet()) {
                    String key = entry.getKey();
                    if ("notify_number".equals(key)) {
                        BadgeCounts.notifyNumber = entry.getValue();
                    } else if ("remind_number".equals(key)) {
                        BadgeCounts.remindNumber = entry.getValue();
                    } else if ("check_number".equals(key)) {
                        BadgeCounts.checkNumber = entry.getValue();
                    } else if (("orgId_number").equals(key)) {
                        BadgeCounts.orgNumber = entry.getValue();
                    } else if ("combine_number".equals(key)) {
                        BadgeCounts.combineNumber = entry.getValue();
                    } else if ("family_number".equals(key)) {
                        BadgeCounts.familyNumber = entry.getValue();
                    } else if (("clan_number").equals(key)) {
                        BadgeCounts.clanNumber = entry.getValue();
                    } else if (("identify_number").equals(key)) {
                        BadgeCounts.identifyNumber = entry.getValue();
                    } else if (("wallet_number").equals(key)) {
                        BadgeCounts.walletNumber = entry.getValue();
                    }
                }
                // The friend badge comes first, then the relatives header if that tab is showing,
                // then the message and self badges through postRefresh, then the self badge once
                // more.
                updateFriendTabBadge();
                if (bottomBarView != null && bottomBarView.isRelativesTabSelected() && relativesFragment != null) {
                    relativesFragment.refreshHeaderMenu();
                }
                postRefresh();
                updateBottomBadge();
            }

            @Override
            public void onLoginExpired(String msg) {
                // The dialog's listener calls sessionManager.cancelLogin, which ends the current
                // login flow.
                SingleDialog singleDialog = new SingleDialog(MainActivity.this);
                singleDialog.show();
                singleDialog.setContentText(msg);
                singleDialog.setListener(() -> onRetryLogin());
            }

            private void onRetryLogin() {
                sessionManager.cancelLogin();
            }

            @Override
            public void onGroupApplyNotice() {
                ensureNotifyPresenter();
                notificationPresenter.setListView(new NotifyInfoCallback() {
                    @Override
                    public void onFail() {
                    }
                    @Override
                    public void onLoaded(List<NotifyInfoBean.NotifyInfo> notifyInfoList, int totalPage) {
                        for (int i = 0; i < notifyInfoList.size(); i++) {
                            EMClient.getInstance().chatManager().deleteConversation(notifyInfoList.get(i).getParams().getGroupId(), true);
                        }
                        postRefresh();
                    }
                });
                notificationPresenter.queryPage("msg23", 1);
            }

            @Override
            public void onClanFound() {
                // Shown once per person, and only while the tree has no pedigrees. The key is
                // "clan_tip_shown" plus the person code, so code "P1" gives "clan_tip_shownP1".
                // The flag is saved before the popup appears.
                if (familyTreeFragment.getPedigreeList().isEmpty() && !AppPrefs.getSaveDataPrefs(MainActivity.this).getBoolean("clan_tip_shown" + AppPrefs.getInstance().getPersonCode(), false)) {
                    AppPrefs.getSaveDataPrefs(MainActivity.this).edit().putBoolean("clan_tip_shown" + AppPrefs.getInstance().getPersonCode(), true).apply();
                    // 弹出提示查看家族
                    SingleButtonPopWindow singleButtonPopWindow = new SingleButtonPopWindow(MainActivity.this, getString(R.string.system_is_find_your_clan), getString(R.string.lookover_now));
                    singleButtonPopWindow.setOnDismissListener(() -> restoreWindowAlpha());
                    // Choosing to view posts a TreeGetDataStatusInfo event for the tree to handle.
                    // Dismissing restores full window alpha.
                    singleButtonPopWindow.setCallback(() -> EventBus.getDefault().post(new TreeGetDataStatusInfo(14, "", "", "", "")));
                }
            }

            private void restoreWindowAlpha() {
                DisplayUtil.getInstance().setWindowAlpha(1.0f, MainActivity.this);
            }

            @Override
            public void onKickedOut(String msgContent) {
                //清除用户信息后，弹框提示需要登录
                UserCache.getInstance().clear();
                DialogManager.getInstance().dismiss();
                List<Activity> foregroundActivities = MyApplication.getInstance().foregroundActivities;
                if (foregroundActivities.size() > 0) {
                    DialogManager.getInstance().show(msgContent, foregroundActivities.get(foregroundActivities.size() - 1));
                } else {
                    DialogManager.getInstance().show(msgContent, MainActivity.this);
                }
                // Dismissing the kicked-out notice cancels the login flow.
                DialogManager.getInstance().setOnDismissListener(dialog -> onRelogin(dialog));
            }

            private void onRelogin(LayoutDialog dialog) {
                sessionManager.cancelLogin();
            }

            @Override
            public void onIdentifyQuery(JSONObject jsonObject) {
                try {
                    JSONObject params = jsonObject.getJSONObject("params");
                    // getString throws when queryPersonCode is missing, and the exception is
                    // logged. Otherwise the code is broadcast to subscribers.
                    String personCode = params.getString("queryPersonCode");
                    EventPoster.getInstance().postIdentifyQuery(personCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // This passes either the map received in applyParams or the empty map created above.
        dataPresenter.setDictMsgTypes(cachedParams);
    }

    /**
     * 隐藏碎片
     *
     * @param transaction
     */
    @SuppressLint("NewApi")
    private void hideFragments(FragmentTransaction transaction) {
        // Hides every fragment that exists so that selectTab can then show or add exactly one.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (relativesFragment != null) {
            transaction.hide(relativesFragment);
        }
        if (familyTreeFragment != null) {
            transaction.hide(familyTreeFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
        if (selfFragment != null) {
            transaction.hide(selfFragment);
        }
    }

    /**
     * Shared by the three notice handlers, created by ensureNotifyPresenter and released in
     * releaseResources.
     */
    private MessagePresenter notificationPresenter;



    private void ensureNotifyPresenter() {
        if (notificationPresenter == null) {
            notificationPresenter = new MessagePresenter(this);
        }
    }

    /**
     * Callback from the market SDK. Result 0 uses the SDK's own path, log and version name.
     * Results 1 to 5 fall back to the server details stored earlier, and any other value does
     * nothing. For example, result 2 calls checkUpdate(updateDescription, updateVersion).
     */
    private void onUpdateCheckResult(int result, UpdateResponse updateInfo) {
        if (result != 0) {
            switch (result) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    checkUpdate(updateDescription, updateVersion);
                    break;
            }
        } else {
            hotPatchUrl = updateInfo.path;
            checkUpdate(updateInfo.updateLog, updateInfo.versionName);
        }
    }

    /**
     * 主页引导点击确定按钮后事件
     *
     * @param view
     */
    private void hideGuide(View view) {
        // The guide setting stays on until the last guide the user sees is dismissed. When the
        // more-clan guide is flagged, it is this second guide that clears the setting.
        guideLayout.setVisibility(View.GONE);
        if (ClanDataHelper.showMoreClanGuide) {
            // mutate gives this view its own drawable, so setting alpha 150 of 255 does not change
            // other views that share the resource.
            guideMoreClanLayout.getBackground().mutate().setAlpha(150);
            guideMoreClanLayout.setVisibility(View.VISIBLE);
        } else {
            SettingsStore.getInstance().setShowGuide(false);
        }
    }

    private void hideMoreClanGuide(View view) {
        SettingsStore.getInstance().setShowGuide(false);
        guideMoreClanLayout.setVisibility(View.GONE);
    }

    private void applyParams(Map params) {
        // If a push arrived before this data, the flag set in onCmdMessageReceived makes the push
        // listener install now.
        cachedParams = params;
        if (AppConstants.isMusicMuted) {
            initPushListener();
        }
    }

    /**
     * Touches views, so it must run on the UI thread. postRefresh schedules it there.
     */
    private void refreshUnreadUi() {
        refreshTabBadge();
        if (bottomBarView != null && bottomBarView.isMessageTabSelected()) {
            if (homeFragment != null) {
                homeFragment.refreshList();
            }
        }
    }

    /**
     * Dismiss handler for the restart popup. It puts the window alpha back to 1.0.
     */
    private void dismissRestartProgress() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
    }

    private void restartProcess() {
        AppRestarter.restart(getApplicationContext(), 200L);
    }

    /**
     * Confirm handler for the conflict dialog. It clears the first-launch flag and then cancels
     * the login flow.
     */
    private void resetSessionState() {
        AppConstants.isFirstLaunch = false;
        sessionManager.cancelLogin();
    }

    /**
     * Clearing updatePopupShown here lets a later update check show a new popup.
     */
    private void dismissUpdateProgress() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
        updatePopupShown = false;
    }

    /**
     * Used by the delayed path in checkUpdate. It reads updateType when it runs, not when it was
     * scheduled.
     */
    private void showUpdateTip(String description, String version) {
        showUpdateDialog(description, version, updateType);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void relaunchClearTop(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so this screen becomes the
        // task's only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private void postRefresh() {
        // Safe to call from SDK and socket threads because the work is posted to the UI thread.
        runOnUiThread(this::refreshUnreadUi);
    }

    private void showRestartDialog() {
        String restartPrompt = getString(R.string.restart_app_to_finish);
        SingleButtonPopWindow popWindow = new SingleButtonPopWindow(this, restartPrompt, getString(R.string.restart_app));
        // Dismissing restores window alpha. The button restarts the process through AppRestarter.
        popWindow.setOnDismissListener(() -> dismissRestartProgress());
        popWindow.setCallback(this::restartProcess);
    }
    //点击底部tab切换
    @SuppressLint("NewApi")
    private void selectTab(int index) {
        try {
            // Each call hides every tab and then adds a fresh fragment to fl_main_container1 on
            // the first visit, or shows the existing one. An exception, for example from
            // committing after state is saved, is only logged.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            hideFragments(ft);
            switch (index) {
                case 0:
                    if (homeFragment == null) {
                        homeFragment = new ConversationListFragment();
                        ft.add(R.id.fl_main_container1, homeFragment);
                    }else{
                        // Set only when an existing conversation fragment is shown again, not when
                        // it is first created.
                        mainFragmentActive=true;
                        ft.show(homeFragment);
                    }
                    break;
                case 1:
                    if (relativesFragment == null) {
                        relativesFragment = new RelativesFragment();
                        ft.add(R.id.fl_main_container1, relativesFragment);
                    } else {
                        ft.show(relativesFragment);
                    }
                    break;
                case 2:
                    if (familyTreeFragment == null) {
                        familyTreeFragment = new FamilyTreeFragment();
                        ft.add(R.id.fl_main_container1, familyTreeFragment);
                    } else {
                        ft.show(familyTreeFragment);
                    }
                    break;
                case 3:
                    if (findFragment == null) {
                        findFragment = new FindFragmentThree();
                        ft.add(R.id.fl_main_container1, findFragment);
                    } else {
                        ft.show(findFragment);
                    }
                    break;
                case 4:
                    if (selfFragment == null) {
                        selfFragment = new SelfFragment();
                        ft.add(R.id.fl_main_container1, selfFragment);
                    } else {
                        ft.show(selfFragment);
                    }
                    break;
            }
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showConflictDialog(String msg) {
        // All stored prefs are cleared before the dialog appears. Confirming runs
        // resetSessionState.
        AppPrefs.getInstance().clearAll();
        SingleDialog dialog = new SingleDialog(MainActivity.this);
        dialog.show();
        dialog.setContentText(msg);
        dialog.setListener(MainActivity.this::resetSessionState);
    }


    private void showAccountConflict() {
        // The isFinishing check skips the dialog on an activity that is closing. isConflict is set
        // only when the dialog will be shown.
        String localize = TextFormatter.getInstance().format("账号异地登录,重新登录");
        if (!isFinishing()) {
            isConflict = true;
            showConflictDialog(localize);
        }
    }

    private void checkConflictIntent(Intent intent) {
        // The "conflict" extra is checked in onCreate and in onNewIntent, so either a cold start
        // or a relaunch can show the dialog.
        if (intent.getBooleanExtra("conflict", false)) {
            showAccountConflict();
        }
    }

    private void showUpdateDialog(String updateInfo, String versionName, String type) {
        // A forced update always opens UpdateTipActivity. A normal update shows a popup only when
        // RuntimeInfoUtil.isSyncDue is true, no popup is already open and the window has focus.
        // Otherwise nothing is shown.
        if ("1".equals(type)) { // 强制更新
            Intent intent = new Intent(MainActivity.this, UpdateTipActivity.class);
            intent.putExtra("hotPatchingUrl", hotPatchUrl);
            intent.putExtra("version", versionName);
            intent.putExtra("description", updateInfo);
            startActivity(intent);
        } else {
            if (RuntimeInfoUtil.isSyncDue()) { // 普通更新
                if (updatePopupShown) {
                    return;
                }
                // The flag is set only when the window has focus and a popup is built. Only
                // the popup's dismiss listener, dismissUpdateProgress, clears it again.
                if (windowFocused) {
                    updatePopupShown = true;
                    UpdatePopupWindow popWindow = new UpdatePopupWindow(this, versionName, updateInfo);
                    popWindow.setOnDismissListener(() -> dismissUpdateProgress());
                    popWindow.setOnUpdateListener(new UpdatePopupWindow.OnUpdateListener() {
                        @Override
                        public void onUpdate() {
                            requestStoragePermission();
                        }

                        @Override
                        public void onIgnore() {
                            // Ignoring stores the current time under update_ignore_time.
                            AppPrefs.getSaveDataPrefs(MainActivity.this).edit().putLong("update_ignore_time", System.currentTimeMillis()).apply();
                        }
                    });
                }
            }
        }
    }

    /**
     * 窗口获得焦点后显示更新提示，否则延迟一秒
     */
    private void checkUpdate(String updateInfo, String versionName) {
        // With focus the dialog shows at once. Without focus there is one retry after 1000 ms, and
        // if focus is still missing then, a normal update is dropped.
        if (windowFocused) {
            showUpdateDialog(updateInfo, versionName, updateType);
        } else {
            new Handler().postDelayed(() -> {
                //更新提示
                showUpdateTip(updateInfo, versionName);
            }, 1000L);
        }
    }

    private void startUpdateDownload() {
        // The URL is set only when hotPatchUrl is non-empty. Otherwise the builder's default is
        // used. The downloader is kept for the install-permission result.
        ApkUpdateDownloader.Builder info = new ApkUpdateDownloader.Builder();
        if (hotPatchUrl != null && hotPatchUrl.length() > 0) {
            info.setUrl(hotPatchUrl);
        }
        info.setAppName("Whoami");
        info.setFileName("update");
        downloader = ApkUpdateDownloader.create(MainActivity.this, info);
        downloader.start();
        ToastHelper.getInstance().show("我是谁更新包开始下载，请稍候...");
    }

    /**
     * 小米商店检查更新
     */
    private void checkMarketUpdate() {
        // Allows the check over mobile data too, and routes the result to onUpdateCheckResult
        // before update starts it.
        com.xiaomi.market.sdk.XiaomiUpdateAgent.setCheckUpdateOnlyWifi(false);
        com.xiaomi.market.sdk.XiaomiUpdateAgent.setUpdateListener((result, updateInfo) -> onUpdateCheckResult(result, updateInfo));

        com.xiaomi.market.sdk.XiaomiUpdateAgent.update(this, false);
    }

    private void requestStoragePermission() {
        // From API 23, storage access needs a runtime grant, so the download waits for onGranted.
        // Older versions download at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permissionTip = getResources().getString(R.string.tip_get_storege_permission) + getResources().getString(R.string.tip_permission_end);
            String permissionGuide = getResources().getString(R.string.tip_get_storege_permission1) + getResources().getString(R.string.tip_permission_end1);
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermission(1, permissions, permissionTip, new PermissionCallback() {
                        @Override
                        public void onGranted(int requestCode, String... perms) {
                            startUpdateDownload();
                        }

                        @Override
                        public void onDenied(int requestCode, String... deniedPermissions) {
                            ToastHelper.getInstance().showError(getString(R.string.permission_application_err));
                        }
                    }, permissionGuide
            );
        } else {
            startUpdateDownload();
        }
    }

    private void showAuthDialog(String msg, String title, String cancelText, String confirmText) {
        SelectDialog notifyDialog = new SelectDialog(MainActivity.this);
        notifyDialog.show();
        notifyDialog.setTitleText(title);
        notifyDialog.setContentText(msg);
        notifyDialog.setCancelText(cancelText);
        notifyDialog.setConfirmText(confirmText);
        notifyDialog.setListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onConfirm() {
                // Clears the identify badge count and redraws the self badge before opening the
                // approval screen.
                BadgeCounts.identifyNumber = 0;
                updateBottomBadge();
                FamilyMemberApproveActivity.launch(MainActivity.this);//跳转家族身份认证页面
            }

            @Override
            public void onCancel() {

            }

        });
    }

    @Override
    public void onResult(String action, int resultCode, Bundle data) {
        // A SendMessage action first needs storage and audio permissions and runs only once they
        // are granted. Every other action goes straight to the handler.
        if (messageHandler == null) {
            messageHandler = new ClanActionHandler();
        }
        if ("SendMessage".equals(action)) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
            String permissionTip = TextFormatter.getInstance().format("给他发消息需要获取以下权限，请同意。");
            requestPermission(1, permissions, permissionTip, new PermissionCallback() {
                @Override
                public void onGranted(int requestCode, String... perms) {
                    messageHandler.handleAction(MainActivity.this, action, resultCode, data);
                }

                @Override
                public void onDenied(int requestCode, String... deniedPermissions) {
                    ToastHelper.getInstance().showError(getString(R.string.permission_application_err));
                }

            }, AppConstants.permissionAddressBook);
        } else {
            messageHandler.handleAction(this, action, resultCode, data);
        }
    }

    @Override
    public void onSelected(int index) {
        // Index 1 opens the association screen. Any other index shows a toast.
        if (index == 1) {
            ClanAssociationActivity.start(this, null);
        } else {
            ToastHelper.getInstance().show(TextFormatter.getInstance().format("没有可查看的宗亲会"));
        }
    }

    public void releaseResources() {
        // Called from onDestroy before super. Each presenter is checked for null because each one
        // is created only on demand.
        if (dataPresenter != null) {
            dataPresenter.release();
        }
        if (groupPresenter != null) {
            groupPresenter.detachActivity();
        }
        if (ownerPresenter != null) {
            ownerPresenter.release();
        }
        if (notificationPresenter != null) {
            notificationPresenter.release();
        }
        if (sessionManager != null) {
            sessionManager.cancelPending();
        }
    }

    /**
     * Both badge helpers do nothing until the bottom bar is bound.
     */
    public void updateFriendTabBadge() {
        if (bottomBarView != null) {
            bottomBarView.refreshFriendBadge();
        }
    }

    public void updateBottomBadge() {
        if (bottomBarView != null) {
            bottomBarView.refreshSelfBadge();
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The order matters. The guide comes first when the network is not ready, then EventBus
        // registration (undone in onDestroy), then the login flow, and only then the data handler,
        // its listeners and its requests.
        if (!AppConstants.isNetworkReady) {
            showGuideIfNeeded();
        }
        EventBus.getDefault().register(this);
        sessionManager = new LoginFlow(this);
        sessionManager.startFlow(AppPrefs.getInstance().getAdminWebUrl(), "main");
        if (dataPresenter == null) {
            dataPresenter = new InitDataHandler(this);
        }
        // Both appellation callbacks store the new names in AppellationStore before posting, so
        // subscribers read the updated values.
        dataPresenter.setClanAppellationListener((directNomen, collateralNomen) -> {
            AppellationStore.getInstance().setDirectNomen(directNomen);
            AppellationStore.getInstance().setCollateralNomen(collateralNomen);
            EventPoster.getInstance().postClanNomenChanged();
        });
        dataPresenter.setRelativeAppellationListener((hisNomen, mineNomen) -> {
            AppellationStore.getInstance().setHisNomen(hisNomen);
            AppellationStore.getInstance().setMyNomen(mineNomen);
            EventPoster.getInstance().postRelativeNomenChanged();
            EventPoster.getInstance().postNomenRefresh();
        });
        // A throwaway WalletController is switched to quiet mode without being kept.
        new WalletController(this).setQuietMode(true);
        dataPresenter.fetchSysConfig();
        dataPresenter.requestHistoryList();
        dataPresenter.requestFriends();
        String account = AppPrefs.getInstance().getAccount();
        dataPresenter.updateAccount(account);
        dataPresenter.startSocket();
        // The dictionary listener is attached before requestSysList and requestMsgList are sent.
        dataPresenter.setDictListener(params -> applyParams(params));
        dataPresenter.requestSysList();
        dataPresenter.requestMsgList();
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * 刷新底部未读数
     */
    public void refreshTabBadge() {
        if (bottomBarView != null) {
            bottomBarView.refreshMessageBadge();
            bottomBarView.refreshSelfBadge();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 (bind) resets treeInitialized and posts a tree event with the returned person
        // codes. Request 5 (unbind) refreshes that person in the tree. Both need a non-null result
        // intent.
        if (intent != null) {
            switch (requestCode) {
                case 1: // 绑定
                    String mainPersonCode = intent.getStringExtra("clanPersonCode");
                    String personCode = intent.getStringExtra("otherMainClanPersonCode");
                    String mateType = intent.getStringExtra("mateType");
                    ClanDataHelper.treeInitialized = false;
                    EventBus.getDefault().post(new TreeGetDataStatusInfo(19, mainPersonCode, personCode, "", mateType));
                    break;
                case 5: // 解绑
                    String unbindPersonCode = intent.getStringExtra("clanPersonCode");
                    familyTreeFragment.dispatchPersonRefresh(unbindPersonCode);
                    break;
                default:
                    break;
            }
        }
        // Request 11 is handled even without a result intent, because it only forwards the
        // install-permission outcome to the downloader.
        if (11 == requestCode) {
            if (downloader != null) {
                downloader.onInstallPermissionResult();
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // When the activity is recreated, restored fragments are attached before selectTab runs.
        // Each one is adopted into its empty field and hidden, so selectTab shows it instead of
        // adding a second instance.
        if (homeFragment == null && fragment instanceof ConversationListFragment) {
            homeFragment = (ConversationListFragment) fragment;
            getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
        } else if (relativesFragment == null
                && fragment instanceof RelativesFragment) {
            relativesFragment = (RelativesFragment) fragment;
            getSupportFragmentManager().beginTransaction().hide(relativesFragment).commit();
        } else if (familyTreeFragment == null
                && fragment instanceof FamilyTreeFragment) {
            familyTreeFragment = (FamilyTreeFragment) fragment;
            getSupportFragmentManager().beginTransaction().hide(familyTreeFragment).commit();

        } else if (findFragment == null
                && fragment instanceof FindFragmentThree) {
            findFragment = (FindFragmentThree) fragment;
            getSupportFragmentManager().beginTransaction().hide(findFragment).commit();
        } else if (selfFragment == null
                && fragment instanceof SelfFragment) {
            selfFragment = (SelfFragment) fragment;
            getSupportFragmentManager().beginTransaction().hide(selfFragment).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes for the keyboard, which starts hidden. Clearing the window background
        // leaves the layout to draw the screen. The tree tab (2) is selected and its tab color
        // set.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        StatusBarHelper.create(this).apply();
        setContentView(R.layout.activity_main);
        getWindow().setBackgroundDrawable(null);
        selectTab(2);
        bottomBarView.setTabTextColor(2);
        checkConflictIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Presenters are released before super.onDestroy. The EventBus subscription from initData
        // and the chat listener added in onResume are removed.
        releaseResources();
        super.onDestroy();
        if (exitDialogBuilder != null) {
            exitDialogBuilder.create().dismiss();
            exitDialogBuilder = null;
        }
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        mainFragmentActive=false;
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        // The event's album name is used as an action key. Unknown keys are ignored.
        String tabAction = event.getAlbumName();
        switch (tabAction) {
            case "friendTabNumber": // tab 更新好友未查看的数目的数量
                updateFriendTabBadge();
                break;
            case "freshMessageList":
                postRefresh();
                break;
            case "bottomTabShowOrHide": // 显示或者隐藏底部tab
                if (event.isEnabled()) {
                    if (bottomBarView != null) {
                        bottomBarView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (bottomBarView != null) {
                        bottomBarView.setVisibility(View.GONE);
                    }
                }
                break;
            case "received_push_message":
                initPushListener();
                break;
            case "restart_app":
                showRestartDialog();
                break;
            case "first_guide":
                showGuideIfNeeded();
                break;

        }
    }

    /**
     * 按下返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //这里重写返回按键事件
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 发现页网页可以后退时先后退
            if (findFragment != null) {
                // Back first steps back through the discover web view's history, if it has any.
                if (findFragment.webView != null) {
                    if (findFragment.webView.canGoBack()) {
                        findFragment.webView.goBack();
                        return true;
                    }
                }
            }
            // 处理退后台操作
            Intent home = new Intent(Intent.ACTION_MAIN);
            // Otherwise the home screen is launched instead of finishing, so this activity stays
            // alive in the background.
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        //继续执行按键相应的其他操作，如音量增减等
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return this newest intent before the conflict check reads it.
        setIntent(intent);
        super.onNewIntent(intent);
        checkConflictIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sync service starts once per process, guarded by AppConstants.isSyncing. Badges
        // refresh unless the account conflicted.
        initChatEnvironment();
        // 如果登录帐号异地登录或者账号被删除 ， 则不进行UI处理
        if (!isConflict) {
            refreshTabBadge();
        }
        // Attached here and detached in onStop.
        ChatManager.getInstance().attach(MainActivity.this);
        // Added here and removed in onDestroy, so pushes that arrive while another screen covers
        // this one still reach it.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // The update check runs once per needCheckUpdate flag, and only when no download is
        // running. The flag is cleared before the call.
        if (!ApkUpdateDownloader.downloading && ClanDataHelper.needCheckUpdate) {
            ClanDataHelper.needCheckUpdate = false;
            tabPresenter.checkUpdate();
        }
        updateBottomBadge();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // account_removed is always written as false.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", false);
    }

    @Override
    protected void onStop() {
        // The bar's total unread count goes to the launcher icon badge and is also stored in
        // AppConstants.retryCount.
        int currentItem = bottomBarView.getUnreadCount();
        BadgeUtil.setBadgeCount(this, AppConstants.retryCount = currentItem);
        //资源的释放
        ChatManager.getInstance().detach(this);
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Also resets the tree fragment's slide state each time focus changes.
        windowFocused = hasFocus;
        if (familyTreeFragment != null) {
            familyTreeFragment.resetSlideOnce();
        }
    }

    @Override
    protected void setData() {
        // Must run before setListener and onResume, which use this presenter.
        tabPresenter = new UpdatePresenter(this);
    }

    @Override
    protected void setListener() {
        //底部tab点击事件
        bottomBarView.setTabClickListener(new MainBottomBarView.OnTabClickListener() {
            @Override
            public void onMessageTab() {
                selectTab(0);
            }

            @Override
            public void onRelativesTab() {
                selectTab(1);
            }

            @Override
            public void onTreeTabReselected() {
                    familyTreeFragment.showPedigreePicker();
            }

            @Override
            public void onFindTab() {
                selectTab(3);
            }

            @Override
            public void onSelfTab() {
                selectTab(4);
            }

            @Override
            public void onTreeTab() {
                selectTab(2);
            }
        });

        tabPresenter.setListener(new UpdatePresenter.UpdateListener() {
            @Override
            public void onUpdate(String updateType, String appVersion, String fileUrl, String version, String updateInfo, String isXiaomiVersion) {
                //如果前面检查到强制更新，则不会再检查普通升级了
                if (!"1".equals(MainActivity.this.updateType) && !"1".equals(appVersion)) {
                    MainActivity.this.hotPatchUrl = fileUrl;
                    MainActivity.this.updateVersion = version;
                    MainActivity.this.updateDescription = updateInfo;
                    MainActivity.this.updateType = updateType;
                    //小米市场版
                    if ("2".equals(isXiaomiVersion)) {
                        checkMarketUpdate();
                    } else {
                        checkUpdate(MainActivity.this.updateDescription, MainActivity.this.updateVersion);
                    }

                }
            }

            @Override
            public void onError() {

            }
        });
    }

    public void initChatEnvironment() {
        // The flag is static, so the sync service is started only once across activity instances.
        if (!AppConstants.isSyncing) {
            SyncService.getInstance().start();
            AppConstants.isSyncing = true;
        }
    }

    public void showGuideIfNeeded() {
        // Runs from initData when the network is not ready and from the first_guide event. When
        // the guide setting is on, it inflates both stubs and shows only the first overlay at
        // alpha 150.
        boolean firstRun = SettingsStore.getInstance().isShowGuide();
        if (firstRun) {
            viewStub.inflate();
            viewStub2.inflate();
            guideLayout = (RelativeLayout) findViewById(R.id.rel_guide);
            ImageView ivKnow = (ImageView) findViewById(R.id.iv_know);
            guideMoreClanLayout = (RelativeLayout) findViewById(R.id.rel_guide_more_clan);
            ImageView ivKnowMoreClan = (ImageView) findViewById(R.id.iv_know_more_clan);
            guideLayout.getBackground().mutate().setAlpha(150);
            guideLayout.setVisibility(View.VISIBLE);
            guideMoreClanLayout.setVisibility(View.GONE);
            ivKnow.setOnClickListener(this::hideGuide);
            ivKnowMoreClan.setOnClickListener(this::hideMoreClanGuide);
        }
    }

}
