/*
 * Shows a clan's donation history as a paged list with pull-to-refresh and load-more. Each page
 * arrives through the presenter callback. That callback either advances pageNo or sets noMoreData
 * at the last page. It then replaces the rows (during a refresh) or appends them to
 * donationRecords, the list the adapter displays. The header and footer listeners start each
 * request, and finishRefreshAndLoad ends their loading state on every outcome. Tapping a row asks
 * the wallet controller for that order's trade details and opens the trade record screen.
 */
package com.milario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.DonationRecordAdapter;
import com.milario.domain.DonationRecordInfo;
import com.milario.util.ClanDataHelper;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.activity.TradeRecodeInfoActivity;
import com.draneto.mywallet.bean.TradRecordBean;

import app.clan.presenter.DonationRecordPresenter;
import app.common.ToastHelper;
import app.presenter.WalletController;
import app.chat.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

public class ClanDonationRecordActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {
    @BindView(R.id.title_donation_record)
    TitleView title;
    @BindView(R.id.rlv_donation_record)
    RecyclerView rlvDonationRecord;
    /**
     * The adapter is built on this list, so pages are added to it in place with clear and addAll.
     */
    private List<DonationRecordInfo.ListBean> donationRecords;
    private DonationRecordAdapter donationRecordAdapter;
    @BindView(R.id.header_donation_record)
    LockHeaderView headerDonationRecord;
    @BindView(R.id.footer_donation_record)
    LockFooterView footerDonationRecord;
    @BindView(R.id.pull_rf_info_change)
    PullRefreshLayout pullRfInfoChange;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.tv_donation_count)
    TextView tvDonationCount;

    private DonationRecordPresenter donationRecordPresenter;
    private WalletController orderDetailPresenter;
    /**
     * Next page to request: starts at 1, is advanced by onLoaded while more pages remain, and is
     * reset to 1 by onRefresh.
     */
    private int pageNo = 1;
    private boolean noMoreData = false;//没有更多捐款记录
    /**
     * When true, the next loaded page replaces the list instead of being appended; onRefresh sets
     * it and onLoad clears it.
     */
    private boolean isRefreshing = false;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData created the presenter.
        if (donationRecordPresenter != null) {
            donationRecordPresenter.release();
            donationRecordPresenter = null;
        }
    }


    @Override
    protected void setData() {
    }

    @Override
    protected void initData() {
        // The adapter keeps a reference to this list, so later pages must be added to it, not to a
        // new list.
        donationRecords = new ArrayList<>();
        donationRecordAdapter = new DonationRecordAdapter(R.layout.item_donation_record, donationRecords);
        rlvDonationRecord.setLayoutManager(new LinearLayoutManager(this));
        rlvDonationRecord.setNestedScrollingEnabled(false);
        rlvDonationRecord.setAdapter(donationRecordAdapter);
        headerDonationRecord.setOnRefreshListener(this);
        footerDonationRecord.setOnLoadListener(this);

        donationRecordPresenter = new DonationRecordPresenter(this);
        // The result of this first request is handled by the callback that setListener attaches to
        // the presenter.
        donationRecordPresenter.loadDonations(pageNo);

        orderDetailPresenter = new WalletController(this);
    }

    @Override
    protected void initView() {
        // Binding must come before initData, which uses the bound RecyclerView and header/footer
        // views.
        ButterKnife.bind(this);
        title.setTitleText(getString(R.string.donation_record));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_donation_record);
    }

    @Override
    protected void setListener() {
        title.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
            }

            @Override
            public void onSaveImageClick() {
            }
        });
        // Relies on initData having created the presenter and adapter; both are used here without
        // null checks.
        donationRecordPresenter.setCallback(new DonationRecordPresenter.DonationCallback() {
            @Override
            public void onLoaded(String totalPages, String recordCount, List<DonationRecordInfo.ListBean> rows) {
                String count = String.format(getString(R.string.donation_record_count), recordCount);
                // the last page has been reached once pageNo catches up with the page count
                if (pageNo >= ClanDataHelper.toIntegerOrZero(totalPages).intValue()) {
                    noMoreData = true;
                } else {
                    // Example: with totalPages "3", the results for pages 1 and 2 move pageNo to 2
                    // and then 3. The page-3 result finds 3 >= 3 and sets noMoreData instead. A
                    // page count that converts to 0 or less ends paging after the first load.
                    pageNo++;
                }
                tvDonationCount.setText(count);
                if (rows != null) {
                    // On refresh, old rows are cleared only when new rows arrived; a null rows
                    // result leaves the previous list on screen.
                    if (isRefreshing) {
                        if (donationRecords == null) {
                            donationRecords = new ArrayList<>();
                        }
                        donationRecords.clear();
                    }
                    donationRecords.addAll(rows);
                }
                // If nothing was loaded now or before, the empty-state view replaces the list.
                if (donationRecords.size() > 0) {
                    donationRecordAdapter.notifyDataSetChanged();
                } else {
                    showEmptyView();
                }
                finishRefreshAndLoad();
            }

            @Override
            public void onFailure() {
                // After a failed load, the empty state appears only if nothing has been loaded
                // yet, so existing rows stay visible after a failed load-more.
                if (donationRecords == null || donationRecords.size() == 0) {
                    showEmptyView();
                }
                finishRefreshAndLoad();
            }
        });


        donationRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that ClickThrottle reports as coming too quickly in a row.
                if (ClickThrottle.isRapidClick()) return;

                DonationRecordInfo.ListBean info = donationRecords.get(position);
                // The order id goes to the wallet controller first. The detail request's callback
                // then opens the trade record screen with the returned record.
                orderDetailPresenter.requestBindCode(info.getOrderId());

                orderDetailPresenter.requestOrderDetail(tradRecordInfo -> {
                    openRecordInfo(tradRecordInfo);
                });
            }

            private void openRecordInfo(TradRecordBean.TradRecordInfo info) {
                TradeRecodeInfoActivity.start(ClanDonationRecordActivity.this, info);
            }
        });
    }

    private void finishRefreshAndLoad() {
        // Runs after success, after failure and in the no-more-data case, so neither the header
        // nor the footer is left in its loading state.
        if (headerDonationRecord != null) {
            headerDonationRecord.stopRefresh();
        }
        if (footerDonationRecord != null) {
            footerDonationRecord.stopLoad();
        }
    }

    private void showEmptyView() {
        // Hides the list and the count and shows the no-content message in their place.
        pullRfInfoChange.setVisibility(View.GONE);
        tvDonationCount.setVisibility(View.GONE);
        rlNoContent.setVisibility(View.VISIBLE);
        tvNoContent.setText(getString(R.string.donation_record_is_null));

    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Restarts paging from page 1 and marks the load as a refresh, so onLoaded replaces the
        // list rather than appending.
        isRefreshing = true;
        pageNo = 1;
        noMoreData = false;
        donationRecordPresenter.loadDonations(1);
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        // While more pages remain, this appends the next one. Past the last page it shows the
        // all-loaded message and stops the footer without making a request.
        if (!noMoreData) {
            isRefreshing = false;
            donationRecordPresenter.loadDonations(pageNo);
        } else {
            ToastHelper.getInstance().showDialog(ClanDonationRecordActivity.this, getString(R.string.load_all_resources));
            finishRefreshAndLoad();
        }
    }
}
