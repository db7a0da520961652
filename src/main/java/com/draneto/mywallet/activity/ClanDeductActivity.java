/*
 * Lists clan deductions page by page with pull-to-refresh and load-more, and shows the money
 * passed in the intent plus a source amount returned with each page. loadDeducts is the single
 * loader. It sets the current page on the WalletController, and its callback stops both spinners,
 * stores the page count, and either replaces the list on page 1 or appends to it. refresh resets
 * page to 1, loadMore advances it, and onFail steps it back so a failed load-more can be retried.
 * Tapping a row opens a trade record or the per-person detail screen, depending on the row's
 * bizType.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.adapter.DeductAdapter;
import com.draneto.mywallet.bean.DeductBean;
import com.draneto.mywallet.bean.TradRecordBean;

import app.common.ToastHelper;
import app.presenter.WalletController;
import app.callback2.DeductCallback;
import app.callback2.TradRecordCallback;
import app.chat.util.TextFormatter;
import app.chat.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

public class ClanDeductActivity extends BaseActivity
        implements BaseFooterView.OnLoadListener
        , BaseHeaderView.OnRefreshListener {


    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_deduct_money)
    TextView tvDeductMoney;
    @BindView(R.id.tv_deduct_source_number)
    TextView tvDeductSourceNumber;
    @BindView(R.id.rv)
    MyRecyclerView rv;
    @BindView(R.id.headerView)
    LockHeaderView headerView;
    @BindView(R.id.footerView)
    LockFooterView footerView;

    /**
     * This is the same list DeductAdapter was built on, so it is changed in place and never
     * replaced, and the adapter is notified after each change.
     */
    private List<DeductBean.DeductInfo> deductList = null;
    private DeductAdapter adapter = null;
    private WalletController presenter = null;
    /**
     * 1-based number of the page last requested. pageCount is the total reported by the last
     * successful load and stays 0 until one arrives.
     */
    private int page = 1;
    private int pageCount = 0;



    /**
     * The record callback is registered on the presenter before the request is sent, so the reply
     * opens TradeRecodeInfoActivity with the record fetched for that row's payId.
     */
    private void openTradeRecord(int position){
        DeductBean.DeductInfo info = deductList.get(position);
        presenter.setRecordCallback(new TradRecordCallback() {
            @Override
            public void onLoaded(TradRecordBean.TradRecordInfo info) {
                TradeRecodeInfoActivity.start(ClanDeductActivity.this, info);
            }
        });
        presenter.requestBindCode(info.getPayId());
    }

    private void loadMore() {
        // last page reached, or the page count is not known yet
        if(page == pageCount || pageCount ==  0){
            ToastHelper.getInstance().showNormal(getString(R.string.all_load_finish));
            footerView.stopLoad();
        }else {
            // The page is raised before the request. If the request fails, onFail in loadDeducts
            // lowers it again.
            page ++;
            loadDeducts();
        }
    }

    private void refresh() {
        // Only page 1 clears deductList in the load callback, so resetting here makes the reply
        // replace the rows rather than append to them.
        page = 1;
        loadDeducts();
    }

    public static void launch(Activity activity,String money){
        Intent intent = new Intent(activity,ClanDeductActivity.class);
        intent.putExtra("money",money);
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Posts refresh to run 100 ms later through the header view's message queue instead of
        // calling it inside the listener.
        headerView.postDelayed(() -> refresh(), 100);
    }

    public void loadDeducts() {
        // The presenter reads the page set here when it builds the request, so page must already
        // hold the wanted value.
        presenter.setPage(page);
        presenter.requestDeductList(new DeductCallback() {
            @Override
            public void onFail() {
                headerView.stopRefresh();
                footerView.stopLoad();
                // The page > 1 guard keeps page from going below 1. For example, a failed load of
                // page 3 resets page to 2, so the next load-more asks for page 3 again.
                if(page > 1){
                    page --;
                }
            }

            @Override
            public void onLoaded(List<DeductBean.DeductInfo> results, int pageCount, String sourceAmount) {
                headerView.stopRefresh();
                footerView.stopLoad();
                ClanDeductActivity.this.pageCount = pageCount;
                // The source amount goes through TextFormatter before display and is overwritten
                // by every successful page.
                String sourceAmountString = TextFormatter.getInstance().format(sourceAmount);
                tvDeductSourceNumber.setText(sourceAmountString);
                // On page 1 the old rows are dropped first, so a refresh replaces the list while
                // later pages append.
                if(page == 1){
                    deductList.clear();
                }
                deductList.addAll(results);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String money = intent.getStringExtra("money");
        tvDeductMoney.setText(money);
        // presenter and deductList must exist before the adapter is built and the first load
        // starts. setListener also uses adapter, so it depends on initData having run first.
        presenter = new WalletController(this);
        deductList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        adapter = new DeductAdapter(this, deductList);
        rv.setAdapter(adapter);
        // First load, with page still at 1.
        loadDeducts();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_clan_deduct);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        // Defers loadMore by 100 ms through the footer view, in the same way onRefresh defers
        // refresh.
        footerView.postDelayed(() -> loadMore(), 100);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.clan_deduct));
        titleView.setBottomLineShow(false);
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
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
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        adapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Taps that ClickThrottle reports as part of a rapid series are ignored.
                if(ClickThrottle.isRapidClick()) return;
                if(deductList == null) return;

                DeductBean.DeductInfo info = deductList.get(position);
                String bizType = info.getBizType();
                // Rows with bizType "03" fetch and show a trade record. Every other row opens
                // ClanDeductInfoActivity with the row's payId as the order id and type "07", which
                // there selects the adding-fee heading.
                if(bizType.equals("03")){
                    openTradeRecord(position);
                }else {
                    ClanDeductInfoActivity.launch(ClanDeductActivity.this,deductList.get(position).getPayId(),"07");
                }
            }
        });

    }
}
