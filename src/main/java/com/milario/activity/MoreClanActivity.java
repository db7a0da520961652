/*
 * Shows two clan lists and lets a user with extra rights change what the second one holds. On
 * start, the managed-clan list is loaded into clanList and shown in rvMoreClan. The second list,
 * serviceClanList in rvMoreClanService, is filled by one of three presenter queries: a paged
 * condition query whose parameters come back through onActivityResult, the user's joined clans, or
 * a paged name search. Each query has its own listener registered in setListener, and each of
 * those listeners calls refreshListVisibility, which picks the visible list by serviceTabSelected.
 * hasMorePages and isSearchQuery are shared by both paged queries and tell onLoad which page
 * counter to advance.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.MoreClanAdapter;
import com.milario.domain.MoreClanInfo;
import com.milario.util.ActivityStack;
import com.milario.util.ClickGuard;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SelectCsPopWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.clan.presenter.ClanListPresenter;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.chat.util.ClickThrottle;
import app.common.SettingsStore;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives the footer's load-more and the header's pull-to-refresh callbacks itself; both are
 * registered at the end of initData.
 */
public class MoreClanActivity extends BaseActivity
        implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {
    @BindView(R.id.ll_more_clan)
    LinearLayout llMoreClan;
    @BindView(R.id.tv_clan_count)
    TextView tvClanCount;
    @BindView(R.id.rv_more_clan)
    RecyclerView rvMoreClan;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    /**
     * Managed clans for rvMoreClan. This list is handed to clanAdapter, so a clicked position
     * indexes straight into it.
     */
    private List<MoreClanInfo.ClanList> clanList;
    private MoreClanAdapter clanAdapter;
    private ClanListPresenter presenter;
    private LoadingPopWindow loadingPopWindow;
    //请求服务端的不同请求方式的参数
    private Bundle mBundle;
    @BindView(R.id.rv_more_clan_service)
    RecyclerView rvMoreClanService;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.pull_rf)
    PullRefreshLayout pullRf;
    private MoreClanAdapter serviceAdapter;
    /**
     * Result list shared by all three service queries; each listener either clears it or appends
     * to it, and serviceAdapter displays it.
     */
    private List<MoreClanInfo.ClanList> serviceClanList;
    /**
     * Condition paging and search paging both use this flag. The condition listener sets it by
     * comparing pageIndex with totalPages, the search listener by comparing currentSearchPage.
     */
    private boolean hasMorePages = false;
    /**
     * 1-based page of the condition query, written into mBundle as "curr_page". It is decremented
     * again when that page's request fails.
     */
    private int pageIndex = 1;
    /**
     * Passed on to FamousPersonTreeActivity. It is true after the joined-clan query is started and
     * false after a name search or a move to ChangeOrgActivity.
     */
    private boolean isNewQuery;
    /**
     * Read from the launch intent in initData and passed on unchanged when a managed clan is
     * opened.
     */
    private String surnameId;
    @BindView(R.id.title_view_more_clan)
    TitleView titleView;
    @BindView(R.id.et_input_org_name)
    EditText etInputOrgName;
    @BindView(R.id.tv_search_org)
    TextView tvSearchOrg;

    private static final String EXTRA_SURNAME_ID = "surnameId";

    /**
     * Starts this screen, storing the surname id under the same key that initData reads back.
     */
    public static void launch(Activity from, String surnameId) {
        Intent intent = new Intent(from, MoreClanActivity.class);
        intent.putExtra(EXTRA_SURNAME_ID, surnameId);
        from.startActivity(intent);
    }

    /**
     * The three rights flags are read from SettingsStore in initData. They decide whether the
     * title's text button is shown and what it does when tapped.
     */
    private boolean canChangeOrg;
    private boolean canSearchOrg;

    /**
     * Dims the window to 70% while the chooser is open; the dismiss listener restores full
     * opacity. Each choice runs the same method the title button runs when only that right is
     * held.
     */
    private void showSelectPopup() {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        SelectCsPopWindow selectCsPopWindow = new SelectCsPopWindow(this);
        selectCsPopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        selectCsPopWindow.setVisibleItems(canChangeOrg, canSearchOrg, canSearchOrgName);
        selectCsPopWindow.setOnSelectListener(new SelectCsPopWindow.SelectCsListener() {
            @Override
            public void onCollectSelected() {
                resetOrgSearch();
            }

            @Override
            public void onUserSelected() {
                startClanSearch();
            }

            @Override
            public void onCsSelected() {
                openChangeOrg();
            }
        });
        selectCsPopWindow.setOnDismissListener(() -> restoreWindowAlpha());
    }

    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1f, this);
    }

    /**
     * True from initData until the managed-clan request reports success or error.
     */
    private boolean isInitializing = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isInitializing && hasFocus) {
            showLoading();
        }
    }

    /**
     * The window is dropped after dismissing, so the next showLoading builds a new one.
     */
    public void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismissIfAlive();
            }
            loadingPopWindow = null;
        }
    }

    /**
     * Sent as orgName. startClanSearch sets it to empty, and each submit sets it to the input box
     * text.
     */
    private String searchKeyword;
    /**
     * 1-based page of the name search. It is reset to 1 for every new search and decremented when
     * a page fails.
     */
    private int currentSearchPage = 1;
    /**
     * Chooses which page counter onLoad advances: the search page when true, the condition page
     * when false.
     */
    private boolean isSearchQuery;

    @Override
    public void onLoad(BaseFooterView view) {
        if (hasMorePages) {
            if (isSearchQuery) {
                currentSearchPage++;
                requestClanList();
            } else {
                // Reuses the bundle received in onActivityResult and updates only its page entry.
                pageIndex++;
                mBundle.putString("curr_page", "" + pageIndex);
                if (presenter != null) {
                    presenter.loadClansByCondition(mBundle);
                }
            }

        } else {
            ToastHelper.getInstance().showInfo(getString(R.string.glorious_recyclerview_no_more_data));
            finishRefreshing();
        }
    }

    /**
     * Stops only the indicators that are currently shown.
     */
    private void finishRefreshing() {
        if (header.isShown()) {
            header.stopRefresh();
        }
        if (footer.isShown()) {
            footer.stopLoad();
        }
    }

    private boolean canSearchOrgName;

    /**
     * Opens the name search at page 1 with an empty keyword and reveals the input box and search
     * button. Rapid repeated taps are ignored.
     */
    private void startClanSearch() {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        etInputOrgName.setVisibility(View.VISIBLE);
        tvSearchOrg.setVisibility(View.VISIBLE);
        searchKeyword = "";
        currentSearchPage = 1;
        showLoading();
        requestClanList();
    }

    /**
     * Switches the service list to the user's joined clans. That query is not paged, so
     * hasMorePages is cleared. The search controls are hidden even when a rapid click skipped the
     * request.
     */
    private void resetOrgSearch() {
        if (!ClickThrottle.isRapidClick() && presenter != null) {
            showLoading();
            presenter.loadJoinedClans();
            isNewQuery = true;
            isSearchQuery = false;
            hasMorePages = false;
        }
        tvSearchOrg.setVisibility(View.GONE);
        etInputOrgName.setVisibility(View.GONE);
    }

    /**
     * Opens ChangeOrgActivity, whose chosen conditions come back in onActivityResult. Both paging
     * modes stay off until then.
     */
    private void openChangeOrg() {
        ChangeOrgActivity.launch(this);
        isNewQuery = false;
        isSearchQuery = false;
        hasMorePages = false;
        tvSearchOrg.setVisibility(View.GONE);
        etInputOrgName.setVisibility(View.GONE);
    }

    /**
     * Sends the current page and keyword; the page listener set in setListener handles the reply.
     * It also marks the list as a search result so that onLoad advances currentSearchPage.
     */
    private void requestClanList() {
        if (presenter != null) {
            Map<String, String> params = new ArrayMap<>(16);
            params.put("currPage", "" + currentSearchPage);
            params.put("orgName", searchKeyword);
            presenter.loadClanList(params);
            isNewQuery = false;
            isSearchQuery = true;
        }
    }

    /**
     * Runs one second after a pull-to-refresh. It only stops the indicators and sends no request.
     */
    private void onRefreshDelayed() {
        finishRefreshing();
    }


    /**
     * The row is rebound without a change animation because initData turns those off for this
     * list.
     */
    private void onClanItemClick(BaseQuickAdapter adapter, View view, int position) {
        clanAdapter.notifyItemChanged(position);
        MoreClanInfo.ClanList clan = clanList.get(position);
        ClanFamousPersonActivity.start(
                this,
                clan.getOrgId(),
                clan.getOrgName(),
                clan.getClanTreeCode(),
                clan.getClanBranchesId(),
                surnameId);
    }

    /**
     * Stores the item's task id in AppPrefs before opening the tree screen, then passes the
     * current query flags along.
     */
    private void onServiceItemClick(BaseQuickAdapter adapter, View view, int position) {
        MoreClanInfo.ClanList service = serviceClanList.get(position);
        AppPrefs.getInstance().setTaskId(service.getTaskId());
        FamousPersonTreeActivity.startFromService(
                this,
                service.getClanPersonCode(),
                service.getClanBranchesId(),
                service.getOrgId(),
                service.getClanTreeCode(),
                service.getClanPedigreeName(),
                service.getSurnameId(),
                isNewQuery,
                isSearchQuery);
    }

    /**
     * Takes the box text, restarts at page 1, shows loading, sends the request and hides the
     * keyboard, the same steps as onSearchEditorAction.
     */
    private void onSearchClick(View v) {
        searchKeyword = etInputOrgName.getText().toString();
        currentSearchPage = 1;
        showLoading();
        requestClanList();
        DisplayUtil.getInstance().hideKeyboard(this);
    }

    /**
     * Accepts either the IME search action or an Enter key-down. It returns true for every action,
     * so the editor's default handling never runs.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean actionSearch = actionId == EditorInfo.IME_ACTION_SEARCH;
        boolean enterKey =
                event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionSearch || enterKey) {
            searchKeyword = etInputOrgName.getText().toString();
            currentSearchPage = 1;
            showLoading();
            requestClanList();
            DisplayUtil.getInstance().hideKeyboard(this);
        }
        return true;
    }

    /**
     * Makes refreshListVisibility show the service list. Any service result or activity result
     * sets it, and nothing in this class sets it back to false.
     */
    private boolean serviceTabSelected;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        serviceTabSelected = true;
        if (data != null) {
            mBundle = data.getBundleExtra("bundle");
            if (mBundle != null) {
                pageIndex = 1;
                mBundle.putString("curr_page", "" + pageIndex);
            }
            if (mBundle != null && presenter != null) {
                showLoading();
                if (rvMoreClan.getVisibility() == View.VISIBLE) {
                    rvMoreClan.setVisibility(View.GONE);
                }
                if (llMoreClan.getVisibility() == View.VISIBLE) {
                    llMoreClan.setVisibility(View.GONE);
                }
                presenter.loadClansByCondition(mBundle);
                if (serviceClanList != null) {
                    serviceClanList.clear();
                }
                serviceAdapter.setNewData(serviceClanList);
                serviceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_clan);
        // Registers this activity in the app's ActivityStack.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void initView() {
        // Binds the annotated view fields. initData and setListener use these fields, so binding
        // has to happen first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        surnameId = getIntent().getStringExtra(EXTRA_SURNAME_ID);
        titleView.setTitleText(getString(R.string.more_clan));
        canChangeOrg = SettingsStore.getInstance().isCs();
        canSearchOrg = SettingsStore.getInstance().isCollectionPerson();
        canSearchOrgName = SettingsStore.getInstance().isAgentUser();
        if (canChangeOrg || canSearchOrg || canSearchOrgName) {
            titleView.setTvSaveText(getString(R.string.change_org));
            titleView.showTvSave();
        }
        // setListener dereferences this presenter and both adapters, so initData has to run before
        // it.
        presenter = new ClanListPresenter(this);
        presenter.loadManagedClans();
        isInitializing = true;
        clanList = new ArrayList<>();
        serviceClanList = new ArrayList<>();
        clanAdapter = new MoreClanAdapter(R.layout.item_my_clan_layout, clanList);
        rvMoreClan.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) (rvMoreClan.getItemAnimator())).setSupportsChangeAnimations(false);
        rvMoreClan.setAdapter(clanAdapter);

        serviceAdapter = new MoreClanAdapter(R.layout.item_my_clan_layout, serviceClanList);
        rvMoreClanService.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) (rvMoreClanService.getItemAnimator())).setSupportsChangeAnimations(false);
        rvMoreClanService.setAdapter(serviceAdapter);

        // This activity handles both callbacks, through onRefresh and onLoad.
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
    }

    @Override
    protected void setData() {

    }

    /**
     * Reuses one loading window until dismissLoading discards it.
     */
    public void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(MoreClanActivity.this);
        }
        loadingPopWindow.showIfAlive();
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                MoreClanActivity.this.finish();
            }

            @Override
            public void onSaveImageClick() {
            }
            
            // Shows the chooser when at least two of the three rights are held; with exactly one
            // right it runs that action directly. Example: canChangeOrg false, canSearchOrg true
            // and canSearchOrgName false lead straight to resetOrgSearch. initData shows the
            // button only when some right is held.
            @Override
            public void onSaveTextClick() {
                if (ClickGuard.isFastClick(titleView)) {
                    return;
                }
                // more than one permission: let the user choose from a popup
                boolean allPermission =
                        canChangeOrg && canSearchOrg && canSearchOrgName;
                boolean anyPermission =
                        (canChangeOrg && canSearchOrg)
                                || (canChangeOrg && canSearchOrgName)
                                || (canSearchOrg && canSearchOrgName);
                if (allPermission || anyPermission) {
                    showSelectPopup();
                } else if (canChangeOrg) {
                    openChangeOrg();
                } else if (canSearchOrg) {
                    resetOrgSearch();
                } else if (canSearchOrgName) {
                    startClanSearch();
                }
            }
        });

        // Handles the managed-clan reply and ends the first-load state on both success and error.
        // Results are appended to clanList, and the count shows clanList.size().
        presenter.setManagedListener(new ClanListPresenter.ClanManagedListener() {
            @Override
            public void onError() {
                dismissLoading();
                isInitializing = false;
                refreshListVisibility();
            }

            @Override
            public void onSuccess(List<MoreClanInfo.ClanList> clanIntros) {
                dismissLoading();
                isInitializing = false;
                if (clanIntros != null && clanIntros.size() > 0) {
                    clanList.addAll(clanIntros);
                    String size = String.format(MoreClanActivity.this.getString(R.string.query_clan_count), "" + clanList.size());
                    tvClanCount.setText(size);
                    clanAdapter.setNewData(clanList);
                    clanAdapter.notifyDataSetChanged();
                }
                refreshListVisibility();
            }
        });
        // Handles the condition query reply. hasMorePages stays true while pageIndex is below
        // totalPages: page 2 of 3 keeps it set, page 3 of 3 clears it. The count shows the
        // server's totalNum, not the number of rows loaded so far.
        presenter.setConditionListener(new ClanListPresenter.ClanPageListener() {
            @Override
            public void onError() {
                // Rolling back a failed page means the next footer pull asks for the same page
                // again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshListVisibility();
                finishRefreshing();
                dismissLoading();
            }

            @Override
            public void onSuccess(List<MoreClanInfo.ClanList> dataList, int totalPages, int totalNum) {
                if (pageIndex >= totalPages) {
                    hasMorePages = false;
                } else {
                    hasMorePages = true;
                }
                if (dataList != null) {
                    serviceClanList.addAll(dataList);
                    String size = String.format(MoreClanActivity.this.getString(R.string.query_clan_count), "" + totalNum);
                    tvClanCount.setText(size);
                    serviceAdapter.setNewData(serviceClanList);
                    serviceAdapter.notifyDataSetChanged();
                }
                refreshListVisibility();
                finishRefreshing();
                dismissLoading();
            }
        });
        // Joined clans replace the whole service list. A user who can search orgs but cannot
        // change them loses the title button after the first successful load.
        presenter.setJoinedListener(new ClanListPresenter.ClanJoinedListener() {
            @Override
            public void onError() {
                dismissLoading();
            }

            @Override
            public void onSuccess(List<MoreClanInfo.ClanList> dataList) {
                if (dataList != null) {
                    serviceClanList.clear();
                    serviceClanList.addAll(dataList);
                    String size = String.format(MoreClanActivity.this.getString(R.string.query_clan_count), "" + serviceClanList.size());
                    tvClanCount.setText(size);
                    serviceAdapter.setNewData(serviceClanList);
                    serviceAdapter.notifyDataSetChanged();
                }
                serviceTabSelected = true;
                refreshListVisibility();
                finishRefreshing();
                dismissLoading();
                if (canSearchOrg && !canChangeOrg) {
                    titleView.hideTvSave();
                }
            }
        });
        // Handles the name-search reply. Page 1 replaces the list and later pages append to it;
        // the count shows how many rows are held.
        presenter.setPageListener(new ClanListPresenter.ClanListPageListener() {
            @Override
            public void onError() {
                // Rolls back the failed search page so the next footer pull retries it.
                if (currentSearchPage > 1) {
                    currentSearchPage--;
                }
                finishRefreshing();
                dismissLoading();
            }

            @Override
            public void onSuccess(List<MoreClanInfo.ClanList> dataList, int totalPages) {
                if (currentSearchPage >= totalPages) {
                    hasMorePages = false;
                } else {
                    hasMorePages = true;
                }
                if (currentSearchPage == 1) {
                    serviceClanList.clear();
                }
                if (dataList != null) {
                    serviceClanList.addAll(dataList);
                    String size = String.format(MoreClanActivity.this.getString(R.string.query_clan_count), "" + serviceClanList.size());
                    tvClanCount.setText(size);
                    serviceAdapter.setNewData(serviceClanList);
                    serviceAdapter.notifyDataSetChanged();
                }
                serviceTabSelected = true;
                refreshListVisibility();
                finishRefreshing();
                dismissLoading();
            }
        });

        clanAdapter.setOnItemClickListener((adapter, view, position) -> {
            onClanItemClick(adapter, view, position);
        });

        serviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            onServiceItemClick(adapter, view, position);
        });

        tvSearchOrg.setOnClickListener(v -> onSearchClick(v));

        etInputOrgName.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
    }

    /**
     * Picks the list from serviceTabSelected. With data, it shows that list and hides the other
     * list and the placeholder; without data, it hides both lists and shows the placeholder
     * message.
     */
    private void refreshListVisibility() {
        boolean hasData;
        if (!serviceTabSelected) {
            hasData = clanList != null && clanList.size() > 0;
            if (hasData) {
                rvMoreClan.setVisibility(View.VISIBLE);
                pullRf.setVisibility(View.GONE);
            }
        } else {
            hasData = serviceClanList != null && serviceClanList.size() > 0;
            if (hasData) {
                pullRf.setVisibility(View.VISIBLE);
                rvMoreClan.setVisibility(View.GONE);
            }
        }
        if (hasData) {
            llMoreClan.setVisibility(View.GONE);
        } else {
            pullRf.setVisibility(View.GONE);
            rvMoreClan.setVisibility(View.GONE);
            llMoreClan.setVisibility(View.VISIBLE);
            tvNoContent.setVisibility(View.VISIBLE);
            tvNoContent.setText(getString(R.string.has_no_more_clan));
        }
    }

    @Override
    public void onRefresh(BaseHeaderView view) {
        new Handler().postDelayed(() -> onRefreshDelayed(), 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        dismissLoading();
    }
}
