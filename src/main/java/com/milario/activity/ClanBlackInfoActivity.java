/*
 * Lets the user pick one clan blacklist entry in one of two modes taken from the "type" extra: "1"
 * searches people to add, dropping anyone whose id is in the "list" extra, and "0" pages through
 * the current blacklist to pick one to remove. Presenter callbacks append rows to personList, the
 * list the adapter was built on. RecyclerView scroll events are fed into the AbsListView scroll
 * methods, which request the next page once scrolling stops at the end. The title's finish text
 * then opens ClanBlackReasonActivity or asks the presenter to remove the entry by its blacklist
 * id. A successful removal returns result 1 and sets ClanBlackListActivity.needReload.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.ClanBlackInfoAdapter;
import com.milario.bean.ClanBlackPersonBean;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.PinyinHelper;

import app.clan.presenter.ClanBlacklistPresenter;
import app.clan.callback.BlackPersonCallback;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ClanBlackInfoActivity extends BaseActivity implements AbsListView.OnScrollListener, BlackPersonCallback {

    //Presenter
    private ClanBlacklistPresenter presenter;

    //成员数据
    private String branchId = null;
    /**
     * "1" means add mode and "0" means remove mode; any other value leaves the title unset, and no
     * page is ever requested, so the list stays empty.
     */
    private String type = null;
    /**
     * Pages are 1-based, and once pageIndex equals totalPages no further page is requested; both
     * start at 1, so before any page arrives the list already counts as fully loaded.
     */
    private int pageIndex = 1;
    private int totalPages = 1;
    /**
     * Same object the adapter was constructed with, so in add mode it is filled and cleared in
     * place; taps also read selectedMember from it by row position.
     */
    private List<ClanBlackPersonBean.PersonInfo> personList = null;
    /**
     * After onBlackPersonsLoaded this is the same list object as personList, not a copy, and an
     * empty query restores it.
     */
    private List<ClanBlackPersonBean.PersonInfo> filteredList = null;
    private ClanBlackInfoAdapter memberAdapter = null;
    private ClanBlackPersonBean.PersonInfo selectedMember = null;
    private PinyinHelper pinyinHelper = null;
    /**
     * Only onScroll writes it, and only to true.
     */
    private boolean scrolledToEnd = false;
    /**
     * Keeps the "all loaded" dialog to one showing per activity instance.
     */
    private boolean showLoadFinished = true;
    private LoadingPopWindow loadingPopWindow;
    /**
     * User ids from the "list" extra, filled once in initData; add-mode results carrying these ids
     * are hidden.
     */
    private final List<String> excludedUserIds = new ArrayList<>();
    /**
     * Adapter position of the selected row, -1 before the first tap.
     */
    private int selectedPosition = -1;
    private List<ClanBlackPersonBean.PersonInfo> initialList;

    @BindView(R.id.titleview)
    TitleView titleView;
    @BindView(R.id.searchView_clan_black_list)
    SearchView searchView;
    @BindView(R.id.clan_black_tip1)
    TextView tvTip;
    @BindView(R.id.rv_clan_black_info)
    RecyclerView rv;
    @BindView(R.id.ll_clan_black_info)
    LinearLayout llClanBlackInfo;

    //过滤已存在的黑名单成员
    private List<ClanBlackPersonBean.PersonInfo> filterExcluded(List<ClanBlackPersonBean.PersonInfo> source) {
        // With no excluded ids the source list is returned as is, nulls and empty ids included;
        // otherwise a new list keeps only non-null items whose id is non-empty and not excluded.
        // Example: excluded {"a"} and source [a, b, null] gives [b].
        if (excludedUserIds.size() > 0) {
            List<ClanBlackPersonBean.PersonInfo> temp = new ArrayList<>();
            int size = source.size();
            for (int i = 0; i < size; i++) {
                if (source.get(i) != null) {
                    ClanBlackPersonBean.PersonInfo item = source.get(i);
                    String id = item.getUserId();
                    if (id != null && id.length() > 0 && !excludedUserIds.contains(id)) {
                        temp.add(item);
                    }
                }
            }
            return temp;
        }
        return source;
    }

    //根据搜索内容筛选
    private void filterBySearch(String query) {
        List<ClanBlackPersonBean.PersonInfo> temp = new ArrayList<>();
        // An empty query restores filteredList. Otherwise a row matches when its name contains the
        // query ignoring case, or when the pinyin of its name starts with the query exactly as
        // typed. Example: query "li" matches the name "Li Ming" through the upper-cased "LI MING".
        if (TextUtils.isEmpty(query)) {
            temp = filteredList;
        } else {
            // The pinyin helper is created on the first non-empty query and reused after that.
            if (pinyinHelper == null) {
                pinyinHelper = new PinyinHelper();
            }
            temp.clear();
            for (ClanBlackPersonBean.PersonInfo p : personList) {
                String name = p.getPersonName();
                if (name.toUpperCase().contains(query.toUpperCase())
                        || pinyinHelper.toPinyin(name).startsWith(query)) {
                    temp.add(p);
                }
            }
        }
        memberAdapter.notifyDataSetChanged();
        // The matches are kept by rebinding personList to the new list, and later taps read
        // selectedMember from it.
        personList = temp;
    }

    //构建排除集合
    private void collectExcludedIds() {
        // A missing list, as when the extra could not be cast, leaves the exclusion set empty.
        // Null entries and empty ids are skipped, and a repeated id is simply added again.
        if (initialList != null) {
            int size = initialList.size();
            for (int i = 0; i < size; i++) {
                if (initialList.get(i) != null) {
                    ClanBlackPersonBean.PersonInfo member = initialList.get(i);
                    if (member.getUserId().length() > 0) {
                        excludedUserIds.add(member.getUserId());
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.showTvSave();
        titleView.setTvSaveText(getString(R.string.finish));
        searchView.setHint(getString(R.string.search_member_name));
    }

    @Override
    protected void initData() {
        personList = new ArrayList<>();
        memberAdapter = new ClanBlackInfoAdapter(R.layout.item_clanblackinfo, personList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(memberAdapter);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        Intent intent = getIntent();
        branchId = intent.getStringExtra("branchId");
        type = intent.getStringExtra("type");
        // The extra is cast unchecked; if reading it throws, the trace is printed and initialList
        // stays null, so nothing is excluded.
        try {
            initialList = (List<ClanBlackPersonBean.PersonInfo>) intent.getSerializableExtra("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exclusions are collected before the presenter exists, so they are in place before any
        // page can arrive.
        collectExcludedIds();
        presenter = new ClanBlacklistPresenter(this, branchId);
        presenter.setListener(this);
        // Add mode starts with an empty list and loads nothing until the user types; remove mode
        // hides the search box and requests blacklist page 1 at once.
        if ("1".equals(type)) {
            titleView.setTitleText(getString(R.string.add_friend_to_blacklist));
            llClanBlackInfo.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
        } else if ("0".equals(type)) {
            titleView.setTitleText(getString(R.string.remove_friend_from_blacklist));
            searchView.setVisibility(View.GONE);
            presenter.loadBlacklistPage(pageIndex);
        }
    }

    @Override
    protected void setListener() {
        initTitleListener();
        memberAdapter.setOnItemClickListener((adapter, view, position) -> onItemSelected(adapter, view, position));
        searchView.setListener(content -> onSearchChanged(content));
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With an empty list both visible positions are -1, giving a count of 1 against 0
                // items, so -1 + 1 == 0 still marks the end. With rows, first 10, last 19 and 20
                // items gives 10 + 10 == 20.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = lm.findFirstVisibleItemPosition();
                int last = lm.findLastVisibleItemPosition();
                ClanBlackInfoActivity.this.onScroll(null, first, last - first + 1, lm.getItemCount());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging and settling both map to SCROLL_STATE_TOUCH_SCROLL; only the idle state
                // matters to the page logic.
                ClanBlackInfoActivity.this.onScrollStateChanged(null,
                        newState == RecyclerView.SCROLL_STATE_IDLE
                                ? AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                                : AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }
        });
    }

    private void initTitleListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                // With no rows the finish text just closes the screen; otherwise a row must be
                // selected. Any type other than "1" takes the removal path, with a loading window
                // shown until the presenter reports back.
                if (personList != null && personList.size() > 0) {
                    if (selectedMember == null) {
                        ToastHelper.getInstance().showDialog(ClanBlackInfoActivity.this,
                                getString(R.string.please_select_a_member));
                    } else if ("1".equals(type)) {
                        Intent intent = new Intent(ClanBlackInfoActivity.this, ClanBlackReasonActivity.class);
                        intent.putExtra("personInfo", selectedMember);
                        intent.putExtra("branchId", branchId);
                        startActivityForResult(intent, 2);
                    } else if (presenter != null) {
                        showLoading();
                        presenter.removePerson(selectedMember.getBlacklistId());
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked. The screen closes with result 1 only when the
        // static flag shared with ClanBlackListActivity is true, and that activity also sets and
        // clears the flag during its own reloads.
        if (ClanBlackListActivity.needReload) {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_blacklist_info);
        // Removing the window background leaves the layout as the only thing drawn behind the
        // content.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and dropped, then any loading window is dismissed.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        dismissLoading();
    }

    //成员点击选中
    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        // The previously selected row is refreshed first with multi-select mode on, then the
        // tapped row with it off, so the adapter redraws each under different settings. On the
        // first tap the previous position is -1.
        memberAdapter.setMultiSelectMode(true);
        memberAdapter.setSelectedPosition(selectedPosition);
        memberAdapter.notifyItemChanged(selectedPosition);
        memberAdapter.setMultiSelectMode(false);
        memberAdapter.setSelectedPosition(position);
        memberAdapter.notifyItemChanged(position);
        selectedPosition = position;
        // Relies on personList matching the rows the adapter shows at this position.
        selectedMember = personList.get(position);
    }

    //显示加载弹窗
    private void showLoading() {
        // dismissLoading drops the window, so after a dismissal a new one is created here.
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        loadingPopWindow.showIfAlive();
    }

    //移除成员失败
    @Override
    public void onBlackListCleared() {
        // Removal failed; the screen stays open with its selection so the user can try again.
        dismissLoading();
        ToastHelper.getInstance().showDialog(this, getString(R.string.remove_failed));
    }

    //移除成员成功
    @Override
    public void onBlackListRefreshed() {
        dismissLoading();
        ToastHelper.getInstance().showDialog(this, getString(R.string.remove_success));
        // Setting the shared flag makes ClanBlackListActivity replace its list with the next page
        // it receives.
        setResult(1);
        ClanBlackListActivity.needReload = true;
        finish();
    }

    //追加成员，过滤已排除的成员
    @Override
    public void onBlackPersonsAppended(List<ClanBlackPersonBean.PersonInfo> list, int pages) {
        // Excluded ids are dropped before appending, and totalPages changes only when the page had
        // rows. Example: a first page of 5 people who are all excluded leaves personList empty, so
        // the tip replaces the list.
        if (list != null && list.size() > 0) {
            personList.addAll(filterExcluded(list));
            totalPages = pages;
        }
        if (pageIndex == 1) {
            if (personList.size() == 0) {
                rv.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
            }
        } else {
            tvTip.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
        memberAdapter.notifyDataSetChanged();
    }

    //追加成员并保存为搜索的原始列表
    @Override
    public void onBlackPersonsLoaded(List<ClanBlackPersonBean.PersonInfo> list, int pages) {
        // Rows are appended unfiltered, and totalPages is taken even from an empty page.
        if (list != null && list.size() > 0) {
            personList.addAll(list);
        }
        totalPages = pages;
        if (filteredList == null) {
            filteredList = new ArrayList<>();
        }
        // Because the two names share one list, filteredList grows with every later page.
        filteredList = personList;
        memberAdapter.notifyDataSetChanged();
    }

    //隐藏加载弹窗
    private void dismissLoading() {
        // The window is always dropped after dismissal rather than kept for reuse.
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //是否滑动到底部
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            scrolledToEnd = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // pageIndex is advanced before the request is made. Example: with totalPages 3, idle stops
        // at the end request pages 2 and 3, and the next one shows the "all loaded" dialog. In add
        // mode each request repeats the current search for the new page.
        if (scrolledToEnd && scrollState == SCROLL_STATE_IDLE) {
            if (pageIndex == totalPages) {
                if (showLoadFinished) {
                    ToastHelper.getInstance().showDialog(this, getString(R.string.all_load_finish));
                    showLoadFinished = false;
                }
            } else {
                pageIndex++;
                if ("1".equals(type)) {
                    presenter.searchPersons(searchView.getContent(), pageIndex);
                } else if ("0".equals(type)) {
                    presenter.loadBlacklistPage(pageIndex);
                }
            }
        }
    }

    //搜索框内容变化
    private void onSearchChanged(String content) {
        // The list is cleared in place, so the adapter keeps the same object. The adapter's
        // selection and selectedMember are dropped before page 1 of the new search is requested,
        // and the result box shows only while the query has text.
        if ("1".equals(type)) {
            if (personList != null && personList.size() > 0) {
                personList.clear();
            }
            memberAdapter.setSelectedPosition(-1);
            selectedMember = null;
            pageIndex = 1;
            presenter.searchPersons(searchView.getContent(), pageIndex);
            if (searchView.getContent().length() > 0) {
                llClanBlackInfo.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            } else {
                llClanBlackInfo.setVisibility(View.GONE);
            }
        } else if ("0".equals(type)) {
            // Remove mode filters the rows already loaded instead of asking the presenter.
            filterBySearch(searchView.getContent());
        }
    }
}
