/*
 * Shows an organisation's contribution ranking: a header with a banner, a grid of at most four top
 * entries and two filter labels, above a four-column grid of all entries, with name search,
 * pull-to-refresh and paged loading. setData creates a ClanHonorPresenter and asks it for the
 * summary. Replies come back through the ClanHonorCallback methods, which fill the shared
 * allHonors list, the name-to-id filter maps and the page counter. page and lastPage are shared by
 * refresh, footer loading and filter selection. Tapping an entry opens a web page about that
 * donor, and the donation button opens the donation screen.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.ClanCommonAdapter;
import com.milario.domain.ClanHonorBean;
import com.milario.domain.ClanListCategoryBean;
import com.milario.domain.YearBean;
import com.milario.util.ClickGuard;
import com.callanix.utils.screen.ScreenUtils;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.TypeSelectPopupWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.clan.presenter.ClanHonorPresenter;
import app.clan.callback.ClanHonorCallback;
import app.common.WalletPrefs;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.presenter.WalletController;
import app.chat.util.Logger;
import app.chat.util.TextFormatter;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance is registered as the header refresh listener, the footer load listener, the click
 * listener for the bar and header labels, and the presenter's callback.
 */
public class ClanDedicationActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener, View.OnClickListener, ClanHonorCallback {
    private List<ClanHonorBean> allHonors;
    private List<String> categories, years;
    private ClanHonorPresenter presenter;
    private LoadingPopWindow loadingPopWindow;
    /**
     * The next page to request; it starts at 1 and is reset to 1 before every full reload, filter
     * change or search result.
     */
    private int page = 1;
    private ClanDedicationActivity context;
    private long lastClickTime;
    private final int debounceInterval = 500;
    private boolean searchVisible = false, hasSearchText = false;
    /**
     * Filled by setYears and read with selectedYear when a page is requested; an entry with the
     * same name is overwritten on each load.
     */
    private final Map<String, String> yearValues = new HashMap<>(32); //key:year value:yearValue
    private final Map<String, String> categoryIds = new HashMap<>(32); //key:title value:id
    /**
     * Set after the last page has arrived or after a search result, so onLoad stops asking the
     * presenter for more.
     */
    private boolean lastPage = false;
    private WalletController donationPopWindow = null; //donation window handler

    private String selectedCategory, selectedYear;
    private RecyclerView rvHonorHead;
    private TextView tvType, tvYear;
    private ClanCommonAdapter lastAdapter, allAdapter;
    private List<ClanHonorBean> topHonors;
    private View headerView;
    private String orgId;

    @BindView(R.id.tv_dedication_back)
    TextView tvBack;
    @BindView(R.id.et_query_message)
    EditText etSearchName;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_clan_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_dedication_title)
    TextView tvTitle;
    @BindView(R.id.iv_dedication_search)
    ImageView ivSearch;
    @BindView(R.id.rl_dedication_search)
    RelativeLayout rlBaseBarSearch;
    @BindView(R.id.tv_dedication_save)
    TextView tvBaseBarSave;
    @BindView(R.id.header_clan_dedication)
    LockHeaderView headerClanDedication;
    @BindView(R.id.footer_clan_dedication)
    LockFooterView footerClanDedication;
    @BindView(R.id.pf_clan_dedication)
    PullRefreshLayout pfClanDedication;
    @BindView(R.id.rv_dedication)
    RecyclerView rvDedication;
    @BindView(R.id.iv_search_clean)
    ImageView ivSearchClean;

    /**
     * The caller gets this screen back with request code 6; orgId is read back in initData and
     * passed to the presenter.
     */
    public static void start(Activity activity, String orgId) {
        Intent orgIntent = new Intent(activity, ClanDedicationActivity.class);
        orgIntent.putExtra("orgId", orgId);
        activity.startActivityForResult(orgIntent, 6);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        context = this;
        // Inflated without a parent and added to allAdapter as its header in initData, so the
        // banner, top grid and filter labels scroll with the list.
        headerView = LayoutInflater.from(this).inflate(R.layout.head_honor, null);
        rvHonorHead = (RecyclerView) headerView.findViewById(R.id.rv_honor_head);
        ImageView bannerImage = (ImageView) headerView.findViewById(R.id.banner);
        bannerImage.setImageResource(R.drawable.clan_contribution_banner);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
        layoutParams.width = screenWidth;
        // The banner keeps a fixed aspect ratio, e.g. a width of 1080 px gives (int) 475.2 = 475
        // px of height.
        layoutParams.height = (int) (screenWidth * 0.44);
        bannerImage.setLayoutParams(layoutParams);


        tvYear = (TextView) headerView.findViewById(R.id.tv_honor_year);
        tvType = (TextView) headerView.findViewById(R.id.tv_honor_type);
        tvYear.setVisibility(View.VISIBLE);
        etSearchName.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        tvBack.setVisibility(View.VISIBLE);
        rlBaseBarSearch.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.VISIBLE);
        headerClanDedication.setOnRefreshListener(this);
        footerClanDedication.setOnLoadListener(this);
    }

    @Override
    protected void setListener() {
        tvBaseBarSave.setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvYear.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        rlBaseBarSearch.setOnClickListener(this);
        lastAdapter.setOnItemClickListener(this::onTopItemClick);
        allAdapter.setOnItemClickListener(this::onAllItemClick);
        etSearchName.setOnEditorActionListener(this::onSearchAction);
        initSearchWatcher();
        tvTitle.setOnClickListener(this::onTitleClick);
        ivSearchClean.setOnClickListener(this::clearSearchText);
    }

    @Override
    protected void initData() {
        orgId = getIntent().getStringExtra("orgId");
        // [INIT-DATA] 초기 데이터 구성
        years = new ArrayList<>();
        categories = new ArrayList<>();
        String orgName = AppPrefs.getOrgName(context);
        tvTitle.setText(TextFormatter.getInstance().format(orgName));
        tvTitle.requestFocus();
        allHonors = new ArrayList<>();
        allAdapter = new ClanCommonAdapter(R.layout.item_honorheader, allHonors);
        allAdapter.setHonorType("dedication_all");
        // Must follow initView, which inflates headerView.
        allAdapter.addHeaderView(headerView);
        rvDedication.setLayoutManager(new GridLayoutManager(this, 4));
        rvDedication.setAdapter(allAdapter);
        lastAdapter = new ClanCommonAdapter(R.layout.item_honorheader, topHonors);
        lastAdapter.setHonorType("dedication_last");
        rvHonorHead.setLayoutManager(new GridLayoutManager(this, 4));
        rvHonorHead.setAdapter(lastAdapter);
    }

    @Override
    protected void setData() {
        // Needs orgId, which initData reads from the intent.
        presenter = new ClanHonorPresenter(this, orgId);
        presenter.setView(this);
        presenter.loadSummary(orgId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started for a result can ask for a full reload by returning isNeedFlash=true;
        // paging restarts at page 1.
        if (data != null && data.getBooleanExtra("isNeedFlash", false)) {
            if (presenter != null) {
                page = 1;
                presenter.loadSummary(orgId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dedication_search:
                // [ACTION] 검색 바 노출
                if (!searchVisible) {
                    rlSearch.setVisibility(View.VISIBLE);
                    showSearchInput();
                    searchVisible = true;
                }
                break;
            case R.id.tv_cancel:
                // [ACTION] 검색 실행 혹은 검색 바 닫기
                if (hasSearchText) {
                    String keyword = etSearchName.getText().toString().trim();
                    if (keyword.length() > 0) {
                        presenter.loadDonors(keyword);
                        DisplayUtil.getInstance().hideKeyboard(context);
                        etSearchName.setText("");
                        showLoading();
                    } else {
                        ToastHelper.getInstance().showDialog(context, getString(R.string.please_input_name_of_search));
                    }
                } else {
                    // The animation is started before the bar is hidden, and searchVisible is
                    // cleared so the next bar tap can open it again.
                    animateSearchIn();
                    rlSearch.setVisibility(View.GONE);
                    searchVisible = false;
                    DisplayUtil.getInstance().hideKeyboard(context);
                }
                break;
            case R.id.tv_dedication_back:
                finish();
                break;
            case R.id.tv_dedication_save:
                onDonateClick();
                break;

            case R.id.tv_honor_year:
            case R.id.tv_honor_type:
                // Both header labels open the same popup, which sets category and year together.
                toggleFilter();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clanhonor);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Cleared so that onActivityResult, onLoad, onFilterSelected and handleSearch skip
            // their presenter calls afterwards.
            presenter.release();
            presenter = null;
        }
        dismissPopWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the search bar is open, the back key only closes it and the event is consumed;
        // otherwise the activity handles back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && searchVisible) {
            animateSearchIn();
            rlSearch.setVisibility(View.GONE);
            searchVisible = false;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The bar is closed when leaving the screen so it is not left open on return.
        if (searchVisible) {
            animateSearchIn();
            rlSearch.setVisibility(View.GONE);
            searchVisible = false;
        }
    }

    @Override
    public void onHonorsLoaded(List<ClanHonorBean> honorBeans) {
        dismissPopWindow();
        if (allHonors != null) {
            allHonors.clear();
        }
        page = 1;
        lastPage = true;
        if (honorBeans != null) {
            setHonors(honorBeans, "select");
        } else {
            new SingleButtonPopWindow(context, getString(R.string.search_none), getString(R.string.sure)).setOnDismissListener(() -> restoreWindowAlpha());
        }
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // A pull-down always reloads the whole summary from page 1, whatever filter is selected.
        page = 1;
        presenter.loadSummary(orgId);
    }

    @Override
    public void onHonorsPageLoaded(int totalPages, List<ClanHonorBean> honors, String selectMark) {
        // Example: a request for page 2 of 3 finds 2 < 3, keeps lastPage false and moves page to
        // 3; the reply to page 3 finds 3 < 3 false and sets lastPage, ending paging.
        finishRefresh();
        if (page < totalPages) {
            lastPage = false;
            page++;
        } else {
            lastPage = true;
        }
        setHonors(honors, selectMark);
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        if (presenter != null && !lastPage) {
            // The empty mark makes setHonors append this page; the filter names are turned into
            // the category id and year value through the two maps, giving null for a name that was
            // never loaded.
            presenter.loadDonorPage(page, categoryIds.get(selectedCategory), yearValues.get(selectedYear), "");
        } else {
            ToastHelper.getInstance().showDialog(context, getString(R.string.load_all_data));
            finishRefresh();
        }
    }

    @Override
    public void onHonorFiltersLoaded(int totalPages, List<ClanHonorBean> tops, List<ClanHonorBean> honors, List<ClanListCategoryBean> categoryBeans, List<YearBean> yearBeans, String donationStatus) {
        Logger.debug("\u6350\u6b3e\u7684\u5f00\u901a\u72b6\u6001\u662f" + donationStatus);
        // After one summary the counter moves past the first page, e.g. totalPages 3 leaves page
        // at 2 for the first footer load.
        finishRefresh();
        this.topHonors = tops;
        setTopHonors(tops);
        setHonors(honors, "select");
        setCategories(categoryBeans);
        setYears(yearBeans);
        if (page < totalPages) {
            lastPage = false;
            page++;
        } else {
            lastPage = true;
        }
        // The donation button is shown or hidden again on every summary reply, so it follows the
        // latest status and wallet state.
        boolean walletOpened = WalletPrefs.getInstance().isWalletHadOpen();
        Logger.debug("\u94b1\u5305\u7684\u5f00\u901a\u72b6\u6001\u662f" + walletOpened);
        // 기부가 열려 있고 지갑도 개통된 경우에만 기부 버튼 노출
        if ("1".equals(donationStatus) && walletOpened) {
            tvBaseBarSave.setVisibility(View.VISIBLE);
            tvBaseBarSave.setText(getString(R.string.donation));
        } else {
            tvBaseBarSave.setVisibility(View.GONE);
        }
    }

    /**
     * [UI-BIND] 필터 카테고리 목록을 UI 컴포넌트에 전달합니다.
     */
    private void setCategories(List<ClanListCategoryBean> categoryBeans) {
        // A null or empty reply leaves the previous labels, map and selection as they were.
        if (categoryBeans != null && categoryBeans.size() > 0) {
            if (categories == null)
                this.categories = new ArrayList<>();
            categories.clear();
            for (int i = 0; i < categoryBeans.size(); i++) {
                categories.add(categoryBeans.get(i).getCategoryName());
                categoryIds.put(categoryBeans.get(i).getCategoryName(), categoryBeans.get(i).getCategoryId());
            }
            if (categories != null) {
                runOnUiThread(this::showCategoryText);
                // The selection falls back to the first category, the same name the label is set
                // to.
                selectedCategory = categoryBeans.get(0).getCategoryName();
            }
        }
    }

    private void setYears(List<YearBean> yearBeans) {
        // Same as setCategories: an empty reply changes nothing, otherwise the first year becomes
        // both label and selection.
        if (yearBeans != null && yearBeans.size() > 0) {
            if (years == null)
                this.years = new ArrayList<>();
            years.clear();
            for (int i = 0; i < yearBeans.size(); i++) {
                years.add(yearBeans.get(i).getName());
                yearValues.put(yearBeans.get(i).getName(), yearBeans.get(i).getValue());
            }
            if (years != null) {
                runOnUiThread(this::showYearText);
                selectedYear = years.get(0);
            }
        }
    }

    /**
     * "select" replaces the current items and any other mark appends them. A null or empty list
     * empties the grid under "select"; under any other mark it leaves the current items in place.
     */
    private void setHonors(List<ClanHonorBean> honors, String selectMark) {
        if (honors != null && honors.size() > 0) {
            if ("select".equals(selectMark)) {
                if (allHonors != null)
                    allHonors.clear();
            }
            if (allHonors != null) {
                allHonors.addAll(honors);
                allAdapter.notifyDataSetChanged();
            }
        } else {
            if ("select".equals(selectMark) && allHonors != null)
                allHonors.clear();
            // allAdapter is notified even when no items changed, so the grid redraws in every
            // case.
            allAdapter.notifyDataSetChanged();
        }
    }

    private void setTopHonors(List<ClanHonorBean> tops) {
        if (tops != null && tops.size() > 0) {
            // Only four cells fit the top grid: e.g. six entries show the first four, and a null
            // or empty list keeps what is shown.
            if (tops.size() > 4) {
                lastAdapter.setNewData(tops.subList(0, 4));
            } else {
                lastAdapter.setNewData(tops);
            }
            lastAdapter.notifyDataSetChanged();
        }
    }

    private void showLoading() {
        // One window is reused until dismissPopWindow drops it, after which the next call builds a
        // fresh one.
        if (loadingPopWindow == null)
            loadingPopWindow = new LoadingPopWindow(context);
        loadingPopWindow.showIfAlive();
    }

    private void showSearchInput() {
        hideSearchAnimation();
        etSearchName.setFocusable(true);
        etSearchName.setFocusableInTouchMode(true);
        etSearchName.requestFocus();
        try {
            // "input_method" is the platform name of the input method service, the same value as
            // Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputManager = (InputMethodManager) etSearchName.getContext()
                    .getSystemService("input_method");
            if (inputManager != null) {
                inputManager.showSoftInput(etSearchName, 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void dismissPopWindow() {
        // The reference is dropped even when the window is not showing, so showLoading always
        // starts from a new window after a dismiss.
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing())
                loadingPopWindow.dismiss();
            loadingPopWindow = null;
        }
    }

    private void finishRefresh() {
        // These checks let the method be called when the bound views have been cleared.
        if (headerClanDedication != null) {
            headerClanDedication.stopRefresh();
        }
        if (footerClanDedication != null) {
            footerClanDedication.stopLoad();
        }
    }

    private void initSearchWatcher() {
        etSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label of the bar button follows the trimmed text, so text made only of
                // spaces counts as empty: the label stays cancel and the clean icon stays hidden.
                if (etSearchName.getText().toString().trim().length() > 0) {
                    tvCancel.setText(getString(com.hyphenate.easeui.R.string.search));
                    hasSearchText = true;
                    ivSearchClean.setVisibility(View.VISIBLE);
                } else {
                    tvCancel.setText(getString(com.hyphenate.easeui.R.string.cancel));
                    hasSearchText = false;
                    ivSearchClean.setVisibility(View.GONE);
                }
            }
        });
    }

    private void openWebView(String userId, String payeeOrgId, boolean flag) {
        // The page URL is built from the forum detail base with type=0, the encoded donor id, the
        // stored authorization with its first six characters dropped, and the encoded payee
        // organisation id; flag becomes the showEdit extra of the web page screen.
        String authColonMessage = SettingsStore.getInstance().getForumDetail() + "?type=0&userId=" + Uri.encode(userId) + "&Authorization=" + Uri.encode(AppPrefs.getInstance().getAuthorization().substring(6)) + "&payeeOrgId=" + Uri.encode(payeeOrgId);
        Intent intent = new Intent(context, PublicWebViewWithTitleActivity.class);
        intent.putExtra("title", getString(R.string.self_introduction));
        intent.putExtra("url", authColonMessage);
        intent.putExtra("showEdit", flag);
        startActivity(intent);
    }

    private void showSearchAnimation() {
        Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.top_enter_seach);
        rlSearch.startAnimation(showAnim);
    }

    private void hideSearchAnimation() {
        Animation hideAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_exit_seach);
        rlSearch.startAnimation(hideAnim);
    }

    private void openAllHonorDetail(int position) {
        if (allHonors != null) {
            if (allHonors.get(position) != null) {
                ClanHonorBean honorbean = allHonors.get(position);
                // The edit flag is true only when the entry's donor user id equals the current
                // user's id.
                openWebView(honorbean.getDonorId(), honorbean.getPayeeOrgId(), honorbean.getDonorUserId().equals(AppPrefs.getInstance().getUserId()));
            }
        }
    }

    private void openTopHonorDetail(int position) {
        if (topHonors != null) {
            if (topHonors.get(position) != null) {
                ClanHonorBean honorbean = topHonors.get(position);
                // A missing payee organisation id is sent as an empty value.
                openWebView(honorbean.getDonorId(), honorbean.getPayeeOrgId() != null ? honorbean.getPayeeOrgId() : "", honorbean.getDonorUserId().equals(AppPrefs.getInstance().getUserId()));
            }
        }
    }

    private void handleSearch(int actionId, KeyEvent androidKeyEvent) {
        // Either the keyboard's search action or an Enter key press starts the search; for the
        // Enter key only the key-down event counts.
        boolean isSearchAction = actionId == EditorInfo.IME_ACTION_SEARCH;
        boolean isEnterKey = androidKeyEvent != null && androidKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && androidKeyEvent.getAction() == KeyEvent.ACTION_DOWN;
        if (isSearchAction || isEnterKey) {
            String keyword = etSearchName.getText().toString().trim();
            // A keyword made only of spaces trims to empty and shows the input prompt instead of
            // searching.
            if (keyword.length() > 0) {
                if (presenter != null) {
                    presenter.loadDonors(keyword);
                    DisplayUtil.getInstance().hideKeyboard(context);
                    etSearchName.setText("");
                    showLoading();
                }
            } else {
                ToastHelper.getInstance().showDialog(context, getString(R.string.please_input_name_of_search));
            }
        }
    }

    private void animateSearchIn() {
        showSearchAnimation();
    }

    private void onDonateClick() {
        // Without an opened wallet the donation screen is not started directly: startDonation is
        // handed to the wallet controller as its callback.
        if (!WalletPrefs.getInstance().isWalletHadOpen()) {
            if (donationPopWindow == null) donationPopWindow = new WalletController(this);
            donationPopWindow.setQuietMode(false);
            // The controller is created once and reused for later taps.
            donationPopWindow.openWallet(() -> {
                startDonation();
            });
        } else {
            startActivityForResult(new Intent(context, ClanDedicationDonationActivity.class), 1);
        }
    }

    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, context);
    }

    private void startDonation() {
        startActivityForResult(new Intent(context, ClanDedicationDonationActivity.class), 1);
    }

    private void showFilterPopWindow() {
        TypeSelectPopupWindow popWindow = new TypeSelectPopupWindow(this);
        String typeFirst = "", subTypeFirst = "";
        // Each list defaults to its first item; a list that is not loaded yet is not added and its
        // default stays empty.
        if (categories != null && categories.size() > 0) {
            typeFirst = categories.get(0);
            popWindow.addTypeItems(categories);
        }
        if (years != null && years.size() > 0) {
            subTypeFirst = years.get(0);
            popWindow.setSubTypeItems(years);
        }
        popWindow.setSelectedValues(typeFirst, subTypeFirst);
        popWindow.showAtLocation(tvType, Gravity.BOTTOM, 0, 0);
        // The current label texts are passed after the defaults so the popup can mark what is
        // selected now.
        popWindow.setSelectedItems(tvType.getText().toString(), tvYear.getText().toString());
        popWindow.setOnDismissListener(this::onFilterDismissed);
        popWindow.setSelectListener(this::onFilterSelected);
    }

    private void showCategoryText() {
        tvType.setText(categories.get(0));
    }

    private void showYearText() {
        tvYear.setText(years.get(0));
    }

    private void toggleFilter() {
        int[] position = new int[2];
        tvType.getLocationOnScreen(position);
        // The popup opens and the window is dimmed to 0.7 only once categories have loaded;
        // onFilterDismissed restores full alpha.
        if (categories != null && categories.size() != 0) {
            showFilterPopWindow();
            DisplayUtil.getInstance().setWindowAlpha(0.7f, context);
        }

        // An open search bar is closed whenever a filter label is tapped, even when no popup
        // appears.
        if (searchVisible) {
            animateSearchIn();
            rlSearch.setVisibility(View.GONE);
            searchVisible = false;
            DisplayUtil.getInstance().hideKeyboard(context);
        }
    }

    private void onFilterSelected(String type, String subType) {
        selectedCategory = type;
        selectedYear = subType;
        tvYear.setText(subType);
        tvType.setText(type);
        // The "select" mark makes setHonors replace the grid, and the reply moves page past the
        // first page.
        page = 1;
        if (presenter != null) {
            presenter.loadDonorPage(page, categoryIds.get(selectedCategory), yearValues.get(selectedYear), "select");
        }
    }

    private void onFilterDismissed() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, context);
    }

    private void onTopItemClick(BaseQuickAdapter adapter, View view, int position) {
        // ClickGuard decides whether a tap on this grid is dropped as too soon after the last one.
        if (ClickGuard.isBlocked(rvHonorHead))
            return;
        openTopHonorDetail(position);
    }

    private void onAllItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickGuard.isBlocked(rvDedication))
            return;
        openAllHonorDetail(position);
    }

    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        handleSearch(actionId, event);
        // Returning true consumes every editor action, including ones handleSearch ignores.
        return true;
    }

    private void onTitleClick(View view) {
        // 500ms 안에 두 번 누르면 목록 맨 위로 이동
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
        } else {
            // Example: a tap at 1000 ms stores 1000; a tap at 1300 ms is 300 ms later and scrolls
            // to the top, without updating the stored time.
            rvDedication.scrollToPosition(0);
        }
    }

    private void clearSearchText(View view) {
        if (etSearchName != null) {
            // Clearing the box fires the text watcher, which hides this icon and sets the bar
            // button back to cancel.
            etSearchName.setText("");
        }
    }
}
