/*
 * Shows an organization's student honor list: a top strip of up to four students, a four-column
 * grid of students with pull-to-refresh and load-more paging, a search bar and a category/year
 * filter popup. setData reads the organization id and asks ClanStudentPresenter for the first
 * load. Results come back through the ClanHonorFilterCallback methods, which fill the shared lists
 * and name-to-id maps. Paging state (pageNum, lastPageReached) and the selected category and year
 * are shared by the refresh, load-more, search and filter paths, so each callback must update them
 * before the next request reads them.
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
import com.milario.domain.YearBean;
import com.milario.util.ClickGuard;
import com.callanix.utils.screen.ScreenUtil;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.TypeSelectPopupWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.clan.callback.ClanHonorFilterCallback;
import app.clan.presenter.ClanStudentPresenter;
import app.common.SettingsStore;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives header refresh and footer load events, clicks on the year/type labels and the cancel
 * button, and presenter results through ClanHonorFilterCallback.
 */
public class ClanStudentsActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener, View.OnClickListener, ClanHonorFilterCallback {

    private ClanStudentPresenter presenter;
    private String orgId;
    /**
     * Display names shown in the filter popup, in the order the server returned them; index 0 is
     * the default selection and label text.
     */
    private List<String> yearNames;
    private List<String> categoryNames;
    /**
     * Backing list of the main grid; updateStudentList clears or appends to this same list and
     * then notifies studentAdapter, which was built on it in initData.
     */
    private List<ClanHonorBean> students;
    /**
     * At most four entries, because setTopStudents trims longer lists.
     */
    private List<ClanHonorBean> topStudents;

    /**
     * Maps a year's display name to the value sent to the presenter; filled by setYears and looked
     * up by applyFilter.
     */
    private final Map<String, String> yearValues = new ArrayMap<>(32);
    /**
     * Maps a category's display name to its id; filled by setCategories and looked up by
     * applyFilter.
     */
    private final Map<String, String> categoryIds = new ArrayMap<>(32);

    private ClanStudentsActivity context;
    private LoadingPopWindow loadingPopWindow;
    /**
     * True while the search box holds text, which makes the cancel button run a search instead of
     * closing the bar.
     */
    private boolean searching = false;
    private boolean searchBarVisible = false;
    private final int minClickIntervalMs = 500;
    /**
     * Number of the next page that load-more requests; reset to 1 by refresh and filter, and
     * raised by one after each result while it is below the reported total.
     */
    private int pageNum = 1;

    private String selectedCategoryId;
    private String selectedYearValue;
    /**
     * Time of the last title-tap scroll, used to ignore taps closer than 500 ms apart.
     */
    private long lastRefreshTime = 0;
    /**
     * When true, onLoad stops requesting pages and shows the all-loaded message instead.
     */
    private boolean lastPageReached = false;

    private ClanCommonAdapter studentAdapter;
    private ClanCommonAdapter topAdapter;
    private TextView yearView;
    private TextView typeView;
    private RecyclerView headRecyclerView;
    private View headView;

    @BindView(R.id.et_query_message)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_clan_search)
    RelativeLayout rlClanSearch;
    @BindView(R.id.title_view_clan_student)
    TitleView titleViewClanStudent;
    @BindView(R.id.header_clan_student)
    LockHeaderView headerClanStudent;
    @BindView(R.id.footer_clan_student)
    LockFooterView footerClanStudent;
    @BindView(R.id.pf_clan_student)
    PullRefreshLayout pfClanStudent;
    @BindView(R.id.rv_clan_student)
    RecyclerView rvClanStudent;
    @BindView(R.id.iv_search_clean)
    ImageView ivSearchClean;

    /**
     * 加载中弹窗
     */
    private void showLoading() {
        // Created lazily because dismissLoading drops the window, so each later showLoading builds
        // a new one.
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(context);
        }
        loadingPopWindow.showIfAlive();
    }

    /**
     * 显示搜索栏
     */
    private void showSearchBar() {
        // Loads R.anim.bottom_exit_seach here and R.anim.top_enter_seach in hideSearchBar; callers
        // change visibility and searchBarVisible themselves.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_exit_seach);
        rlClanSearch.startAnimation(animation);

        // The field must be focusable and focused before showSoftInput, or the keyboard does not
        // open for it.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();

        InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etSearch, 0);
        }
    }

    /**
     * 切换筛选器
     */
    private void toggleFilter() {
        // The popup opens only once categories have loaded; the window dims to 0.7 alpha and
        // restoreAlphaAfterFilter sets it back to 1 when the popup closes.
        if (categoryNames != null && categoryNames.size() != 0) {
            showFilterPopup();
            DisplayUtil.getInstance().setWindowAlpha(0.7f, context);
        }

        // Opening the filter also closes any open search bar and its keyboard, so the two never
        // show together.
        if (searchBarVisible) {
            hideSearchBar();
            rlClanSearch.setVisibility(View.GONE);
            searchBarVisible = false;
            DisplayUtil.getInstance().hideKeyboard(context);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // Null checks let this run after views are unbound or before binding; it ends both the
        // header and footer spinners whatever triggered the request.
        if (headerClanStudent != null) {
            headerClanStudent.stopRefresh();
        }
        if (footerClanStudent != null) {
            footerClanStudent.stopLoad();
        }
    }

    private void addSearchTextWatcher() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Switches the right-hand button between a search label and a cancel label and
                // shows the clear icon only while text is present.
                if (etSearch.getText().toString().length() > 0) {
                    tvCancel.setText(getString(com.hyphenate.easeui.R.string.search));
                    searching = true;
                    ivSearchClean.setVisibility(View.VISIBLE);
                } else {
                    tvCancel.setText(getString(com.hyphenate.easeui.R.string.cancel));
                    searching = false;
                    ivSearchClean.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 打开个人简介
     */
    private void openIntroduction(String studentId) {
        // Builds the profile URL from the configured base, the student id and the stored
        // authorization with its first six characters dropped.
        String url = SettingsStore.getInstance().getHonorStuPersonDetail() + "?type=1&userId="
                + studentId + "&Authorization=" + AppPrefs.getInstance().getAuthorization().substring(6);

        Intent intent = new Intent(context, PublicWebViewWithTitleActivity.class);
        intent.putExtra("title", getString(R.string.self_introduction));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void openStudent(int position) {
        // position is the index passed by the adapter's item click and is read directly from
        // students.
        if (this.students != null && this.students.get(position) != null) {
            String studentId = this.students.get(position).getStudentId();
            openIntroduction(studentId);
        }
    }

    private void handleSearchAction(int actionId, KeyEvent event) {
        // Either the keyboard's search action or a hardware Enter key-down starts a search; Enter
        // key-up is ignored, so one press searches once.
        boolean keyDownEnter = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyDownEnter = true;
        }
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            keyDownEnter = true;
        }

        if (keyDownEnter) {
            // Text is trimmed, so input of only spaces shows the prompt instead of searching;
            // after a search the box is cleared, which also resets searching through the text
            // watcher.
            String searchText = etSearch.getText().toString().trim();
            if (searchText.length() > 0) {
                presenter.searchStudents(searchText);
                DisplayUtil.getInstance().hideKeyboard(context);
                etSearch.setText("");
                showLoading();
            } else {
                ToastHelper.getInstance().showDialog(context, getString(R.string.please_input_name_of_search));
            }
        }
    }

    private void openTopStudent(int position) {
        if (this.topStudents != null && this.topStudents.get(position) != null) {
            String studentId = this.topStudents.get(position).getStudentId();
            openIntroduction(studentId);
        }
    }

    private void dismissLoading() {
        if (loadingPopWindow != null) {
            // Dropping the reference after dismissing makes the next showLoading create a fresh
            // window.
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

    /**
     * 隐藏搜索栏
     */
    private void hideSearchBar() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_enter_seach);
        rlClanSearch.startAnimation(animation);
    }

    private void restoreAlphaAfterError() {
        DisplayUtil.getInstance().setWindowAlpha(1f, context);
    }

    private void setCategoryText() {
        // Both setters expect the list to be non-empty; setCategories and setYears call them only
        // after adding at least one name.
        typeView.setText(categoryNames.get(0));
    }

    private void setYearText() {
        yearView.setText(yearNames.get(0));
    }

    private void restoreAlphaAfterFilter() {
        DisplayUtil.getInstance().setWindowAlpha(1f, context);
    }

    /**
     * Runs when a choice is made in the filter popup: labels show the chosen names, the names are
     * turned into id and value through the maps, and page 1 is requested with "select" so the
     * result replaces the grid.
     */
    private void applyFilter(String categoryName, String yearName) {
        if (presenter != null) {
            yearView.setText(yearName);
            typeView.setText(categoryName);
            selectedCategoryId = categoryIds.get(categoryName);
            selectedYearValue = yearValues.get(yearName);
            pageNum = 1;
            presenter.loadStudentPage(1, selectedCategoryId, selectedYearValue, "select");
        }
    }

    private void onTopItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the profile only when ClickGuard does not report a repeated fast click on the top
        // strip.
        if (!ClickGuard.isFastClick(headRecyclerView)) {
            openTopStudent(position);
        }
    }

    private void onStudentItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!ClickGuard.isFastClick(rvClanStudent)) {
            openStudent(position);
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        handleSearchAction(actionId, event);
        // Returns true for every editor action, so the field never falls back to its default
        // handling.
        return true;
    }

    private void scrollToTopOnDoubleTap() {
        // Scrolls on a title tap unless the previous scroll was within 500 ms; for example, taps
        // at 0 ms and 300 ms scroll once, a third at 700 ms scrolls again.
        if (System.currentTimeMillis() - lastRefreshTime > 500) {
            lastRefreshTime = System.currentTimeMillis();
            rvClanStudent.smoothScrollToPosition(0);
        }
    }

    private void clearSearchText(View view) {
        if (etSearch != null) {
            etSearch.setText("");
        }
    }

    /**
     * 启动学生列表页面
     */
    public static void launch(Activity activity, String organId) {
        // The "orgId" extra is what setData reads to make the first request.
        Intent intent = new Intent(activity, ClanStudentsActivity.class);
        intent.putExtra("orgId", organId);
        activity.startActivity(intent);
    }

    /**
     * "select" clears the current items before appending. Any other value appends, which is how
     * load-more pages accumulate. A null or empty list leaves the current items in place, except for
     * "select", which clears them.
     */
    private void updateStudentList(List<ClanHonorBean> list, String select) {
        // With a list of two students and select "select", the grid is emptied and then holds
        // those two; with select "" they are appended after the current items.
        if (list != null && list.size() > 0) {
            if ("select".equals(select)) {
                if (students != null) {
                    students.clear();
                }
            }
            // The adapter is notified only after the list change, so the grid and students stay in
            // step.
            if (this.students != null) {
                this.students.addAll(list);
                studentAdapter.notifyDataSetChanged();
            }
        } else {
            if ("select".equals(select) && students != null) {
                students.clear();
            }
            studentAdapter.notifyDataSetChanged();
        }
    }

    private void setCategories(List<ClanListCategoryBean> categories) {
        // A null or empty category list keeps the previous names, labels and selection.
        if (categories != null && categories.size() > 0) {
            if (this.categoryNames != null) {
                this.categoryNames.clear();
            }

            for (int i = 0; i < categories.size(); i++) {
                // Duplicate names appear twice in categoryNames, but the map keeps only the id of
                // the last one.
                this.categoryNames.add(categories.get(i).getCategoryName());
                this.categoryIds.put(categories.get(i).getCategoryName(), categories.get(i).getCategoryId());
            }

            if (this.categoryNames != null) {
                // The label update is posted to the UI thread, while selectedCategoryId is set at
                // once to the first category's id so the next page request uses it.
                runOnUiThread(this::setCategoryText);
                selectedCategoryId = this.categoryIds.get(this.categoryNames.get(0));
            }
        }
    }

    private void setTopStudents(List<ClanHonorBean> topList) {
        if (topList != null && topList.size() > 0) {
            // For a list of six, only indexes 0 to 3 are kept, filling one row of the four-column
            // grid.
            if (topList.size() > 4) {
                topList = topList.subList(0, 4);
            }
            this.topStudents = topList;
            // Unlike the main grid, the top strip gets a new list each time rather than being
            // changed in place.
            topAdapter.setNewData(this.topStudents);
            topAdapter.notifyDataSetChanged();
        }
    }

    private void setYears(List<YearBean> yearList) {
        // Same pattern as setCategories: a null or empty list changes nothing, otherwise the first
        // year becomes the label and selectedYearValue.
        if (yearList != null && yearList.size() > 0) {
            if (this.yearNames != null) {
                this.yearNames.clear();
            }

            for (int i = 0; i < yearList.size(); i++) {
                this.yearNames.add(yearList.get(i).getName());
                this.yearValues.put(yearList.get(i).getName(), yearList.get(i).getValue());
            }

            if (this.yearNames != null) {
                runOnUiThread(this::setYearText);
                selectedYearValue = this.yearValues.get(this.yearNames.get(0));
            }
        }
    }

    private void showFilterPopup() {
        TypeSelectPopupWindow popupWindow = new TypeSelectPopupWindow(this);

        // Empty strings are passed as defaults when either list has not loaded yet.
        String defaultCategory = "";
        String defaultYear = "";

        if (this.categoryNames != null && this.categoryNames.size() > 0) {
            defaultCategory = this.categoryNames.get(0);
            popupWindow.addTypeItems(this.categoryNames);
        }

        if (this.yearNames != null && this.yearNames.size() > 0) {
            defaultYear = this.yearNames.get(0);
            popupWindow.setSubTypeItems(this.yearNames);
        }
        popupWindow.setSelectedValues(defaultCategory, defaultYear);
        popupWindow.showAtLocation(this.typeView, Gravity.BOTTOM, 0, 0);
        // The current label texts are passed so the popup opens on what the user last chose, not
        // only on the first entries.
        popupWindow.setSelectedItems(this.typeView.getText().toString(), this.yearView.getText().toString());

        popupWindow.setOnDismissListener(this::restoreAlphaAfterFilter);

        popupWindow.setSelectListener(this::applyFilter);
    }

    @Override
    public void onHonorsFiltered(List<ClanHonorBean> honors) {
        dismissLoading();
        // An empty result shows a not-found popup instead and leaves the grid unchanged.
        if (honors.size() > 0) {
            lastPageReached = true;
            updateStudentList(honors, "select");
        } else {
            SingleButtonPopWindow popWindow = new SingleButtonPopWindow(this, "查无此人，请确认您输入的名字是否正确。", getString(R.string.sure));
            popWindow.setOnDismissListener(this::restoreAlphaAfterError);
        }
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Resets paging before reloading the whole page; onHonorsCategoryLoaded then sets pageNum
        // from the returned total.
        pageNum = 1;
        presenter.loadClanStudents(orgId);
    }

    @Override
    public void onHonorsSearched(List<ClanHonorBean> honors, String select, int total) {
        stopRefreshing();
        dismissLoading();
        if (pageNum < total) {
            lastPageReached = false;
            pageNum++;
        } else {
            lastPageReached = true;
        }
        updateStudentList(honors, select);
    }

    @Override
    public void onHonorsCategoryLoaded(int total, List<ClanHonorBean> goodList, List<ClanHonorBean> honorList, List<ClanListCategoryBean> categories, List<YearBean> years) {
        stopRefreshing();
        setTopStudents(goodList);
        updateStudentList(honorList, "select");
        setCategories(categories);
        setYears(years);
        if (pageNum < total) {
            lastPageReached = false;
            pageNum++;
        } else {
            lastPageReached = true;
        }
    }

    @Override
    protected void initData() {
        yearNames = new ArrayList<>();
        categoryNames = new ArrayList<>();
        students = new ArrayList<>();
        studentAdapter = new ClanCommonAdapter(R.layout.item_honorheader, students);
        studentAdapter.setHonorType("student");
        studentAdapter.addHeaderView(headView);
        rvClanStudent.setLayoutManager(new GridLayoutManager(this, 4));
        rvClanStudent.setAdapter(studentAdapter);

        topAdapter = new ClanCommonAdapter(R.layout.item_honorheader, new ArrayList<>());
        topAdapter.setHonorType("student");
        headRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        headRecyclerView.setAdapter(topAdapter);
    }

    @Override
    protected void initView() {
        // The ButterKnife fields stay null until bind runs, so nothing below may use them before
        // this line.
        context = this;
        ButterKnife.bind(this);

        // 列表头部视图
        headView = LayoutInflater.from(context).inflate(R.layout.head_honor, null);
        ImageView imageView = headView.findViewById(R.id.banner);
        yearView = headView.findViewById(R.id.tv_honor_year);
        typeView = headView.findViewById(R.id.tv_honor_type);
        yearView.setVisibility(View.VISIBLE);
        headRecyclerView = headView.findViewById(R.id.rv_honor_head);

        // The banner fills the screen width at a 0.44 ratio; a 1080-pixel-wide screen gives a
        // height of (int) 475.2, that is 475.
        int screenWidth = ScreenUtil.getScreenWidth(this);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = screenWidth;
        params.height = (int) (screenWidth * 0.44);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.clan_student_banner);

        // Gives the keyboard a search key, which handleSearchAction treats like Enter.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        titleViewClanStudent.setTitleText(AppPrefs.getOrgName(context));
        titleViewClanStudent.showIvSave();
        titleViewClanStudent.setIvSaveImage(R.drawable.navigate_bar_search);

        titleViewClanStudent.setBottomLineShow(false);

        // Refresh and load-more events come back to onRefresh and onLoad on this activity.
        headerClanStudent.setOnRefreshListener(this);
        footerClanStudent.setOnLoadListener(this);
    }

    @Override
    public void onClick(View v) {
        // tv_cancel is both the search button and the close button, chosen by the searching flag;
        // the year and type labels both open the same filter popup.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (searching) {
                    String searchText = etSearch.getText().toString().trim();
                    // When the box holds only spaces, nothing happens and the bar stays open.
                    if (searchText.length() > 0) {
                        presenter.searchStudents(searchText);
                        DisplayUtil.getInstance().hideKeyboard(context);
                        etSearch.setText("");
                        showLoading();
                    }
                } else {
                    hideSearchBar();
                    rlClanSearch.setVisibility(View.GONE);
                    searchBarVisible = false;
                    DisplayUtil.getInstance().hideKeyboard(context);
                }
                break;
            case R.id.tv_honor_year:
            case R.id.tv_honor_type:
                toggleFilter();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_students);
        // Clears the window background.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter is released and dropped before the loading window is closed.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        dismissLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open search bar and consumes the press; only a second Back reaches
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (searchBarVisible) {
                hideSearchBar();
                rlClanSearch.setVisibility(View.GONE);
                searchBarVisible = false;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen closes the search bar, so it is hidden when the user returns.
        if (searchBarVisible) {
            hideSearchBar();
            rlClanSearch.setVisibility(View.GONE);
            searchBarVisible = false;
        }
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        // The "" mode appends the page, and the request uses the category and year last selected.
        if (presenter != null && !lastPageReached) {
            presenter.loadStudentPage(pageNum, selectedCategoryId, selectedYearValue, "");
        } else {
            // At the last page the spinners still need stopping because no callback will arrive to
            // stop them.
            ToastHelper.getInstance().showDialog(context, getString(R.string.load_all_data));
            stopRefreshing();
        }
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        // orgId stays as read here and is reused by every refresh.
        orgId = intent.getStringExtra("orgId");
        presenter = new ClanStudentPresenter(this);
        presenter.setView(this);
        presenter.loadClanStudents(orgId);
    }

    @Override
    protected void setListener() {
        // Uses the header views from initView and the adapters from initData, so it must run after
        // both.
        yearView.setOnClickListener(this);
        typeView.setOnClickListener(this);
        rlClanSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Item clicks go through helpers that skip fast repeated taps.
        topAdapter.setOnItemClickListener(this::onTopItemClick);
        studentAdapter.setOnItemClickListener(this::onStudentItemClick);
        etSearch.setOnEditorActionListener(this::onEditorAction);

        addSearchTextWatcher();
        titleViewClanStudent.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
            }

            @Override
            public void onSaveImageClick() {
                // The search icon only opens the bar, ignoring taps while it is already shown.
                if (!searchBarVisible) {
                    rlClanSearch.setVisibility(View.VISIBLE);
                    showSearchBar();
                    searchBarVisible = true;
                }
            }
        });

        titleViewClanStudent.setTitleClickListener(this::scrollToTopOnDoubleTap);
        ivSearchClean.setOnClickListener(this::clearSearchText);
    }
}
