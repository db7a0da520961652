/*
 * Shows the clan's administrators in a two-part list and drives the title-bar action that lets the
 * user apply for the role, hand it over or manage branch administrators. On start it reads the org
 * id, tree code and branch id from the intent and asks the presenter for the full administrator
 * list. onAdminsSearched fills the top section, keeps the regionIds of its first entry and then
 * pages through branch administrators, which onAdminsLoaded appends to the same adminList the
 * adapter shows. The title action's label and behaviour come from the stored admin status, manager
 * type, adminType and fromFamous. Child screens return through request codes 0 and 17 to reload
 * status or the list.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.adapter.ClanAdminAdapter;
import com.milario.domain.AdminBean;
import com.milario.domain.AdminStatusBean;
import com.milario.util.ClickGuard;
import com.common.widght.TitleView;
import com.common.widght.popwindow.AddAdminPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;
import com.bribevel.identification.activity.SelectIdentificationWayActivity;
import com.draneto.admin.activity.NoOrgClanAdminActivity;
import com.draneto.mycenter.utils.DialogManager;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.chat.util.TextFormatter;
import app.clan.callback.AdminListCallback;
import app.clan.presenter.AdminManagePresenter;
import app.common.ToastHelper;
import app.pedigree.ClanActionHandler;

import java.util.ArrayList;
import java.util.List;

/*
 * 宗族管理
 */
public class ClanAdminActivity extends BaseActivity implements AdminListCallback, BaseFooterView.OnLoadListener,
        BaseHeaderView.OnRefreshListener{
    @BindView(R.id.rv_clan_admin)
    RecyclerView rvClanAdmin;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.title_view_clan_admin)
    TitleView titleView;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.header_clan_admin)
    LockHeaderView headerClanAdmin;
    @BindView(R.id.footer_clan_admin)
    LockFooterView footerClanAdmin;
    @BindView(R.id.pull_clan_admin)
    PullRefreshLayout pullClanAdmin;
    /**
     * Same object as this, assigned in initData; helpers and listeners use it as the Context, so
     * it stays null until initData runs.
     */
    private ClanAdminActivity activity;
    private ClanAdminAdapter adapter;
    /**
     * The list given to the adapter in initData. setAdminData clears it and refills the searched
     * section, and onAdminsLoaded appends branch pages to it, so adapter positions index straight
     * into it.
     */
    private List<AdminBean> adminList;
    /**
     * Set after each branch page from totalCount > pageIndex: with totalCount 3, pages 1 and 2
     * allow another load and page 3 does not.
     */
    private boolean hasMore = false;
    /**
     * Branch page number starting at 1; onAdminsSearched resets it to 1 and onLoad raises it
     * before each further request.
     */
    private int pageIndex = 1;
    private AdminManagePresenter presenter;
    /**
     * 族谱完善后才可进行的操作
     **/
    private boolean needFamilyApprove;
    /**
     * 是否被拉黑了
     **/
    private boolean isBlacklisted = false;
    /**
     * 0初始状态  1已经是宗族管理员
     **/
    private int managerState = -1;
    /**
     * regionIds comes from the first searched entry and is passed to branch queries and to the add
     * and delete branch manager screens; adminType arrives with the searched list, and "0" changes
     * the item types, the apply rule and the adapter's simple mode.
     */
    private String orgId, clanTreeCode, clanBranchId, regionIds, adminType;
    /**
     * True only when the last searched list had at least one entry; onApplyClick uses it to refuse
     * an application when adminType is "0".
     */
    private boolean hasAdmin = false;
    /**
     * When true, every title state hides the action text.
     */
    private boolean fromFamous = false;


    public static void launch(Activity context, String orgId, String clanTreeCode, String clanBranchId,String from) {
        // TextUtils.isEmpty treats null and "" alike, so either sends the flow to
        // NoOrgClanAdminActivity with only the tree code and origin; otherwise the extras go under
        // the keys that initData reads back.
        if (TextUtils.isEmpty(orgId)) {
            NoOrgClanAdminActivity.start(context,clanTreeCode,from);
        } else {
            Intent intent = new Intent(context, ClanAdminActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("clanTreeCode", clanTreeCode);
            intent.putExtra("clanBranchId", clanBranchId);
            intent.putExtra("from",from);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_admin);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        // Binds the @BindView fields; initData and setListener use titleView and the list views,
        // so this must run before them.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                // The family-approval check comes first and overrides every managerState.
                // Otherwise 0 leads to applying, 1 to manager actions, and -1 (the starting value
                // and the resetTitle state) to the already-applied tip.
                if (needFamilyApprove) {
                    showNeedFamilyApproveTip();
                } else {
                    switch (managerState) {
                        case 0://0 初始状态
                            onApplyClick();
                            break;
                        case 1://1 已经是管理员
                            handleManagerClick();
                            break;
                        default:
                            showAlreadyApprovedTip();
                            break;
                    }
                }

            }

            @Override
            public void onSaveImageClick() {

            }
        });
        // Uses adapter, which initData creates, so this setup needs initData to have run first.
        // Taps closer together than ClickGuard allows are dropped, and position indexes adminList
        // directly because the adapter was built on that list.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ClickGuard.isFastClick(rvClanAdmin)){
                return;
            }
            AdminBean bean = adminList.get(position);
            ClanActionHandler.openPersonalHomepage(activity, bean.getGn(), bean.getPersonCode(), true);
        });
    }

    @Override
    protected void setData() {
        // Only the stored value "1" requires approval; any other returned value leaves the title
        // action free. Reads activity, so it depends on initData having set that field.
        needFamilyApprove = "1".equals(AppPrefs.getApproveForPerson(activity));
    }

    @Override
    protected void initData() {
        // Assigned first because the setup below and later callbacks use it as the Context.
        activity = this;
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        clanTreeCode = intent.getStringExtra("clanTreeCode");
        clanBranchId = intent.getStringExtra("clanBranchId");
        // Only the exact string "from_famous" sets the flag; a missing extra leaves it false.
        fromFamous = "from_famous".equals(intent.getStringExtra("from"));
        titleView.setTitleText(getString(R.string.clan_manager));
        adminList = new ArrayList<>();
        // The adapter gets adminList itself; later code edits that list and then calls
        // notifyDataSetChanged.
        adapter = new ClanAdminAdapter(this, adminList);
        rvClanAdmin.setLayoutManager(new LinearLayoutManager(this));
        rvClanAdmin.setAdapter(adapter);
        presenter = new AdminManagePresenter(this);
        // Registers this activity to receive the AdminListCallback results.
        presenter.setListener(this);
        headerClanAdmin.setOnRefreshListener(this);
        footerClanAdmin.setOnLoadListener(this);
        // Requests the full administrator list for this org and tree; results come back through
        // the callback methods below.
        presenter.loadFullSpectrumAdmins(orgId, clanTreeCode);
    }

    @Override
    public void onAdminStatusLoaded(AdminStatusBean.DataBean dataBean) {

    }

    @Override
    public void onAdminsSearched(List<AdminBean> adminBeanList, String adminType) {
        // Stored before the title update and setAdminData, because both branch on adminType.
        this.adminType = adminType;
        updateTitleByState();
        setAdminData(adminBeanList);
        // Restarting at page 1 lets onAdminsLoaded mark the first branch entry as a section head
        // again. regionIds is the value setAdminData just took, or the previous one if the
        // searched list was empty.
        pageIndex = 1;
        // onDestroy nulls presenter, so a callback that arrives after that issues no new query.
        if (presenter != null) {
            presenter.queryBranchAdmins(regionIds, pageIndex, orgId, clanBranchId, clanTreeCode);
        }
    }

    @Override
    public void onAdminsLoaded(List<AdminBean> adminBeanList, int totalCount) {
        // Each branch entry gets idType 2. Only the first entry of page 1 gets itemType 1 and
        // every other entry gets 2: page 1 with three entries gives 1, 2, 2, and page 2 gives all
        // 2. Entries are appended below the searched section, never replacing it.
        if (adminBeanList != null && adminBeanList.size() > 0) {
            for (int i = 0, size = adminBeanList.size(); i < size; i++) {
                AdminBean bean = adminBeanList.get(i);
                bean.setIdType(2);
                if (i == 0 && pageIndex == 1) {
                    bean.setItemType(1);
                } else {
                    bean.setItemType(2);
                }
                adminList.add(bean);
            }
            adapter.setNewData(adminList);
        }
        // Example: totalCount 2 on page 1 gives true, and on page 2 gives false.
        hasMore = totalCount > pageIndex;
        // Emptiness is judged on the whole list, so an empty branch page still shows the list when
        // searched administrators exist.
        if (adminList != null && adminList.size() > 0) {
            rlNoContent.setVisibility(View.GONE);
            pullClanAdmin.setVisibility(View.VISIBLE);
        } else {
            rlNoContent.setVisibility(View.VISIBLE);
            tvNoContent.setText(R.string.has_no_clan_admin);
            pullClanAdmin.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        stopRefreshing();
    }

    @Override
    public void onAdminsEmpty() {
        rlNoContent.setVisibility(View.VISIBLE);
        tvNoContent.setText(R.string.has_no_clan_admin);
        pullClanAdmin.setVisibility(View.GONE);
    }

    @Override
    public void onLoad(BaseFooterView baseFooterView) {
        // With more pages the footer stays active until the next onAdminsLoaded calls
        // stopRefreshing; otherwise it stops at once and the user is told everything is loaded.
        if (hasMore) {
            pageIndex++;
            presenter.queryBranchAdmins(regionIds, pageIndex, orgId, clanBranchId, clanTreeCode);
        } else {
            stopRefreshing();
            ToastHelper.getInstance().showDialog(this, getString(R.string.load_all_data));
        }
    }

    @Override
    public void onRefresh(BaseHeaderView baseHeaderView) {
        // Pull-down sends no new query; it only ends the header animation after one second.
        // Handler() binds to the calling thread's looper, here the UI thread.
        new Handler().postDelayed(this::stopRefreshing, 1000);
    }

    private void stopRefreshing() {
        // The isShown checks send a stop call only to the header or footer that is currently
        // visible.
        if (headerClanAdmin.isShown()) {
            headerClanAdmin.stopRefresh();
        }
        if (footerClanAdmin.isShown()) {
            footerClanAdmin.stopLoad();
        }
    }

    /**
     * This method and the three after it all restore full window opacity; they differ only in
     * which popup's dismiss or action they serve.
     */
    private void restoreAlphaAfterApprovedTip() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    private void restoreAlphaAfterNeedApproveTip() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    private void restoreAlphaAfterBelongTip() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    private void restoreAlphaAfterMenu() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    private void showAlreadyApprovedTip() {
        // Repeated taps on the title within ClickGuard's interval are ignored.
        if (ClickGuard.isFastClick(titleView)) {
            return;
        }
        String[] buttonText = {getString(R.string.wait_patiently), getString(R.string.contact_clan)};
        TwoButtonTipPopupWindow applySuccessPopup = new TwoButtonTipPopupWindow(activity,
                getString(R.string.tips),
                getString(R.string.you_is_alread_approve_clan_manager),
                buttonText);
        // Dismissing restores window alpha; confirming goes to contactService, which restores it
        // too before opening the contact screen.
        applySuccessPopup.setOnDismissListener(this::restoreAlphaAfterBelongTip);
        applySuccessPopup.setOnConfirmListener(this::contactService);
    }

    private void contactService() {
        restoreAlphaAfterBelongTip();
        Intent intent = new Intent(activity, ContactUsActivity.class);
        // The same "clan" flagType extra is sent from ClanAdminApplyActivity.
        intent.putExtra("flagType", "clan");
        startActivity(intent);
    }

    private void showNeedFamilyApproveTip() {
        // The cancel label comes from the easeui library's resources and the other texts from the
        // app's own.
        String[] buttonText = {activity.getString(com.hyphenate.easeui.R.string.cancel), activity.getString(R.string.goto_approve)};
        TwoButtonTipPopupWindow applySuccessPopup = new TwoButtonTipPopupWindow(activity,
                activity.getString(R.string.tips),
                activity.getString(R.string.you_need_approve_from_family_and_operation),
                buttonText);
        applySuccessPopup.setOnDismissListener(this::restoreAlphaAfterNeedApproveTip);
        // Confirm opens the choice of identification method; dismiss restores window alpha.
        applySuccessPopup.setOnConfirmListener(this::gotoIdentificationWay);
    }

    private void gotoIdentificationWay() {
        SelectIdentificationWayActivity.start(activity);
    }

    private void onApplyClick() {
        // A blacklisted user only gets a notice dialog whose yes callback does nothing.
        // isBlacklisted is refreshed only in initStateNotManager, so it holds the stored flag as
        // of the last not-manager title update.
        if (isBlacklisted) {
            DialogManager.getInstance().showRegisterDialog(getString(R.string.you_is_black_not_allow_approve_clan_manager), activity);
            DialogManager.getInstance().yesCallback = v -> {
            };
        } else {
            // With adminType "0" and a non-empty searched list, applying is refused by a prompt
            // whose confirm opens the guidance screen. Every other case opens the application form
            // under request code 0, and onActivityResult answers that code by reloading admin
            // status.
            if ("0".equals(adminType)) {
                if (hasAdmin) {
                    String tip = getString(R.string.this_clan_has_manager_unable_to_apply);
                    TwoButtonTipPopupWindow applySuccessPopup = new TwoButtonTipPopupWindow(activity,
                            getResources().getString(R.string.warm_prompt),
                            tip,
                            new String[]{TextFormatter.getInstance().translate("取消"), TextFormatter.getInstance().translate("联系客服")});
                    applySuccessPopup.setOnDismissListener(this::restoreAlphaAfterApprovedTip);
                    applySuccessPopup.setOnConfirmListener(this::gotoGuidance);
                } else {
                    startActivityForResult(new Intent(ClanAdminActivity.this, ClanAdminApplyActivity.class), 0);
                }
            } else {
                startActivityForResult(new Intent(ClanAdminActivity.this, ClanAdminApplyActivity.class), 0);
            }
        }
    }

    private void gotoGuidance() {
        NewGuidanceActivity.start(activity);
    }

    private void setAdminData(List<AdminBean> adminBeanList) {
        if (adminBeanList != null && adminBeanList.size() > 0) {
            // regionIds is taken only from the first entry and only for a non-empty list; an empty
            // list keeps the previous value for later branch queries.
            regionIds = adminBeanList.get(0).getRegionIds();
            // Clearing drops the old searched entries and any branch pages, so the branch section
            // is rebuilt from page 1 afterwards.
            adminList.clear();
            for (int i = 0, size = adminBeanList.size(); i < size; i++) {
                AdminBean bean = adminBeanList.get(i);
                bean.setIdType(1);
                // With adminType "0" the first entry is itemType 3 and the rest 4, otherwise 1 and
                // 2; three entries with adminType "1" give 1, 2, 2.
                if (i == 0) {
                    if ("0".equals(adminType)) {
                        bean.setItemType(3);
                    } else {
                        bean.setItemType(1);
                    }
                } else {
                    if ("0".equals(adminType)) {
                        bean.setItemType(4);
                    } else {
                        bean.setItemType(2);
                    }
                }
                adminList.add(bean);
            }
            adapter.setNewData(adminList);
            hasAdmin = true;
        } else {
            hasAdmin = false;
        }
        // Simple mode is switched on whenever adminType is "0", even for an empty list, and
        // nothing here switches it off.
        if ("0".equals(adminType)) {
            adapter.enableSimpleMode();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化管理员按钮
     */
    private void updateTitleByState() {
        String adminStatusStr = AppPrefs.getInstance().getClanAdminStatus();
        // "1" means already a manager and "0" means not yet a manager. Any other value goes to
        // resetTitle, which sets managerState to -1.
        switch (adminStatusStr) {
            case "1"://1 已经是管理员
                initStateManager();
                break;
            case "0":// 0 初始状态
                initStateNotManager();
                break;
            default:
                resetTitle();
                break;
        }

    }

    private void initStateNotManager() {
        if (fromFamous) {
            titleView.hideTvSave();
        } else {
            titleView.showTvSave();
            titleView.setTvSaveText(getString(R.string.apply_admin));
        }
        managerState = 0;
        // The only place isBlacklisted is read from storage.
        isBlacklisted = AppPrefs.getInstance().isBlackUser();
    }

    private void initStateManager() {
        managerState = 1;
        //处于已经是管理员状态
        if ("0".equals(AppPrefs.getInstance().getManagerType())) {
            if ("1".equals(adminType)) {// 区域管理员
                if (fromFamous) {
                    titleView.hideTvSave();
                } else {
                    titleView.showTvSave();
                    titleView.setTvSaveText(getString(R.string.add_or_delete_member));
                }
            } else {
                if (fromFamous) {
                    titleView.hideTvSave();
                } else {
                    titleView.showTvSave();
                    titleView.setTvSaveText(getString(R.string.hand_over_manager));
                }
            }
        } else {
            titleView.hideTvSave();
        }
    }

    private void resetTitle() {
        // -1 makes a title click show the already-applied tip.
        managerState = -1;
        if (fromFamous) {
            titleView.hideTvSave();
        } else {
            titleView.showTvSave();
            titleView.setTvSaveText(getString(R.string.apply_admin));
        }
    }

    /**
     * 管理员按钮点击事件
     */
    private void handleManagerClick() {
        // Follows the labels set in initStateManager: adminType "1" opens the branch menu, and any
        // other value goes to hand-over.
        if ("1".equals(adminType)) {
            showBranchManagerMenu();
        } else {
            gotoHandOverManager();
        }
    }

    private void gotoHandOverManager() {
        HandOverOrgManagerActivity.start(this);
    }

    /**
     * 显示区域管理菜单
     */
    private void showBranchManagerMenu() {
        // Both menu choices pass regionIds and use request code 17, so either one reloads the full
        // list on return.
        String[] itemsText = {getString(R.string.add_branch_manager), getString(R.string.delete_branch_manager)};
        AddAdminPopWindow addAdminPopWindow = new AddAdminPopWindow(this, itemsText);
        addAdminPopWindow.setOnDismissListener(this::restoreAlphaAfterMenu);
        addAdminPopWindow.setCallback(new AddAdminPopWindow.AddAdminListener() {
            @Override
            public void onDelete() {
                Intent intent = new Intent(activity, DelBranchAdminActivity.class);
                intent.putExtra("regionIds", regionIds);
                startActivityForResult(intent, 17);
            }

            @Override
            public void onAdd() {
                Intent intent = new Intent(activity, SelectBranchAdminActivity.class);
                intent.putExtra("regionIds", regionIds);
                startActivityForResult(intent, 17);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a child screen closed with back also triggers the reloads
        // below.
        switch (requestCode) {
            case 0:
                //申请宗族管理员后需要重新拉取状态
                presenter.loadAdminStatus();
                break;
            case 17:
                //重新加载管理员列表
                presenter.loadFullSpectrumAdmins(orgId, clanTreeCode);
                break;
            case 18:
                // Code 18 reloads both the list and the status only when the bundle returned under
                // "hand_over" holds true for "hand_over".
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("hand_over");
                    if (bundle.getBoolean("hand_over")) {
                        presenter.loadFullSpectrumAdmins(orgId, clanTreeCode);
                        presenter.loadAdminStatus();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and nulls it; onAdminsSearched checks for null before querying.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }
}
