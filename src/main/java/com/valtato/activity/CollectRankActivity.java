/*
 * Shows a ranking screen with three tabs (completeness, portrait and tel). Each tab is a paged
 * list fetched through a presenter and shown in its own RecyclerView inside a pull-to-refresh
 * layout. The "type" extra chooses the daily or total board, and initData asks for the top counts;
 * the first completeness page is requested only after that answer or its failure. Switching tabs
 * shows that tab's layout and fetches its first page when its list is empty, or otherwise shows
 * the user's own ranking from the cached answer. Reaching the end of a list loads the current
 * tab's next page until its page count is reached, and the service-count row opens the detail
 * screen for the current tab.
 */
package com.valtato.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.view.CircleImageView;
import com.valtato.adapter.RankAdapter;
import com.valtato.bean.RankBean;
import com.valtato.bean.RankTopBean;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.common.AvatarLoader;
import app.common.ToastHelper;
import app.callback2.RankDataCallback;
import app.callback2.RankTopCallback;
import app.presenter.CollectPresenter;
import app.chat.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

public class CollectRankActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {

    @BindView(R.id.rv_tel)
    RecyclerView rvTel;
    @BindView(R.id.header)
    CircleImageView header;
    /**
     * Each adapter wraps the list of its own tab, and the append methods add to that same list and
     * hand the same instance back through setNewData.
     */
    private RankAdapter integrityAdapter;
    private RankAdapter portraitAdapter;
    private RankAdapter telAdapter;
    @BindView(R.id.rv_detail_integrity)
    RecyclerView rvDetailIntegrity;
    @BindView(R.id.tv_service_count)
    TextView tvServiceCount;
    @BindView(R.id.rv_portrait)
    RecyclerView rvPortrait;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.rank)
    TextView rank;
    @BindView(R.id.service_count)
    TextView serviceCount;
    /**
     * Pages start at 1. Load-more requests the next page only while page < pageCount. Each count is
     * the totalPage of its tab's latest answer; with a count of 0, the first load-more shows the
     * "all loaded" message.
     */
    private int telPage = 1;
    private int portraitPage = 1;
    private int integrityPage = 1;

    private int telPageCount = 0;
    private int portraitPageCount = 0;
    private int integrityPageCount = 0;

    /**
     * Used only for the top-count request; all rank-list requests go through rankPresenters
     * instead.
     */
    private CollectPresenter presenter = null;
    private final ArrayMap<String, CollectPresenter> rankPresenters = new ArrayMap<>(3);// 每种排行一个请求类，回调互不覆盖
    private String rankType = null;//上一个界面中对应当前排行榜的类型标识
    private String currentTab = "show_integrity";//当前tab
    private String rankTypeCode = "1";//排行榜类型; 1：当日排行榜; 0：总排行榜
    private List<RankBean.PersonInfo> telList;
    private List<RankBean.PersonInfo> portraitList;
    private List<RankBean.PersonInfo> integrityList;
    @BindView(R.id.headerView_integrity)
    LockHeaderView headerViewIntegrity;
    @BindView(R.id.footer_integrity)
    LockFooterView footerIntegrity;
    @BindView(R.id.pl_integrity)
    PullRefreshLayout plIntegrity;
    @BindView(R.id.headerView_tel)
    LockHeaderView headerViewTel;
    @BindView(R.id.footer_tel)
    LockFooterView footerTel;
    @BindView(R.id.pl_tel)
    PullRefreshLayout plTel;
    @BindView(R.id.headerView_portrait)
    LockHeaderView headerViewPortrait;
    @BindView(R.id.footer_portrait)
    LockFooterView footerPortrait;
    @BindView(R.id.pl_portrait)
    PullRefreshLayout plPortrait;

    private List<RankBean.PersonInfo> allIntegrityList;

    private Drawable arrowDrawable;//排名右侧箭头
    private RankBean.RankData telData;//电话的排序数据
    private RankBean.RankData portraitData;//头像的排序数据
    private RankBean.RankData integrityData;//完整度的排序数据
    private boolean clickable = true;
    @BindView(R.id.tv_rank_tel_count)
    TextView tvRankTelCount;
    @BindView(R.id.tv_rank_portrait_count)
    TextView tvRankPortraitCount;
    @BindView(R.id.tv_rank_detail_integrity)
    TextView tvRankDetailIntegrity;
    @BindView(R.id.tv_rank_tel_count_flag)
    TextView tvRankTelCountFlag;
    @BindView(R.id.tv_rank_portrait_count_flag)
    TextView tvRankPortraitCountFlag;
    @BindView(R.id.tv_rank_detail_integrity_flag)
    TextView tvRankDetailIntegrityFlag;
    @BindView(R.id.title_view_collect_rank)
    TitleView titleView;

    /**
     * 显示详细完整度排行tab
     */
    private void showIntegrityTab() {
        // Visibility is switched before finishRefresh, because its isShown() checks depend on
        // which layout is visible.
        resetTabSelection();
        tvRankDetailIntegrityFlag.setSelected(true);
        tvRankDetailIntegrity.setSelected(true);
        plPortrait.setVisibility(View.GONE);
        plTel.setVisibility(View.GONE);
        plIntegrity.setVisibility(View.VISIBLE);
        finishRefresh();
        // currentTab is set before loadRank, so the callback's currentTab test matches this tab
        // unless the user has moved to another tab by the time the answer arrives.
        currentTab = "show_integrity";
        // A non-empty list means integrityData has been set, because appendIntegrity and that
        // assignment happen together in the loadRank callback, so showMyRanking is not passed null
        // here.
        if (integrityList == null || integrityList.size() == 0) {//请求全部
            loadRank(integrityPage, rankTypeCode, "4");
        } else {
            //显示我的排名
            showMyRanking(integrityData);
        }
        clickable = true;
        serviceCount.setCompoundDrawables(null, null, arrowDrawable, null);
        tvServiceCount.setText("资料完整度");
    }


    /**
     * 显示用户头像排行tab
     */
    private void showPortraitTab() {
        resetTabSelection();
        tvRankPortraitCount.setSelected(true);
        tvRankPortraitCountFlag.setSelected(true);
        plPortrait.setVisibility(View.VISIBLE);
        plTel.setVisibility(View.GONE);
        plIntegrity.setVisibility(View.GONE);
        finishRefresh();
        currentTab = "show_portrait";
        // Same rule as the completeness tab: portraitList gains rows only in the callback that
        // also sets portraitData.
        if (portraitList == null || portraitList.size() == 0) {//请求全部
            loadRank(portraitPage, rankTypeCode, "2");
        } else {
            //显示我的排名
            showMyRanking(portraitData);
        }
        clickable = true;
        serviceCount.setCompoundDrawables(null, null, arrowDrawable, null);
        tvServiceCount.setText("服务人数");
    }

    /**
     * 显示电话排行tab
     */
    private void showTelTab() {
        resetTabSelection();
        tvRankTelCount.setSelected(true);
        tvRankTelCountFlag.setSelected(true);
        plPortrait.setVisibility(View.GONE);
        plTel.setVisibility(View.VISIBLE);
        plIntegrity.setVisibility(View.GONE);
        finishRefresh();
        currentTab = "show_tel";
        // telList gains rows only in the callback that also sets telData, so the else branch
        // always has data to show.
        if (telList == null || telList.size() == 0) {//请求全部
            loadRank(telPage, rankTypeCode, "0");
        } else {
            //显示我的排名
            showMyRanking(telData);
        }
        clickable = true;
        //排行榜中箭头的显示
        serviceCount.setCompoundDrawables(null, null, arrowDrawable, null);
        tvServiceCount.setText("服务人数");
    }

    /**
     * 查询排行数据
     *
     * @param page
     */
    private void loadRank(int page, String typeCode, String rankTypeInfo) {
        // Presenters are created lazily, one per rankTypeInfo key ("0", "2" or "4"), and reused
        // for later pages of the same type.
        CollectPresenter rankPresenter = rankPresenters.get(rankTypeInfo);
        if (rankPresenter == null) {
            rankPresenter = new CollectPresenter(this);
            rankPresenters.put(rankTypeInfo, rankPresenter);
        }
        rankPresenter.requestOrderList(page, typeCode, rankTypeInfo);
        // Each rank type has its own presenter, so a response reaches the callback of the type it
        // was requested for. Each call replaces only that type's callback.
        rankPresenter.setRankCallback(new RankDataCallback() {
            @Override
            public void onLoaded(RankBean.RankData data) {
                // The indicators stop first so that a null answer still ends the spinner that
                // started the request.
                finishRefresh();
                if (data == null) {
                    return;
                }
                // The data goes to the tab whose rankTypeInfo was requested. "My ranking" is shown
                // only when that tab is still the current one.
                if ("0".equals(rankTypeInfo)) {//电话
                    appendTel(data);
                    telData = data;
                    telPageCount = Integer.valueOf(data.getTotalPage());
                    if ("show_tel".equals(currentTab)) {
                        showMyRanking(data);
                    }
                } else if ("2".equals(rankTypeInfo)) {//头像
                    appendPortrait(data);
                    portraitData = data;
                    portraitPageCount = Integer.valueOf(data.getTotalPage());
                    if ("show_portrait".equals(currentTab)) {
                        showMyRanking(data);
                    }
                } else if ("4".equals(rankTypeInfo)) {//完整度
                    appendIntegrity(data);
                    integrityData = data;
                    integrityPageCount = Integer.valueOf(data.getTotalPage());
                    if ("show_integrity".equals(currentTab)) {
                        showMyRanking(data);
                    }
                }
            }

            @Override
            public void onFail() {
                finishRefresh();
            }
        });
    }

    /**
     * 加载获取排行榜的头部数据
     */
    private void loadTopData() {
        presenter.requestRankTop(rankTypeCode);
        presenter.setRankTopCallback(new RankTopCallback() {
            @Override
            public void onLoaded(RankTopBean.DataBean data) {
                if (data != null) {
                    // Each tab label is filled with the value the top answer gives for its board;
                    // on a null answer the labels keep their layout text.
                    tvRankPortraitCount.setText(data.getAddImgCountRanking());
                    tvRankTelCount.setText(data.getAddTelCountRanking());
                    tvRankDetailIntegrity.setText(data.getDetailIntegrityRanking());
                }
                // The completeness list is requested after the top counts come back, even
                // when the data is null. If the top request fails, it is still requested.
                loadRank(integrityPage, rankTypeCode, "4");
            }

            @Override
            public void onFail() {
                loadRank(integrityPage, rankTypeCode, "4");
            }
        });
    }

    /**
     * 刷新页面
     */
    private void refreshData() {
        // Only stops the indicators; no ranking request is made, so a pull-down leaves every list
        // as it was.
        finishRefresh();
    }

    /**
     * Opens the screen with rankType as the "type" extra. "today" selects the daily board in
     * initData, and any other value, including null, selects the total board. A call made during
     * rapid clicking is dropped.
     */
    public static void start(Activity context, String rankType) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(context, CollectRankActivity.class);
        intent.putExtra("type", rankType);
        context.startActivity(intent);
    }

    /**
     * 添加完整度数据到适配器中
     */
    private void appendIntegrity(RankBean.RankData data) {
        // The new page's rows are added to the end of the accumulated list, so pages appear in the
        // order their answers arrive, and the whole adapter is then redrawn.
        integrityList.addAll(data.getList());
        integrityAdapter.setNewData(integrityList);
        integrityAdapter.notifyDataSetChanged();
    }

    /**
     * 显示我的排名
     */
    private void showMyRanking(RankBean.RankData data) {
        RankBean.PersonInfo myRanking = data.getMyRanking();
        // When the answer carries no myRanking, the header row keeps whatever an earlier tab or
        // page put there.
        if (myRanking != null) {
            rank.setText(myRanking.getRanking());
            name.setText(myRanking.getEntityName());
            AvatarLoader.loadAvatar(myRanking.getUrl(), header, myRanking.getGender());
            serviceCount.setText(String.valueOf(myRanking.getCount()));
            serviceCount.setCompoundDrawables(null, null, arrowDrawable, null);
        }
    }

    /**
     * 添加头像排序数据到适配器中
     */
    private void appendPortrait(RankBean.RankData data) {
        portraitList.addAll(data.getList());
        portraitAdapter.setNewData(portraitList);
        portraitAdapter.notifyDataSetChanged();
    }

    /**
     * 将添加进来的电话数据显示在适配器中
     */
    private void appendTel(RankBean.RankData data) {
        telList.addAll(data.getList());
        telAdapter.setNewData(telList);
        telAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭刷新作用
     */
    private void finishRefresh() {
        // isShown() is true only when the view and each of its ancestors are visible, so a header
        // or footer inside a GONE layout is skipped.
        if (headerViewIntegrity.isShown()) {
            headerViewIntegrity.stopRefresh();
        }
        if (footerIntegrity.isShown()) {
            footerIntegrity.stopLoad();
        }
        if (headerViewTel.isShown()) {
            headerViewTel.stopRefresh();
        }
        if (footerTel.isShown()) {
            footerTel.stopLoad();
        }
        if (headerViewPortrait.isShown()) {
            headerViewPortrait.stopRefresh();
        }
        if (footerPortrait.isShown()) {
            footerPortrait.stopLoad();
        }
    }

    /**
     * 重置标签选中状态
     */
    private void resetTabSelection() {
        // Each tab has a label view and a flag view. Both are deselected here, and the caller
        // selects the chosen tab's pair.
        tvRankTelCount.setSelected(false);//电话tab
        tvRankTelCountFlag.setSelected(false);
        tvRankPortraitCount.setSelected(false);//用户头像tab
        tvRankPortraitCountFlag.setSelected(false);
        tvRankDetailIntegrity.setSelected(false);//资料完整度tab
        tvRankDetailIntegrityFlag.setSelected(false);
    }


    @Override
    public void onRefresh(BaseHeaderView view) {// 下拉显示头部
        // The Handler is created on the main thread, so refreshData runs there one second after
        // the pull.
        new Handler().postDelayed(() -> refreshData(), 1000);
    }

    @Override
    public void onLoad(BaseFooterView view) {// 上拉加载底部
        if ("show_integrity".equals(currentTab)) {//资料完整度的排行数据
            // The page counter is incremented when the request is sent, not when it succeeds.
            // Example: with integrityPage 2 and integrityPageCount 2 the all-loaded message
            // appears, while with a count of 5 page 3 is requested.
            if (integrityPage < integrityPageCount) {
                loadRank(++integrityPage, rankTypeCode, "4");
            } else {
                int tell = R.string.load_all_resources;
                ToastHelper.getInstance().showDialog(this, getString(tell));
                // No request is sent on this path, so finishRefresh must stop the footer that
                // triggered this call.
                finishRefresh();
            }
        } else if ("show_tel".equals(currentTab)) {//电话排行数据
            if (telPage < telPageCount) {
                loadRank(++telPage, rankTypeCode, "0");
            } else {
                int tell = R.string.load_all_resources;
                ToastHelper.getInstance().showDialog(this, getString(tell));
                finishRefresh();
            }
        } else if ("show_portrait".equals(currentTab)) {//用户头像排行数据
            if (portraitPage < portraitPageCount) {
                loadRank(++portraitPage, rankTypeCode, "2");
            } else {
                int tell = R.string.load_all_resources;
                ToastHelper.getInstance().showDialog(this, getString(tell));
                finishRefresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are inflated here and bound in initView. initData and setListener dereference
        // those bound fields, so the binding must already be in place when they run.
        setContentView(R.layout.collect_activity_rank);
        // Removes the window background drawable, so only the layout itself is drawn behind the
        // content.
        getWindow().setBackgroundDrawable(null);
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The completeness tab starts selected, matching currentTab's initial value and the list
        // that initData loads first.
        tvRankDetailIntegrity.setSelected(true);
        tvRankDetailIntegrityFlag.setSelected(true);
    }

    @Override
    protected void setData() {
        /* 标题*/
        int today = R.string.today_rank;
        // The daily title is used unless rankTypeCode is "0" when this runs; the field's initial
        // value is "1".
        String title = getString(today);
        if ("0".equals(rankTypeCode)) {//总排行
            title = getString(R.string.total_rank);
        }
        titleView.setTitleText(title)
                 .setTitleListener(new TitleView.TitleViewActionListener() {
                     @Override
                     public void onBackClick() {
                         CollectRankActivity.this.onBackPressed();
                     }

                     @Override
                     public void onSaveTextClick() {

                     }

                     @Override
                     public void onSaveImageClick() {

                     }

                 });
    }

    @Override
    protected void initData() {
        arrowDrawable = ContextCompat.getDrawable(this, R.drawable.icon_right_trun);
        int arrowWH = (int) getResources().getDimension(R.dimen.twelve);
        // setCompoundDrawables draws using the drawable's bounds, so the arrow needs these bounds,
        // a square whose side is the twelve dimension, or it will not appear.
        arrowDrawable.setBounds(0, 0, arrowWH, arrowWH);
        rankType = getIntent().getStringExtra("type");//today:当日排行榜;不是today:总排行
        if ("today".equals(rankType)) {
            rankTypeCode = "1";
        } else {
            rankTypeCode = "0";
        }
        presenter = new CollectPresenter(this);
        allIntegrityList = new ArrayList<>();
        integrityList = new ArrayList<>();
        rvDetailIntegrity.setLayoutManager(new LinearLayoutManager(this));
        // Turning off nested scrolling stops each list from dispatching its scrolls to its
        // parents; the same is done for all three lists.
        rvDetailIntegrity.setNestedScrollingEnabled(false);
        integrityAdapter = new RankAdapter(R.layout.collect_item_rank, integrityList);
        rvDetailIntegrity.setAdapter(integrityAdapter);

        telList = new ArrayList<>();
        rvTel.setLayoutManager(new LinearLayoutManager(this));
        rvTel.setNestedScrollingEnabled(false);
        telAdapter = new RankAdapter(R.layout.collect_item_rank, telList);
        rvTel.setAdapter(telAdapter);

        portraitList = new ArrayList<>();
        rvPortrait.setLayoutManager(new LinearLayoutManager(this));
        rvPortrait.setNestedScrollingEnabled(false);
        portraitAdapter = new RankAdapter(R.layout.collect_item_rank, portraitList);
        rvPortrait.setAdapter(portraitAdapter);
        // 加载排行榜头部数据
        loadTopData();
    }

    @Override
    protected void setListener() {
        // The activity listens to all three headers and footers. onLoad picks the tab from
        // currentTab, not from the view it receives.
        footerIntegrity.setOnLoadListener(this);
        headerViewIntegrity.setOnRefreshListener(this);

        footerTel.setOnLoadListener(this);
        headerViewTel.setOnRefreshListener(this);

        footerPortrait.setOnLoadListener(this);
        headerViewPortrait.setOnRefreshListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every presenter is released and the map is cleared, so a later loadRank would create
        // fresh presenters.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        for (CollectPresenter rankPresenter : rankPresenters.values()) {
            rankPresenter.release();
        }
        rankPresenters.clear();
    }

    @OnClick({R.id.tv_rank_tel_count, R.id.tv_rank_portrait_count, R.id.tv_rank_tel_count_flag, R.id.tv_rank_portrait_count_flag, R.id.tv_rank_detail_integrity, R.id.tv_rank_detail_integrity_flag, R.id.ll_service_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rank_detail_integrity://完整度排行Tab
            case R.id.tv_rank_detail_integrity_flag:
                showIntegrityTab();
                break;
            //头像数量的tab
            case R.id.tv_rank_portrait_count://点击头像按钮
            case R.id.tv_rank_portrait_count_flag:
                showPortraitTab();
                break;
            //电话
            case R.id.tv_rank_tel_count://点击电话按钮
            case R.id.tv_rank_tel_count_flag:
                showTelTab();
                break;
            case R.id.ll_service_count://进入排行榜详情
                // clickable starts true and every tab switch sets it true again, so ClickThrottle
                // is what blocks rapid repeats here. The detail screen receives the board code and
                // the current tab key.
                if (clickable&&!ClickThrottle.isRapidClick()) {
                    CollectDetailActivity.start(this, rankTypeCode, currentTab);
                }
                break;
        }
    }
}
