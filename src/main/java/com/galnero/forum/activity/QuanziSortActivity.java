/*
 * Lets the user pick one item from a two-level category list and return it to the caller. Left
 * categories load first; when they arrive, the right list for the selected left index is fetched
 * page by page through one shared ForumSortPresenter. Tapping a right item records its mini
 * program id and category, and the title bar's publish text returns them with result code 3.
 * Pull-down reloads page 1 of the right list and pull-up asks for the next page, each after a 100
 * ms delay.
 */
package com.galnero.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.galnero.forum.model.ForumSortModel;
import com.galnero.forum.model.QuanSortRightBean;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.callback2.ForumSortCallback;
import app.callback2.QuanSortRightCallback;
import app.presenter.ForumSortPresenter;
import app.forum.ui.adapter.ForumSortLeftAdapter;
import app.forum.ui.adapter.QuanSortRightAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子分类
 */
public class QuanziSortActivity extends BaseActivity implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.left_lv)
    ListView leftLv;
    @BindView(R.id.right_lv)
    ListView rightLv;
    @BindView(R.id.header)
    BaseHeaderView headerView;
    @BindView(R.id.footer)
    BaseFooterView footerView;
    private ForumSortLeftAdapter leftAdapter;
    private List<ForumSortModel> leftItems = null;
    /**
     * 1-based page of the right list; reset to 1 on a new left selection or a refresh.
     */
    private int page = 1;

    private List<QuanSortRightBean.QuanSortRightInfo> rightItems = null;
    private QuanSortRightAdapter rightAdapter = null;
    /**
     * Page count from the last right-list response; 0 until the first response arrives.
     */
    private int totalPages = 0;
    /**
     * Index into leftItems of the highlighted category, starting at 0 and sent with page to the
     * presenter.
     */
    private int selectedLeft = 0;
    //选中的论坛
    private List<String> selectedForumIds = new ArrayList<>();
    /**
     * Created on first use and shared by both loads; each load sets its own listener before
     * requesting.
     */
    private ForumSortPresenter sortApi = null;
    //选中的小程序ID
    private String selectedProgramId;
    private String selectedCategory;
    @Override
    protected void initData() {
        leftItems = new ArrayList<>();
        leftAdapter = new ForumSortLeftAdapter(this, leftItems);
        leftLv.setAdapter(leftAdapter);
        rightItems = new ArrayList<>();
        rightAdapter = new QuanSortRightAdapter(this, rightItems);
        rightLv.setAdapter(rightAdapter);
        loadLeftItems();
    }

    @Override
    protected void setData() {
        titleView.setTitleText("圈子分类");
        titleView.showIvSave();
        titleView.setTvSaveText("发布");
    }

    @Override
    protected void initView() {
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
                // Publish needs a picked right item; with none, an error toast shows and the
                // screen stays open.
                if (leftItems != null && selectedLeft <= leftItems.size() - 1 && selectedForumIds != null) {
                    if (selectedForumIds.size() == 0) {
                        ToastHelper.getInstance().showError(getString(R.string.please_select_a_forum_to_send_post));
                    } else {
                        Intent resultData = new Intent();
                        resultData.putExtra("miniProgramId", selectedProgramId);
                        resultData.putExtra("category", selectedCategory);
                        // The extras are "miniProgramId" and "category"; start() also uses 3 as
                        // its request code.
                        setResult(3, resultData);
                        finish();
                    }
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        leftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A new left selection resets paging, empties the right list and refetches from
                // page 1 before moving the highlight.
                if (leftItems != null && position >= 0 && position <= leftItems.size() - 1) {
                    selectedLeft = position;
                    page = 1;
                    if (rightItems == null) {
                        rightItems = new ArrayList<>();
                    }
                    if (rightItems.size() > 0) {
                        rightItems.clear();
                        rightAdapter.notifyDataSetChanged();
                    }
                    loadRightItems();
                    if (leftAdapter != null) {
                        leftAdapter.setSelectedPosition(position);
                        leftAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        rightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (rightItems != null && position >= 0 && position <= rightItems.size() - 1) {
                    // Clearing before adding keeps the list to at most one id, so only one item is
                    // ever selected.
                    selectedForumIds.clear();
                    selectedProgramId=rightItems.get(position).getMiniProgramId();
                    selectedCategory=rightItems.get(position).getCategory();
                    selectedForumIds.add(rightItems.get(position).getMiniProgramId());
                    rightAdapter.setSelectedIds(selectedForumIds);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's reference to this activity.
        if (sortApi != null) {
            sortApi.releaseContext();
        }
        super.onDestroy();
    }

    private void loadLeftItems() {
        if (sortApi == null) {
            sortApi = new ForumSortPresenter(this);
        }
        sortApi.setSortListener(new ForumSortCallback() {
            @Override
            public void onLoaded(List<ForumSortModel> resp) {
                // Categories are appended, and once at least one exists the right list is loaded
                // for the current selectedLeft.
                leftItems.addAll(resp);
                leftAdapter.notifyDataSetChanged();
                if (leftItems != null && leftItems.size() > 0) {
                    loadRightItems();
                }
            }
        });
        sortApi.requestSortCategories();
    }

    private void loadMoreRightItems() {
        // Left index 0 never pages further: the no-more-content toast shows and the footer stops
        // at once.
        if (selectedLeft == 0) {
            ToastHelper.getInstance().showNormal(getString(R.string.no_more_content));
            footerView.stopLoad();
        } else if (!(page == totalPages || totalPages == 0)) {
            page++;
            loadRightItems();
        } else {
            ToastHelper.getInstance().showNormal(getString(R.string.no_more_content));
            footerView.stopLoad();
        }
    }

    private void loadRightItems() {
        if (sortApi == null) {
            sortApi = new ForumSortPresenter(this);
        }
        // The listener is replaced on every request.
        sortApi.setQuanSortListener(new QuanSortRightCallback() {
            @Override
            public void onFail() {
                // Undoes the page++ from loadMoreRightItems so the same page can be asked for
                // again; page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                headerView.stopRefresh();
                footerView.stopLoad();
            }

            @Override
            public void onLoaded(int pageCount, List<QuanSortRightBean.QuanSortRightInfo> resp) {
                headerView.stopRefresh();
                footerView.stopLoad();
                totalPages = pageCount;
                // New results are appended to what earlier pages loaded, and the adapter gets the
                // current selection back.
                rightItems.addAll(resp);
                rightAdapter.setSelectedIds(selectedForumIds);
            }
        });
        // The presenter receives the left index, the page and the whole left list.
        sortApi.requestQuanSort(selectedLeft,page, leftItems);
    }

    private void reloadRightItems() {
        // Refresh starts over from page 1 with an emptied list.
        page = 1;
        rightItems.clear();
        rightAdapter.notifyDataSetChanged();
        loadRightItems();
    }

    public static void start(Activity activity) {
        // Request code 3 matches the result code that onSaveTextClick sets.
        activity.startActivityForResult(new Intent(activity, QuanziSortActivity.class), 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzisort);
    }

    @Override
    public void onRefresh(BaseHeaderView v) {
        // The reload is posted on the header view with a 100 ms delay.
        v.postDelayed(() -> reloadRightItems(), 100);
    }

    @Override
    public void onLoad(BaseFooterView v) {
        // The next-page check is posted on the footer view with a 100 ms delay.
        v.postDelayed(() -> loadMoreRightItems(), 100);
    }
}
