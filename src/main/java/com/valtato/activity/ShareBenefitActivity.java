/*
 * Shows a paged, pull-to-refresh list of share benefit records under a total amount passed in as
 * an extra. initData sets up the list and loads page 1. Pulling the footer asks for the next page,
 * and pulling the header starts over from page 1. Each load goes through loadData, whose callback
 * appends the page to shareBenefits and stores totalPages, and on failure steps pageIndex back.
 * pageIndex, totalPages and shareBenefits are the state these paths share.
 */
package com.valtato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.valtato.adapter.ShareBenefitAdapter;
import com.valtato.bean.ShareBenefitBean;
import com.valtato.widght.MoneyTextView;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.callback2.ShareBenefitCallback;
import app.presenter.CollectPresenter;
import app.chat.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享权益明细
 */
public class ShareBenefitActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    MyRecyclerView rv;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.all_share_benefit)
    MoneyTextView tvAllShareBenefit;
    private CollectPresenter presenter = null;
    private List<ShareBenefitBean.ShareBenefitInfo> shareBenefits = null;
    private ShareBenefitAdapter adapter = null;
    /**
     * 1-based page to request next; onLoad raises it before loading.
     */
    private int pageIndex = 1;
    /**
     * Stays 0 until a page has loaded; onLoad treats 0 as no more pages.
     */
    private int totalPages = 0;

    /**
     * The callback is set again before each request, then the page in pageIndex is requested.
     */
    private void loadData() {
        presenter.setShareBenefitCallback(new ShareBenefitCallback() {
            @Override
            public void onFail() {
                // On failure the indicators stop and the page asked for is given back. The list and
                // totalPages keep their earlier values.
                stopRefreshing();
                if (pageIndex > 1)
                    pageIndex--;
            }

            @Override
            public void onLoaded(ShareBenefitBean.ShareBenefitData data) {
                stopRefreshing();
                if (data == null)
                    return;

                // getTotalPage is parsed as a number; a non-numeric value makes Integer.valueOf
                // throw NumberFormatException.
                totalPages = Integer.valueOf(data.getTotalPage());
                // Pages are appended, so shareBenefits holds pages 1 to pageIndex in order unless
                // a refresh clears it.
                shareBenefits.addAll(data.getList());

                adapter.notifyDataSetChanged();
            }
        });
        presenter.requestDeleteOrder(pageIndex);
    }

    public static void start(Activity activity, String allShareBenefi) {
        if (ClickThrottle.isRapidClick())
            return;
        Intent intent = new Intent(activity, ShareBenefitActivity.class);
        intent.putExtra("allShareBenefit", allShareBenefi);
        activity.startActivity(intent);
    }

    @Override
    public void onLoad(BaseFooterView view) {
        // With totalPages 3, pageIndex 3 ends here with a toast, while pageIndex 2 becomes 3 and
        // loads. totalPages 0, before any page has loaded, also ends here.
        if (pageIndex == totalPages || totalPages == 0) {
            stopRefreshing();
            ToastHelper.getInstance().showDialog(this, getString(R.string.no_more_content));
            return;
        }
        pageIndex++;
        loadData();
    }

    /**
     * Stops only the indicators that are currently shown.
     */
    private void stopRefreshing() {
        if (header.isShown())
            header.stopRefresh();
        if (footer.isShown())
            footer.stopLoad();
    }

    @Override
    public void onRefresh(BaseHeaderView view) {
        // Resetting to page 1 and clearing the list before loading keeps old pages from sitting
        // alongside the new page 1.
        pageIndex = 1;
        shareBenefits.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    protected void initData() {

        String allShareBenefit = getIntent().getStringExtra("allShareBenefit");
        tvAllShareBenefit.setMoney(allShareBenefit);
        tvAllShareBenefit.setNumberPreColor(R.color.colorWhite);
        tvAllShareBenefit.setNumberEndColor(R.color.colorWhite);
        tvAllShareBenefit.setNumberPreSize(18);
        presenter = new CollectPresenter(this);
        shareBenefits = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        adapter = new ShareBenefitAdapter(R.layout.collect_item_share_benefit, shareBenefits);
        // setNestedScrollingEnabled(false) stops the list from taking part in nested scrolling
        // with a scrolling parent.
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_activity_share_benefit);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter after the base teardown and drops the reference.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {

        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
        titleView.setTitleText(getString(R.string.total_benefit)).setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }
}
