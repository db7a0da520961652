/*
 * Shows a three-button bar (setting, manager, interaction) above a fragment's family tree, each
 * opening a three-column grid of menu cards whose titles and ids come from paired string-array
 * resources. Which array pair fills the grid depends on whether the relative tree or the clan tree
 * is shown, on admin flags in AppPrefs and, for manager cards, on what the fragment has drawn.
 * Tapping a card closes the panel and dispatches on the card's string id to open the matching
 * screen, often with org or branch ids read from AppPrefs. Open/closed state lives in three static
 * flags shared by every instance, and switching panels hides the open one first, then shows the
 * new one 300 ms later.
 */
package com.milario.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.ClanAdminActivity;
import com.milario.activity.ClanBlackListActivity;
import com.milario.activity.ClanBranchDirectoryActivity;
import com.milario.activity.ClanCompanyActivity;
import com.milario.activity.ClanDedicationActivity;
import com.milario.activity.ClanInfoActivity;
import com.milario.activity.ClanInfoChangeRecodeActivity;
import com.milario.activity.ClanLongevityActivity;
import com.milario.activity.ClanStudentsActivity;
import com.milario.activity.FamilyAndClanLogActivity;
import com.milario.activity.FamilyBlackListActivity;
import com.milario.activity.FamilyManagerListActivity;
import com.milario.activity.FamilyMemberApproveActivity;
import com.milario.activity.KickOutUserActivity;
import com.milario.activity.MainActivity;
import com.milario.activity.PaymentAddPersonCostActivity;
import com.milario.activity.ShowSettingActivity;
import com.milario.adapter.FamilyTreeCardManagerAdapter;
import com.milario.domain.MenuCardInfo;
import com.milario.domain.PedigreeListBean;
import com.milario.fragment.FamilyTreeFragment;
import com.milario.util.ClickGuard;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.syvevex.activity.BookRackActivity;
import com.galnero.org.activity.ClanAssociationActivity;
import com.galnero.org.activity.NewsActivity;
import com.galnero.org.activity.OrgActivity;
import com.galnero.org.activity.OrganizationMemberActivity;
import com.galnero.org.activity.VolunteerActivity;
import com.message.activity.SysNotificationActivity;
import com.message.activity.SysPushFamilyRemindActivity;
import com.alronor.app.alronor.R;
import com.bribevel.album.activity.AlbumActivity;
import com.bribevel.identification.activity.SelectIdentificationWayActivity;
import com.draneto.mycenter.utils.NetworkChecker;

import app.clan.presenter.ClanTreeNamePresenter;
import app.common.BadgeCounts;
import app.common.StringUtils;
import app.common.ToastHelper;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RelativeCardButtonListView extends ConstraintLayout {
    /**
     * Kept from the constructor and used for inflation, resources, animations and starting
     * activities.
     */
    private final Context context;

    @BindView(R.id.rv_card_manager_clan_button)
    RecyclerView rvCardManagerClan;
    @BindView(R.id.rl_card_manager_clan)
    LinearLayout rlCardManagerClan;
    @BindView(R.id.iv_clan_title_bar_background)
    ImageView ivTitleBackground;
    @BindView(R.id.tv_family_fragment_setting)
    TextView tvSetting;
    @BindView(R.id.tv_family_fragment_relative_manager)
    TextView tvRelativeManager;
    @BindView(R.id.tv_family_fragment_relative_interaction)
    TextView tvRelativeInteraction;
    @BindView(R.id.tv_family_fragment_relative_manager_message_count)
    TextView tvRelativeManagerMessageCount;

    /**
     * Host fragment that receives masking calls and some startActivityForResult requests. Nothing
     * shown here assigns it, so it must be set before any panel is shown or any card handled.
     */
    private FamilyTreeFragment familyTreeFragment;
    /**
     * Created in the constructor over the menuCards list, so rebuilding that list and notifying
     * the adapter is how the grid changes.
     */
    private FamilyTreeCardManagerAdapter cardAdapter;
    private Activity activity;
    /**
     * The three panel flags are static, so they are shared by all instances and readable through
     * the static isAnyMenuOpen. At most one is set at a time, because each show path runs only
     * after hideMenu has cleared all three.
     */
    private static boolean settingPanelOpen;
    private static boolean managerPanelOpen;
    private static boolean interactionPanelOpen;
    /**
     * Set through setApprove. When it equals "1", cards 28, 29 and 31 to 34 open the approval
     * prompt instead of their screens.
     */
    private String approveStatus;

    /**
     * The same list instance backs the adapter. buildMenuCards clears and refills it, and a card's
     * position indexes straight into it.
     */
    private List<MenuCardInfo> menuCards = new ArrayList<>();
    private ClanTreeNamePresenter orgHelper;
    /**
     * Each *Names array is paired index by index with the *Ids array of the same group. Index i of
     * the names gives a card's title and index i of the ids gives the menu id that
     * onMenuItemSelected switches on.
     */
    private String[] clanSettingNames;
    private String[] relativeSettingNames;
    private String[] clanCommonNames;
    private String[] clanManagerNames;
    private String[] familyNames;
    private String[] familyManageNames;
    private String[] clanSettingIds;
    private String[] relativeSettingIds;
    private String[] clanCommonIds;
    private String[] clanManagerIds;
    private String[] familyIds;
    private String[] familyManageIds;
    private String[] familyInteractionNames;
    private String[] clanFellowshipNames;
    private String[] familyInteractionIds;
    private String[] clanFellowshipIds;

    private void animateEnterFromTop(LinearLayout llCardManagerClan) {
        // Plays R.anim.top_enter_seach on the card container. hideMenu uses it while the delayed
        // reset is pending.
        llCardManagerClan.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_enter_seach));
    }

    private void animateExitToBottom(LinearLayout llCardManagerClan) {
        llCardManagerClan.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_exit_seach));
        // Each show*Cards call uses this, so the fragment's masking appears whenever a panel
        // opens.
        familyTreeFragment.showMasking();
    }

    /**
     * Closes the panel, may block the choice behind the approval prompt, then opens the screen for
     * the id. Ids with no case fall to default and only close the panel.
     */
    private void onMenuItemSelected(String menuId) {
        // Runs before the switch, so the panel closes whichever branch runs, including the blocked
        // ones.
        hideMenu();
        if (approveStatus != null && approveStatus.equals("1")) {
            if ("28".equals(menuId) || "34".equals(menuId) || "33".equals(menuId) || "32".equals(menuId) || "31".equals(menuId) || "29".equals(menuId)) {
                showApproveDialog();
                return;
            }
        }
        // Read once for the whole switch. When it is empty getMyOrg starts a default-org load, but
        // the cases below still see the empty value read here.
        String orgId = AppPrefs.getOrgId(context);
        if (orgId.length() == 0) {
            getMyOrg();
        }
        switch (menuId) {
            case "14": // 相册
                AlbumActivity.launch(context);
                break;
            case "15": // 本宗提醒
                Map cachedParams = MainActivity.cachedParams;
                if (cachedParams != null) {
                    // The cached entry is cast to String[] and joined into one string for the
                    // remind screen. If cachedParams is null, nothing opens.
                    String[] relativeNotify = (String[]) cachedParams.get("dict_type_044");
                    String relativeNotifyArray = StringUtils.INSTANCE.joinArray(relativeNotify);
                    SysPushFamilyRemindActivity.launch(context, relativeNotifyArray);
                }
                break;
            case "18": // 阅读管理
                BookRackActivity.launch(activity, null);
                break;
            case "20": // 机构动态
                if (!TextUtils.isEmpty(orgId)) {
                    NewsActivity.start(context, orgId);
                } else {
                    OrgActivity.start(familyTreeFragment.getActivity());
                }
                break;
            case "21": // 慈善公益
                ClanCompanyActivity.start(activity, "clan", orgId);
                break;
            case "22": // 志愿者招募
                String orgName = AppPrefs.getOrgName(context);
                if (TextUtils.isEmpty(orgId)) {
                    OrgActivity.start(familyTreeFragment.getActivity());
                } else {
                    VolunteerActivity.launch(context, orgName, orgId, false);
                }
                break;
            case "23": // 堂祀管理
                if (!TextUtils.isEmpty(orgId)) {
                    ClanDedicationActivity.start(activity, orgId);
                } else {
                    Intent newClanIntent = new Intent(context, ClanAssociationActivity.class);
                    familyTreeFragment.startActivityForResult(newClanIntent, 6);
                }
                break;
            case "24": // 就读管理
                ClanStudentsActivity.launch(activity, orgId);
                break;
            case "25": // 优老管理
                ClanLongevityActivity.start(activity, orgId);
                break;
            case "26": // 选择宗族
                Intent intent = new Intent(context, ClanAssociationActivity.class);
                context.startActivity(intent);
                break;
            case "27": // 显示设置
                Intent sIntent = new Intent(context, ShowSettingActivity.class);
                // Sends the negation of showRelativeTree, so on the clan tree (the default) the
                // extra is true.
                sIntent.putExtra("current_show", !showRelativeTree);
                // Started from the fragment with request code 6, so the fragment's
                // onActivityResult receives the result.
                familyTreeFragment.startActivityForResult(sIntent, 6);
                break;
            case "28":// 亲属通知
                Map newCachedParams = MainActivity.cachedParams;
                if (newCachedParams != null) {
                    String[] relativeNotify = (String[]) newCachedParams.get("dict_type_046");
                    String relativeNotifyStr = StringUtils.INSTANCE.joinArray(relativeNotify);
                    SysNotificationActivity.start(context, relativeNotifyStr, context.getString(R.string.relative_notify));
                    // The relative badge count is cleared only when the network is available.
                    if (NetworkChecker.isNetworkAvailable(context)) {
                        // Unlike cases 33 and 38 this is not followed by a return, but nothing
                        // runs after the switch, so both paths end the same way.
                        BadgeCounts.familyNumber = 0;
                    }
                }
                break;
            case "29": // 亲属日志
                Intent logIntent = new Intent(context, FamilyAndClanLogActivity.class);
                logIntent.putExtra("type", "3");
                context.startActivity(logIntent);
                break;
            case "31": // 管理退出
                Intent kickOutIntent = new Intent(context, KickOutUserActivity.class);
                context.startActivity(kickOutIntent);
                break;
            case "32": // 亲属黑名单
                Intent blackListIntent = new Intent(context, FamilyBlackListActivity.class);
                context.startActivity(blackListIntent);
                break;
            case "33": // 成员审批
                Intent familyApproveIntent = new Intent(context, FamilyMemberApproveActivity.class);
                context.startActivity(familyApproveIntent);
                // Without network, the approve badge count is kept.
                if (NetworkChecker.isNetworkAvailable(context)) {
                    BadgeCounts.identifyNumber = 0;
                } else {
                    return;
                }
                break;
            case "34": // 管理列表
                Intent managerList = new Intent(context, FamilyManagerListActivity.class);
                context.startActivity(managerList);
                break;
            case "35": // 管理列表
                ClanAdminActivity.launch(activity, AppPrefs.getInstance().getClanOrgId(), AppPrefs.getClanTreeCode(), AppPrefs.getClanBranchId(activity), "");
                break;
            case "36": // 宗族日志
                Intent clanLogIntent = new Intent(context, ClanInfoChangeRecodeActivity.class);
                context.startActivity(clanLogIntent);
                break;
            case "37": // 黑名单
                Intent clanBlackListIntent = new Intent(context, ClanBlackListActivity.class);
                String branchId = AppPrefs.getClanBranchId(context);
                // When the stored branch id is empty, nothing opens and the tap only closes the
                // panel.
                if (!TextUtils.isEmpty(branchId)) {
                    clanBlackListIntent.putExtra("branchId", branchId);
                    context.startActivity(clanBlackListIntent);
                }
                break;
            case "38": // 宗族通知提醒
                // Starts empty, so unlike case 28 the clan notification screen still opens when
                // cachedParams is null.
                String[] relativeAdminNotify = new String[0];
                Map newMap = MainActivity.cachedParams;
                if (newMap != null) {
                    relativeAdminNotify = (String[]) newMap.get("dict_type_047");
                }
                String relativeAdminNotifyStr = StringUtils.INSTANCE.joinArray(relativeAdminNotify);
                SysNotificationActivity.start(context, relativeAdminNotifyStr, context.getString(R.string.clan_notify));
                // Without network, the clan badge count is kept.
                if (NetworkChecker.isNetworkAvailable(context)) {
                    BadgeCounts.clanNumber = 0;
                } else {
                    return;
                }
                break;
            case "39": // 宗族日志
                Intent clanLog = new Intent(context, FamilyAndClanLogActivity.class);
                clanLog.putExtra("type", "1");
                context.startActivity(clanLog);
                break;
            case "41": // 编辑宗族
                Intent clanIntent = new Intent(context, ClanInfoActivity.class);
                clanIntent.putExtra("clanBranchId", AppPrefs.getClanBranchId(context));
                // Request code 5 sets this result apart from the code 6 requests above.
                familyTreeFragment.startActivityForResult(clanIntent, 5);
                break;
            case "42":
                OrganizationMemberActivity.start(familyTreeFragment.getActivity(), AppPrefs.getOrgName(context), orgId);
                break;
            case "43":
                // 宗族组织
                String surnamePersonCode = AppPrefs.getSurnameId(context);
                // Passes the fragment so the branch directory can report back to it, along with
                // the org, branch, tree code and surname id read from AppPrefs.
                ClanBranchDirectoryActivity.launchForOrg(context, familyTreeFragment, AppPrefs.getOrgId(context), AppPrefs.getClanBranchId(context), AppPrefs.getClanTreeCode(), surnamePersonCode);
                break;
            case "44":
                // With no pedigree to switch to, a toast is shown and the setting label is
                // deselected at once, though the reset posted by hideMenu would also clear it 300
                // ms later.
                List<PedigreeListBean> pedigreeList = familyTreeFragment.getPedigreeList();
                if (pedigreeList != null && pedigreeList.size() > 0) {
                    familyTreeFragment.showPedigreePicker();
                } else {
                    ToastHelper.getInstance().showError("当前无世系可切换！");
                    tvSetting.setSelected(false);
                }
                break;
            case "45":
                //开户
                PaymentAddPersonCostActivity.start(activity, "06", AppPrefs.getInstance().getPersonCode(), AppPrefs.getOrgId(context));
                break;
            case "46":
                //加人
                PaymentAddPersonCostActivity.start(activity, "07", AppPrefs.getInstance().getPersonCode(), AppPrefs.getOrgId(context));
                break;
            default:
                break;
        }
    }

    /**
     * Three cases: nothing open gives an immediate show; the manager panel open gives a close
     * only; another panel open closes it and shows manager cards after 300 ms. The delay equals
     * the one hideMenu uses for resetMenuState, which is posted first, so the reset (container
     * GONE, labels deselected) runs before the show makes the container visible again.
     */
    private void toggleManagerCards() {
        if (isAnyMenuOpen()) {
            if (managerPanelOpen) {
                hideMenu();
            } else {
                hideMenu();
                new Handler().postDelayed(this::showManagerCards, 300);
            }
        } else {
            showManagerCards();
        }
    }

    /**
     * Same three-way toggle as toggleManagerCards, keyed on settingPanelOpen and opening the
     * setting cards.
     */
    private void toggleSettingCards() {
        if (isAnyMenuOpen()) {
            if (settingPanelOpen) {
                hideMenu();
            } else {
                hideMenu();
                new Handler().postDelayed(this::showSettingCards, 300);
            }
        } else {
            showSettingCards();
        }
    }

    /**
     * Same toggle again, keyed on interactionPanelOpen and opening the interaction cards.
     */
    private void toggleInteractionCards() {
        if (isAnyMenuOpen()) {
            if (interactionPanelOpen) {
                hideMenu();
            } else {
                hideMenu();
                new Handler().postDelayed(this::showInteractionCards, 300);
            }
        } else {
            showInteractionCards();
        }
    }

    /**
     * Loads the eight name arrays and eight id arrays once, from the constructor. Any show*Cards
     * call depends on these being non-null.
     */
    private void loadCardArrays() {
        Resources resources = getResources();
        clanSettingNames = resources.getStringArray(R.array.card_show_setting_clan);
        relativeSettingNames = resources.getStringArray(R.array.card_show_setting_relative);
        clanCommonNames = resources.getStringArray(R.array.card_clan_common);
        clanManagerNames = resources.getStringArray(R.array.card_clan_manager);
        familyNames = resources.getStringArray(R.array.card_family);
        familyManageNames = resources.getStringArray(R.array.card_family_manage);
        familyInteractionNames = resources.getStringArray(R.array.card_family_interaction);
        clanFellowshipNames = resources.getStringArray(R.array.card_clan_fellowship);

        clanSettingIds = resources.getStringArray(R.array.card_show_setting_id_clan);
        relativeSettingIds = resources.getStringArray(R.array.card_show_setting_id_relative);
        clanCommonIds = resources.getStringArray(R.array.card_clan_common_id);
        clanManagerIds = resources.getStringArray(R.array.card_clan_manager_id);
        familyIds = resources.getStringArray(R.array.card_family_id);
        familyManageIds = resources.getStringArray(R.array.card_family_manage_id);
        familyInteractionIds = resources.getStringArray(R.array.card_family_interaction_id);
        clanFellowshipIds = resources.getStringArray(R.array.card_clan_fellowship_id);
    }

    /**
     * The count comes from titles, so each ids list must be at least as long as its titles list or
     * ids.get throws. Extra ids are ignored. Because the list is cleared first, cards never pile
     * up across openings.
     */
    private void buildMenuCards(List<String> titles, List<String> ids) {
        if (menuCards == null) {
            menuCards = new ArrayList<>();
        } else {
            menuCards.clear();
        }

        int count = titles.size();
        for (int i = 0; i < count; i++) {
            MenuCardInfo menuCardInfo = new MenuCardInfo(titles.get(i), ids.get(i));
            menuCards.add(menuCardInfo);
        }
    }

    private void setItemClickListener() {
        // Routes every card tap through onCardItemClick so the fast-click guard runs before
        // dispatch.
        cardAdapter.setOnItemClickListener((adapter, view, position) -> onCardItemClick(adapter, view, position));
    }

    /**
     * Static, so callers can ask whether any panel is open without holding this view.
     */
    public static boolean isAnyMenuOpen() {
        return managerPanelOpen || interactionPanelOpen || settingPanelOpen;
    }

    /**
     * Posted 300 ms after hideMenu so the container is set to GONE only once the close animation
     * has had time to play. It also hides the fragment's masking.
     */
    private void resetMenuState() {
        tvSetting.setSelected(false);
        tvRelativeManager.setSelected(false);
        tvRelativeInteraction.setSelected(false);
        familyTreeFragment.hideMaskingAndMore();
        rlCardManagerClan.setVisibility(GONE);
    }

    private void onCardItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 防抖动
        if (ClickGuard.isFastClick(rvCardManagerClan)) {
            return;
        }
        // The position maps straight into menuCards because the adapter was given that same list.
        onMenuItemSelected(menuCards.get(position).getMenuId());
    }

    /**
     * Fades the three labels in and sets the relative-tree texts. The setting label keeps its
     * text.
     */
    private void showRelativeLabels() {
        tvSetting.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_0_to_100_duration_125));
        tvRelativeManager.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_0_to_100_duration_125));
        tvRelativeInteraction.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_0_to_100_duration_125));

        tvRelativeManager.setText(context.getString(R.string.relative_manage));
        tvRelativeInteraction.setText(context.getString(R.string.relative_interaction));
    }

    /**
     * Clan-tree version of showRelativeLabels: the same fade-in with the clan manage and
     * fellowship texts.
     */
    private void showClanLabels() {
        tvSetting.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_0_to_100_duration_125));
        tvRelativeManager.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_0_to_100_duration_125));
        tvRelativeInteraction.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_0_to_100_duration_125));
        tvRelativeManager.setText(context.getString(R.string.clan_manage));
        tvRelativeInteraction.setText(context.getString(R.string.clan_fellowship));
    }

    private void restoreWindowAlpha() {
        // Used as the approval popup's dismiss callback to set the activity window alpha back to
        // 1.0.
        DisplayUtil.getInstance().setWindowAlpha(1.0F, activity);
    }

    private void openApproveIdentification() {
        SelectIdentificationWayActivity.start(activity);
    }

    /**
     * Relative tree: family-manage cards for a family admin, plain family cards otherwise. Clan
     * tree: manager or common cards depending on whether the clan admin status is "1", then up to
     * two payment cards appended. For example, four common cards with both drawn checks true gives
     * six cards, filling two rows of the three-column grid.
     */
    private void showManagerCards() {
        if (showRelativeTree) {
            if (AppPrefs.getInstance().isFamilyAdmin()) {
                buildMenuCards(Arrays.asList(familyManageNames), Arrays.asList(familyManageIds));
            } else {
                buildMenuCards(Arrays.asList(familyNames), Arrays.asList(familyIds));
            }
        } else {
            if ("1".equals(AppPrefs.getInstance().getClanAdminStatus())) {
                // 是宗族管理员
                buildMenuCards(Arrays.asList(clanManagerNames), Arrays.asList(clanManagerIds));
            } else {
                buildMenuCards(Arrays.asList(clanCommonNames), Arrays.asList(clanCommonIds));
            }
            if (familyTreeFragment.isClanDrawn()) {
                // Appended after the array cards, so card 46 follows the array entries and comes
                // before 45 when both are present.
                MenuCardInfo menuCardInfo = new MenuCardInfo(familyTreeFragment.getString(R.string.payment_add_person), "46");
                menuCards.add(menuCardInfo);
            }
            if (familyTreeFragment.isRelativeDrawn()) {
                MenuCardInfo menuCardInfo1 = new MenuCardInfo(familyTreeFragment.getString(R.string.payment_open_up_clan), "45");
                menuCards.add(menuCardInfo1);
            }
        }

        tvRelativeManager.setSelected(true);
        cardAdapter.setNewData(menuCards);
        cardAdapter.notifyDataSetChanged();
        rlCardManagerClan.setVisibility(VISIBLE);
        animateExitToBottom(rlCardManagerClan);
        // Set last, after the container is visible, so isAnyMenuOpen turns true only once the
        // panel is shown.
        managerPanelOpen = true;
    }

    private void getMyOrg() {
        // orgHelper is created in the constructor, so this check only matters if that field is
        // cleared later.
        if (orgHelper != null) {
            orgHelper.loadDefaultOrg();
        }
    }

    /**
     * Picks the relative or clan setting arrays from showRelativeTree, then shows and flags the
     * panel the same way showManagerCards does.
     */
    private void showSettingCards() {
        if (showRelativeTree) {
            buildMenuCards(Arrays.asList(relativeSettingNames), Arrays.asList(relativeSettingIds));
        } else {
            buildMenuCards(Arrays.asList(clanSettingNames), Arrays.asList(clanSettingIds));
        }

        tvSetting.setSelected(true);
        cardAdapter.setNewData(menuCards);
        cardAdapter.notifyDataSetChanged();
        rlCardManagerClan.setVisibility(VISIBLE);
        animateExitToBottom(rlCardManagerClan);
        settingPanelOpen = true;
    }

    /**
     * Relative tree gives family interaction cards and clan tree gives clan fellowship cards. The
     * rest matches the other show paths.
     */
    private void showInteractionCards() {
        if (showRelativeTree) {
            buildMenuCards(Arrays.asList(familyInteractionNames), Arrays.asList(familyInteractionIds));
        } else {
            buildMenuCards(Arrays.asList(clanFellowshipNames), Arrays.asList(clanFellowshipIds));
        }

        tvRelativeInteraction.setSelected(true);
        cardAdapter.setNewData(menuCards);
        cardAdapter.notifyDataSetChanged();
        rlCardManagerClan.setVisibility(VISIBLE);
        animateExitToBottom(rlCardManagerClan);
        interactionPanelOpen = true;
    }

    private void showApproveDialog() {
        // Cancel text comes from the easeui library resources and the confirm text from this app's
        // R.
        String[] strings = new String[]{context.getString(com.hyphenate.easeui.R.string.cancel), context.getString(R.string.goto_approve)};
        TwoButtonTipPopupWindow popupWindow = new TwoButtonTipPopupWindow(activity, context.getString(R.string.tips), context.getString(R.string.you_need_approve_from_family_and_operation), strings);
        // Dismissing restores the window alpha, and confirming opens the identification-way
        // screen.
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);
        popupWindow.setOnConfirmListener(this::openApproveIdentification);
    }

    public RelativeCardButtonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation and ButterKnife binding must come before the RecyclerView is touched, because
        // the @BindView fields are null until bind runs.
        LayoutInflater.from(context).inflate(R.layout.layout_relative_card_button_list, this);
        ButterKnife.bind(this);

        cardAdapter = new FamilyTreeCardManagerAdapter(R.layout.item_family_tree_card, menuCards);
        // Three columns, so cards fill rows of three in list order.
        rvCardManagerClan.setLayoutManager(new GridLayoutManager(context, 3));
        rvCardManagerClan.setAdapter(cardAdapter);

        orgHelper = new ClanTreeNamePresenter(context);

        setItemClickListener();

        // The arrays load last. No panel can open before the constructor returns, so the order
        // against the adapter setup does not matter.
        loadCardArrays();
    }

    /**
     * Does nothing when no panel is open. Otherwise it clears all three flags at once so toggles
     * see the closed state immediately, plays the top_enter_seach animation, and leaves the visual
     * reset to the posted resetMenuState.
     */
    public void hideMenu() {
        if (!isAnyMenuOpen()) {
            return;
        }
        new Handler().postDelayed(this::resetMenuState, 300);
        interactionPanelOpen = false;
        managerPanelOpen = false;
        settingPanelOpen = false;
        animateEnterFromTop(rlCardManagerClan);
    }

    /**
     * ButterKnife wires the three bar containers to this method, and each id maps to its own
     * toggle.
     */
    @OnClick({R.id.rl_family_fragment_relative_manager, R.id.rl_family_fragment_relative_interaction, R.id.rl_family_fragment_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_family_fragment_relative_manager:
                toggleManagerCards();
                break;
            case R.id.rl_family_fragment_setting:
                toggleSettingCards();
                break;
            case R.id.rl_family_fragment_relative_interaction:
                toggleInteractionCards();
                break;
        }
    }

    /**
     * Only the value "1" has an effect, in onMenuItemSelected. Any other value, including null,
     * lets every card through.
     */
    public void setApprove(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    /**
     * Stores the mode first so later show*Cards calls pick the matching arrays. The labels fade
     * out with a 125 animation, and their text is swapped and faded back in 250 ms later. Both
     * branches differ only in which label method is posted.
     */
    public void setShowRelativeTree(boolean showRelativeTree) {
        this.showRelativeTree = showRelativeTree;
        if (showRelativeTree) {
            tvSetting.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_100_to_0_duration_125));
            tvRelativeManager.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_100_to_0_duration_125));
            tvRelativeInteraction.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_100_to_0_duration_125));
            new Handler().postDelayed(this::showRelativeLabels, 250);
        } else {
            tvSetting.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_100_to_0_duration_125));
            tvRelativeManager.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_100_to_0_duration_125));
            tvRelativeInteraction.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_100_to_0_duration_125));
            new Handler().postDelayed(this::showClanLabels, 250);
        }
    }

    /**
     * Defaults to false, so the clan-tree arrays and labels apply until setShowRelativeTree(true)
     * is called.
     */
    private boolean showRelativeTree = false;
}
