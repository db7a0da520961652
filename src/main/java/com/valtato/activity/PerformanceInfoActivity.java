/*
 * Shows a paged list of performance records for one type ("today", "total" or "total_info") and an
 * optional pay date, plus two summary views filled from the first page. initData reads the intent
 * extras, hands the shared records list to the adapter and calls loadPage. Pull-to-refresh resets
 * to page 1 and reloads, while pull-up moves page forward until it reaches totalPage. Each
 * loadPage call sets a new callback on the presenter before it sends the request. That callback
 * appends to records, sets the item type of every row and refreshes the adapter. Tapping a row
 * opens order details for "today" and "total_info", and for "total" it opens this screen again as
 * "total_info" for that row's pay date.
 */
package com.valtato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.valtato.adapter.PerformanceInfoAdapter;
import com.valtato.bean.RecordBean;
import com.valtato.widght.PerformanceInfoView;
import com.valtato.widght.PhoneCountView;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

import app.callback2.RecordMoneyCallback;
import app.chat.util.ClickThrottle;
import app.common.ToastHelper;
import app.presenter.CollectPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PerformanceInfoActivity extends BaseActivity implements BaseFooterView.OnLoadListener,BaseHeaderView.OnRefreshListener, PerformanceInfoAdapter.LookInfoListener {
    @BindView(R.id.performanceInfoView)
    PerformanceInfoView performanceInfoView;
    @BindView(R.id.phoneCountView)
    PhoneCountView phoneCountView;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    MyRecyclerView rv;
    @BindView(R.id.header)
    BaseHeaderView headerView;
    @BindView(R.id.footer)
    BaseFooterView footerView;
    /**
     * Created in initData and released in onDestroy; loadPage dereferences it, so it must not run
     * before initData.
     */
    private CollectPresenter presenter = null;

    /**
     * One-based number of the page being requested; onLoad moves it forward and a failed load
     * moves it back.
     */
    private int page = 1;
    /**
     * Page count from the last successful load; it stays 0 until then, and onLoad treats 0 as
     * nothing more to load.
     */
    private int totalPage = 0;

    /**
     * The same list instance is given to the adapter, so it is only cleared or appended in place
     * and the adapter is then notified; assigning a new list would leave the adapter on the old
     * one.
     */
    private List<RecordBean.RecordInfo> records = null;
    /**
     * Read without a null check in setData, loadPage and onLookInfo, so the starting intent must
     * carry it.
     */
    private String type = null;
    private String payDate = null;

    public static void start(Activity from,String type,String payDate){
        // When taps come too quickly the call is dropped, so a double tap opens one screen.
        if (ClickThrottle.isRapidClick()) return ;
        Intent intent = new Intent(from,PerformanceInfoActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("payDate",payDate);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_activity_performance_info);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(presenter != null){
            presenter.release();
            presenter = null;
        }
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields; initData and setListener use rv, headerView and footerView,
        // so this binding has to come first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        type = getIntent().getStringExtra("type");
        payDate = getIntent().getStringExtra("payDate");
        records = new ArrayList<>();
        presenter = new CollectPresenter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setNestedScrollingEnabled(false);
        PerformanceInfoAdapter adapter = new PerformanceInfoAdapter(records);
        // Row taps come back through onLookInfo with an adapter position, which indexes records.
        adapter.setListener(this);

        rv.setAdapter(adapter);


        loadPage();
    }

    @Override
    protected void setData() {
        // Switching on a String needs type to be non-null; any other value leaves the title as it
        // is.
        switch (type){
            case "today":
                titleView.setTitleText(getString(R.string.today_performance));
                break;
            case "total":
                titleView.setTitleText(getString(R.string.total_performance));
                break;
            case "total_info":
                titleView.setTitleText(getString(R.string.performance_info));
                break;
        }
    }

    /**
     * Stops whichever indicator is visible, and both response paths call it, so neither spinner
     * keeps running after a reply.
     */
    private void stopRefreshing(){
        if (headerView.isShown()) headerView.stopRefresh();
        if (footerView.isShown()) footerView.stopLoad();
    }

    @Override
    protected void setListener() {
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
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
    }

    @Override
    public void onRefresh(BaseHeaderView view) {
        // Starts over: page goes back to 1, and the list is emptied and the adapter notified
        // before the request so old rows disappear at once.
        page = 1;
        records.clear();
        Objects.requireNonNull(rv.getAdapter()).notifyDataSetChanged();
        loadPage();
    }

    @Override
    public void onLoad(BaseFooterView view) {
        // Example: with totalPage 3, pulls made on pages 1 and 2 load pages 2 and 3, and a pull on
        // page 3 shows the toast; totalPage 0 also stops paging.
        if (page == totalPage || totalPage == 0){
            stopRefreshing();
            ToastHelper.getInstance().showDialog(this,getString(R.string.no_more_content));
        }else{
            page += 1;
            loadPage();
        }
    }

    public void loadPage(){
        // The presenter keeps the latest callback set here, and each request replaces it.
        presenter.setRecordCallback(new RecordMoneyCallback() {
            @Override
            public void onFail() {
                // Undoes onLoad's increment so the next pull retries the same page; page never
                // drops below 1.
                if (page > 1) page -= 1;
                stopRefreshing();
            }

            @Override
            public void onLoaded(RecordBean.RecordMoneyInfo recordMoneyInfo) {
                // the summary views are filled only from the first page
                if (page == 1){
                    // All three known types fill both views the same way; any other type fills
                    // neither.
                    switch (type){
                        case "today":
                            performanceInfoView.setData(recordMoneyInfo);
                            phoneCountView.setData(recordMoneyInfo);
                            break;
                        case "total":
                            performanceInfoView.setData(recordMoneyInfo);
                            phoneCountView.setData(recordMoneyInfo);
                            break;
                        case "total_info":
                            performanceInfoView.setData(recordMoneyInfo);
                            phoneCountView.setData(recordMoneyInfo);
                            break;
                    }
                }
                stopRefreshing();
                // The page count arrives as a string; a non-numeric value makes Integer.valueOf
                // throw NumberFormatException.
                totalPage = Integer.valueOf(recordMoneyInfo.getTotalPage());
                records.addAll(recordMoneyInfo.getList());

                // Walks the whole accumulated list, not just the new page, giving every row item
                // type 1 for "today" or "total_info" and 2 otherwise.
                for (RecordBean.RecordInfo recordInfo : records){
                    if (type.equals("today") || type.equals("total_info")){
                        recordInfo.setItemType(1);
                    }else{
                        recordInfo.setItemType(2);
                    }
                }

                Objects.requireNonNull(rv.getAdapter()).notifyDataSetChanged();
            }
        });

        // Sent after the callback is set so that the reply reaches it; page, type and payDate are
        // read now.
        presenter.requestOrderPage(page,type,payDate);

    }

    @Override
    public void onLookInfo(int position) {
        // Position indexes records, so it must match the adapter's list; a "total" row opens a new
        // instance of this screen filtered by that row's pay date.
        if (type.equals("today") || type.equals("total_info")){
            OrderInfoActivity.start(this,records.get(position).getUnifiedOrderId(),records.get(position).getRefundId());
        }else {
            PerformanceInfoActivity.start(this, "total_info",records.get(position).getPayDate());
        }
    }
}
