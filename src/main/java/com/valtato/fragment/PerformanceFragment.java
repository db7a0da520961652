/*
 * Shows today's and cumulative performance statistics with commission amounts, and opens rank,
 * detail, unpaid-member and share screens from them. onCreateView binds the views, then initData
 * registers with EventBus, creates CollectPresenter and requests the statistics, setListeners sets
 * the two panels' backgrounds, and loadContent wires their click listeners. Data arrives through
 * the presenter callback into bindStatistics, which stores it in statisticsInfo; each click
 * handler that needs it does nothing until that first result is stored. Statistics reload each
 * time the fragment is shown again and on a "collect_refund" event while it is visible.
 */
package com.valtato.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.fragment.BasePermissionFragment;
import com.valtato.activity.CollectRankActivity;
import com.valtato.activity.PerformanceInfoActivity;
import com.valtato.activity.ShareBenefitActivity;
import com.valtato.activity.UnIntoClanListActivity;
import com.valtato.bean.AllStatisticsBean;
import com.valtato.widght.MoneyTextView;
import com.valtato.widght.StatisticsView;
import com.alronor.app.alronor.R;

import app.presenter.CollectPresenter;
import app.event.AlbumSelection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 业绩主页面
 */

public class PerformanceFragment extends BasePermissionFragment {

    @BindView(R.id.statistics1)
    StatisticsView statisticsToday; //今天业绩
    @BindView(R.id.statistics2)
    StatisticsView statisticsTotal; //累计业绩
    @BindView(R.id.all_benefit)
    MoneyTextView allBenefit;
    @BindView(R.id.tv_un_into_clan)
    TextView tvUnIntoClan;
    @BindView(R.id.today_benefit)
    MoneyTextView todayBenefit;
    @BindView(R.id.cl_un_into_clan)
    ConstraintLayout clUnInfoClan;
    /**
     * Mirrors the last onHiddenChanged value and blocks event-driven reloads while the fragment is
     * hidden.
     */
    private boolean hidden = false;
    private CollectPresenter statisticsPresenter = null;
    /**
     * Null until the first non-null statistics arrive; the panel clicks and the share button check
     * it before opening anything.
     */
    private AllStatisticsBean.AllStatisticsInfo statisticsInfo = null;

    public PerformanceFragment() {
    }

    /**
     * The bundle becomes the arguments, from which onClick reads orgId.
     */
    public PerformanceFragment(Bundle arguments) {
        setArguments(arguments);
    }

    @Override
    protected void initViews() {

    }

    /**
     * 资料初始化
     */
    @Override
    protected void initData() {

        // Registered once per view creation and unregistered in onDestroyView, so registration
        // follows the view's lifetime.
        EventBus.getDefault().register(this);

        statisticsPresenter = new CollectPresenter(getActivity());

        loadStatistics();
    }

    /**
     * 设置统计视图背景
     */
    @Override
    protected void setListeners() {
        statisticsToday.setBackgrounds(R.drawable.bg_today_performance, R.drawable.today_rank); //今天业绩背景
        statisticsTotal.setBackgrounds(R.drawable.bg_total_performance, R.drawable.total_rank); //累计业绩背景
    }

    /**
     * 设置点击事件
     */
    @Override
    protected void loadContent() {
        //今天业绩回调
        statisticsToday.setListener(new StatisticsView.StatisticsClickListener() {
            @Override
            public void onRankClick() {
                // Each panel handler returns early until statistics have loaded, even the rank
                // handlers that pass only a fixed period key.
                if (null == statisticsInfo) {
                    return;
                }

                CollectRankActivity.start(getActivity(), "today"); //排行
            }

            @Override
            public void onBgClick() {
                if (null == statisticsInfo) {
                    return;
                }

                // The detail screen gets the loaded pay date together with the same period key its
                // rank screen uses.
                PerformanceInfoActivity.start(getActivity(), "today", statisticsInfo.getPayDate());//业绩明细
            }
        });

        //累计业绩回调
        statisticsTotal.setListener(new StatisticsView.StatisticsClickListener() {
            @Override
            public void onRankClick() {
                if (null == statisticsInfo) {
                    return;
                }

                CollectRankActivity.start(getActivity(), "total"); //排行
            }

            @Override
            public void onBgClick() {
                if (null == statisticsInfo) {
                    return;
                }

                PerformanceInfoActivity.start(getActivity(), "total", statisticsInfo.getPayDate());//业绩明细
            }
        });
    }

    /**
     * 加载统计数据
     */
    private void loadStatistics() {
        // Each call sets the callback again before requesting, so the latest callback replaces any
        // earlier one.
        statisticsPresenter.setAllStatisticsCallback(info -> {
            bindStatistics(info);
        });

        statisticsPresenter.requestLoadBenefit();
    }

    /**
     * 绑定统计数据
     */
    private void bindStatistics(AllStatisticsBean.AllStatisticsInfo allInfo) {
        // A null result keeps the previous values on screen and in statisticsInfo.
        if (allInfo == null) {
            return;
        }

        statisticsInfo = allInfo;
        statisticsToday.setDataToday(allInfo); //今天业绩
        statisticsTotal.setDataAll(allInfo); //累计业绩

        tvUnIntoClan.setText(allInfo.getUnpaidPersonCount());
        todayBenefit.setMoney(allInfo.getTodayCommission());
        todayBenefit.setNumberPreColor(R.color.colorWhite);
        todayBenefit.setNumberEndColor(R.color.colorWhite);
        allBenefit.setMoney(allInfo.getTotalCommission());
        allBenefit.setNumberPreColor(R.color.colorWhite);
        allBenefit.setNumberEndColor(R.color.colorWhite);
    }

    @OnClick(R.id.cl_un_into_clan)
    public void onClick() {
        // orgId comes from the Bundle given to the constructor, kept as the fragment's arguments
        // so that a fragment the system recreates with the no-arg constructor still has it.
        UnIntoClanListActivity.start(getActivity(), getArguments().getString("orgId"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collect_performance_fragment, null); //参数：1.资源；2.根目录
        // Binding comes before setup, because setListeners and loadContent use the bound panels.
        ButterKnife.bind(this, view);
        initViews();
        initData();
        setListeners();
        loadContent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statisticsPresenter != null) {
            statisticsPresenter.release();
            statisticsPresenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //卸载时，卸载eventbus监听
        EventBus.getDefault().unregister(this);
    }

    // 收到 collect_refund 事件且页面可见时，重新加载统计数据
    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        // Only the "collect_refund" name triggers a reload, and only while the fragment is
        // visible.
        if ("collect_refund".equals(event.getAlbumName())) {
            if (hidden == true) {
                return;
            }
            //加载金额统计数据
            loadStatistics();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Every change to visible reloads, with no refresh flag to check.
        if (hidden) {
            return;
        }
        //加载金额统计数据
        loadStatistics();
    }

    @OnClick(R.id.tv_share_benefit)
    public void onViewClicked() {
        if (null == statisticsInfo) {
            return;
        }

        // Shares the total commission from the last loaded statistics.
        ShareBenefitActivity.start(getActivity(), statisticsInfo.getTotalCommission());
    }
}
