/*
 * Hosts a clan tree and a relative tree, both inflated from stubs, and shows one at a time
 * according to clanMode, updating the satellite menu, the backgrounds, the bottom badge and the
 * stored tree preference on each switch. Requests reach it as EventBus events, activity results
 * and lifecycle calls. Many of them store a code in the shared static ClanState.counter, which
 * dispatchPendingAction acts on and then resets to zero; onResume also runs it, so a code stored
 * while away takes effect on return. Clan refreshes branch on mateLevel: level 1 requests a
 * person's tree detail on the stored branch, while higher levels rebuild a mate-tree request from
 * the mateMapArray entry for that level. onCreateView runs bindViews, initData, setListeners and
 * loadContent in that order.
 */
package com.milario.fragment;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milario.activity.ClanBranchDirectoryActivity;
import com.milario.activity.ClanInfoActivity;
import com.milario.activity.MainActivity;
import com.milario.activity.MoreClanActivity;
import com.milario.activity.NewGuidanceActivity;
import com.milario.activity.PaymentAddPersonCostActivity;
import com.milario.activity.ShowSettingActivity;
import com.milario.activity.TreeMenuActivity;
import com.milario.activity.TreeNodeSearchActivity;
import com.milario.bean.SateliteMenuItem;
import com.milario.domain.ApproveInfo;
import com.milario.domain.ClanTreeNameInfo;
import com.milario.domain.PedigreeListBean;
import com.milario.domain.TreeBean;
import com.milario.domain.TreeGetDataStatusInfo;
import com.milario.util.ActivityStack;
import com.milario.util.ClanDataHelper;
import com.milario.util.ClanState;
import com.milario.util.ClickGuard;
import com.milario.util.ContactDialogHelper;
import com.milario.view.FamilyTreeBarView;
import com.milario.view.ZoomButton;
import com.common.widght.SatelliteMenu;
import com.common.widght.popwindow.PedigreePopupWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.githang.statusbar.StatusBarCompat;
import com.bribevel.identification.activity.SelectIdentificationWayActivity;
import com.bribevel.systemshare.activity.AppSharedActivity;
import com.draneto.addingfee.activity.OnLineChargeActivity;
import com.tree.surfaceview.FamilyTreeView;
import com.tree.surfaceview.FamilyTreeViewRelative;

import app.clan.presenter.ClanTreeNamePresenter;
import app.common.AppConstants;
import app.common.BadgeCounts;
import app.common.EventPoster;
import app.common.ToastHelper;
import app.chat.util.ClickThrottle;
import app.chat.util.JsonParser;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.db.ZupuDao;
import app.event.AlbumSelection;
import app.pedigree.ClanActionHandler;
import app.pedigree.FamilyTreeCache;
import app.pedigree.TreeDataCache;
import app.store.TreeDataDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Main fragment for displaying family tree/genealogy
 */
public class FamilyTreeFragment extends BasePermissionFragment implements View.OnClickListener {

    // Context and parent activity
    private Context activityContext;
    /**
     * Set in bindViews by casting the host activity, so the fragment must be attached to a
     * MainActivity; the mode switches call its updateBottomBadge and several launchers pass it as
     * the context.
     */
    private MainActivity mainActivity;
    private View rootView;
    private Unbinder unbinder;
    /**
     * Shared by the handlers that start ShowSettingActivity, ClanInfoActivity and
     * AppSharedActivity; each one overwrites it before use, so no value carries over between
     * launches.
     */
    private Intent intent;

    // Views
    @BindView(R.id.ftb_family_tree) FamilyTreeBarView ftbFamilyTree;
    /**
     * The relative and clan tree stubs are both inflated in bindViews, while the masking and
     * un-connect stubs stay uninflated until showMasking or inflateUnConnect first needs them.
     */
    @BindView(R.id.view_stub_family_tree_relative) ViewStub viewStubFamilyTreeRelative;
    @BindView(R.id.view_stub_family_tree_clan) ViewStub viewStubFamilyTreeClan;
    @BindView(R.id.view_default_bg) View viewDefaultBg;
    @BindView(R.id.iv_tree_background) ImageView ivTreeBackground;
    @BindView(R.id.view_stub_view_masking) ViewStub viewStubViewMasking;
    @BindView(R.id.iv_more1) ImageView ivMore1;
    @BindView(R.id.iv_more2) ImageView ivMore2;
    @BindView(R.id.iv_more) ImageView ivMore;
    @BindView(R.id.tv_more_clan) TextView tvMoreClan;
    @BindView(R.id.zb_back_clan) ZoomButton zbBackClan;
    @BindView(R.id.zb_family_tree_me) ZoomButton zbFamilyTreeMe;
    @BindView(R.id.view_stub_un_connect) ViewStub viewStubUnConnect;
    @BindView(R.id.sm_family_tree_fragment) SatelliteMenu satelliteMenu;
    @BindView(R.id.tree_view_bg) View treeViewBg;

    /**
     * Null until showMasking inflates its stub; the view_masking click can only fire after that
     * inflation, and the other readers check for null.
     */
    private View maskingView;

    // Dependencies
    private ZupuDao dataHelper;
    private ClanTreeNamePresenter loadingHelper;
    /**
     * Built in initData. Events post messages 1 and 2 to it, so the background change runs on a
     * later pass of the message loop rather than inside the event call.
     */
    private RefreshHandler refreshHandler;

    // Tree views
    private FamilyTreeViewRelative relativeTreeView;
    private FamilyTreeView clanTreeView;
    private ImageView unConnectImage;
    private RelativeLayout unConnectLayout;

    // State
    private Boolean visibleToUser = true;
    /**
     * True while the clan tree is the shown view. It starts true, so at startup switchToClanMode
     * does nothing and the first relative switch goes through its branch.
     */
    private boolean clanMode = true;
    /**
     * Set when startup schedules the 100 ms delayed switch to relative mode. restoreTreeState
     * reads and clears it, so a resume that lands before the switch flips clanMode still pauses
     * the clan view and resumes the relative one.
     */
    private boolean pendingRefresh = false;
    /**
     * Copied from preferences on every onResume; checkUnConnectPrompt shows the un-connect layout
     * only while this differs from "1", and a null value also differs.
     */
    private String approveType;
    /**
     * Created once, then cleared and refilled by buildSatelliteMenu, so after the first build the
     * satellite menu keeps receiving the same list object.
     */
    private List<SateliteMenuItem> menuItems = null;
    /**
     * One-shot guard: resetSlideOnce acts on the first call that finds the bar bound, and never
     * again for this fragment instance.
     */
    private boolean barFirstShow = true;
    /**
     * False until the relative tree is first requested. That first request targets the user's own
     * person code and sets selfPersonCode; later switches follow the clan view's current code
     * instead.
     */
    private boolean relativeInitialized = false;

    /**
     * Message 1 shows the clan background and message 2 hides the tree background; any other what
     * value matches no case and changes nothing.
     */
    private class RefreshHandler extends Handler {
        private RefreshHandler(Activity activity) {
            new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showClanBackground();
                    break;
                case 2:
                    hideTreeBackground();
                    break;
            }
        }
    }

    /**
     * Central dispatcher for the shared ClanState.counter: each code runs one refresh path, and
     * afterwards the counter goes back to zero, so the same code is not replayed by the next
     * onResume or hidden-change call. Only codes 6, 12, 13 and 14 read info; callers without an
     * event pass one built with status 0 and empty strings.
     */
    private void dispatchPendingAction(TreeGetDataStatusInfo info) {
        switch (ClanState.counter) {
            case 5:
                refreshClanTreeRoot();
                break;
            case 6:
                // Code 6 targets info's mate in whichever tree is visible: the clan path may climb
                // back to the main tree, while the relative path just scrolls to the mate and
                // requests its tree.
                if (clanMode) {
                    refreshMateNode(info);
                } else {
                    refreshMateRelative(info);
                }
                break;
            case 7:
                refreshTreeNode();
                break;
            case 8:
                refreshTreeView();
                break;
            case 10:
                refreshClanTreeData();
                break;
            case 12:
                refreshPersonTree(info);
                break;
            case 13:
                pushPedigreeTree(info);
                break;
            case 14:
                refreshPersonNode(info);
                break;
            case 15:
                refreshFlashTree();
                break;
        }
        // Runs even when no case matched, so an unknown code, zero included, is dropped rather
        // than kept for a later dispatch.
        ClanState.counter = 0;
    }

    /**
     * Code 12, clan mode only: mateLevel is forced back to 1, so the request loads the main tree
     * for info's person rather than a mate tree, and the first-draw flag is set before the
     * request. In relative mode the event is ignored.
     */
    private void refreshPersonTree(TreeGetDataStatusInfo info) {
        if (clanMode) {
            clanTreeView.setIsFirstDraw(true);
            clanTreeView.mateLevel = 1;
            clanTreeView.requestTreeDetail(
                info.getPersonCode(),
                AppPrefs.getClanBranchId(activityContext),
                clanTreeView.enableSeekRoots
            );
        }
    }

    /**
     * Startup path taken when ClanDataHelper.isEnabled was set: the tree JSON saved for the stored
     * person code is loaded into the clan view, with the load placed inside the view's height
     * listener rather than run at once. When no JSON is saved, or it is empty, the server is asked
     * through showClanPicker instead.
     */
    private void loadCachedTree() {
        ZupuDao dao = new ZupuDao();
        String personCode = AppPrefs.getInstance().getPersonCode();
        String treeJson = dao.getTreeJson(personCode);
        if (treeJson != null && treeJson.length() > 0) {
            // Before loading, the listener points the locate target and own code at the user and
            // sets mate level 1, so the cached tree opens as the main tree.
            clanTreeView.setCountViewHeightListener(() -> {
                clanTreeView.findLocationPersonCode = personCode;
                clanTreeView.mateLevel = 1;
                clanTreeView.myCode = personCode;
                clanTreeView.setIsFirstDraw(true);
                clanTreeView.loadTreeData(treeJson, personCode);
            });
        } else {
            showClanPicker();
        }
    }

    /**
     * Asks the presenter for the clan tree name. On success it adopts the returned person code and
     * branch: the code goes to preferences and to the view, the mate level returns to 1, and the
     * tree detail is requested. Does nothing while loadingHelper is null, which is the case before
     * initData.
     */
    private void showClanPicker() {
        if (loadingHelper != null) {
            loadingHelper.loadClanTree();
            loadingHelper.setListener(new ClanTreeNamePresenter.ClanTreeNameCallback() {
                @Override
                public void onFailure() {
                    // On failure the clan title is shown again and no tree request is made.
                    hideTreeBarLoading();
                }

                @Override
                public void onTreeName(ClanTreeNameInfo.DataBean result) {
                    // A null result, or a view already released in onDestroy, ends the callback
                    // with nothing stored.
                    if (result == null || clanTreeView == null) return;
                    String personCode = result.getClanPersonCode();
                    String branchId = result.getClanBranchId();
                    String branchName = result.getClanBranchName();
                    // The person code is saved before the request and the branch id and name after
                    // it; the request takes branchId directly, so it does not depend on that
                    // order.
                    AppPrefs.getInstance().setPersonCode(personCode);
                    clanTreeView.findLocationPersonCode = personCode;
                    clanTreeView.mateLevel = 1;
                    clanTreeView.myCode = personCode;
                    clanTreeView.setIsFirstDraw(true);
                    clanTreeView.requestTreeDetail(personCode, branchId, clanTreeView.enableSeekRoots);
                    AppPrefs.setClanBranchId(branchId);
                    AppPrefs.setClanBranchName(activityContext, branchName);
                }
            });
        }
    }

    /**
     * Called once at the end of setListeners to load the default organisation through the
     * presenter; does nothing before initData has created the presenter.
     */
    private void dismissLoading() {
        if (loadingHelper != null) {
            loadingHelper.loadDefaultOrg();
        }
    }

    /**
     * Relative refresh shared by several codes: any load in progress is cancelled, the view
     * scrolls to its current person, and that person's tree is requested again with true as the
     * second argument, where first draws pass false.
     */
    private void refreshRelativeTree() {
        relativeTreeView.cancelLoad();
        relativeTreeView.scrollToPerson(relativeTreeView.currentPersonCode, false);
        relativeTreeView.requestTree(relativeTreeView.currentPersonCode, true);
    }

    /**
     * Code 15 and the flash_tree_data event. In clan mode nothing happens unless the view reports
     * isRequestReady: at level 1 the current person is reloaded on the stored branch after
     * setWithOutMd5(true), and above level 1 the mate tree stored for the current level is
     * reloaded. In relative mode the relative tree is reloaded and the menu and selection flags
     * are cleared.
     */
    private void refreshFlashTree() {
        if (clanMode) {
            if (clanTreeView.mateLevel == 1) {
                if (clanTreeView.isRequestReady()) {
                    clanTreeView.centerOnPerson(clanTreeView.currentCode, false);
                    resetTreeFlags();
                    clanTreeView.setWithOutMd5(true);
                    clanTreeView.requestTreeDetail(
                        clanTreeView.currentCode,
                        AppPrefs.getClanBranchId(activityContext),
                        clanTreeView.enableSeekRoots
                    );
                }
            } else if (clanTreeView.isRequestReady()) {
                // The map for each level is written by pushPedigreeTree. For a push with person P
                // and mate M it holds otherClanPersonCode P and otherMainClanPersonCode M, so this
                // call becomes requestMateTree(current, M, P).
                Map<String, String> mateMap = clanTreeView.mateMapArray.get(clanTreeView.mateLevel);
                if (mateMap != null) {
                    String mateCode = mateMap.get("otherClanPersonCode");
                    String mainCode = mateMap.get("otherMainClanPersonCode");
                    clanTreeView.centerOnPerson(clanTreeView.currentCode, false);
                    resetTreeFlags();
                    clanTreeView.requestMateTree(clanTreeView.currentCode, mainCode, mateCode);
                }
            }
        } else {
            refreshRelativeTree();
            resetTreeFlags();
        }
    }

    /**
     * Handles relative_loaded by showing the relative title on the bar, the reverse of
     * showRelativeLoading.
     */
    private void hideRelativeBar() {
        if (ftbFamilyTree != null) {
            ftbFamilyTree.showRelativeTitle();
        }
    }

    /**
     * Clears the clan view's menu flags and the relative view's selection flags. Mode switches,
     * pauses, locate taps and several tree requests call it so that a menu or selection from the
     * previous tree does not stay active; both views must still exist.
     */
    private void resetTreeFlags() {
        clanTreeView.showMenu = false;
        clanTreeView.showMenuNow = false;
        relativeTreeView.selectionActive = false;
        relativeTreeView.selectionVisible = false;
    }

    /**
     * Hides the relative title; used for relative_loading and before restoreRelative reloads the
     * relative tree.
     */
    private void showRelativeLoading() {
        if (ftbFamilyTree != null) {
            ftbFamilyTree.hideRelativeTitle();
        }
    }

    /**
     * Hides the un-connect layout when it has been inflated and is visible; before inflation it
     * does nothing.
     */
    private void hideUnConnectLayout() {
        if (unConnectLayout != null && unConnectLayout.getVisibility() == View.VISIBLE) {
            unConnectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Relative counterpart of refreshMateNode: scrolls to info's mate and requests that mate's
     * tree.
     */
    private void refreshMateRelative(TreeGetDataStatusInfo info) {
        relativeTreeView.scrollToPerson(info.getMateCode(), false);
        relativeTreeView.requestTree(info.getMateCode(), false);
    }

    private void hideDefaultBg() {
        if (viewDefaultBg != null && viewDefaultBg.getVisibility() == View.VISIBLE) {
            viewDefaultBg.setVisibility(View.GONE);
        }
    }

    /**
     * Code 10: in clan mode it reloads the user's own tree on the stored branch with first-draw
     * set; the first-guide event is posted in both modes.
     */
    private void refreshClanTreeData() {
        if (clanMode) {
            clanTreeView.setIsFirstDraw(true);
            clanTreeView.myCode = AppPrefs.getInstance().getPersonCode();
            clanTreeView.requestTreeDetail(
                AppPrefs.getInstance().getPersonCode(),
                AppPrefs.getClanBranchId(activityContext),
                clanTreeView.enableSeekRoots
            );
        }
        EventPoster.getInstance().postFirstGuide();
    }

    /**
     * The bar gets two flags and one count. The relative flag uses the remind plus family counts,
     * the clan flag uses the clan count, and the count shown follows the mode. Example: remind 2,
     * family 1, clan 0 gives relative flag on, clan flag off, and a count of 0 in clan mode or 3
     * in relative mode.
     */
    private void updateMessageCount() {
        if (ftbFamilyTree == null) return;

        int totalRelativeMsg = BadgeCounts.remindNumber + BadgeCounts.familyNumber;
        ftbFamilyTree.setRelativeMessageFlag(totalRelativeMsg > 0);
        ftbFamilyTree.setClanMessageFlag(BadgeCounts.clanNumber > 0);

        if (clanMode) {
            ftbFamilyTree.setClanAndRelativeMessageCount(BadgeCounts.clanNumber);
        } else {
            ftbFamilyTree.setClanAndRelativeMessageCount(totalRelativeMsg);
        }
    }

    /**
     * Puts the relative image in the background view, shows that view, and hides the back-to-clan
     * button that showClanBackground displays.
     */
    private void showRelativeBackground() {
        setBackgroundByMode(1);
        if (ivTreeBackground != null && ivTreeBackground.getVisibility() == View.GONE) {
            ivTreeBackground.setVisibility(View.VISIBLE);
        }
        if (zbBackClan != null && zbBackClan.getVisibility() == View.VISIBLE) {
            zbBackClan.setVisibility(View.GONE);
        }
    }

    /**
     * Posted 250 ms after returnToClanMode when the clan view is at mate level 1. It hides the
     * clan title and asks the relative view to update for its current person, or for the user's
     * own code when it has none yet.
     */
    private void reloadRelativeRoot() {
        hideBarNotice();
        if (ftbFamilyTree != null) {
            ftbFamilyTree.hideClanTitle();
        }
        String personCode = relativeTreeView.currentPersonCode;
        if (personCode == null || personCode.length() == 0) {
            personCode = AppPrefs.getInstance().getPersonCode();
        }
        relativeTreeView.requestTreeUpdate(personCode);
    }

    /**
     * Rebuilds the satellite menu for the current mode: five entries in clan mode, two in relative
     * mode. The label strings are the keys matched in onSatelliteItemClick, so a label changed
     * here must change there too. Relative mode also hides the more-clan text, while clan mode
     * sets it from ClanDataHelper.isSyncing.
     */
    private void buildSatelliteMenu() {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        } else {
            menuItems.clear();
        }

        if (clanMode) {
            updateMoreClanVisibility();
            menuItems.add(new SateliteMenuItem(R.drawable.invite_download, "satelite_invite_download"));
            menuItems.add(new SateliteMenuItem(R.drawable.satellite_moreclan, "satelite_more_clan"));
            menuItems.add(new SateliteMenuItem(R.drawable.satellite_catalogue, "satelite_catalogue"));
            menuItems.add(new SateliteMenuItem(R.drawable.satellite_seachperson, "satelite_search_person"));
            menuItems.add(new SateliteMenuItem(R.drawable.satellite_customservice, "satelite_custom_service"));
        } else {
            tvMoreClan.setVisibility(View.GONE);
            menuItems.add(new SateliteMenuItem(R.drawable.invite_download, "satelite_invite_download"));
            menuItems.add(new SateliteMenuItem(R.drawable.satellite_customservice, "satelite_custom_service"));
        }

        satelliteMenu.setMenuImage(R.drawable.satellite_more);
        satelliteMenu.setMenuItemImageResource(menuItems);
    }

    /**
     * Startup switch to the clan tree; does nothing if clan mode is already on. Unlike
     * returnToClanMode it neither reloads nor changes which view is drawing, and it shows the clan
     * background only when a mate tree is open.
     */
    private void switchToClanMode() {
        if (!clanMode) {
            clanTreeView.setVisibility(View.VISIBLE);
            relativeTreeView.setVisibility(View.GONE);
            hideMaskingAndMore();
            clanMode = true;
            buildSatelliteMenu();
            mainActivity.updateBottomBadge();
            if (clanTreeView.mateLevel > 1) {
                showClanBackground();
            }
            AppPrefs.getInstance().setShowClanTree(true);
        }
    }

    /**
     * Posted 250 ms after enterRelativeMode: hides the relative title, then requests the relative
     * root.
     */
    private void restoreRelative() {
        showRelativeLoading();
        refreshRelativeRoot();
    }

    /**
     * Startup switch to the relative tree, run 100 ms after setListeners; does nothing if clan
     * mode is already off. The first call requests the user's own tree; later calls open the
     * relative tree on the person the clan view shows, or on the user's code when that is empty.
     */
    private void switchToRelativeMode() {
        if (clanMode) {
            clanMode = false;
            buildSatelliteMenu();
            clanTreeView.setVisibility(View.GONE);
            relativeTreeView.setVisibility(View.VISIBLE);

            if (!relativeInitialized) {
                relativeTreeView.selfPersonCode = AppPrefs.getInstance().getPersonCode();
                relativeTreeView.setIsFirstDraw(true);
                relativeTreeView.requestTree(AppPrefs.getInstance().getPersonCode(), false);
                relativeInitialized = true;
            } else {
                relativeTreeView.setIsFirstDraw(true);
                String personCode = TextUtils.isEmpty(clanTreeView.currentCode) ?
                    AppPrefs.getInstance().getPersonCode() : clanTreeView.currentCode;
                relativeTreeView.requestTree(personCode, false);
            }

            showRelativeBackground();
            hideMaskingAndMore();
            mainActivity.updateBottomBadge();
            AppPrefs.getInstance().setShowClanTree(false);
        }
    }

    /**
     * Used by message 2 and the startup paths: hides the background image and the back-to-clan
     * button when visible, calling onBarReady between the two.
     */
    private void hideTreeBackground() {
        if (ivTreeBackground != null && ivTreeBackground.getVisibility() == View.VISIBLE) {
            ivTreeBackground.setVisibility(View.GONE);
        }
        onBarReady();
        if (zbBackClan != null && zbBackClan.getVisibility() == View.VISIBLE) {
            zbBackClan.setVisibility(View.GONE);
        }
    }

    /**
     * Listener for the satellite menu opening or closing. Opening hides the more icon and shows
     * the dim overlay; closing reverses that. The overlay's drawable is mutated before its alpha
     * is set to 150 of 255, so other views sharing the same drawable resource keep their own
     * alpha.
     */
    private void toggleSatellite(boolean isOpen) {
        resetTreeFlags();
        if (isOpen) {
            resetTreeFlags();
            ivMore.setVisibility(View.GONE);
            treeViewBg.getBackground().mutate().setAlpha(150);
            treeViewBg.setVisibility(View.VISIBLE);
        } else {
            treeViewBg.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by message 1 and the mate-tree paths: shows the background image and the back-to-clan
     * button. The clan image itself is set only in clan mode, so in relative mode the relative
     * image stays in place.
     */
    private void showClanBackground() {
        setBackgroundByMode(0);
        if (ivTreeBackground != null && ivTreeBackground.getVisibility() == View.GONE) {
            ivTreeBackground.setVisibility(View.VISIBLE);
        }
        if (zbBackClan != null && zbBackClan.getVisibility() == View.GONE) {
            zbBackClan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Code 8, also stored when the show-setting screen reports changed data. At level 1 it returns
     * without a request when the current code equals the view's clanTag or is the literal
     * "findRoot"; otherwise the current person is centred and reloaded. Above level 1 the mate
     * tree for that level is reloaded, and nothing happens if no map is stored for the level.
     */
    private void refreshTreeView() {
        if (clanMode) {
            if (clanTreeView.mateLevel == 1) {
                if (clanTreeView.clanTag != null && clanTreeView.clanTag.equals(clanTreeView.currentCode)) {
                    return;
                }
                if ("findRoot".equals(clanTreeView.currentCode)) {
                    return;
                }
                clanTreeView.centerOnPerson(clanTreeView.currentCode, false);
                clanTreeView.requestTreeDetail(
                    clanTreeView.currentCode,
                    AppPrefs.getClanBranchId(activityContext),
                    clanTreeView.enableSeekRoots
                );
            } else {
                Map<String, String> mateMap = clanTreeView.mateMapArray.get(clanTreeView.mateLevel);
                if (mateMap != null) {
                    String mateCode = mateMap.get("otherClanPersonCode");
                    String mainCode = mateMap.get("otherMainClanPersonCode");
                    clanTreeView.centerOnPerson(clanTreeView.currentCode, false);
                    clanTreeView.requestMateTree(clanTreeView.currentCode, mainCode, mateCode);
                }
            }
        } else {
            refreshRelativeTree();
        }
    }

    /**
     * Runs only while AppConstants.isRecording is set. The root-location bundle must carry the
     * user's and the father's code and name. With all four present, the find-family list is shown
     * unless ClanDataHelper.isInitialized is set, in which case that flag is consumed instead.
     * isRecording is cleared only on that path, so a missing value leaves the check to run again
     * on the next remind event.
     */
    private void checkRegisterPrompt() {
        if (AppConstants.isRecording) {
            Bundle bundle = clanTreeView.getDataToFindRootLocation();
            String meCode = bundle.getString("clanPersonCodeMe");
            String meName = bundle.getString("clanPersonNameMe");
            String fatherCode = bundle.getString("clanPersonCodeFather");
            String fatherName = bundle.getString("clanPersonNameFather");
            bundle.putBoolean("isRegistInto", true);
            if (meCode != null && meName != null && fatherCode != null && fatherName != null) {
                if (!ClanDataHelper.isInitialized) {
                    ClanActionHandler.showFindFamilyList(getActivity(), false, true);
                } else {
                    ClanDataHelper.isInitialized = false;
                }
                AppConstants.isRecording = false;
            }
        }
    }

    /**
     * Tap on the dim overlay: closes the menu if it is open and restores the more icon.
     */
    private void closeSatellite(View view) {
        if (satelliteMenu.isOpen) {
            satelliteMenu.close();
            treeViewBg.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tip shown when a locked node is tapped; the third argument is passed unchanged to the dialog
     * helper.
     */
    private void showLockedNodeTip() {
        ContactDialogHelper.showTipDialog(
            getActivity(),
            getString(R.string.this_node_lock_and_contact_manager_to_edit),
            "679"
        );
    }

    /**
     * Runs the action for a label built by buildSatelliteMenu; any other label is ignored. The
     * catalogue, more-clan and search labels are added only in clan mode, and they read the clan
     * view's surname and org data.
     */
    private void onSatelliteItemClick(View view, String label) {
        switch (label) {
            case "satelite_search_person":
                openPersonSearch();
                break;
            case "satelite_catalogue":
                ClanBranchDirectoryActivity.launchForOrg(
                    activityContext,
                    this,
                    AppPrefs.getOrgId(activityContext),
                    AppPrefs.getClanBranchId(activityContext),
                    AppPrefs.getClanTreeCode(),
                    clanTreeView.getSurnameId()
                );
                break;
            case "satelite_invite_download":
                AppSharedActivity.start(getActivity());
                break;
            case "satelite_more_clan":
                MoreClanActivity.launch(mainActivity, clanTreeView.getSurnameId());
                break;
            case "satelite_custom_service":
                NewGuidanceActivity.start(mainActivity);
                break;
        }
    }

    /**
     * Inflates the un-connect stub on first use. After inflate a ViewStub has no parent, so the
     * getParent check stops a second inflate, which would throw. The layout is then made visible
     * if it is hidden, and tapping its image dismisses it.
     */
    private void inflateUnConnect() {
        if (viewStubUnConnect != null && viewStubUnConnect.getParent() != null) {
            viewStubUnConnect.inflate();
            unConnectLayout = (RelativeLayout) rootView.findViewById(R.id.rl_un_connect_clan_tree);
            unConnectImage = (ImageView) rootView.findViewById(R.id.iv_un_connect_clan_tree);
            unConnectImage.setOnClickListener(this::onUnConnectClick);
        }
        if (unConnectLayout != null && unConnectLayout.getVisibility() == View.GONE) {
            unConnectLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismiss listener for the pedigree picker: sets the window alpha back to 1.0.
     */
    private void restoreBrightness() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
    }

    /**
     * Shows the un-connect layout while location is enabled and the user's approve type is not
     * "1".
     */
    private void checkUnConnectPrompt() {
        if (AppConstants.isLocationEnabled && !"1".equals(approveType)) {
            inflateUnConnect();
        }
    }

    /**
     * Approval prompt for ApproveInfo events: confirm opens the identification choice, and dismiss
     * restores the window alpha.
     */
    private void showApprovePopup() {
        String[] options = {getString(com.hyphenate.easeui.R.string.cancel), getString(R.string.goto_approve)};
        TwoButtonTipPopupWindow tipPopup = new TwoButtonTipPopupWindow(
            getActivity(),
            getString(R.string.tips),
            getString(R.string.you_need_approve_from_family_and_operation),
            options
        );
        tipPopup.setOnDismissListener(this::onApproveDismissed);
        tipPopup.setOnConfirmListener(this::openIdentificationWay);
    }

    /**
     * Selection from the pedigree picker. The raw list is cast item by item, so it must hold
     * PedigreeListBean entries, and position must be a valid index. The clan person code is saved
     * to preferences only when present.
     */
    private void selectPedigree(List list, int position) {
        clanTreeView.setPedigreeListBean((PedigreeListBean) list.get(position));
        String clanPersonCode = ((PedigreeListBean) list.get(position)).getClanPersonCode();
        if (clanPersonCode != null) {
            AppPrefs.setShixiValue(activityContext, clanPersonCode);
        }
    }

    /**
     * Prompt for the open_clan_tree event: confirm opens the add-cost screen, and dismiss restores
     * the window alpha.
     */
    private void showOpenClanTip() {
        String[] options = {getString(com.hyphenate.easeui.R.string.cancel), getString(R.string.open_clan_tree_now)};
        TwoButtonTipPopupWindow tipPopup = new TwoButtonTipPopupWindow(
            getActivity(),
            getString(R.string.warm_prompt),
            getString(R.string.open_clan_tree_tip),
            options
        );
        tipPopup.setOnDismissListener(this::onOpenClanDismissed);
        tipPopup.setOnConfirmListener(this::openAddCost);
    }

    /**
     * Tap on the un-connect image: hides the layout and clears isLocationEnabled, so
     * checkUnConnectPrompt and returnToClanMode stop showing it.
     */
    private void onUnConnectClick(View view) {
        hideUnConnectLayout();
        AppConstants.isLocationEnabled = false;
    }

    /**
     * Prompt for relative_over_range: confirm returns to the clan tree and moves the bar to the
     * clan tab.
     */
    private void showRelativeOverRangeTip() {
        String[] options = {getString(com.hyphenate.easeui.R.string.cancel), getString(R.string.lookover_clan)};
        TwoButtonTipPopupWindow tipPopup = new TwoButtonTipPopupWindow(
            getActivity(),
            getString(R.string.tips),
            getString(R.string.relative_tree_over_range_tip),
            options
        );
        tipPopup.setOnDismissListener(this::onOverRangeDismissed);
        tipPopup.setOnConfirmListener(this::onOverRangeConfirm);
    }

    private void showDefaultBg() {
        if (viewDefaultBg != null && viewDefaultBg.getVisibility() == View.GONE) {
            viewDefaultBg.setVisibility(View.VISIBLE);
        }
    }

    private void onApproveDismissed() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
    }

    /**
     * Public entry for the masking overlay: inflates its stub once, shows it, swaps the single
     * more icon for the two extra ones, and clears the menu image with resource 0.
     * hideMaskingAndMore undoes each of these steps.
     */
    public void showMasking() {
        if (viewStubViewMasking != null && viewStubViewMasking.getParent() != null) {
            viewStubViewMasking.inflate();
            maskingView = rootView.findViewById(R.id.view_masking);
            maskingView.setOnClickListener(this);
        }
        if (maskingView != null && maskingView.getVisibility() == View.GONE) {
            maskingView.setVisibility(View.VISIBLE);
        }
        ivMore1.setVisibility(View.VISIBLE);
        ivMore2.setVisibility(View.VISIBLE);
        ivMore.setVisibility(View.GONE);
        satelliteMenu.setMenuImage(0);
    }

    /**
     * Opens person search from the bar or the satellite menu, passing the clan view's org and fee
     * flags with the "myTree" source; a rapid repeat click on the bar returns early.
     */
    private void openPersonSearch() {
        if (ClickGuard.isRapidClick(ftbFamilyTree)) {
            return;
        }
        TreeNodeSearchActivity.launchFromFragment(
            mainActivity,
            this,
            clanTreeView.getOrgId(),
            AppPrefs.getClanBranchId(activityContext),
            AppPrefs.getClanTreeCode(),
            "myTree",
            clanTreeView.getOrgOpenClanFee(),
            clanTreeView.getPayOpenClanFee()
        );
    }

    private void openIdentificationWay() {
        SelectIdentificationWayActivity.start(getActivity());
    }

    /**
     * Visibility only; the mode flag and the drawing state are left to the caller.
     */
    private void showClanView() {
        clanTreeView.setVisibility(View.VISIBLE);
        relativeTreeView.setVisibility(View.GONE);
    }

    private void showRelativeView() {
        clanTreeView.setVisibility(View.GONE);
        relativeTreeView.setVisibility(View.VISIBLE);
    }

    private void onOpenClanDismissed() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
    }

    /**
     * Code 14 from dispatchPersonRefresh: clan mode reloads the given person with "0" in place of
     * the view's enableSeekRoots value; relative mode does nothing.
     */
    private void refreshPersonNode(TreeGetDataStatusInfo info) {
        if (clanMode) {
            String personCode = info.getPersonCode();
            clanTreeView.setIsFirstDraw(true);
            clanTreeView.requestTreeDetail(personCode, AppPrefs.getClanBranchId(activityContext), "0");
        }
    }

    /**
     * Opens the add-cost payment screen for the user's own code and org, with a fixed "06" as the
     * first string argument.
     */
    private void openAddCost() {
        PaymentAddPersonCostActivity.start(
            getActivity(),
            "06",
            AppPrefs.getInstance().getPersonCode(),
            AppPrefs.getOrgId(getActivity())
        );
    }

    private void onAddCostDismissed() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
    }

    /**
     * Opens a mate tree. mateLevel goes up only when ClanDataHelper.isUpdating is set, and that
     * flag is consumed. Otherwise the new map replaces the entry at the current level. The cached
     * tree in ZupuDao is cleared before the request.
     */
    private void pushPedigreeTree(TreeGetDataStatusInfo info) {
        if (clanMode) {
            clanTreeView.resetClanCache();
            clanTreeView.treeVisibility = false;
            // Example: at level 1 with isUpdating set, the level becomes 2 and the new map is
            // stored under key 2; without the flag the map overwrites key 1.
            if (ClanDataHelper.isUpdating) {
                clanTreeView.mateLevel++;
                ClanDataHelper.isUpdating = false;
            }
            Map<String, String> mateMap = new ArrayMap<>();
            String personCode = info.getPersonCode();
            String mateCode = info.getMateCode();
            // These two keys are read back for the current level by refreshFlashTree,
            // refreshTreeView, refreshClanTreeRoot, refreshTreeNode and refreshMateNode.
            mateMap.put("otherClanPersonCode", personCode);
            mateMap.put("otherMainClanPersonCode", mateCode);
            mateMap.put("mateTypeTree", info.getNodeType());
            // The node type is also recorded against the person code in the shared dictCache.
            ClanDataHelper.dictCache.put(personCode, info.getNodeType());
            new ZupuDao().clearTree();
            clanTreeView.mateMapArray.put(clanTreeView.mateLevel, mateMap);
            clanTreeView.mateType = info.getNodeType();
            clanTreeView.setIsFirstDraw(true);
            // The arguments are person, mate, person: the same order the refresh methods rebuild
            // from the stored map.
            clanTreeView.requestMateTree(info.getPersonCode(), mateCode, personCode);
        } else {
            refreshRelativeTree();
        }
    }

    /**
     * Decides which tree draws after a resume. A pending startup switch wins and keeps the
     * relative view drawing even though clanMode is still true; otherwise the view matching
     * clanMode resumes and the other pauses.
     */
    private void restoreTreeState() {
        if (pendingRefresh) {
            pendingRefresh = false;
            if (clanTreeView != null) clanTreeView.pauseDrawing();
            if (relativeTreeView != null) relativeTreeView.resume();
        } else if (clanMode) {
            if (relativeTreeView != null) relativeTreeView.pause();
            if (clanTreeView != null) clanTreeView.resumeDrawing();
        } else {
            if (clanTreeView != null) clanTreeView.pauseDrawing();
            if (relativeTreeView != null) relativeTreeView.resume();
        }
    }

    /**
     * Confirm action of the add-member tip. The window alpha is restored first, and the
     * online-charge screen opens only for the online-charge variant, using the clan view's menu
     * bundle for index 0.
     */
    private void openOnlineCharge(boolean isOnline) {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
        if (isOnline) {
            OnLineChargeActivity.launch(getActivity(), clanTreeView.buildMenuBundle(0));
        }
    }

    /**
     * Code 5: like refreshTreeView but without the clanTag and findRoot checks, so at level 1 the
     * current person is always reloaded.
     */
    private void refreshClanTreeRoot() {
        if (clanMode) {
            if (clanTreeView.mateLevel == 1) {
                clanTreeView.centerOnPerson(clanTreeView.currentCode, false);
                clanTreeView.requestTreeDetail(
                    clanTreeView.currentCode,
                    AppPrefs.getClanBranchId(activityContext),
                    clanTreeView.enableSeekRoots
                );
            } else {
                Map<String, String> mateMap = clanTreeView.mateMapArray.get(clanTreeView.mateLevel);
                if (mateMap != null) {
                    String mateCode = mateMap.get("otherClanPersonCode");
                    String mainCode = mateMap.get("otherMainClanPersonCode");
                    clanTreeView.centerOnPerson(clanTreeView.currentCode, false);
                    clanTreeView.requestMateTree(clanTreeView.currentCode, mainCode, mateCode);
                }
            }
        } else {
            refreshRelativeTree();
        }
    }

    private void onOverRangeDismissed() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
    }

    /**
     * Confirm of the over-range tip: switches back to clan mode, then updates the bar's tab line
     * and search button.
     */
    private void onOverRangeConfirm() {
        returnToClanMode();
        if (ftbFamilyTree != null) {
            ftbFamilyTree.moveLineToClan();
            ftbFamilyTree.showSearchButton();
        }
    }

    /**
     * Code 7, also run when the fragment is shown while ClanDataHelper.isRunning is set. The
     * person to reload depends on clickType and level: at level 1, "0" picks the mate code and
     * anything else picks the current code; above level 1, "1" picks the current code and anything
     * else picks the mate code. So a null clickType reloads the current person at level 1 but the
     * mate at higher levels.
     */
    private void refreshTreeNode() {
        if (clanMode) {
            String personCode;
            if (clanTreeView.mateLevel == 1) {
                if ("0".equals(clanTreeView.clickType)) {
                    personCode = clanTreeView.mateCode;
                } else {
                    personCode = clanTreeView.currentCode;
                }
                clanTreeView.centerOnPerson(personCode, false);
                clanTreeView.requestTreeDetail(
                    personCode,
                    AppPrefs.getClanBranchId(activityContext),
                    clanTreeView.enableSeekRoots
                );
            } else {
                if ("1".equals(clanTreeView.clickType)) {
                    personCode = clanTreeView.currentCode;
                } else {
                    personCode = clanTreeView.mateCode;
                }
                Map<String, String> mateMap = clanTreeView.mateMapArray.get(clanTreeView.mateLevel);
                if (mateMap != null) {
                    String mateCode = mateMap.get("otherClanPersonCode");
                    String mainCode = mateMap.get("otherMainClanPersonCode");
                    clanTreeView.centerOnPerson(personCode, false);
                    clanTreeView.requestMateTree(personCode, mainCode, mateCode);
                }
            }
        } else {
            refreshRelativeTree();
        }
    }

    /**
     * Shows the clan title; called when loading ends, on picker failure, and before loading JSON.
     */
    private void hideTreeBarLoading() {
        if (ftbFamilyTree != null) {
            ftbFamilyTree.showClanTitle();
        }
    }

    /**
     * Hides the clan title for the loading event and before a relative update.
     */
    private void hideBarNotice() {
        if (ftbFamilyTree != null) {
            ftbFamilyTree.hideClanTitle();
        }
    }

    /**
     * Code 6 in clan mode. At level 1 the mate's own tree is loaded. Above level 1, an empty mate
     * code, or one equal to the level's stored main code, returns to level 1 and the user's own
     * tree; any other mate opens a mate tree that keeps the stored main code. Example: with stored
     * {other P, main M}, mate M returns home, while mate X requests requestMateTree(X, M, P).
     */
    private void refreshMateNode(TreeGetDataStatusInfo info) {
        String mateCode = info.getMateCode();
        if (clanTreeView.mateLevel == 1) {
            clanTreeView.centerOnPerson(mateCode, false);
            clanTreeView.requestTreeDetail(mateCode, AppPrefs.getClanBranchId(activityContext), clanTreeView.enableSeekRoots);
        } else if (mateCode == null || mateCode.length() <= 0) {
            clanTreeView.mateLevel = 1;
            // Only the empty-code path centres on the user before requesting; the main-code path
            // below requests without centring.
            clanTreeView.setIsFirstDraw(true);
            clanTreeView.centerOnPerson(AppPrefs.getInstance().getPersonCode(), false);
            clanTreeView.requestTreeDetail(
                AppPrefs.getInstance().getPersonCode(),
                AppPrefs.getClanBranchId(activityContext),
                clanTreeView.enableSeekRoots
            );
        } else {
            Map<String, String> mateMap = clanTreeView.mateMapArray.get(clanTreeView.mateLevel);
            if (mateMap != null) {
                String prevMateCode = mateMap.get("otherClanPersonCode");
                String mainCode = mateMap.get("otherMainClanPersonCode");
                if (mateCode.equals(mainCode)) {
                    clanTreeView.mateLevel = 1;
                    clanTreeView.setIsFirstDraw(true);
                    clanTreeView.requestTreeDetail(
                        AppPrefs.getInstance().getPersonCode(),
                        AppPrefs.getClanBranchId(activityContext),
                        clanTreeView.enableSeekRoots
                    );
                } else {
                    clanTreeView.centerOnPerson(mateCode, false);
                    clanTreeView.requestMateTree(mateCode, mainCode, prevMateCode);
                }
            }
        }
    }

    /**
     * Relative root load for restoreRelative: the first load targets the user and sets
     * selfPersonCode, and later ones follow the clan view's current code, or the user's code when
     * that is empty.
     */
    private void refreshRelativeRoot() {
        if (!relativeInitialized) {
            relativeTreeView.selfPersonCode = AppPrefs.getInstance().getPersonCode();
            relativeTreeView.setIsFirstDraw(true);
            relativeTreeView.requestTree(AppPrefs.getInstance().getPersonCode(), false);
            relativeInitialized = true;
        } else {
            relativeTreeView.setIsFirstDraw(true);
            String personCode = TextUtils.isEmpty(clanTreeView.currentCode) ?
                AppPrefs.getInstance().getPersonCode() : clanTreeView.currentCode;
            relativeTreeView.requestTree(personCode, false);
        }
    }

    /**
     * Clan tab on the bar. Besides flipping the mode, it shows the default background and clears
     * the menu flags. It then restores the clan background for a mate tree, or schedules
     * reloadRelativeRoot after 250 ms at level 1. It re-shows the un-connect layout when location
     * is enabled and moves drawing to the clan view.
     */
    private void returnToClanMode() {
        if (!clanMode) {
            clanMode = true;
            buildSatelliteMenu();
            showClanView();
            hideMaskingAndMore();
            showDefaultBg();
            resetTreeFlags();
            AppPrefs.getInstance().setShowClanTree(true);
            mainActivity.updateBottomBadge();

            if (clanTreeView.mateLevel > 1) {
                showClanBackground();
            }
            if (clanTreeView.mateLevel == 1) {
                new Handler().postDelayed(this::reloadRelativeRoot, 250L);
            }
            if (AppConstants.isLocationEnabled) {
                inflateUnConnect();
            }
            if (clanTreeView != null) clanTreeView.resumeDrawing();
            if (relativeTreeView != null) relativeTreeView.pause();
        }
    }

    /**
     * Locate-me in clan mode and status 14: turns root seeking on, clears the view's branch id,
     * and reloads through showClanPicker, so the branch and person come from the presenter's
     * result.
     */
    private void backToMyTree() {
        clanTreeView.getClickPositionMapLast();
        clanTreeView.setEnableSeekRoots("1");
        clanTreeView.clearClanBranchId();
        resetTreeFlags();
        showClanPicker();
    }

    /**
     * Relative tab on the bar, the mirror of returnToClanMode. It hides the default background,
     * and the un-connect layout when location is enabled. It then shows the relative background,
     * schedules restoreRelative after 250 ms, and moves drawing to the relative view.
     */
    private void enterRelativeMode() {
        if (clanMode) {
            clanMode = false;
            buildSatelliteMenu();
            showRelativeView();
            hideMaskingAndMore();
            hideDefaultBg();
            resetTreeFlags();
            AppPrefs.getInstance().setShowClanTree(false);
            showRelativeBackground();
            mainActivity.updateBottomBadge();
            new Handler().postDelayed(this::restoreRelative, 250L);
            if (AppConstants.isLocationEnabled) {
                hideUnConnectLayout();
            }
            if (clanTreeView != null) clanTreeView.pauseDrawing();
            if (relativeTreeView != null) relativeTreeView.resume();
        }
    }

    /**
     * Locate-me in relative mode: redraws the relative tree from the user's own code and resets
     * selfPersonCode to it.
     */
    private void locateMeInRelative() {
        relativeTreeView.getClickPositionMapLast();
        relativeTreeView.setIsFirstDraw(true);
        relativeTreeView.selfPersonCode = AppPrefs.getInstance().getPersonCode();
        relativeTreeView.requestTree(AppPrefs.getInstance().getPersonCode(), false);
    }

    // Delegation methods
    public boolean isClanDrawn() {
        return clanTreeView.addPersonFee;
    }

    public boolean isRelativeDrawn() {
        return clanTreeView.orgOpenClanFee;
    }

    public List<PedigreeListBean> getPedigreeList() {
        return clanTreeView.getPedigreeList();
    }

    /**
     * Code of the person in the visible tree. Either value may be null, and callers such as the
     * flash_tree_data case check for that.
     */
    public String getCurrentPersonCode() {
        if (clanMode) {
            return clanTreeView.currentCode;
        } else {
            return relativeTreeView.currentPersonCode;
        }
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    // View manipulation methods
    public void hideMaskingAndMore() {
        if (maskingView != null && maskingView.getVisibility() == View.VISIBLE) {
            maskingView.setVisibility(View.GONE);
        }
        ivMore1.setVisibility(View.GONE);
        ivMore2.setVisibility(View.GONE);
        ivMore.setVisibility(View.VISIBLE);
        satelliteMenu.setMenuImage(R.drawable.satellite_more);
    }

    /**
     * Mode 0 sets the clan image, but only while clan mode is on; mode 1 sets the relative image
     * in either mode; other values change nothing.
     */
    public void setBackgroundByMode(int mode) {
        if (mode == 0) {
            if (clanMode) {
                ivTreeBackground.setImageResource(R.drawable.family_tree_back_ground);
            }
        } else if (1 == mode) {
            ivTreeBackground.setImageResource(R.drawable.relative_tree_back_ground);
        }
    }

    public boolean isClanMode() {
        return clanMode;
    }

    /**
     * Updates the bar at once when it is bound, and otherwise tries once more after 500 ms; that
     * retry returns without effect if the bar is still missing.
     */
    public void updateMessageCountLater() {
        if (ftbFamilyTree != null) {
            updateMessageCount();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateMessageCount();
                }
            }, 500L);
        }
    }

    /**
     * Second step of onCreateView. The presenter must exist before setListeners calls
     * showClanPicker and dismissLoading. When the stored version string differs from the fixed one
     * here, the new value is saved and the cached tree is cleared, so the clear happens once per
     * change of that string.
     */
    @Override
    protected void initData() {
        loadingHelper = new ClanTreeNamePresenter(getActivity());
        clanTreeView.setEnableSeekRoots("1");
        clanTreeView.setNormal("1");
        clanTreeView.setTreeFragment(this);
        refreshHandler = new RefreshHandler(getActivity());
        String version = AppPrefs.getInstance().getVersion();
        if (!"1.8.0729".equals(version)) {
            AppPrefs.getInstance().setVersion("1.8.0729");
            new ZupuDao().clearTree();
        }
        relativeTreeView.setFragment(this);
    }

    @Override
    protected void onShown() {
        super.onShown();
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.bg_color), true);
    }

    /**
     * Public loader for tree JSON obtained elsewhere. The person to centre on is read through
     * data, resMap and head, each of which must be present or the getter chain throws; the tree is
     * then loaded with first-draw set.
     */
    public void loadTreeFromJson(String json) {
        hideTreeBarLoading();
        TreeBean treeBean = JsonParser.parse(json, TreeBean.class);
        String personCode = treeBean.getData().getResMap().getHead().getQueryPersonCode();
        if (clanTreeView != null) {
            clanTreeView.setIsFirstDraw(true);
            clanTreeView.centerOnPerson(personCode, false);
            clanTreeView.loadTreeData(json, personCode);
        }
    }

    /**
     * First step of onCreateView: binds the annotated views and inflates the two tree stubs. A
     * ViewStub loses its parent after inflate, so the getParent checks keep a repeat call from
     * inflating twice.
     */
    @Override
    protected void bindViews() {
        activityContext = getActivity();
        mainActivity = (MainActivity) activityContext;
        unbinder = ButterKnife.bind(this, rootView);

        if (viewStubFamilyTreeRelative != null && viewStubFamilyTreeRelative.getParent() != null) {
            viewStubFamilyTreeRelative.inflate();
            relativeTreeView = (FamilyTreeViewRelative) rootView.findViewById(R.id.ftv_relative);
        }
        if (viewStubFamilyTreeClan != null && viewStubFamilyTreeClan.getParent() != null) {
            viewStubFamilyTreeClan.inflate();
            clanTreeView = (FamilyTreeView) rootView.findViewById(R.id.ftv);
        }
    }

    public void updateMoreClanVisibility() {
        if (tvMoreClan != null) {
            if (ClanDataHelper.isSyncing) {
                tvMoreClan.setVisibility(View.VISIBLE);
            } else {
                tvMoreClan.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pedigree picker for the change_pedigree event; the chosen index is applied to the same list
     * object the picker was built from.
     */
    public void showPedigreePicker() {
        List pedigreeList = getPedigreeList();
        PedigreePopupWindow popupWindow = new PedigreePopupWindow(getActivity(), pedigreeList);
        popupWindow.setOnDismissListener(this::restoreBrightness);
        popupWindow.setOnSelectListener(index -> selectPedigree(pedigreeList, index));
    }

    /**
     * Third step of onCreateView, choosing what the fragment opens with. The first five starts
     * (counts 0 to 4) also ask the clan view to show its menu. Non-empty ClanDataHelper.cachedData
     * takes priority: cachedMode "0" schedules the relative switch, any other mode opens the clan
     * picker, no mode with "clan" data opens the picker and clears the data, and other data only
     * shows the clan background. Without cached data, isEnabled loads the saved tree; otherwise
     * the stored tree preference picks clan or relative.
     */
    @Override
    protected void setListeners() {
        checkRegisterPrompt();
        checkUnConnectPrompt();

        int startCount = AppPrefs.getStartAppCount(activityContext);
        if (startCount < 5) {
            AppPrefs.setStartAppCount(activityContext, startCount + 1);
            clanTreeView.setNeedShowMenu(true);
        }

        clanTreeView.setNeedChangeBackGround(true);

        if (ClanDataHelper.cachedData != null && ClanDataHelper.cachedData.length() > 0) {
            String mode = ClanDataHelper.cachedMode;
            if (mode != null) {
                if ("0".equals(mode)) {
                    // pendingRefresh is set before the delay, so a resume inside those 100 ms
                    // keeps the relative view drawing.
                    pendingRefresh = true;
                    new Handler().postDelayed(this::switchToRelativeMode, 100L);
                } else {
                    switchToClanMode();
                    showClanPicker();
                }
                // cachedMode is consumed here, but cachedData is left as it is on this branch.
                ClanDataHelper.cachedMode = null;
            } else if ("clan".equals(ClanDataHelper.cachedData)) {
                showClanPicker();
                AppPrefs.setShowFamily(activityContext, false);
                hideTreeBackground();
                ClanDataHelper.cachedData = null;
            } else {
                ClanDataHelper.cachedData = null;
                showClanBackground();
            }
        } else {
            hideTreeBackground();
            if (ClanDataHelper.isEnabled) {
                loadCachedTree();
                ClanDataHelper.isEnabled = false;
            } else if (AppPrefs.getInstance().isShowClanTree()) {
                switchToClanMode();
                showClanPicker();
            } else {
                pendingRefresh = true;
                new Handler().postDelayed(this::switchToRelativeMode, 100L);
            }
        }

        if (ftbFamilyTree != null) {
            ftbFamilyTree.setFragment(this);
        }
        dismissLoading();
        // Registering last means events start arriving only once the views, presenter and handler
        // are in place.
        EventBus.getDefault().register(this);
    }

    /**
     * Last step of onCreateView: wires the click targets and builds the satellite menu; the bar
     * listener routes search, the more menu and the two tabs.
     */
    @Override
    protected void loadContent() {
        zbFamilyTreeMe.setOnClickListener(this);
        zbBackClan.setOnClickListener(this);
        tvMoreClan.setOnClickListener(this);
        buildSatelliteMenu();
        satelliteMenu.setOnMenuClickListener(this::toggleSatellite);
        treeViewBg.setOnClickListener(this::closeSatellite);
        satelliteMenu.setOnMenuItemClickListener((view, label) -> onSatelliteItemClick(view, label));

        ftbFamilyTree.setOnClickListener(new FamilyTreeBarView.FamilyTreeBarListener() {
            @Override
            public void onSearch() {
                openPersonSearch();
            }

            @Override
            public void onMore() {
                // The clan menu type is "1" for the user's own clan tree and "2" otherwise; the
                // relative type is "3" for a family admin and "4" otherwise.
                if (clanMode) {
                    boolean canTransfer = clanTreeView.getOrgOpenClanFee();
                    boolean showPayment = clanTreeView.getPayOpenClanFee();
                    String treeType = clanTreeView.isMyClanTreeView() ? "1" : "2";
                    TreeMenuActivity.launch(
                        getActivity(),
                        treeType,
                        AppPrefs.getOrgId(activityContext),
                        canTransfer,
                        showPayment,
                        AppPrefs.getInstance().getClanOrgId(),
                        true
                    );
                } else {
                    String treeType = AppPrefs.getInstance().isFamilyAdmin() ? "3" : "4";
                    TreeMenuActivity.launch(
                        getActivity(),
                        treeType,
                        AppPrefs.getOrgId(activityContext),
                        false,
                        false,
                        AppPrefs.getInstance().getClanOrgId(),
                        true
                    );
                }
            }

            @Override
            public void onRelativeSelected() {
                enterRelativeMode();
            }

            @Override
            public void onClanSelected() {
                returnToClanMode();
            }
        });
    }

    public void onBarReady() {
    }

    /**
     * Picks the message and buttons for the add-member tip. Online charge wins when both flags are
     * set; over-range alone swaps in the pay-under message with an empty first button; with
     * neither flag, the online message and the cancel and add buttons stay. Dismiss restores the
     * window alpha.
     */
    public void showAddMemberTip(boolean isOnLineCharge, boolean isOverRange) {
        String[] options = {getString(com.hyphenate.easeui.R.string.cancel), getString(R.string.menu_add_member)};
        String message = getString(R.string.tip_this_node_will_show_after_you_pay_join_online);

        if (isOnLineCharge) {
            message = getString(R.string.tip_this_node_will_show_after_you_pay_join_online);
            options = new String[]{getString(com.hyphenate.easeui.R.string.cancel), getString(R.string.menu_add_member)};
        } else if (isOverRange) {
            message = getString(R.string.tip_this_node_will_show_after_you_pay_join_under);
            options = new String[]{"", getString(R.string.sure)};
        }

        TwoButtonTipPopupWindow tipPopup = new TwoButtonTipPopupWindow(
            getActivity(),
            getString(R.string.warm_prompt),
            message,
            options
        );
        tipPopup.setOnDismissListener(this::onAddCostDismissed);
        tipPopup.setOnConfirmListener(() -> openOnlineCharge(isOnLineCharge));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 5 and 6 come from the clan info and show setting screens started in this
        // fragment; codes 3 and 4 carry tree JSON or a person code in their data.
        switch (requestCode) {
            case 3:
                if (data != null) {
                    String success = data.getStringExtra("success");
                    String flag = data.getStringExtra("flag");
                    String personCode = data.getStringExtra("personCode");
                    // Flags "lost" and "branch" are handled the same way: the returned JSON is
                    // loaded as a main tree at level 1 for the returned person.
                    if (success != null && "lost".equals(flag)) {
                        clanTreeView.setIsFirstDraw(true);
                        clanTreeView.mateLevel = 1;
                        clanTreeView.loadTreeData(success, personCode);
                    }
                    if (success != null && "branch".equals(flag)) {
                        clanTreeView.setIsFirstDraw(true);
                        clanTreeView.mateLevel = 1;
                        clanTreeView.loadTreeData(success, personCode);
                    }
                }
                break;
            case 4:
                if (data != null) {
                    String personCode = data.getStringExtra("personCode");
                    String codeFlag = data.getStringExtra("codeFlag");
                    // The returned codeFlag is stored on the view before the person's tree detail
                    // is requested.
                    clanTreeView.setIsFirstDraw(true);
                    clanTreeView.setCodeFlag(codeFlag);
                    clanTreeView.requestTreeDetail(
                        personCode,
                        AppPrefs.getClanBranchId(activityContext),
                        clanTreeView.enableSeekRoots
                    );
                }
                break;
            case 5:
                // Clan info returned with isUpdate set, so the clan is loaded again through the
                // picker.
                if (data != null && data.getBooleanExtra("isUpdate", false)) {
                    showClanPicker();
                }
                break;
            case 6:
                if (data != null) {
                    boolean refreshTree = data.getBooleanExtra("isUpdateData", false);
                    boolean refreshPic = data.getBooleanExtra("isUpdateCircle", false);
                    if (refreshTree) {
                        // When data changed, clan requests are cancelled, the relative tree is
                        // refreshed and code 8 is stored; onResume, which follows
                        // onActivityResult, dispatches it to refreshTreeView.
                        clanTreeView.cancelRequests();
                        relativeTreeView.refreshTree();
                        ClanState.counter = 8;
                    }
                    if (refreshPic) {
                        // A picture change only drops the clan view's cached bitmaps.
                        clanTreeView.clearCachedBitmaps();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // view_masking hides the overlay, and the back button calls backToMyTree. Locate-me calls
        // backToMyTree in clan mode and reloads the relative tree otherwise. The more-clan text is
        // throttled against rapid clicks.
        if (view != null) {
            switch (view.getId()) {
                case R.id.view_masking:
                    maskingView.setVisibility(View.GONE);
                    break;
                case R.id.zb_back_clan:
                    backToMyTree();
                    break;
                case R.id.zb_family_tree_me:
                    if (clanMode) {
                        backToMyTree();
                    } else {
                        locateMeInRelative();
                    }
                    resetTreeFlags();
                    break;
                case R.id.tv_more_clan:
                    if (ClickThrottle.isRapidClick()) {
                        return;
                    } else {
                        MoreClanActivity.launch(getActivity(), clanTreeView.getSurnameId());
                        return;
                    }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The four steps run in this order because the later ones use the views and tree views
        // that bindViews sets up.
        rootView = inflater.inflate(R.layout.frament_familytree, container, false);
        bindViews();
        initData();
        setListeners();
        loadContent();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before the views are released means no later event is delivered to a
        // released view; the fields are then nulled.
        EventBus.getDefault().unregister(this);
        if (clanTreeView != null) {
            clanTreeView.release();
            clanTreeView = null;
        }
        if (relativeTreeView != null) {
            relativeTreeView.release();
            relativeTreeView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbinder clears the bound view fields; the tree view fields stay set until
        // onDestroy.
        unbinder.unbind();
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        // Events are routed by album name. Cases guarded by isLoading return without action while
        // loading, and add_person_cost only stores code 15, so the flash refresh runs at the next
        // onResume dispatch.
        String tag = event.getAlbumName();
        switch (tag) {
            case "relative_loaded":
                hideRelativeBar();
                break;
            case "relative_loading":
                showRelativeLoading();
                break;
            case "loaded":
                hideTreeBarLoading();
                refreshHandler.sendEmptyMessage(3);
                break;
            case "loading":
                hideBarNotice();
                break;
            case "branch_directory":
                if (event.isLoading()) {
                    return;
                } else {
                    String orgId = AppPrefs.getOrgId(activityContext);
                    String branchId = AppPrefs.getClanBranchId(activityContext);
                    String treeCode = AppPrefs.getClanTreeCode();
                    String surnameId = AppPrefs.getSurnameId(activityContext);
                    ClanBranchDirectoryActivity.launchForOrg(activityContext, this, orgId, branchId, treeCode, surnameId);
                    return;
                }
            case "relative_over_range":
                showRelativeOverRangeTip();
                break;
            case "remind":
                checkRegisterPrompt();
                checkUnConnectPrompt();
                break;
            case "click_lock_node":
                showLockedNodeTip();
                break;
            case "fresh_clan_tree_position":
                if (clanTreeView != null) {
                    clanTreeView.refreshMyTreeFlag();
                }
                break;
            case "flash":
                // flash asks the clan view to rebuild from its cache, and flash_relative rebinds
                // the relative family data.
                clanTreeView.initFromCache();
                break;
            case "flash_relative":
                relativeTreeView.bindFamilyData();
                break;
            case "flash_show_setting":
                // Same steps as a show-setting result with both flags set, except that no code 8
                // is stored.
                clanTreeView.clearCachedBitmaps();
                clanTreeView.cancelRequests();
                relativeTreeView.refreshTree();
                break;
            case "flash_tree_data":
                // Refreshes only when the event's label is the person currently shown. Nothing is
                // refreshed while the current code is null.
                String currentPersonCode = getCurrentPersonCode();
                String label = event.getLabel();
                if (currentPersonCode != null && currentPersonCode.equals(label)) {
                    refreshFlashTree();
                }
                break;
            case "change_pedigree":
                if (event.isLoading()) {
                    return;
                } else {
                    List pedigreeList = getPedigreeList();
                    // A missing or empty pedigree list shows an error toast instead of the picker.
                    if (pedigreeList == null || pedigreeList.size() <= 0) {
                        ToastHelper.getInstance().showError("当前无世系可切换！");
                        return;
                    }
                    showPedigreePicker();
                    return;
                }
            case "show_setting":
                if (event.isLoading()) {
                    return;
                } else {
                    intent = new Intent(activityContext, ShowSettingActivity.class);
                    // The current mode is passed to the settings screen; its answer returns as
                    // request 6.
                    intent.putExtra("current_show", clanMode);
                    startActivityForResult(intent, 6);
                    return;
                }
            case "show_view_defalut_bg":
                // isEnabled decides whether the default background is shown or hidden.
                if (event.isEnabled()) {
                    showDefaultBg();
                } else {
                    hideDefaultBg();
                }
                break;
            case "clan_info":
                if (event.isLoading()) {
                    return;
                } else {
                    intent = new Intent(activityContext, ClanInfoActivity.class);
                    intent.putExtra("clanBranchId", AppPrefs.getClanBranchId(activityContext));
                    // The answer returns as request 5, which reloads the clan when isUpdate is
                    // set.
                    startActivityForResult(intent, 5);
                    return;
                }
            case "add_person_cost":
                ClanState.counter = 15;
                break;
            case "come_to_tree_from_mp":
                clanTreeView.setIsFirstDraw(true);
                clanTreeView.mateLevel = 1;
                // The remark carries the person code and the description the branch id.
                clanTreeView.requestTreeDetail(
                    event.getRemark(),
                    event.getDescription(),
                    clanTreeView.enableSeekRoots
                );
                break;
            case "logout":
                // On logout the clan view drops its cached data.
                clanTreeView.clearCache();
                break;
            case "open_clan_tree":
                showOpenClanTip();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding only records visibility. Showing again reloads the thumbnail for
        // ClanDataHelper.selectedCode when isDirty is set, and runs code 7 when isRunning is set,
        // clearing each flag after use.
        super.onHiddenChanged(hidden);
        if (hidden) {
            visibleToUser = false;
        } else {
            visibleToUser = true;
            if (ClanDataHelper.isDirty) {
                clanTreeView.loadThumbnail(ClanDataHelper.selectedCode);
                relativeTreeView.requestThumbnail(ClanDataHelper.selectedCode);
                ClanDataHelper.isDirty = false;
                ClanDataHelper.selectedCode = null;
            }
            if (ClanDataHelper.isRunning) {
                ClanState.counter = 7;
                dispatchPendingAction(new TreeGetDataStatusInfo(0, "", "", "", ""));
                ClanDataHelper.isRunning = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both views stop drawing while paused; restoreTreeState in onResume restarts only the one
        // the current mode needs.
        if (clanTreeView != null) clanTreeView.pauseDrawing();
        if (relativeTreeView != null) relativeTreeView.pause();
        resetTreeFlags();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending counter is dispatched first, so a code stored while away, such as 8 from
        // request 6 or 15 from add_person_cost, runs before the caches below are reset.
        dispatchPendingAction(new TreeGetDataStatusInfo(0, "", "", "", ""));
        String approve = AppPrefs.getApproveForPerson(activityContext);
        approveType = approve;
        clanTreeView.setTypeApprove(approve);
        clanTreeView.resetClanCache();
        // Paging state goes back to page 1 of 1 on every resume.
        ClanDataHelper.currentPage = 1;
        ClanDataHelper.totalPages = 1;
        if (ClanDataHelper.isDirty) {
            clanTreeView.loadThumbnail(ClanDataHelper.selectedCode);
            relativeTreeView.requestThumbnail(ClanDataHelper.selectedCode);
            ClanDataHelper.isDirty = false;
            ClanDataHelper.selectedCode = null;
        }
        clanTreeView.cancelRequests();
        relativeTreeView.refreshTree();
        if (dataHelper == null) {
            dataHelper = new ZupuDao();
        }
        // Both detail caches are reloaded from their stores on each resume.
        TreeDataCache.getInstance().loadCodeDetail(dataHelper);
        FamilyTreeCache.getInstance().loadCachedDetails(new TreeDataDao());
        ActivityStack.getInstance().finishAll();
        // Drawing is restored after the refreshes above are requested, and the badge update
        // follows.
        restoreTreeState();
        updateMessageCountLater();
        clanTreeView.clearClanBranchId();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The selected persons are saved each time the fragment stops.
        ClanDataHelper.saveSelectedPersons(activityContext);
    }

    /**
     * Public entry for refreshing one person: code 14 routes to refreshPersonNode with the given
     * code, which acts only in clan mode.
     */
    public void dispatchPersonRefresh(String personCode) {
        ClanState.counter = 14;
        dispatchPendingAction(new TreeGetDataStatusInfo(0, personCode, "", "", ""));
    }

    /**
     * Resets the bar's slide line on the first call that finds the bar bound.
     */
    public void resetSlideOnce() {
        if (barFirstShow && ftbFamilyTree != null) {
            barFirstShow = false;
            ftbFamilyTree.resetSlideLine();
        }
    }

    @Subscribe
    public void onEventMainThread(ApproveInfo info) {
        if (info != null) {
            showApprovePopup();
        }
    }

    @Subscribe
    public void onEventMainThread(TreeGetDataStatusInfo info) {
        if (info != null) {
            // Statuses 12, 15 and 19 store codes 6, 5 and 13 for the dispatcher; 11 stores 2,
            // which has no case and is simply reset; 16 dispatches whatever code was already
            // stored. Statuses 17 and 18 hide and show the background through the handler, with 17
            // acting only in clan mode.
            switch (info.getStatus()) {
                case 11:
                    ClanState.counter = 2;
                    dispatchPendingAction(info);
                    break;
                case 12:
                    ClanState.counter = 6;
                    dispatchPendingAction(info);
                    break;
                case 14:
                    if (clanMode) {
                        backToMyTree();
                    } else {
                        locateMeInRelative();
                    }
                    break;
                case 15:
                    ClanState.counter = 5;
                    dispatchPendingAction(info);
                    break;
                case 16:
                    dispatchPendingAction(info);
                    break;
                case 17:
                    if (clanMode) {
                        refreshHandler.sendEmptyMessage(2);
                    }
                    break;
                case 18:
                    refreshHandler.sendEmptyMessage(1);
                    break;
                case 19:
                    ClanState.counter = 13;
                    dispatchPendingAction(info);
                    break;
                case 20:
                    intent = new Intent(getActivity(), AppSharedActivity.class);
                    startActivity(intent);
                    break;
                case 21:
                    resetTreeFlags();
                    clanTreeView.setIsFirstDraw(true);
                    // Status 21 turns root seeking on and reloads the user's own tree on the
                    // stored branch.
                    clanTreeView.enableSeekRoots = "1";
                    clanTreeView.requestTreeDetail(
                        AppPrefs.getInstance().getPersonCode(),
                        AppPrefs.getClanBranchId(activityContext),
                        clanTreeView.enableSeekRoots
                    );
                    break;
                case 22:
                    resetTreeFlags();
                    clanTreeView.setIsFirstDraw(true);
                    // With node type "0" the mate code is reloaded; any other type, null included,
                    // reloads the person code.
                    String nodeCode = "0".equals(info.getNodeType()) ? info.getMateCode() : info.getPersonCode();
                    clanTreeView.requestTreeDetail(
                        nodeCode,
                        AppPrefs.getClanBranchId(activityContext),
                        clanTreeView.enableSeekRoots
                    );
                    break;
            }
        }
    }
}
