/*
 * Shows an organization's honor list of clan elders: a header with a scaled banner, up to four
 * latest members and a category selector, above a four-column grid of all elders with
 * pull-to-refresh, paging and name search. initView binds views and inflates the header, initData
 * builds the adapters on top of it, setData creates the presenter and starts the first load, and
 * setListener wires clicks, so each step needs fields set by the one before. The presenter answers
 * through the ClanHonorListCallback methods, which fill allList and lastList, record category
 * names and ids, and advance pageNum and lastPage. A collapsible search bar, tracked by
 * searchVisible, sends keywords to the presenter and shows a loading popup until an answer closes
 * it.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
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
import com.milario.util.ClickGuard;
import com.callanix.utils.screen.ScreenUtils;
import com.common.widght.TitleView;
import com.common.widght.popwindow.HonorTypePopWindow;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.clan.callback.ClanHonorListCallback;
import app.clan.presenter.LongevityPresenter;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.common.SettingsStore;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 宗亲荣耀的页面
 */
public class ClanLongevityActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener, View.OnClickListener, ClanHonorListCallback {

    // --- 顶部搜索框 ---
    @BindView(R.id.et_query_message)
    EditText etSearchName;
    /**
     * Serves as both the cancel and the search button; the text watcher swaps its label and
     * onClick picks the action from hasSearchText.
     */
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Shown only while the search box holds text; tapping it empties the box.
     */
    @BindView(R.id.iv_search_clean)
    ImageView ivSearchClean;
    /**
     * Search bar whose visibility is kept in step with searchVisible by each open and close path.
     */
    @BindView(R.id.rl_clan_search)
    RelativeLayout rlClanSearch;

    // --- 标题栏 ---
    @BindView(R.id.title_view_longer)
    TitleView titleView;

    // --- 下拉刷新/加载 ---
    @BindView(R.id.header_clan_longevity)
    LockHeaderView headerClanLongevity;
    /**
     * Footer whose pull-up gesture calls onLoad; finishLoading stops its animation after an answer
     * arrives.
     */
    @BindView(R.id.footer_clan_longevity)
    LockFooterView footerClanLongevity;
    @BindView(R.id.pf_clan_longevity)
    PullRefreshLayout pfClanLongevity;

    // --- “全部队员”列表 ---
    @BindView(R.id.rv_clan_longevity)
    RecyclerView rvClanLongevity;
    /**
     * Same list instance handed to allAdapter, so it is only changed in place and followed by
     * notifyDataSetChanged; assigning a new list here would detach it from the grid.
     */
    private List<ClanHonorBean> allList;
    private ClanCommonAdapter allAdapter;
    // --- 顶部“头部模块”（Banner + 类别 + 最新人员） ---
    private View headView;
    /**
     * Four-column grid inside the header for the latest members.
     */
    private RecyclerView headRecyclerView;
    /**
     * Shows the current category name and opens the category popup when tapped.
     */
    private TextView typeTextView;
    /**
     * Null until the first non-empty latest list arrives; openLastElder checks for that.
     */
    private List<ClanHonorBean> lastList;
    private ClanCommonAdapter lastAdapter;
    // --- 分类下拉 ---
    private List<String> categoryNames;
    /**
     * Null until a category is picked; each load-more request passes it on, so paging stays within
     * the chosen category.
     */
    private String categoryId;

    // --- 状态 & 页码 ---
    private int pageNum = 1;
    /**
     * pageNum above belongs to each instance of this screen and starts at 1. onRefresh
     * and onTypeItemClick reset it to 1. lastPage is set by the paging callbacks and stops
     * onLoadMore from requesting more pages.
     */
    private boolean lastPage = false;        // true 表示到最后一页了

    // --- 交互/防抖 ---
    private boolean hasSearchText = false;    // 是否有搜索关键字
    /**
     * Stops the title's search icon from reopening an open bar, and tells back, pause and category
     * taps whether there is a bar to close.
     */
    private boolean searchVisible = false;    // 顶部搜索栏是否显示
    /**
     * Starts at 0, so the first title tap scrolls.
     */
    private long lastClickTime = 0L;          // 回到顶部防抖用
    private final int clickIntervalMillis = 500;
    /**
     * Set when a keyword is sent and cleared by the empty-result popup's confirm callback.
     */
    private boolean searching = false;        // 刚提交搜索后,用于“空数据”弹窗复位

    // --- 其它 ---
    private LoadingPopWindow loadingPopWindow; // 加载气泡
    /**
     * Released and set to null in onDestroy; doSearch, onTypeItemClick, onClick and onLoad check
     * it for null before use.
     */
    private LongevityPresenter presenter;      // MVP: 拉取分类/分页/搜索
    /**
     * Set in initView and used as the Context for popups, the keyboard and window alpha.
     */
    private ClanLongevityActivity context;

    /**
     * Taken from the launching intent, or from AppPrefs when the extra is null or empty; handed to
     * the presenter in setData.
     */
    private String orgId;

    // --- 分类名 → 分类id 映射 ---
    private final Map<String, String> categoryIdMap = new ArrayMap<>(32);

    /**
     * 打开页面
     */
    public static void start(Activity activity, String orgId) {
        Intent intent = new Intent(activity, ClanLongevityActivity.class);
        // The key "orgId" must match the one initData reads back.
        intent.putExtra("orgId", orgId);
        activity.startActivity(intent);
    }

    /**
     * 分类数据
     */
    private void setCategories(List<ClanListCategoryBean> data) {
        // Null or empty data leaves the previous names, ids and label untouched.
        if (data != null && data.size() > 0) {
            if (categoryNames == null) {
                categoryNames = new ArrayList<>();
            }
            categoryNames.clear();
            // Each name goes into the popup list and is mapped to its id; a repeated name appears
            // twice in the list but the map keeps only the id of its last occurrence.
            for (int i = 0; i < data.size(); i++) {
                categoryNames.add(data.get(i).getCategoryName());
                categoryIdMap.put(data.get(i).getCategoryName(), data.get(i).getCategoryId());
            }
            if (categoryNames != null) {
                // runOnUiThread runs the label update at once when already on the main thread,
                // otherwise posts it there; showFirstCategory reads index 0, which the size check
                // above guarantees.
                runOnUiThread(this::showFirstCategory);
            }
        }
    }

    /**
     * 设置列表数据，isLoadLast 为 true 时先清空
     */
    private void updateAllList(List<ClanHonorBean> data, boolean isLoadLast) {
        // A null or empty page leaves the list as it was but still refreshes the grid; a non-empty
        // page replaces the contents when isLoadLast is true and is appended otherwise.
        if (data != null && data.size() > 0) {
            if (isLoadLast) allList.clear();
            allList.addAll(data);
        }
        allAdapter.notifyDataSetChanged();
    }

    /**
     * 设置最新宗亲数据
     */
    private void updateLastList(List<ClanHonorBean> lastListData) {
        if (lastListData != null && lastListData.size() > 0) {
            // 最多只取 4 个
            List<ClanHonorBean> lastData = lastListData.size() > 4 ? lastListData.subList(0, 4) : lastListData;
            lastList = lastData;
            // setNewData hands the adapter the new list, since lastList now refers to a different
            // object than the one the adapter was built with.
            lastAdapter.setNewData(lastList);
            lastAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHonorsRefreshed(List<ClanHonorBean> data) {
        // Closes the loading popup shown when the keyword was sent.
        dismissLoading();
        // The search answers a single page; load-more must not append category pages to it.
        lastPage = true;
        // The old contents are cleared first, so an answer with no matches leaves an empty grid.
        if (allList != null)
            allList.clear();
        // For example three matches replace the grid with those three items; zero matches build a
        // popup whose confirm callback clears the searching flag and whose dismissal restores
        // window alpha to 1.
        if (data.size() > 0) {
            updateAllList(data, true);
        } else {
            allAdapter.notifyDataSetChanged();
            // 列表为空 使用 SingleButtonPopWindow 类实现弹框
            SingleButtonPopWindow popWindow = new SingleButtonPopWindow(context,
                    getString(R.string.search_none), getString(R.string.sure));
            /*
             * 使用 setOnDismissListener 方法设置空列表弹框消失的监听
             */
            popWindow.setOnDismissListener(() -> restoreWindowAlphaAfterEmpty());
            /*
             * 使用 setCallback 方法设置弹框的回调接口
             */
            popWindow.setCallback(() -> clearSearchingFlag());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_longevity);
        // Removing the window background keeps it from being painted beneath the layout.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        // context must be assigned before the header is inflated and before any popup or keyboard
        // call uses it.
        context = this;
        // 1) View 绑定（只绑定一次）
        ButterKnife.bind(this);
        // 头部
        headView = LayoutInflater.from(context).inflate(R.layout.head_honor, null);
        headRecyclerView = headView.findViewById(R.id.rv_honor_head);
        typeTextView = headView.findViewById(R.id.tv_honor_type);
        // Banner 按屏幕宽度等比缩放
        ImageView banner = headView.findViewById(R.id.banner);
        int screenW = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        lp.width = screenW;
        // Keeps a 0.44 height-to-width ratio: on a 1080-pixel-wide screen the banner becomes 1080
        // by 475, the cast dropping the fraction of 475.2.
        lp.height = (int) (0.44 * screenW);
        banner.setLayoutParams(lp);
        banner.setImageResource(R.drawable.clan_longevity_banner);
        // 搜索相关view
        rlClanSearch = findViewById(R.id.rl_clan_search);
        // Gives the keyboard a search key, whose action reaches doSearch as IME_ACTION_SEARCH.
        etSearchName.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//搜索
        // 刷新控件监听
        headerClanLongevity.setOnRefreshListener(this);
        footerClanLongevity.setOnLoadListener(this);
    }

    @Override
    protected void initData() {
        // 顶部机构号。未收到orgId则再去本地取
        orgId = getIntent().getStringExtra("orgId");
        // An empty extra is treated like a missing one.
        if (orgId == null || orgId.length() == 0) {
            orgId = AppPrefs.getOrgId(this);
        }
        // 3) 适配器 & 列表
        allList = new ArrayList<>();
        allAdapter = new ClanCommonAdapter(R.layout.item_honorheader, allList);
        allAdapter.setHonorType("longevity_all");
        // headView is inflated in initView, so initView must have run before this line.
        allAdapter.addHeaderView(headView);//添加头部
        // Four columns; the header view added above belongs to this same grid adapter.
        rvClanLongevity.setLayoutManager(new GridLayoutManager(this, 4));
        rvClanLongevity.setAdapter(allAdapter);
        // 4) 标题栏
        titleView.setTitleText(AppPrefs.getOrgName(context));
        titleView.setIvSaveImage(R.drawable.navigate_bar_search);
        titleView.showIvSave();
        titleView.setBottomLineShow(false);// 不显示底部分割线
        // 5) 头部“最新队员”小列表
        lastAdapter = new ClanCommonAdapter(R.layout.item_honorheader, lastList);
        lastAdapter.setHonorType("longevity_last");
        headRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        headRecyclerView.setAdapter(lastAdapter);
    }

    @Override
    protected void setData() {
        // 6) 分类容器
        categoryNames = new ArrayList<>();
        // 7) Presenter（加载头部 + 类型 + 第一页列表）
        presenter = new LongevityPresenter(this, orgId);
        // Answers come back through this activity's ClanHonorListCallback methods.
        presenter.setListener(this);
        // onRefresh repeats this same request after setting pageNum back to 1.
        presenter.loadAll();
    }


    @Override
    protected void setListener() {
        // 搜索栏点击
        rlClanSearch.setOnClickListener(this);
        // 取消：有文字 -> 执行搜索；无文字 -> 收起搜索栏
        tvCancel.setOnClickListener(this);
        // 分类点击：弹窗
        typeTextView.setOnClickListener(this);
        // 头部小列表点击：最多 4 个
        lastAdapter.setOnItemClickListener((adapter, view, position) -> onLastItemClick(adapter, view, position));
        // 全量列表点击
        allAdapter.setOnItemClickListener((adapter, view, position) -> onAllItemClick(adapter, view, position));
        // 键盘动作：回车 -> 搜索
        etSearchName.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        // 文本变化监听
        initSearchWatcher();
        // 标题控件监听
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                ClanLongevityActivity.this.finish();
            }

            @Override
            public void onSaveTextClick() {
            }

            @Override
            public void onSaveImageClick() {
                // A second tap while the bar is open does nothing, so the opening animation and
                // keyboard request are not repeated.
                if (!searchVisible) {
                    rlClanSearch.setVisibility(View.VISIBLE);
                    showSearchInput();
                    searchVisible = true;
                }
            }
        });
        // 标题 -> 回到列表顶部
        titleView.setTitleClickListener(() -> scrollToTop());
        // 清空按钮 -> 清空输入
        ivSearchClean.setOnClickListener(v -> clearSearchText(v));
    }

    // ================= 私有辅助方法 =================

    /**
     * 文本变化监听：控制“取消/搜索”按钮文案和清空按钮显隐
     */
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
                // Drives hasSearchText and the button label: any character, even a space, turns
                // cancel into search; emptying the box turns it back and hides the clean icon.
                if (etSearchName.getText().toString().length() > 0) {
                    hasSearchText = true;
                    tvCancel.setText(getString(com.hyphenate.easeui.R.string.search));
                    ivSearchClean.setVisibility(View.VISIBLE);
                } else {
                    hasSearchText = false;
                    tvCancel.setText(getString(com.hyphenate.easeui.R.string.cancel));
                    ivSearchClean.setVisibility(View.GONE);
                }
            }
        });
    }

    /** 回到列表顶部（500ms 内只响应一次） */
    private void scrollToTop() {
        // For example taps at 1000 ms and 1300 ms scroll once, since 300 is not above 500; a tap
        // at 1600 ms is 600 after the last accepted one and scrolls again.
        if ((System.currentTimeMillis() - lastClickTime) > clickIntervalMillis) {
            lastClickTime = System.currentTimeMillis();
            rvClanLongevity.scrollToPosition(0);
        }
    }

    /** 清空搜索框文本 */
    private void clearSearchText(View view) {
        if (etSearchName != null)
            etSearchName.setText("");
    }

    /** 顶部小列表点击：跳详情 */
    private void onLastItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickGuard.isFastClick(headRecyclerView)) return;
        openLastElder(position);
    }

    /** 全量列表点击：跳详情 */
    private void onAllItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickGuard.isFastClick(rvClanLongevity)) return;
        openAllElder(position);
    }

    /** 键盘动作：回车 -> 执行搜索 */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Returns true for every editor action, so the editor's default handling never runs, even
        // for actions doSearch ignores.
        doSearch(actionId, event);
        return true;
    }

    /**
     * 加载头部、分类和第一页列表的结果
     */
    @Override
    public void onHonorFiltersUpdated(int totalPages, List<ClanHonorBean> latestList, List<ClanHonorBean> elderList, List<ClanListCategoryBean> categories) {
        // Stops both pull animations before the lists are refilled.
        finishLoading();
        updateLastList(latestList);
        // true replaces the grid with this first page instead of appending to it.
        updateAllList(elderList, true);
        setCategories(categories);
        // pageNum names the next page to ask for: with totalPages 3 and pageNum 1 it becomes 2 and
        // lastPage stays false; with totalPages 1 or 0 lastPage becomes true and load-more only
        // shows the all-loaded toast.
        if (pageNum < totalPages) {
            lastPage = false;
            pageNum++;
        } else {
            lastPage = true;
        }
    }

    @Override
    public void onHonorsPaged(int totalPages, List<ClanHonorBean> data) {
        finishLoading();
        dismissLoading();
        // A page requested after a refresh or category change arrives with pageNum 1, so the grid
        // is cleared and refilled; later pages are appended.
        if (allList != null && pageNum == 1)
            allList.clear();
        updateAllList(data, false);
        // For example with totalPages 3: page 2 arrives with pageNum 2, which becomes 3; page 3
        // arrives with pageNum 3, so lastPage becomes true and pageNum stays 3.
        if (pageNum < totalPages) {
            lastPage = false;
            pageNum++;
        } else {
            lastPage = true;
        }
    }

    private void showFirstCategory() {
        // Called only from setCategories after it filled categoryNames, so index 0 exists.
        typeTextView.setText(categoryNames.get(0));
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Resetting pageNum first makes the paging check in the answer count from page 1 again.
        pageNum = 1;
        presenter.loadAll();
    }


    /**
     * 字符串搜索
     */
    private void doSearch(int actionId, KeyEvent event) {
        // Accepts either the keyboard's search action or an Enter key; Enter counts only on key
        // down so one press sends one search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Surrounding spaces are trimmed, so a box holding only spaces counts as empty and
            // shows the hint toast.
            String keyWord = etSearchName.getText().toString().trim();
            if (keyWord.length() > 0) {
                if (presenter != null) {
                    presenter.requestDetail(keyWord);
                    DisplayUtil.getInstance().hideKeyboard(context);
                    // Emptying the box after sending also resets the button to cancel through the
                    // text watcher.
                    etSearchName.setText("");
                    searching = true;
                    // The popup stays up until a callback calling dismissLoading arrives, or
                    // onDestroy runs.
                    showLoading();
                }
            } else {
                ToastHelper.getInstance().showDialog(context,
                        getString(R.string.please_input_name_of_search));
            }
        }
    }


    /**
     * 根据分类打开列表
     *
     * @param clickTypeName 选中的分类名
     */
    private void onTypeItemClick(String clickTypeName) {
        if (presenter != null) {
            // A name missing from the map yields a null id, which is then sent and kept for
            // load-more.
            categoryId = categoryIdMap.get(clickTypeName);
            pageNum = 1;
            // Asks for page 1 with the select flag; pageNum 1 makes onHonorsPaged clear the grid
            // before filling it.
            presenter.requestPage(1, categoryId, "select");
            // The label changes as soon as the request is sent, before any answer arrives.
            typeTextView.setText(clickTypeName);
        }
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        // Once lastPage is set, or after onDestroy released the presenter, pulling up only shows
        // the all-loaded toast and stops the footer animation so it does not keep spinning.
        if (lastPage || presenter == null) {
            ToastHelper.getInstance().showDialog(context, getString(R.string.load_all_data));
            finishLoading();
        } else {
            // Requests the next page for the current category with an empty flag, unlike the
            // select flag sent on a category change.
            presenter.requestPage(pageNum, categoryId, "");
        }
    }

    /**
     * 显示 加载进度条
     */
    private void showLoading() {
        // Created lazily; dismissLoading drops the instance, so each search gets a new popup.
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(context);
        }
        loadingPopWindow.showIfAlive();
    }

    /**
     * 去除刷新动画
     */
    private void finishLoading() {
        // Stops whichever of the header and footer animations is running, after answers and on an
        // exhausted load-more.
        if (headerClanLongevity != null) {
            headerClanLongevity.stopRefresh();
        }
        if (footerClanLongevity != null) {
            footerClanLongevity.stopLoad();
        }
    }


    private void showSearchInput() {
        // Plays the bar's slide animation, then focuses the box and asks for the soft keyboard.
        Animation search = AnimationUtils.loadAnimation(context, R.anim.bottom_exit_seach);
        rlClanSearch.startAnimation(search);
        focusSearchInput();
    }

    /**
     * 点击文本输入框--让apk调用文本输入框
     */
    private void focusSearchInput() {
        // Focusability is set again before requestFocus, since showSoftInput acts on the view that
        // holds focus.
        etSearchName.setFocusable(true);
        etSearchName.setFocusableInTouchMode(true);
        etSearchName.requestFocus();
        InputMethodManager imm = (InputMethodManager) etSearchName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etSearchName, 0);
        }
    }

    /**
     * 播放搜索栏收起动画
     */
    private void hideSearchBar() {
        // Only animates; each caller also sets the bar GONE and searchVisible to false itself.
        Animation search = AnimationUtils.loadAnimation(context, R.anim.top_enter_seach);
        rlClanSearch.startAnimation(search);//隐去TopBar
    }

    /**
     * 打开某个宗人的详情
     */
    private void openAllElder(int position) {
        // Position indexes allList directly; a null entry opens nothing.
        if (allList != null && allList.get(position) != null) {
            openIntroduction(allList.get(position).getElderId());
        }
    }

    /**
     * 打开某个荣耀宗人的详情
     */
    private void openLastElder(int position) {
        // Indexes lastList, which holds at most four entries.
        if (lastList != null && lastList.get(position) != null) {
            openIntroduction(lastList.get(position).getElderId());
        }
    }

    /**
     * 打开详情
     */
    private void openIntroduction(String elderId) {
        // The detail page is a web page: the elder id and the stored authorization value from
        // index 6 on are appended as query parameters.
        String url = SettingsStore.getInstance().getHonorLonPersonDetail()
                + "?type=2&userId=" + elderId + "&Authorization=" + AppPrefs.getInstance().getAuthorization().substring(6);
        // Opened in the web view screen under the self-introduction title.
        Intent intent = new Intent(context, PublicWebViewWithTitleActivity.class);
        intent.putExtra("title", getString(R.string.self_introduction));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // With text the button acts as search, repeating doSearch's steps; a keyword of
                // only spaces does nothing here, without the toast doSearch would show.
                if (hasSearchText) {
                    String keyWord = etSearchName.getText().toString().trim();
                    if (keyWord.length() > 0) {
                        if (presenter != null) {
                            presenter.requestDetail(keyWord);
                            DisplayUtil.getInstance().hideKeyboard(context);
                            etSearchName.setText("");
                            searching = true;
                            showLoading();
                        }
                    }
                } else {
                    // Without text it closes the bar with the same steps used by back, pause and
                    // category taps, and also hides the keyboard.
                    hideSearchBar();
                    rlClanSearch.setVisibility(View.GONE);
                    searchVisible = false;
                    DisplayUtil.getInstance().hideKeyboard(context);
                }
                break;
            case R.id.tv_honor_type:
                //获取指示图标View的位置
                int[] location = new int[2];
                typeTextView.getLocationOnScreen(location);
                // The popup opens only once categories have loaded; the window is dimmed to 0.7
                // and restoreWindowAlpha brings it back to 1 on dismissal.
                if (categoryNames != null && categoryNames.size() != 0) {
                    showCategoryPopup();
                    DisplayUtil.getInstance().setWindowAlpha(0.7f, context);
                }
                // An open search bar is collapsed whenever the category label is tapped.
                if (searchVisible) {
                    hideSearchBar();
                    rlClanSearch.setVisibility(View.GONE);
                    searchVisible = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示分类
     */
    private void showCategoryPopup() {
        HonorTypePopWindow window = new HonorTypePopWindow(this);
        if (categoryNames != null && categoryNames.size() > 0) {
            window.setTypeList(categoryNames);
            // Marks the label's current text as the selected type in the popup.
            window.setSelectedType(typeTextView.getText().toString());
        }

        window.showAtLocation(typeTextView, Gravity.BOTTOM, 0, 0);
        // Listeners are set after showAtLocation; picking a type calls onTypeItemClick with its
        // name.
        window.setOnDismissListener(this::restoreWindowAlpha);

        window.setOnTypeSelectListener(this::onTypeItemClick);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first back press only closes an open search bar and consumes the event; the next
            // one reaches the default handling.
            if (searchVisible) {
                hideSearchBar();
                rlClanSearch.setVisibility(View.GONE);
                searchVisible = false;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen collapses the search bar, so it is closed on return.
        if (searchVisible) {
            hideSearchBar();
            rlClanSearch.setVisibility(View.GONE);
            searchVisible = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Nulling the presenter makes the null checks in onLoad, doSearch, onClick and
            // onTypeItemClick skip requests after destruction.
            presenter.release();
            presenter = null;
        }
        // Also closes a loading popup still showing when the screen ends.
        dismissLoading();
    }

    /**
     * 注销弹框
     */
    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            // Dropping the reference makes a repeat call do nothing and forces showLoading to
            // build a new popup.
            loadingPopWindow = null;
        }
    }

    /**
     * 点击空列表弹框确认后的回调方法，用于设置 searching 变量
     * 方法：clearSearchingFlag
     */
    private void clearSearchingFlag() {
        // Wired as the empty-search popup's confirm callback.
        if (searching) {
            searching = false;
        }
    }

    /**
     * 空列表弹框消失后的回调方法，用于恢复 DisplayUtil 单例类对应的窗口透明度
     * 方法：restoreWindowAlphaAfterEmpty
     */
    private void restoreWindowAlphaAfterEmpty() {
        // Brings the window back to full opacity when the empty-search popup closes.
        DisplayUtil.getInstance().setWindowAlpha(1f, context);
    }

    /**
     * 类型下拉框消失方法，用于恢复 DisplayUtil 单例类对应的窗口透明度
     * 方法：restoreWindowAlpha
     */
    private void restoreWindowAlpha() {
        // Undoes the 0.7 dimming applied when the category popup opened.
        DisplayUtil.getInstance().setWindowAlpha(1.0f, context);
    }
}
