/*
 * Lists order records page by page with keyword search, pull-to-refresh and pull-up paging, and
 * starts a refund or an order-detail screen for each row. initData registers with EventBus, reads
 * the charge info from the intent, gives orders to the adapter and loads page 1. Refresh, a search
 * and a "collect_refund" event all go through reloadOrders, which restarts from page 1. loadOrders
 * sets a new order callback on the presenter each time, appends the returned page and switches
 * between the list and the empty-text view. A refund first fetches the order's details and opens
 * DrawBackActivity only once they arrive.
 */
package com.valtato.activity;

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
import com.valtato.adapter.RecordListAdapter;
import com.valtato.bean.ChargeBean;
import com.valtato.bean.OrderBean;
import com.valtato.bean.OrderInfoBean;
import com.common.widght.SearchView1;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.callback2.OrderCallback;
import app.callback2.OrderInfoCallback;
import app.chat.util.ClickThrottle;
import app.common.ToastHelper;
import app.event.AlbumSelection;
import app.presenter.CollectPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordListActivity extends BaseActivity implements RecordListAdapter.OrderActionListener, BaseFooterView.OnLoadListener,BaseHeaderView.OnRefreshListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.searchView)
    SearchView1 searchView;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Wraps the orders list, so that list is only changed in place and this adapter is then
     * notified.
     */
    private RecordListAdapter adapter = null;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.prf)
    PullRefreshLayout prf;
    @BindView(R.id.noContent)
    TextView noContent;
    /**
     * One-based page being requested; onLoad moves it forward and a failed load moves it back.
     */
    private int page = 1;
    /**
     * Page count from the last successful load; 0 before any load, which onLoad treats as no more
     * pages.
     */
    private int totalPage = 0;
    private CollectPresenter presenter = null;
    private List<OrderBean.OrderInfo> orders = null;
    /**
     * Empty until a search sets it from the search view; every page request sends it.
     */
    private String searchKeyword = "";
    /**
     * Read from the intent in initData; while it is null, refund taps are ignored.
     */
    private ChargeBean.ChargeInfo chargeInfo = null;
    /**
     * Holds only the latest window, which dismissLoading closes.
     */
    private LoadingPopWindow loadingPopWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_activity_record_list);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events stop arriving once the screen is
        // gone.
        EventBus.getDefault().unregister(this);
        if(presenter != null){
            presenter.release();
            presenter = null;
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /** Empties the list and loads it again from page 1. */
    private void reloadOrders() {
        page = 1;
        orders.clear();
        adapter.notifyDataSetChanged();
        loadOrders();
    }

    private void loadOrders(){
        presenter.setOrderCallback(new OrderCallback() {
            // Used as the failure path: it closes the loading window, stops the spinners and steps
            // page back so the next pull-up retries the same page.
            @Override
            public void onRefresh() {
                dismissLoading();
                stopRefreshing();
                if (page > 1) page -= 1;
            }

            @Override
            public void onOrderLoaded(OrderBean.OrderData orderData) {
                dismissLoading();
                stopRefreshing();
                // A null payload leaves the list, totalPage and visibility unchanged; only the
                // spinners and the loading window are closed.
                if (orderData == null){
                    return;
                }
                orders.addAll(orderData.getList());
                // The page count arrives as a string; a non-numeric value makes Integer.valueOf
                // throw NumberFormatException.
                totalPage = Integer.valueOf(orderData.getTotalPage());
                adapter.notifyDataSetChanged();

                // Checked after appending, so the empty text shows only when the whole list is
                // empty, for example when a search matches nothing after reloadOrders cleared it.
                if (orders.size() == 0){
                    prf.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }else{
                    prf.setVisibility(View.VISIBLE);
                    noContent.setVisibility(View.GONE);
                }

            }
        });
        // page and searchKeyword are read when the request is built, so a new keyword applies to
        // this and all later pages.
        presenter.requestPersonsPage(page,searchKeyword);
    }

    private void goToRefund(OrderBean.OrderInfo orderInfo){

        // Replaces any earlier detail callback; a failed detail fetch does nothing.
        presenter.setOrderDetailCallback(new OrderInfoCallback() {
            @Override
            public void onFail() {

            }

            @Override
            public void onLoaded(OrderInfoBean.OrderInfoData orderInfoData) {
                // The refund screen opens only once details are in hand, and it also gets the row
                // and chargeInfo.
                if (orderInfoData == null) return;
                DrawBackActivity.start(RecordListActivity.this,orderInfo,chargeInfo,orderInfoData);
            }
        });

        presenter.requestOrder(orderInfo.getOrderId(),orderInfo.getRefundId(),orderInfo.getUnifiedOrderId());
    }

    /**
     * Throttled against rapid taps; chargeInfo travels as a Serializable extra and initData reads
     * it back.
     */
    public static void start(Activity from,ChargeBean.ChargeInfo chargeInfo){
        if (ClickThrottle.isRapidClick()) return ;
        Intent intent = new Intent(from,RecordListActivity.class);
        intent.putExtra("chargeInfo",chargeInfo);
        from.startActivity(intent);
    }

    private void stopRefreshing(){
        if (header.isShown()) header.stopRefresh();
        if (footer.isShown()) footer.stopLoad();
    }



    @Override
    public void onApplyDrawback(OrderBean.OrderInfo orderInfo) {
        // The throttle keeps one tap from fetching details twice; a null chargeInfo or row means
        // the tap is ignored.
        if (ClickThrottle.isRapidClick()) return ;
        if (chargeInfo == null || orderInfo == null){
            return;
        }
        goToRefund(orderInfo);
    }

    @Override
    public void onViewOrder(OrderBean.OrderInfo orderInfo) {
        OrderInfoActivity.start(this,orderInfo.getUnifiedOrderId(),orderInfo.getRefundId());
    }

    @Override
    public void onRefresh(BaseHeaderView view) {
        reloadOrders();
    }

    @Override
    public void onLoad(BaseFooterView view) {
        // Example: with totalPage 2, a pull on page 1 loads page 2 and a pull on page 2 shows the
        // toast; totalPage 0 also stops paging.
        if (page == totalPage || totalPage == 0){
            stopRefreshing();
            ToastHelper.getInstance().showDialog(this,getString(R.string.no_more_content));
        }else{
            page += 1;
            loadOrders();
        }
    }

    @Override
    protected void initData() {
        // While registered, onEventMainThread receives AlbumSelection events; onDestroy undoes
        // this.
        EventBus.getDefault().register(this);
        chargeInfo = (ChargeBean.ChargeInfo) getIntent().getSerializableExtra("chargeInfo");
        presenter = new CollectPresenter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);

        orders = new ArrayList<>();
        // The adapter is given the same orders instance that loadOrders appends to.
        adapter = new RecordListAdapter(R.layout.collect_item_record_list,orders);
        adapter.setListener(this);
        rv.setAdapter(adapter);

        loadOrders();

    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.order_history));
        // The search view's cancel button is relabelled as a search action, which setListener
        // handles in onCancel.
        searchView.setCancelText(getString(com.hyphenate.easeui.R.string.search));
    }

    @Override
    protected void setListener() {
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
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

        searchView.setListener(new SearchView1.SearchActionListener() {
            @Override
            public void onCancel() {
                // The cancel action runs the search: it shows a loading window, takes the current
                // text as the keyword and reloads from page 1, and the order callback closes the
                // window.
                showLoading();
                searchKeyword = searchView.getContent();
                reloadOrders();
            }

            @Override
            public void onQueryChanged(String s) {

            }
        });
    }

    public void dismissLoading(){
        // With no window created yet there is nothing to close.
        if(loadingPopWindow != null){
            loadingPopWindow.dismissIfAlive();
        }

    }

    public void showLoading(){
        // Each call closes any previous window before creating a new one, so dismissLoading closes
        // the one on screen.
        dismissLoading();
        loadingPopWindow = new LoadingPopWindow(this);
        loadingPopWindow.showIfAlive();
    }

    // reload the list once a refund has been submitted
    @Subscribe
    public void onEventMainThread(AlbumSelection event){
        // Calling equals on the literal means a null album name simply does not match.
        if("collect_refund".equals(event.getAlbumName())){
            reloadOrders();
        }
    }
}
