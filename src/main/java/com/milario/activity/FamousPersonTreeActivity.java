/*
 * Shows the family tree of a clan opened from elsewhere in the app, reached either from a "more"
 * listing or from a service entry, and turns user taps, child-screen results and EventBus events
 * into reloads of the tree view. The two static start methods pack the clan identifiers into
 * intent extras, and initData reads them back and picks the service or the other-clan setup, each
 * of which may end in a tree-detail request. Some paths reload at once, while others leave a value
 * in the shared ClanState.counter for dispatchStatus to act on and reset to 0; onResume also calls
 * it. initData uses bound views, so the ButterKnife binding in initView must already have run.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.bean.SateliteMenuItem;
import com.milario.domain.PedigreeListBean;
import com.milario.domain.TreeGetDataStatusInfo;
import com.milario.util.ActivityStack;
import com.milario.util.ClanState;
import com.milario.util.LogUtil;
import com.milario.util.StatusBarHelper;
import com.milario.view.ZoomButton;
import com.common.widght.SatelliteMenu;
import com.common.widght.popwindow.PedigreePopupWindow;
import com.alronor.app.alronor.R;
import com.bribevel.systemshare.activity.AppSharedActivity;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

import app.callback.ResultCallback;
import app.common.ToastHelper;
import app.chat.util.ClickThrottle;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.event.AlbumSelection;
import app.pedigree.ClanActionHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ResultCallback so that actions reported through onResult are passed to a
 * ClanActionHandler created on first use.
 */
public class FamousPersonTreeActivity extends OwnStatusBarBaseActivity implements ResultCallback {


    @BindView(R.id.fv_famous_person)
    FamilyTreeView familyTreeView;
    /**
     * Person the first tree request centres on; a status 23 event replaces it.
     */
    private String clanPersonCode;
    /**
     * Branch sent with every tree-detail request; openPersonSearch fills it from AppPrefs when
     * empty, and status 23 events replace it.
     */
    private String clanBranchId;
    private String orgId;
    private String orgName;
    private String clanTreeCode;
    /**
     * When non-empty, initOtherClanTree makes no request and onCountViewHeightChanged passes this
     * value to loadTreeData; a clan-info result with isUpdate clears it.
     */
    private String success;
    /**
     * Set only by startFromService; it picks the service setup and the "serviceClan" source, and
     * makes back close only this screen.
     */
    private boolean fromService;
    private boolean fromCollect;
    private boolean fromAgentUser;

    /**
     * position indexes the same list the popup was built from. The person code is stored only when
     * non-null, so a pedigree without one keeps the previous stored value.
     */
    private void onPedigreeSelected(List list, int position) {
        // The cast assumes every element of the popup's list is a PedigreeListBean.
        familyTreeView.setPedigreeListBean((PedigreeListBean) list.get(position));
        String clanPersonCode = ((PedigreeListBean) list.get(position)).getClanPersonCode();
        if (clanPersonCode != null) {
            AppPrefs.setShixiValue(activity, clanPersonCode);
        }
    }

    /**
     * Leaves fromService false, so initData takes the initOtherClanTree path and carries success
     * along; here clanTreeCode comes before orgId, unlike startFromService.
     */
    public static void startFromMore(Activity activity, String clanPersonCode, String clanBranchesId, String clanTreeCode, String orgId, String orgName, String success, String surnameId) {
        Intent intent = new Intent(activity, FamousPersonTreeActivity.class);
        intent.putExtra("clanPersonCode", clanPersonCode);
        intent.putExtra("clanBranchesId", clanBranchesId);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("clanTreeCode", clanTreeCode);
        intent.putExtra("success", success);
        intent.putExtra("fromMore", true);
        intent.putExtra("surnameId", surnameId);
        activity.startActivity(intent);
    }

    /**
     * Sets no success extra, so initData reads it as null; here orgId precedes clanTreeCode, and
     * fromCollect and fromAgentUser reach the view in initServiceClanTree.
     */
    public static void startFromService(Activity activity, String clanPersonCode, String clanBranchesId, String orgId, String clanTreeCode, String orgName, String surnameId, boolean fromCollect, boolean fromAgentUser) {
        Intent intent = new Intent(activity, FamousPersonTreeActivity.class);
        intent.putExtra("clanPersonCode", clanPersonCode);
        intent.putExtra("clanBranchesId", clanBranchesId);
        intent.putExtra("orgId", orgId);
        intent.putExtra("clanTreeCode", clanTreeCode);
        intent.putExtra("fromService", true);
        intent.putExtra("fromCollect", fromCollect);
        intent.putExtra("fromAgentUser", fromAgentUser);
        intent.putExtra("orgName", orgName);
        intent.putExtra("surnameId", surnameId);
        activity.startActivity(intent);
    }

    @BindView(R.id.satelliteMenuRightBottom)
    SatelliteMenu satelliteMenu;
    @BindView(R.id.tree_view_bg)
    View treeViewBg;
    @BindView(R.id.rel_add)
    RelativeLayout relAdd;
    @BindView(R.id.zb_family_tree_me)
    ZoomButton zbMe;
    @BindView(R.id.view_masking)
    View viewMasking;
    @BindView(R.id.tv_famous_person_tree_back1)
    TextView tvFamousPersonTreeBack1;
    @BindView(R.id.zb_famous_tree_search)
    ZoomButton zbFamousTreeSearch;
    @BindView(R.id.al_famous_person_tree_title)
    AVLoadingIndicatorView alFamousPersonTreeTitle;
    @BindView(R.id.tv_famous_person_tree_title1)
    TextView tvFamousPersonTreeTitle1;
    private boolean fromMore;
    private String treeSource;
    /**
     * Runs only when the view reports it can take a request; it recentres on the current person,
     * clears the menu flags and sets setWithOutMd5(true) before requesting. Used for status 14 and
     * "flash_tree_data".
     */
    private void reloadTree() {
        if (familyTreeView.isRequestReady()) {
            familyTreeView.centerOnPerson(familyTreeView.currentCode, false);
            resetTreeFlags();
            familyTreeView.setWithOutMd5(true);
            familyTreeView.requestTreeDetail(familyTreeView.currentCode, clanBranchId, familyTreeView.enableSeekRoots);
        }
    }

    /**
     * Counter value 8 leads here after the show-setting screen asks for a data update; no request
     * is made when the current code equals clanTag or is the literal "findRoot".
     */
    private void reloadTreeIfNeeded() {
        String clanTag = familyTreeView.clanTag;
        if (clanTag != null && clanTag.equals(familyTreeView.currentCode))
            return;
        if ("findRoot".equals(familyTreeView.currentCode))
            return;
        familyTreeView.centerOnPerson(familyTreeView.currentCode, false);
        familyTreeView.requestTreeDetail(familyTreeView.currentCode, clanBranchId, familyTreeView.enableSeekRoots);
    }

    /**
     * Without a surnameId it takes the tree view's; at the root, branch and current person go to
     * the directory as null, otherwise both are passed.
     */
    private void openBranchDirectory() {
        if (surnameId == null || surnameId.length() == 0 && familyTreeView != null) {
            surnameId = familyTreeView.getSurnameId();
        }
        if (familyTreeView.isCurrentRoot()) {
            ClanBranchDirectoryActivity.launchFromTree(activity, orgId, null, getClanTreeCode(), orgName, null, surnameId);
        } else {
            ClanBranchDirectoryActivity.launchFromTree(activity, orgId, clanBranchId, getClanTreeCode(), orgName, familyTreeView.currentCode, surnameId);
        }
    }

    private void openShowSetting() {
        Intent intent = new Intent(activity, ShowSettingActivity.class);
        intent.putExtra("current_show", true);
        // Request code 6: the result may set counter 8 or clear cached bitmaps in
        // onActivityResult.
        startActivityForResult(intent, 6);
    }

    /**
     * Sets first draw and requests with the seek-roots argument forced to "0", not the view's
     * current value.
     */
    private void loadPersonTree(TreeGetDataStatusInfo treeGetDataStatusInfo) {
        String personCode = treeGetDataStatusInfo.getPersonCode();
        familyTreeView.setIsFirstDraw(true);
        familyTreeView.requestTreeDetail(personCode, clanBranchId, "0");
    }

    private void showPedigreeChooser() {
        List<PedigreeListBean> pedigreeList = getPedigreeList();
        // A null list and an empty list both fall through to the error toast, so this path shows
        // the dialog only when there is something to pick.
        if (pedigreeList != null && pedigreeList.size() > 0) {
            showPedigreeDialog();
        } else {
            ToastHelper.getInstance().showError(getString(R.string.has_no_pedigree_to_change));
        }
    }

    private void reloadCurrentTree() {
        familyTreeView.centerOnPerson(familyTreeView.currentCode, false);
        familyTreeView.requestTreeDetail(familyTreeView.currentCode, clanBranchId, familyTreeView.enableSeekRoots);
    }

    /**
     * A clickType of "0" centres on the mate; any other value, null included, centres on the
     * current person.
     */
    private void reloadTreeFromCurrent() {
        String targetCode;
        if ("0".equals(familyTreeView.clickType)) {
            targetCode = familyTreeView.mateCode;
        } else {
            targetCode = familyTreeView.currentCode;
        }
        familyTreeView.centerOnPerson(targetCode, false);
        familyTreeView.requestTreeDetail(targetCode, clanBranchId, familyTreeView.enableSeekRoots);
    }

    /**
     * Swaps the spinner for the title text; showTitleLoading does the reverse, driven by the
     * "loaded" and "loading" album events.
     */
    private void hideTitleLoading() {
        alFamousPersonTreeTitle.setVisibility(View.GONE);
        tvFamousPersonTreeTitle1.setVisibility(View.VISIBLE);
    }

    private void showTitleLoading() {
        alFamousPersonTreeTitle.setVisibility(View.VISIBLE);
        tvFamousPersonTreeTitle1.setVisibility(View.GONE);
    }

    private void loadMateTree(TreeGetDataStatusInfo treeGetDataStatusInfo) {
        String mateCode = treeGetDataStatusInfo.getMateCode();
        familyTreeView.centerOnPerson(mateCode, false);
        familyTreeView.requestTreeDetail(mateCode, clanBranchId, familyTreeView.enableSeekRoots);
    }

    /**
     * Falls back to the stored other-clan tree code when the field is null or empty and keeps it
     * in the field, so later calls skip the lookup unless that value was empty too.
     */
    private String getClanTreeCode() {
        if (clanTreeCode == null || clanTreeCode.length() == 0) {
            clanTreeCode = AppPrefs.getClanTreeCodeOther();
        }
        return clanTreeCode;
    }

    // Runs the pending tree action stored in ClanState.counter, then clears it.
    private void dispatchStatus(TreeGetDataStatusInfo treeGetDataStatusInfo) {
        // Values not listed, including 0, do nothing. Cases 6 and 14 read codes from the passed
        // info, and the rest use the view's own state.
        switch (ClanState.counter) {
            case 5:
                reloadCurrentTree();
                break;
            case 6:
                loadMateTree(treeGetDataStatusInfo);
                break;
            case 7:
                reloadTreeFromCurrent();
                break;
            case 8:
                reloadTreeIfNeeded();
                break;
            case 14:
                loadPersonTree(treeGetDataStatusInfo);
                break;
        }
        // Reset after every call, so each stored value is acted on only once.
        ClanState.counter = 0;
    }

    private void initOtherClanTree() {
        // A non-empty success skips this request; loading is then left to
        // onCountViewHeightChanged, which hands success to loadTreeData.
        if (success == null || success.length() == 0) {
            // The launch person becomes both myCode and findLocationPersonCode.
            familyTreeView.myCode = familyTreeView.findLocationPersonCode = clanPersonCode;
            familyTreeView.mateLevel = 1;
            familyTreeView.enableSeekRoots = "0";
            familyTreeView.setIsFirstDraw(true);
            familyTreeView.setIsOtherClanTree("1");
            familyTreeView.setIsFilter("1");
            familyTreeView.setMoreClan(true);
            familyTreeView.setClanBranchIdOther(clanBranchId);
            familyTreeView.requestTreeDetail(clanPersonCode, clanBranchId, familyTreeView.enableSeekRoots);
        }
    }

    /**
     * Unlike initOtherClanTree, it has no success guard, sets neither myCode nor mateLevel, and
     * marks the view as a service clan with the collect and agent flags. Status 23 events rerun it
     * after replacing branch and person.
     */
    private void initServiceClanTree() {
        familyTreeView.enableSeekRoots = "0";
        familyTreeView.setIsFirstDraw(true);
        familyTreeView.setIsOtherClanTree("1");
        familyTreeView.setIsFilter("1");
        familyTreeView.setServiceClan(true);
        familyTreeView.setCollectClan(fromCollect);
        familyTreeView.setAgentUser(fromAgentUser);
        familyTreeView.setClanBranchIdOther(clanBranchId);
        familyTreeView.requestTreeDetail(clanPersonCode, clanBranchId, familyTreeView.enableSeekRoots);
    }

    /**
     * Clears both menu flags on the view; done before the reloadTree request and whenever the
     * satellite menu toggles.
     */
    private void resetTreeFlags() {
        familyTreeView.showMenu = false;
        familyTreeView.showMenuNow = false;
    }

    /**
     * Listener registered in setData; it reloads with the current success and clanPersonCode after
     * resetting first draw, mate level and the filter flags.
     */
    private void onCountViewHeightChanged() {
        familyTreeView.setIsFirstDraw(true);
        familyTreeView.mateLevel = 1;
        familyTreeView.setIsOtherClanTree("1");
        familyTreeView.setIsFilter("1");
        // The more-clan flag is skipped only when fromService and fromCollect are both true; for
        // example fromService true with fromCollect false still sets it.
        if (!fromService || !fromCollect) {
            familyTreeView.setMoreClan(true);
        }
        familyTreeView.loadTreeData(success, clanPersonCode);
    }

    private void openMainActivity(View view) {
        MainActivity.launch(this);
    }

    private void hideMasking(View view) {
        viewMasking.setVisibility(View.GONE);
    }

    /**
     * Service launches close only this screen, and every other launch finishes all activities in
     * ActivityStack, the same rule onKeyDown applies.
     */
    private void onBackClick(View view) {
        if (fromService) {
            finish();
        } else {
            ActivityStack.getInstance().finishAll();
        }
    }

    /**
     * ClickThrottle drops rapid repeat taps. An empty branch is filled from the other-clan pref
     * for service launches and from the own-clan pref otherwise, and the result is kept in the
     * field.
     */
    private void openPersonSearch(View view) {
        if (!ClickThrottle.isRapidClick()) {
            if (clanBranchId == null || clanBranchId.length() == 0) {
                if (fromService) {
                    clanBranchId = AppPrefs.getClanBranchIdOther(activity);
                } else {
                    clanBranchId = AppPrefs.getClanBranchId(activity);
                }
            }
            TreeNodeSearchActivity.launch(activity, orgId, clanBranchId, getClanTreeCode(), treeSource, false, true);
        }
    }

    @BindView(R.id.zb_famous_tree_more)
    ZoomButton zbFamousTreeMore;

    private void openMoreTree(View view) {
        // Passes the literal "5" and the view's two fee values to the tree menu.
        TreeMenuActivity.launch(activity, "5", orgId, familyTreeView.getOrgOpenClanFee(), familyTreeView.getPayOpenClanFee(), orgId, false);
    }

    /**
     * isOpen is true when the menu opens. The dim background replaces relAdd while the menu is
     * open.
     */
    private void onSatelliteMenuToggled(boolean isOpen) {
        resetTreeFlags();
        if (isOpen) {
            relAdd.setVisibility(View.GONE);
            // mutate() keeps the alpha of 150 (out of 255) on this view's drawable instead of a
            // state shared with other users of the same resource.
            treeViewBg.getBackground().mutate().setAlpha(150);
            treeViewBg.setVisibility(View.VISIBLE);
        } else {
            treeViewBg.setVisibility(View.GONE);
            relAdd.setVisibility(View.VISIBLE);
        }
    }

    private void closeSatelliteMenu(View view) {
        // Taps during the open or close animation are ignored, leaving the background and relAdd
        // as they were.
        if (!satelliteMenu.animating) {
            satelliteMenu.closeMenu();
            treeViewBg.setVisibility(View.GONE);
            relAdd.setVisibility(View.VISIBLE);
        }
    }

    private void onSatelliteItemClicked(View view, String flag) {
        // The flags match those registered in setListener; an unknown flag does nothing.
        switch (flag) {
            case "satelite_custom_service":
                NewGuidanceActivity.start(activity);
                break;
            case "satelite_search_person":
                TreeNodeSearchActivity.launch(activity, orgId, clanBranchId, getClanTreeCode(), treeSource, false, true);
                break;
            case "satelite_invite_download":
                AppSharedActivity.start(activity);
                break;
            case "satelite_more_clan":
                // Same surnameId fallback as openBranchDirectory.
                if (surnameId == null || surnameId.length() == 0 && familyTreeView != null) {
                    surnameId = familyTreeView.getSurnameId();
                }
                MoreClanActivity.launch(activity, surnameId);
                break;
            case "satelite_catalogue":
                openBranchDirectory();
                break;
        }
    }

    private void openHomeFromMe(View view) {
        MainActivity.launch(this);
    }

    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    /**
     * Reads the list again from the view; the selection index passed back refers to this same
     * list.
     */
    public void showPedigreeDialog() {
        List pedigreeList = getPedigreeList();
        PedigreePopupWindow pedigreePopupWindow = new PedigreePopupWindow(activity, pedigreeList);
        // Dismissing the popup restores full window alpha.
        pedigreePopupWindow.setOnDismissListener(() -> restoreWindowAlpha());
        pedigreePopupWindow.setOnSelectListener(i -> onPedigreeSelected(pedigreeList, i));
    }

    private ClanActionHandler bridge;

    @Override
    public void onResult(String actionType, int state, Bundle bundle) {
        // The handler is created on the first result and reused after that.
        if (bridge == null) {
            bridge = new ClanActionHandler();
        }
        bridge.handleAction(this, actionType, state, bundle);
    }

    /**
     * Used by the result for request code 5: it sets counter 14 and dispatches at once, so
     * loadPersonTree runs now and does not wait for onResume.
     */
    public void onPersonSelected(String clanPersonCode) {
        ClanState.counter = 14;
        dispatchStatus(new TreeGetDataStatusInfo(0, clanPersonCode, "", "", ""));
    }

    public List<PedigreeListBean> getPedigreeList() {
        return familyTreeView.getPedigreeList();
    }

    /**
     * Self reference set in initData and used as the context for launches and prefs.
     */
    private FamousPersonTreeActivity activity;

    @Override
    protected void initData() {
        activity = this;
        // The keys mirror the ones written by the two start methods; the branch key is
        // "clanBranchesId".
        Intent intent = getIntent();
        clanPersonCode = intent.getStringExtra("clanPersonCode");
        clanBranchId = intent.getStringExtra("clanBranchesId");
        orgId = intent.getStringExtra("orgId");
        orgName = intent.getStringExtra("orgName");
        clanTreeCode = intent.getStringExtra("clanTreeCode");
        success = intent.getStringExtra("success");
        fromService = intent.getBooleanExtra("fromService", false);
        fromCollect = intent.getBooleanExtra("fromCollect", false);
        fromAgentUser = intent.getBooleanExtra("fromAgentUser", false);
        fromMore = intent.getBooleanExtra("fromMore", false);
        surnameId = intent.getStringExtra("surnameId");
        // Needs the views bound by initView first, or the title field is still null.
        tvFamousPersonTreeTitle1.setText(orgName);
        // treeSource is passed later to the person search screens.
        if (fromService) {
            treeSource = "serviceClan";
            initServiceClanTree();
        } else {
            treeSource = "moreTree";
            initOtherClanTree();
        }
        // Stored after the setup call with whatever the extras held, null included.
        AppPrefs.setServiceClanTreeCode(clanTreeCode);
        AppPrefs.setClanBranchIdService(clanBranchId);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean isUpdate = false;
        switch (requestCode) {
            case 3:
                if (data != null) {
                    String resultSuccess = data.getStringExtra("success");
                    String flag = data.getStringExtra("flag");
                    String personCode = data.getStringExtra("personCode");
                    // The "lost" and "branch" flags reload the same way; any other flag, or a null
                    // success, leaves the tree as it was.
                    if (resultSuccess != null && "lost".equals(flag)) {
                        familyTreeView.setIsFirstDraw(true);
                        familyTreeView.mateLevel = 1;
                        familyTreeView.loadTreeData(resultSuccess, personCode);
                    }
                    if (resultSuccess != null && "branch".equals(flag)) {
                        familyTreeView.setIsFirstDraw(true);
                        familyTreeView.mateLevel = 1;
                        familyTreeView.loadTreeData(resultSuccess, personCode);
                    }
                    break;
                }
                break;
            case 4:
                if (data != null) {
                    String personCode = data.getStringExtra("personCode");
                    // Clears the code flag before making a fresh first-draw request centred on the
                    // returned person.
                    familyTreeView.setCodeFlag(null);
                    familyTreeView.getDataWithoutCodeFlag();
                    familyTreeView.setIsFirstDraw(true);
                    familyTreeView.requestTreeDetail(personCode, clanBranchId, familyTreeView.enableSeekRoots);
                    break;
                }
                break;
            case 5:
                if (data != null) {
                    String selectedPersonCode = data.getStringExtra("clanPersonCode");
                    onPersonSelected(selectedPersonCode);
                    break;
                }
                break;
            case 6:
                if (data != null) {
                    boolean updateData = data.getBooleanExtra("isUpdateData", false);
                    boolean updateCircle = data.getBooleanExtra("isUpdateCircle", false);
                    if (updateData) {
                        familyTreeView.cancelRequests();
                        // Not acted on here: a result arrives before onResume, whose
                        // dispatchStatus call then runs reloadTreeIfNeeded.
                        ClanState.counter = 8;
                    }
                    if (updateCircle) {
                        familyTreeView.clearCachedBitmaps();
                    }
                    break;
                }
                break;
            case 7:
                if (data != null) {
                    if (data.getBooleanExtra("isUpdate", false)) {
                        isUpdate = true;
                    }
                    // Clearing success lets initOtherClanTree pass its guard and request the tree
                    // again.
                    if (isUpdate) {
                        success = null;
                        initOtherClanTree();
                    }
                    break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The status bar is set up before the layout is inflated.
        StatusBarHelper.create(this).apply();
        setContentView(R.layout.activity_famous_person_tree);
        // Pushed onto ActivityStack so that back handling can finish every screen at once.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a view never bound; after release the field is dropped.
        if (familyTreeView != null) {
            familyTreeView.release();
            familyTreeView = null;
        }
        // Pairs with the register call in setData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(TreeGetDataStatusInfo treeGetDataStatusInfo) {
        if (treeGetDataStatusInfo != null) {
            // Status 12 centres on the mate through counter 6, dispatched at once; 14 reloads the
            // current tree; 23 switches branch and person and reruns the service setup. Other
            // statuses are ignored.
            switch (treeGetDataStatusInfo.getStatus()) {
                case 12:
                    ClanState.counter = 6;
                    dispatchStatus(treeGetDataStatusInfo);
                    break;
                case 14:
                    reloadTree();
                    break;
                case 23:
                    clanBranchId = treeGetDataStatusInfo.getBranchId();
                    clanPersonCode = treeGetDataStatusInfo.getPersonCode();
                    LogUtil.log("personName:" + treeGetDataStatusInfo.getPersonName() + "  pesronCOde:" + treeGetDataStatusInfo.getPersonCode());
                    initServiceClanTree();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After finishing, the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromService) {
                finish();
            } else {
                ActivityStack.getInstance().finishAll();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (familyTreeView != null) {
            // Drawing pauses while the screen is hidden and resumes in onResume.
            familyTreeView.pauseDrawing();
        }
    }

    /**
     * Static flag any code can set; the next onResume clears it before the readiness check, so a
     * request made while the view is not ready does not reload.
     */
    public static boolean needRefresh;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs any counter left by onActivityResult, such as 8, passing an info whose string
        // fields are empty.
        dispatchStatus(new TreeGetDataStatusInfo(0, "", "", "", ""));
        if (familyTreeView != null) {
            familyTreeView.resumeDrawing();
        }
        if (needRefresh) {
            needRefresh = false;
            if (familyTreeView.isRequestReady()) {
                familyTreeView.centerOnPerson(familyTreeView.currentCode, false);
                resetTreeFlags();
                familyTreeView.setWithOutMd5(true);
                familyTreeView.requestTreeDetail(familyTreeView.currentCode, clanBranchId, familyTreeView.enableSeekRoots);
            }
        }
    }

    @Override
    protected void setData() {
        // Events arrive only after this registration; onDestroy unregisters.
        familyTreeView.setCountViewHeightListener(this::onCountViewHeightChanged);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        zbMe.setOnClickListener(this::openMainActivity);
        viewMasking.setOnClickListener(this::hideMasking);
        tvFamousPersonTreeBack1.setOnClickListener(this::onBackClick);
        zbFamousTreeSearch.setOnClickListener(this::openPersonSearch);
        zbFamousTreeMore.setOnClickListener(this::openMoreTree);
        // Five items; each flag string is matched in onSatelliteItemClicked.
        List<SateliteMenuItem> list = new ArrayList<>();
        list.add(new SateliteMenuItem(R.drawable.invite_download, "satelite_invite_download"));
        list.add(new SateliteMenuItem(R.drawable.satellite_moreclan, "satelite_more_clan"));
        list.add(new SateliteMenuItem(R.drawable.satellite_catalogue, "satelite_catalogue"));
        list.add(new SateliteMenuItem(R.drawable.satellite_seachperson, "satelite_search_person"));
        list.add(new SateliteMenuItem(R.drawable.satellite_customservice, "satelite_custom_service"));
        satelliteMenu.setMenuImage(R.drawable.satellite_more);
        satelliteMenu.setMenuItemImageResource(list);
        satelliteMenu.setOnMenuClickListener(this::onSatelliteMenuToggled);
        treeViewBg.setOnClickListener(this::closeSatelliteMenu);
        satelliteMenu.setOnMenuItemClickListener(this::onSatelliteItemClicked);
        // Replaces the listener set on zbMe above, so taps go to openHomeFromMe.
        zbMe.setOnClickListener(this::openHomeFromMe);
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection albumSelection) {
        String albumName = albumSelection.getAlbumName();
        // A null album name throws from the string switch; unlisted names are ignored.
        switch (albumName) {
            case "show_setting":
                openShowSetting();
                break;
            case "loaded":
                hideTitleLoading();
                break;
            case "loading":
                showTitleLoading();
                break;
            case "flash_tree_data":
                reloadTree();
                break;
            case "clan_info":
                Intent intent = new Intent(activity, ClanInfoActivity.class);
                // Uses the stored other-clan branch, not the clanBranchId field; the result comes
                // back under request code 7.
                intent.putExtra("clanBranchId", AppPrefs.getClanBranchIdOther(activity));
                intent.putExtra("fromMore", fromMore);
                startActivityForResult(intent, 7);
                break;
            case "branch_directory":
                openBranchDirectory();
                break;
            case "change_pedigree":
                showPedigreeChooser();
                break;
        }
    }

    /**
     * Filled from extras and, when empty, from the tree view before branch directory or more-clan
     * launches.
     */
    private String surnameId;
}
