/*
 * Shows a paged list of detail rows for the isToday and rankType values passed by start, with a
 * count summary above the list. initData creates a CollectDetailPresenter and requests page 1.
 * setListener registers the callback through which results arrive, so it needs the presenter from
 * initData and the list and adapter from setData. Pulling up on the footer requests the next page
 * until the last reported page is reached, while pulling down only stops the indicators. The
 * fields page and canLoadMore are shared between onLoad and the presenter callbacks.
 */
package com.valtato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.milario.util.RegexUtil;
import com.valtato.adapter.CollectDetailAdapter;
import com.valtato.bean.CollectDetailBean;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.chat.util.ToastUtil;
import app.collect.presenter.CollectDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情列表页面
 */
public class CollectDetailActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {

    @BindView(R.id.title_view_collect_detail)
    TitleView titleView;
    @BindView(R.id.rv_collect_detail)
    RecyclerView rvCollectDetail;
    @BindView(R.id.tv_collect_count)
    TextView tvCollectCount;
    @BindView(R.id.header)
    LockHeaderView headerView;
    @BindView(R.id.footer)
    LockFooterView footer;
    /**
     * Backing list handed to the adapter. The callback refills this same object, so it must not be
     * reassigned after setData.
     */
    private List<CollectDetailBean.DateBean> dates;
    private CollectDetailAdapter adapter;
    /**
     * Compared only with "1", which selects the today wording of the count text.
     */
    private String isToday;
    private String rankType;
    /**
     * Page last requested. onLoad increments it before the request, and onError steps it back.
     */
    private int page = 1;
    private CollectDetailPresenter presenter;
    private boolean canLoadMore = true;
    /**
     * Both values travel as string extras that initData reads back.
     */
    public static void start(Activity activity,String isToday,String rankType){
        Intent intent = new Intent(activity,CollectDetailActivity.class);
        intent.putExtra("isToday",isToday);
        intent.putExtra("rankType",rankType);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_detail);
    }
    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // Runs after every success, every error and the refresh delay, so the indicators reset
        // whichever gesture started the request.
        if (headerView.isShown()) {
            headerView.stopRefresh();
        }

        if (footer.isShown()) {
            footer.stopLoad();
        }
    }


    @Override
    protected void initData() {
        presenter = new CollectDetailPresenter(this);
        isToday = getIntent().getStringExtra("isToday");
        rankType = getIntent().getStringExtra("rankType");
        // The first request always uses page 1, and its result comes back through the listener set
        // in setListener.
        presenter.loadCollectDetail(page,isToday,rankType);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titleView.setTitleText(getString(R.string.collect_details));
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Makes no request on refresh; the header just stops after 1000 ms and the list keeps its
        // current rows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefreshing();
            }
        }, 1000);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            // Releases the presenter once the screen is destroyed, and drops the reference to it.
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        if (canLoadMore) {
            // Pre-increment: from page 1 this requests page 2, and page stays 2 unless onError
            // rolls it back.
            presenter.loadCollectDetail(++page, isToday, rankType);
        } else {
            // Reached once the last page has loaded. The footer is stopped here so that it does
            // not keep spinning.
            ToastUtil.show(this, getString(R.string.load_all_data));
            stopRefreshing();
        }
    }

    @Override
    protected void setData() {
        dates = new ArrayList<>();
        adapter = new CollectDetailAdapter(dates,rankType);
        rvCollectDetail.setAdapter(adapter);
        rvCollectDetail.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

       footer.setOnLoadListener(this);
       headerView.setOnRefreshListener(this);

        //给Presenter设置监听列表数据的回调
        presenter.setListener(new CollectDetailPresenter.DetailCallback() {
            @Override
            public void onDetailLoaded(List<CollectDetailBean.DateBean> dateBeans,ArrayMap<String,String> countMap) {
                //更新列表数据
                dates.clear();
                // The list is replaced, not appended. After page 2 loads, only page 2's rows are
                // shown.
                dates.addAll(dateBeans);
                adapter.notifyDataSetChanged();

                //更新列表上方文字
                String collectCountText = null;
                    // show_tel uses the tel and birthday counts, and any other rankType uses the
                    // portrait count. isToday "1" picks the today wording, and anything else picks
                    // the all-time wording.
                    if ("show_tel".equals(rankType)){
                        if ("1".equals(isToday)) {
                            collectCountText = String.format(getResources().getString(R.string.collect_tel), countMap.get("tel"),countMap.get("birthday"));
                        }else {
                            collectCountText = String.format(getResources().getString(R.string.collect_tel_all), countMap.get("tel"),countMap.get("birthday"));
                        }
                        tvCollectCount.setText(collectCountText);
                    }else {
                        if ("1".equals(isToday)) {
                            collectCountText = String.format(getString(R.string.collect_portait), countMap.get("portrait"));
                        } else {
                            collectCountText = String.format(getString(R.string.collect_portait_all), countMap.get("portrait"));
                        }
                        tvCollectCount.setText(collectCountText);
                    }


                //总页数,判断是否可加载
                String total_page = countMap.get("total_page");
                int totalPage = 0;
                // When RegexUtil.isInteger rejects total_page, totalPage stays 0. Then page >= 0
                // always holds and further loading is disabled.
                if (RegexUtil.isInteger(total_page)) {
                    totalPage = Integer.parseInt(total_page);
                }
                // Example: with total_page "3", page 2 keeps loading enabled and page 3 disables
                // it.
                if (page >= totalPage) {
                    canLoadMore = false;
                } else {
                    canLoadMore = true;
                }
                stopRefreshing();
            }

            @Override
            public void onError() {
                // Undoes onLoad's increment so that a retry asks for the same page; page is never
                // lowered below 1.
                if (page > 1) {
                    page--;
                }
                stopRefreshing();

            }
        });
    }
}
