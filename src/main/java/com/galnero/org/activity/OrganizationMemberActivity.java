/*
 * Shows a four-column grid of an organization's members with pull-to-refresh, paging, a name
 * search bar and a category-and-period filter popup. initData reads orgId from the intent and
 * calls loadMembers. The first response fills the member list, the category names, the period list
 * and its names, the category-name-to-id map and the page count that the filter and paging use.
 * Each later fetch (refresh, next page, search or filter) goes through fetchMembers, which sends
 * categoryId, page, orgId, the period's start and end time and the search text to the presenter.
 * personList is shared with VolunteerAdapter, so results are cleared or appended in place.
 */
package com.galnero.org.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.SearchView1;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.popwindow.TypeSelectPopupWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.galnero.org.adapter.VolunteerAdapter;
import com.galnero.org.model.VolunteerBean;
import com.alronor.app.alronor.R;

import app.common.AnimUtils;
import app.common.ToastHelper;
import app.common.UrlNavigator;
import app.callback2.VolunteerCallback;
import app.presenter.OrgPresenter;
import app.chat.util.ClickThrottle;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizationMemberActivity extends BaseActivity implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {

    @BindView(R.id.pf)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.orgbang)
    ImageView orgbang;
    @BindView(R.id.rl_clan_search)
    RelativeLayout rlSearch;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.searchView)
    SearchView1 searchView1;
    @BindView(R.id.rv)
    MyRecyclerView rv;
    @BindView(R.id.tv_org_type)
    TextView tvOrgType;
    @BindView(R.id.tv_org_period)
    TextView tvOrgPeriod;// 修改点击的title文字

    @BindView(R.id.tiaojian)
    RelativeLayout tiaojian; //分类的条件栏
    @BindView(R.id.no_content)
    TextView noContent;
    @BindView(R.id.header)
    BaseHeaderView headerView;           //刷新视图--头部
    @BindView(R.id.footer)
    BaseFooterView footerView;           //加载更多视图--底部


    private VolunteerAdapter adapter = null;//志愿者adapter
    private List<VolunteerBean.PersonInfo> personList = null;//志愿者列表
    private List<VolunteerBean.CategoryInfo> categoryList = null;
    private List<VolunteerBean.PeriodInfo> periodList = null;
    /**
     * Display names of the periods; applyFilter maps a chosen name back to its PeriodInfo by
     * comparing getPeriodName.
     */
    private List<String> periodNames = null;
    /**
     * Maps a category name shown in the popup to the id sent as categoryId; onMembersLoaded
     * replaces it with the map it receives.
     */
    private Map<String, String> categoryIdMap = null;


    /**
     * These start empty and are sent as they are in every fetch until applyFilter sets a category
     * or a period.
     */
    private String categoryId = "";
    private String startTime = "", endTime = "";
    private String orgId;
    /**
     * Stays 0 until the first load reports a count; loadNextPage won't page while it is 0.
     */
    private int totalPages = 0;//总页数
    private int currentPage = 1;//当前页码
    /**
     * Flipped by the title search icon and by the search bar's cancel button.
     */
    private boolean searchHidden = true;
    /**
     * Category names for the popup; the popup opens only when both this list and periodNames are
     * non-empty.
     */
    private List<String> orgTypeNames = null;
    private OrgPresenter presenter = null;

    // ── 业务方法 ──────────────────────────────────────────────────────────

    private void loadMembers() {
        // Installs the page-query callback, which forwards all seven values to onMembersLoaded,
        // and then asks for page currentPage of orgId.
        ensurePresenter();
        presenter.setCategoryView(
                (persons, categories, periods, periodNames, orgTypes, typeIdMap, totalPages) ->
                        onMembersLoaded(persons, categories, periods, periodNames, orgTypes, typeIdMap, totalPages));
        presenter.loadOrgPage(currentPage, orgId);
    }

    /**
     * Installs a callback that merges the returned members, then sends the current filter and
     * page. The callback clears the list only for page 1, so refresh, search and filter replace
     * rows while next-page loads append them. On failure the page steps back, so a retry asks for
     * the same page.
     */
    private void fetchMembers(){
        ensurePresenter();
        presenter.setPersonView(new VolunteerCallback() {
            @Override
            public void onLoaded(List<VolunteerBean.PersonInfo> persons) {
                headerView.stopRefresh();
                footerView.stopLoad();
                if (currentPage ==1){
                    personList.clear();
                }
                personList.addAll(persons);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                headerView.stopRefresh();
                footerView.stopLoad();
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });

        // The page goes out as a decimal string; for example, page 2 is sent as "2".
        HashMap<String, String> params = new HashMap<>(16);
        params.put("categoryId", categoryId);
        params.put("currPage", currentPage + "");
        params.put("orgId", orgId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // The name filter is read from the search box at send time, so the search callback only
        // has to reset the page.
        params.put("personName", searchView1.getContent());
        presenter.submitVolunteer(params);
    }

    private void ensurePresenter() {
        if (presenter == null) presenter = new OrgPresenter(this);
    }

    /**
     * Page 1 replaces the member rows, while categories, periods and their names are always
     * appended; the category map and the page count are replaced.
     */
    private void onMembersLoaded(List persons, List categories, List periods,
                                  List periodNamesList, List orgTypes, Map categoryIdMap, int totalPages) {
        if (currentPage == 1) personList.clear();
        personList.addAll(persons);
        categoryList.addAll(categories);
        orgTypeNames.addAll(orgTypes);
        this.categoryIdMap = categoryIdMap;
        periodList.addAll(periods);
        periodNames.addAll(periodNamesList);
        this.totalPages = totalPages;
        // With members, orgbang, the tiaojian bar and the pull-refresh layout are shown and the
        // empty text is hidden. With none, the empty text takes the place of the pull-refresh
        // layout.
        if (personList.size() > 0) {
            orgbang.setVisibility(View.VISIBLE);
            tiaojian.setVisibility(View.VISIBLE);
            pullRefreshLayout.setVisibility(View.VISIBLE);
            noContent.setVisibility(View.GONE);
        } else {
            noContent.setVisibility(View.VISIBLE);
            pullRefreshLayout.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Example: with totalPages 4, currentPage 2 moves to page 3 and fetches. At currentPage 4 the
     * no-more-content toast shows and the footer spinner is stopped here, since no fetch will stop
     * it.
     */
    private void loadNextPage() {
        if (currentPage != totalPages && totalPages != 0) {
            currentPage++;
            fetchMembers();
        } else {
            ToastHelper.getInstance().showDialog(this, getResources().getString(R.string.no_more_content));
            footerView.stopLoad();
        }
    }

    private void resetAndReload() {
        currentPage = 1;
        fetchMembers();
    }

    /**
     * Applies a popup choice. It shows both names on the filter bar and empties the grid at once.
     * It then maps the category name to its id and the period name to its start and end time, and
     * fetches page 1.
     */
    private void applyFilter(String orgType, String period) {
        tvOrgType.setText(orgType);
        tvOrgPeriod.setText(period);
        if (personList != null && personList.size() > 0) {
            personList.clear();
            adapter.notifyDataSetChanged();
        }
        // An unknown category name keeps the previous categoryId.
        if (categoryIdMap.containsKey(orgType)){
            categoryId = categoryIdMap.get(orgType);
        }
        // Every period is checked, so with duplicate names the last match wins; with no match, the
        // previous time range stays.
        for (int i = 0; i < periodList.size(); i++) {
            if (periodList.get(i).getPeriodName().equals(period)) {
                startTime = periodList.get(i).getStartTime();
                endTime = periodList.get(i).getEndTime();
            }
        }
        currentPage = 1;
        fetchMembers();
    }
    /**
     * Undoes the 0.7 dimming that showFilterPopup applies.
     */
    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1f, OrganizationMemberActivity.this);
    }

    public static void start(Activity activity, String orgName, String orgId) {
        // Rapid repeat taps flagged by ClickThrottle are ignored; orgName becomes the title and
        // orgId chooses whose members load.
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, OrganizationMemberActivity.class);
            intent.putExtra("orgName", orgName);
            intent.putExtra("orgId", orgId);
            activity.startActivity(intent);
        }
    }

    /**
     * Dims the window and fills the popup with the category and period names, defaulting to the
     * first of each. After showing the popup, it marks the current filter bar text as selected.
     * Dismissing restores the window, and a selection goes to applyFilter.
     */
    private void showFilterPopup() {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, OrganizationMemberActivity.this);
        TypeSelectPopupWindow window = new TypeSelectPopupWindow(OrganizationMemberActivity.this);
        window.addTypeItems(orgTypeNames);
        window.setSubTypeItems(periodNames);
        // get(0) needs both lists to be non-empty, which onViewClicked checks before calling.
        window.setSelectedValues(orgTypeNames.get(0), periodNames.get(0));
        window.showAtLocation(tvOrgType, Gravity.BOTTOM, 0, 0);
        window.setSelectedItems(tvOrgType.getText().toString(), tvOrgPeriod.getText().toString());
        window.setSelectListener((firstItem, secondItem) -> applyFilter(firstItem, secondItem));
        window.setOnDismissListener(this::restoreWindowAlpha);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        orgId = getIntent().getStringExtra("orgId");
        // Four members per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rv.setLayoutManager(manager);
        rv.setNestedScrollingEnabled(false);
        // All lists and the map must exist before loadMembers, whose callback appends to them.
        personList = new ArrayList<VolunteerBean.PersonInfo>();
        categoryList = new ArrayList<VolunteerBean.CategoryInfo>();
        periodList = new ArrayList<VolunteerBean.PeriodInfo>();
        periodNames = new ArrayList<>();
        adapter = new VolunteerAdapter(OrganizationMemberActivity.this, personList);
        rv.setAdapter(adapter);
        orgTypeNames = new ArrayList<>();
        categoryIdMap = new HashMap<>(16);
        loadMembers();
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局
        setContentView(R.layout.activity_orgmember);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.org_type, R.id.org_period})
    public void onViewClicked(View view) {
        // Both filter labels open the same popup, which needs at least one category and one period
        // from the first load; otherwise an error toast shows.
        switch (view.getId()) {
            case R.id.org_type:
                if (orgTypeNames.size() > 0 && periodNames.size() > 0) {
                    showFilterPopup();
                } else {
                    ToastHelper.getInstance().showError(getString(R.string.no_can_select_sort));
                }
                break;
            case R.id.org_period:
                if (orgTypeNames.size() > 0 && periodNames.size() > 0) {
                    showFilterPopup();
                } else {
                    ToastHelper.getInstance().showError(getString(R.string.no_can_select_sort));
                }
                break;
            default:
                break;

        }
    }

    /**
     * 下拉刷新
     */

    @Override
    public void onRefresh(BaseHeaderView view) {
        // Both pull handlers run their work 100 ms later on the view's handler rather than inside
        // the pull callback.
        view.postDelayed(this::resetAndReload, 100);
    }

    /**
     * 底部加载更多
     */
    @Override
    public void onLoad(BaseFooterView view) {
        view.postDelayed(this::loadNextPage, 100);
    }

    @Override
    protected void setData() {
        titleView.showIvSave();
        titleView.setTitleText(getIntent().getStringExtra("orgName"));
        titleView.setIvSaveImage(R.drawable.navigate_bar_search);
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

            }

            @Override
            public void onSaveImageClick() {
                // Showing the bar slides it in; hiding it slides it out, sets it GONE and closes
                // the keyboard.
                if (searchHidden) {
                    rlSearch.setVisibility(View.VISIBLE);
                    AnimUtils.INSTANCE.slideInTop(rlSearch);
                    searchHidden = false;
                } else {
                    AnimUtils.INSTANCE.slideOutTop(rlSearch);
                    rlSearch.setVisibility(View.GONE);
                    searchHidden = true;
                    DisplayUtil.getInstance().hideKeyboard(OrganizationMemberActivity.this);
                }
            }
        });
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        adapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Opens the member at the tapped position, which lines up with personList because
                // the adapter shares that list.
                UrlNavigator.openOrganizationMembers(OrganizationMemberActivity.this, personList.get(position).getMemberId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        searchView1.setListener(new SearchView1.SearchActionListener() {
            @Override
            public void onCancel() {
                AnimUtils.INSTANCE.slideOutTop(rlSearch);
                rlSearch.setVisibility(View.GONE);
                searchHidden = true;
                DisplayUtil.getInstance().hideKeyboard(OrganizationMemberActivity.this);
            }

            @Override
            public void onQueryChanged(String cont) {
                // Each change in the query restarts at page 1 and fetches again with the new text.
                currentPage = 1;
                fetchMembers();
            }
        });
    }
}
