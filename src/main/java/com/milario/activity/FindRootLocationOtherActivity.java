/*
 * Shows a paged list of family-tree entries from other areas for the person described in the
 * launching Bundle. The data comes either from a JSON string handed in through start or from
 * fetchPage, whose callback keeps each body in cachedJson. parseAndShow turns a response into list
 * rows, paging state and empty-state views. The search view animates on open, and its listener
 * calls retryLoad, which displays the handed-in or cached JSON. Pull-to-refresh fetches page 1,
 * and load-more fetches currentPage until allLoaded is set.
 */
package com.milario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.FindRootLocationAreaAdapter;
import com.milario.domain.FindRootLocationOtherListInfo;
import com.common.widght.SearchDataView;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

import app.common.EventPoster;
import app.common.ToastHelper;
import app.http.ResponseCallback;
import app.http.ApiHelper;
import app.chat.util.UrlBuilder;
import app.chat.util.JsonParser;
import app.chat.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 外地寻亲信息界面
 */
public class FindRootLocationOtherActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {
    //region View
    @BindView(R.id.tv_find_root_location_other_no_my_relative)
    TextView tvNoMyRelative;
    @BindView(R.id.rv_find_root_location_other)
    MyRecyclerView rvFindRootLocationOther;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.pull_rf)
    PullRefreshLayout pullRf;
    @BindView(R.id.tv_find_root_location_other_tip)
    TextView tvOtherTip;
    @BindView(R.id.title_view_find_root_location_other)
    TitleView titleView;
    @BindView(R.id.sdv_find_root)
    SearchDataView sdvFindRoot;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.view_find_root_location_other_line)
    View viewLine;
    //endregion
    private List<FindRootLocationOtherListInfo.TreeListBean> treeList;
    private FindRootLocationAreaAdapter adapter;
    private FindRootLocationOtherActivity activity;
    /**
     * Set when a response's totalPage is not above the page just shown. After that, onLoad skips
     * the request and only shows the all-loaded toast.
     */
    private boolean allLoaded = false;
    /**
     * Next page for load-more to request. After a first page with totalPage 3 it becomes 2, the
     * page-2 response raises it to 3, and the page-3 response leaves it at 3 and sets allLoaded.
     */
    private int currentPage = 1;
    /**
     * JSON handed in through start. When it is non-empty, no request is made on open, and
     * retryLoad shows it in preference to cachedJson.
     */
    private String successJson;
    private Bundle bundle;
    /**
     * Body of the latest successful fetch, kept even when skipFirstResult holds back its display.
     */
    private String cachedJson;
    /**
     * When the screen fetches on open, that first successful response is only cached, not shown. Display waits until retryLoad reads
     * cachedJson. Later responses from refresh or load-more are parsed right away.
     */
    private boolean skipFirstResult = true;
    /**
     * Set in setData; parseAndShow measures elapsed milliseconds from this value.
     */
    private long lastRefreshTime = 0;
    /**
     * Equals 3600, and both postDelayed in setData and the elapsed-time check in parseAndShow
     * treat it as milliseconds, so the window is 3.6 seconds.
     */
    private final long cacheTimeout = 1 * 60 * 60;
    /**
     * Becomes true once any fetch ends, whether by success, failure or error code; onSearchTimeout
     * reads it.
     */
    private boolean dataLoaded = false;
    /**
     * Set by retryLoad and never cleared here; once it is true, parseAndShow skips its
     * elapsed-time check.
     */
    private boolean forceReload = false;

    /**
     * success may be null or empty to make the screen fetch on its own. bundle supplies the person
     * codes and names for the request, and fromType FamilyTreeMenuClickUtils hides the title bar's
     * save text.
     */
    public static void start(Context context, String success, Bundle bundle, String fromType) {
        Intent starter = new Intent(context, FindRootLocationOtherActivity.class);
        starter.putExtra("bundle", bundle);
        starter.putExtra("success", success);
        starter.putExtra("fromType", fromType);
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
        activity = this;
        Intent intent = getIntent();
        successJson = intent.getStringExtra("success");
        bundle = intent.getBundleExtra("bundle");
        if ("FamilyTreeMenuClickUtils".equals(intent.getStringExtra("fromType"))) {
            titleView.hideTvSave();
        }
        treeList = new ArrayList<>();
        adapter = new FindRootLocationAreaAdapter(R.layout.item_findrootlocationother, treeList);
        rvFindRootLocationOther.setLayoutManager(new LinearLayoutManager(this));
        rvFindRootLocationOther.setNestedScrollingEnabled(false);
        rvFindRootLocationOther.setAdapter(adapter);
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
        // 优先使用跳转前传递的数据
        if (successJson != null && successJson.length() > 0) {
            // 跳转前已经拿到数据，不需要再请求网络
            sdvFindRoot.stopWhenReady();
            // With handed-in data there is no opening response to hold back, so every later
            // refresh or load-more response is parsed directly.
            skipFirstResult = false;
        } else {
            // 没有预传数据，走网络请求流程
            fetchPage(1, true);
        }
    }

    /**
     * Runs from the delayed task in setData. If no fetch has finished yet, this does nothing and
     * the search animation keeps running.
     */
    private void onSearchTimeout() {
        // 请求已结束时才结束搜索动画
        if (dataLoaded) {
            sdvFindRoot.stopWhenReady();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_root_location_other);
    }

    @Override
    protected void initView() {
        // Binds the annotated fields and the click handler, then sets the title and relabels the
        // save text as close.
        ButterKnife.bind(this);
        titleView.setTitleText(getString(R.string.find_family_other));
        titleView.setTvSaveText(getString(R.string.close));
    }


    @Override
    protected void setData() {
        // Starts the clock for parseAndShow's time window, and onSearchTimeout is scheduled
        // cacheTimeout milliseconds later.
        lastRefreshTime = System.currentTimeMillis();
        sdvFindRoot.startSearch();
        // 延时检查请求是否已结束
        new Handler().postDelayed(() -> onSearchTimeout(), cacheTimeout);
    }

    @Override
    public void onBackPressed() {
        // Both title-bar actions also route here, so the first-guide event is posted on each of
        // these exits.
        EventPoster.getInstance().postFirstGuide();
        finish();
    }

    @Override
    protected void setListener() {
        // The search view's listener is what drives the first display of data, through retryLoad.
        sdvFindRoot.setListener(() -> {
            retryLoad();
        });
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {
                //返回主界面
                Intent intent = new Intent(activity, MainActivity.class);
                // Opens MainActivity, then leaves through onBackPressed so the first-guide event
                // is still posted.
                startActivity(intent);
                onBackPressed();
            }

            @Override
            public void onSaveImageClick() {
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
    }

    /**
     * Requests one page. Bundle keys that are missing are sent as empty strings, and without a
     * bundle only currPage is sent. firstPage is captured by the callback and decides whether
     * parseAndShow replaces or appends rows.
     */
    private void fetchPage(int page, boolean firstPage) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/trails/other-area-seek-root";
        Map<String, String> params = new ArrayMap<>();
        if (bundle != null) {
            String clanPersonCode = bundle.getString("clanPersonCodeMe", "");
            String clanPersonName = bundle.getString("clanPersonNameMe", "");
            String clanPersonCodeFather = bundle.getString("clanPersonCodeFather", "");
            String clanPersonNameFather = bundle.getString("clanPersonNameFather", "");
            params.put("clanPersonCode", clanPersonCode);
            params.put("personName", clanPersonName);
            params.put("fatherClanPersonCode", clanPersonCodeFather);
            params.put("fatherName", clanPersonNameFather);
        }
        params.put("currPage", page + "");
        url = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                // Stops the indicators first, so they also stop when the response is only cached
                // and not shown.
                stopLoading();
                cachedJson = content;
                dataLoaded = true;
                if (skipFirstResult) {
                    skipFirstResult = false;
                    return;
                }
                parseAndShow(content, firstPage);
            }

            @Override
            public void onFailure(Throwable error) {
                stopLoading();
                dataLoaded = true; // 网络请求已失败，无需再等搜索
            }

            @Override
            public void onErrorCode(String code, String msg) {
                stopLoading();
                dataLoaded = true;
            }
        }, activity, "获取外地寻亲信息");
    }

    /**
     * Reveals the animated no-relative link and the divider, then shows successJson if it is
     * non-empty, otherwise cachedJson. If neither has content, the list is left unchanged. Setting
     * forceReload first makes parseAndShow skip its time window.
     */
    private void retryLoad() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_enter);
        tvNoMyRelative.startAnimation(animation);
        tvNoMyRelative.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        forceReload = true;
        if (successJson != null && successJson.length() > 0) {
            parseAndShow(successJson, true);
        } else if (cachedJson != null && cachedJson.length() > 0) {
            parseAndShow(cachedJson, true);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores the click when the list or the row is null. Otherwise it opens the detail screen
        // with the row's region ids and org id, plus the same bundle.
        if (treeList == null || treeList.get(position) == null) {
            return;
        }
        FindRootLocationOtherListInfo.TreeListBean listBean = treeList.get(position);
        FindRootLocationOtherLookActivity.start(activity, listBean.getRegionIds(), listBean.getOrgId(), bundle, "FROM_OTHER");
    }

    /**
     * Acts only on responses whose code is the string 200. A first page with rows replaces the
     * list and resets paging. A first page without rows hides the list and shows the empty-state
     * texts. A later page with rows is appended, and a later page without rows changes nothing.
     */
    private void parseAndShow(String content, boolean firstPage) {
        // 等待超时且不是搜索回调触发时，只结束搜索动画
        if (!forceReload && System.currentTimeMillis() - lastRefreshTime > cacheTimeout) {
            // Example: a refresh response arriving 5 seconds after setData, before retryLoad has
            // run, only stops the search view and is not displayed.
            sdvFindRoot.stopWhenReady();
            return;
        }
        stopLoading();
        FindRootLocationOtherListInfo findRootLocationOtherListInfo = JsonParser.fromJson(content, FindRootLocationOtherListInfo.class);
        if (findRootLocationOtherListInfo != null && findRootLocationOtherListInfo.getCode() != null && "200".equals(findRootLocationOtherListInfo.getCode())) {
            if (firstPage) {
                if (findRootLocationOtherListInfo.getData().getTreeList() != null && findRootLocationOtherListInfo.getData().getTreeList().size() > 0) {
                    if (treeList != null) {
                        treeList.clear();
                    }
                    currentPage = 1;
                    // With totalPage 1, currentPage stays 1 and allLoaded is set. With totalPage
                    // 4, currentPage moves to 2 for the next load-more.
                    if (findRootLocationOtherListInfo.getData().getTotalPage() > currentPage) {
                        currentPage = currentPage + 1;
                        allLoaded = false;
                    } else {
                        allLoaded = true;
                    }
                    // The clear above means a refresh replaces earlier pages instead of
                    // duplicating them.
                    treeList.addAll(findRootLocationOtherListInfo.getData().getTreeList());
                    adapter.notifyDataSetChanged();
                    rvFindRootLocationOther.setVisibility(View.VISIBLE);
                    rlNoContent.setVisibility(View.GONE);
                    tvOtherTip.setVisibility(View.VISIBLE);
                } else {
                    rvFindRootLocationOther.setVisibility(View.GONE);
                    rlNoContent.setVisibility(View.VISIBLE);
                    tvNoContent.setText(getString(R.string.find_no_relative_and_click_button_find_other_relative));
                    tvNoMyRelative.setText(getString(R.string.find_root_location_join_area));
                    tvOtherTip.setVisibility(View.GONE);
                }
            } else {
                if (findRootLocationOtherListInfo.getData().getTreeList() != null && findRootLocationOtherListInfo.getData().getTreeList().size() > 0) {
                    // currentPage still holds the page just received, so a totalPage greater than
                    // it means more pages remain.
                    if (findRootLocationOtherListInfo.getData().getTotalPage() > currentPage) {
                        currentPage = currentPage + 1;
                        allLoaded = false;
                    } else {
                        allLoaded = true;
                        // The toast fires when the final page arrives, and onLoad shows it again
                        // on any later pull.
                        ToastHelper.getInstance().showDialog(activity, getString(R.string.load_all_data));
                    }
                    treeList.addAll(findRootLocationOtherListInfo.getData().getTreeList());
                    adapter.notifyDataSetChanged();
                    rvFindRootLocationOther.setVisibility(View.VISIBLE);
                }
            }
        }
        if (header.isShown()) {
            header.stopRefresh();
        }
        if (footer.isShown()) {
            footer.stopLoad();
        }
    }

    /**
     * Acts only on the header or footer that isShown reports as visible.
     */
    private void stopLoading() {
        if (header.isShown()) {
            header.stopRefresh();
        }
        if (footer.isShown()) {
            footer.stopLoad();
        }
    }

    @OnClick({R.id.tv_find_root_location_other_no_my_relative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //  暂无亲人--加入区域亲人信息
            case R.id.tv_find_root_location_other_no_my_relative:
                // Opens the area-join screen with the same bundle and the request value 11.
                FindRootLocationAreaActivity.start(this, bundle, 11);
                break;
        }
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        if (!allLoaded) {
            fetchPage(currentPage, false);
        } else {
            stopLoading();
            ToastHelper.getInstance().showDialog(activity, getString(R.string.load_all_data));
        }
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Restarts from page 1 as a first page, so a non-empty response that passes
        // skipFirstResult and the time window replaces all rows.
        fetchPage(1, true);
    }
}
