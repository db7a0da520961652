/*
 * Shows a paged list of trade records grouped by month under a sticky month header. The user can
 * filter by month or trade type, pull to refresh, load more pages by scrolling, open a record's
 * detail and delete a record. Every query goes through loadTradeRecords, which reads the shared
 * fields orderMonth, bizType and page, so each handler sets those fields first and then calls it.
 * Loaded trades and per-month totals collect in trades and revenues, and buildDataGroups rebuilds
 * the header data from them before the adapter is notified. Each WalletController request is sent
 * right after its callback is registered, and an EventBus handler patches refund fields of the
 * last clicked row.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.TradeTypePopWindow;
import com.common.widght.popwindow.TypeSelectPopupWindow;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.adapter.TradeRecordAdapter;
import com.draneto.mywallet.bean.TradeMonthGroup;
import com.draneto.mywallet.bean.TradRecordBean;
import com.draneto.mywallet.bean.TradeRecordTypeBean;
import com.draneto.mywallet.view.StickyDecoration;
import com.common.widght.SwipeItemLayout;

import app.common.ToastHelper;
import app.presenter.WalletController;
import app.callback2.TradeRecordCallback;
import app.callback2.TradeTypeCallback;
import app.callback2.TripleStringCallback;
import app.chat.DisplayUtil;
import app.chat.util.ClickThrottle;
import app.chat.util.DimenUtil;
import app.event.AlbumSelection;
import wallet.view.resolver.ViewResolver;
import wallet.util.DateTextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own listener for row deletes, row clicks and pull-to-refresh, so those callbacks
 * arrive as the overridden methods below.
 */
public class TradeRecordActivity extends BaseActivity implements TradeRecordAdapter.OnDeleteClickListener, TradeRecordAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Empty-state text, made visible together with itemHeader only when the loaded list has no
     * trades.
     */
    @BindView(R.id.tv_no_trade_record)
    TextView noRadeRecord;
    @BindView(R.id.time_filter)
    RelativeLayout timeFilter;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rlv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_bar)
    TextView tvBar;
    @BindView(R.id.income_info)
    TextView incomeInfo;
    /**
     * Static month header shown when there are no trades, since with no rows the sticky decoration
     * has no positions to draw headers for.
     */
    @BindView(R.id.item_header)
    RelativeLayout itemHeader;


    private TradeRecordAdapter adapter = null;
    private WalletController repo = null;
    /**
     * 1-based page sent as currPage; every filter change and refresh resets it to 1, which makes
     * onLoaded replace the lists instead of appending.
     */
    private int page = 1;


    /**
     * Passed to the adapter in initData and after that only mutated in place, never reassigned, so
     * rows change by editing this list and notifying the adapter.
     */
    private List<TradRecordBean.Trade> trades = null;
    /**
     * Per-month totals, matched to trades by order month in buildDataGroups and updated or removed
     * after a delete.
     */
    public List<TradRecordBean.Revenue> revenues = null;


    /**
     * Page count from the last successful load; 0 means nothing has loaded yet, and load-more then
     * shows the no-more-content toast instead of requesting.
     */
    private int totalPages = 0;
    /**
     * Trade type filter sent as bizType; stays empty until a type is picked.
     */
    private String bizType = "";
    public List<TradeRecordTypeBean.TradeTypeInfo> tradeTypes = null;
    /**
     * Index of the chosen type, handed back to the type popup so it reopens on the current choice.
     */
    private int tradeTypeIndex = 0;
    /**
     * Filled in initData: years runs from 2018 to the current year, and months holds only 1
     * through the current month.
     */
    private List<String> years = null;
    private List<String> months = null;
    /**
     * Month filter in year-dash-two-digit-month form; empty means no month was picked, and the
     * empty-state header then falls back to the current month.
     */
    private String orderMonth = "";
    /**
     * Defaults that initData replaces with the device's current year and month.
     */
    int currentYear = 2018, currentMonth = 9;


    /**
     * Row last clicked; the EventBus handler writes refund changes back into the trade at this
     * index.
     */
    private int selectedPosition = -1;


    //统计日期的布局
    private List<TradeMonthGroup> dataGroups;

    /**
     * Created lazily by showLoading and set to null by dismissLoading, so each showing gets a new
     * window.
     */
    private LoadingPopWindow loadingPopWindow = null;
    /**
     * False from the end of initData until the first load callback calls dismissLoading; while
     * false, regaining window focus shows the loading popup.
     */
    private boolean dataReady = true;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_trading_record);
        // Drops the window background drawable, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
    }


    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.pay_record));
        titleView.showTvSave();
        titleView.setTvSaveText(getString(R.string.filtrate));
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
                showTradeTypePopup();
            }

            @Override
            public void onSaveImageClick() {
            }
        });
        // Tapping the time area opens the year/month picker.
        timeFilter.setOnClickListener(this::onFilterClick);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener());
    }

    /**
     * Loads the next page when scrolling stops with the last item visible, but only if the latest
     * scroll step moved downward, so a list already resting at the bottom does not reload.
     */
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        boolean scrolledDown = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Without a layout manager both values become 0, and since 0 never equals -1
                // nothing loads.
                int lastItemPosition = layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0;
                int itemCount = layoutManager != null ? layoutManager.getItemCount() : 0;

                if (lastItemPosition == itemCount - 1) {
                    if (scrolledDown) {
                        // On page 3 of 3, or with totalPages still 0, no request is sent and the
                        // no-more-content toast appears instead.
                        if (page != totalPages && totalPages != 0) {
                            // Incremented before the request is sent; onFail steps it back so the
                            // same page is asked for on the next attempt.
                            page++;
                            loadTradeRecords();
                        } else
                            ToastHelper.getInstance().showNormal(getString(R.string.no_more_content));
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Keeps only the latest delta, so an upward or zero step clears the flag.
            scrolledDown = dy > 0;
        }
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; the @Subscribe handler below receives events
        // only while registered.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.color_back_Blue, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);

        years = new ArrayList<>();
        months = new ArrayList<>();
        // Formats the device's current month as a year-dash-month string whose two parts become
        // currentYear and currentMonth; Integer.valueOf drops the month's leading zero.
        String currentYearMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
        if (!TextUtils.isEmpty(currentYearMonth) && currentYearMonth.contains("-")) {
            String[] split = currentYearMonth.split("\\-");
            if (split.length == 2) {
                currentYear = Integer.valueOf(split[0]);
                currentMonth = Integer.valueOf(split[1]);
            }
        }
        // Months are added only on the last iteration, so the month list covers 1 through
        // currentMonth and nothing is built for earlier years.
        for (int i = 2018; i <= currentYear; i++) {
            years.add(String.valueOf(i));
            if (i == currentYear) {
                for (int j = 1; j <= currentMonth; j++) {
                    months.add(String.valueOf(j));
                }
            }
        }

        repo = new WalletController(this);

        revenues = new ArrayList<>();
        trades = new ArrayList<>();



        //设置布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Handles swipe gestures on SwipeItemLayout rows.
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));


        //适配器
        adapter = new TradeRecordAdapter(this, trades);

        // The decoration looks up dataGroups by adapter position, and buildDataGroups fills that
        // list with one entry per loaded trade.
        initStickyHeader();

        mRecyclerView.setAdapter(adapter);
        adapter.setDeleteListener(this);

        adapter.setItemClickListener(this);

        tradeTypes = new ArrayList<>();
        // tradeTypes stays this empty list unless the type callback supplies a replacement.
        loadTradeTypes();

        loadTradeRecords();
        // Cleared only after the first request is sent; dismissLoading sets it back to true when
        // that request succeeds or fails.
        dataReady = false;
    }

    /**
     * Supplies the decoration with per-position data from dataGroups: getLabel returns the row's
     * month, and getItemView inflates a header with that month and its totals. Positions past the
     * end of dataGroups get null.
     */
    private void initStickyHeader() {
        StickyDecoration sticky = StickyDecoration.StickyDecorationBuilder.init(new ViewResolver() {
            @Override
            public String getLabel(int position) {
                // 获取对应position的分组月份
                if (dataGroups.size() > position) {
                    return dataGroups.get(position).getMonth();
                } else
                    return null;
            }

            @Override
            public View getItemView(int position) {
                // 自定义布局，分组头部，需要哪些操作在这里实现
                if (dataGroups.size() > position) {
                    View view = getLayoutInflater().inflate(R.layout.wallet_item_group, null, false);
                    TradeMonthGroup item = dataGroups.get(position);
                    String tvCurrentItem = DateTextUtils.formatYearMonth(DateTextUtils.splitDate(item.getMonth()));
                    TextView tvBar = view.findViewById(R.id.tv_bar);
                    tvBar.setText(tvCurrentItem);
                    TextView tv_income_info = view.findViewById(R.id.income_info);
                    tv_income_info.setText(item.getIncome());
                    return view;
                } else
                    return null;
            }
        }).setGroupHeight(DimenUtil.dp2px(this, 60.0f)).build();

        mRecyclerView.addItemDecoration(sticky);
    }


    private void onFilterClick(View view) {
        showMonthPopup();
    }

    /**
     * Requests the full record for the clicked trade's order id; the result reaches jumpToDetail
     * through the callback registered just before the request.
     */
    private void openTradeDetail(int position) {
        TradRecordBean.Trade trade = trades.get(position);
        repo.setRecordCallback(tradRecordInfo -> jumpToDetail(tradRecordInfo));

        repo.requestBindCode(trade.getOrderId());
    }

    private void loadTradeRecords() {
        repo.setOnTradeRecordListener(new TradeRecordCallback() {
            @Override
            public void onFail() {
                dismissLoading();
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                // Undoes the increment made by load-more or a post-delete top-up, so a failed page
                // is asked for again later.
                if (page > 1)
                    page--;
            }

            @Override
            public void onLoaded(List<TradRecordBean.Trade> loadTrade, int totalPage, List<TradRecordBean.Revenue> loadRevenues) {
                dismissLoading();
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                // Page 1 means a refresh or new filter, so earlier results are discarded; later
                // pages are appended.
                if (page == 1) {
                    trades.clear();
                    revenues.clear();
                }
                revenues.addAll(loadRevenues);
                trades.addAll(loadTrade);
                // With no trades the static header replaces the sticky one and shows the filtered
                // month, or the current month if no month filter is set.
                if (trades.size() == 0) {
                    noRadeRecord.setVisibility(View.VISIBLE);
                    itemHeader.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(orderMonth)) {
                        incomeInfo.setText(getString(R.string.in_and_out_come));
                        String tvCurrentItem = DateTextUtils.formatYearMonth(DateTextUtils.splitDate(orderMonth));
                        tvBar.setText(tvCurrentItem);
                    } else {
                        incomeInfo.setText(getString(R.string.in_and_out_come));
                        String currentMonthstr = String.valueOf(currentMonth);
                        // This local shadows the field, so it only feeds the label, and later
                        // requests still send an empty month filter.
                        String orderMonth = "";
                        // Pads the month to two digits: month 3 becomes "-03", while month 11
                        // stays "-11".
                        if (currentMonthstr.length() == 1) {
                            orderMonth = currentYear + "-0" + currentMonthstr;
                        } else
                            orderMonth = currentYear + "-" + currentMonthstr;
                        String tvCurrentItem = DateTextUtils.formatYearMonth(DateTextUtils.splitDate(orderMonth));
                        tvBar.setText(tvCurrentItem);
                    }
                } else {
                    noRadeRecord.setVisibility(View.GONE);
                    itemHeader.setVisibility(View.GONE);

                }
                // Headers are rebuilt before the adapter redraws, so the decoration's positions
                // match the rows.
                totalPages = totalPage;
                buildDataGroups();
                adapter.notifyDataSetChanged();

            }
        });
        // The request carries orderMonth, bizType and currPage; empty strings go out when no month
        // or type filter is chosen.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("orderMonth", this.orderMonth);
        params.put("bizType", this.bizType);
        params.put("currPage", "" + this.page);
        //获取交易记录
        repo.requestSubmitInfo(params);
    }

    private void showTradeTypePopup() {
        // Dims the window to 0.7 alpha while the popup is open; its dismiss listener restores full
        // alpha.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        TradeTypePopWindow tradeTypePopWindow = new TradeTypePopWindow(this);
        tradeTypePopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        tradeTypePopWindow.setTypes(tradeTypes);
        tradeTypePopWindow.setSelectedIndex(tradeTypeIndex);
        tradeTypePopWindow.setupList();
        tradeTypePopWindow.setOnTypeSelectedListener((currIndex, orderType) -> onTradeTypeSelected(currIndex, orderType));
        tradeTypePopWindow.setOnDismissListener(() -> restoreWindowAlpha());
    }

    /**
     * Stores the chosen type and reloads from page 1, which clears the current list in onLoaded.
     */
    private void onTradeTypeSelected(int index, String orderType) {
        this.tradeTypeIndex = index;
        this.bizType = orderType;
        this.page = 1;
        loadTradeRecords();
    }

    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1f, this);
    }

    /**
     * Routes by the record's bizType string: "05" and "09" share one screen, "11" and "12" each
     * open their own, and any other value opens the general detail screen. A null record is
     * ignored.
     */
    private void jumpToDetail(TradRecordBean.TradRecordInfo info) {
        if (info == null) {
            return;
        }
        String bizType = info.getBizType();
        switch (bizType) {
            case "05":
            case "09":
                RedpInfoActivity.start(this, info);
                break;
            case "11":
                RedpRefundActivity.start(this, info);
                break;
            case "12":
                OpenAdminTradeInfoActivity.Companion.start(this, info);
                break;
            default:
                TradeRecodeInfoActivity.start(this, info);
                break;
        }
    }

    /**
     * Preselects the last entries of both lists, which are the current year and current month.
     */
    private void showMonthPopup() {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        TypeSelectPopupWindow popupWindow = new TypeSelectPopupWindow(this);
        popupWindow.addTypeItems(years);
        popupWindow.setSubTypeItems(months);
        popupWindow.setLinkageEnabled(true);
        String year = years.get(years.size() - 1);
        String month = months.get(months.size() - 1);
        popupWindow.setSelectedItems(year, month);
        popupWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        popupWindow.setSelectListener((year1, month1) -> onMonthSelected(year1, month1));
        popupWindow.setOnDismissListener(() -> restoreWindowAlphaAfterMonth());
    }

    /**
     * Pads a single-digit month, so year "Y" with month "7" gives "Y-07". It then scrolls to the
     * top and reloads page 1.
     */
    private void onMonthSelected(String year, String month) {
        if (month.length() == 1)
            this.orderMonth = year + "-0" + month;
        else
            this.orderMonth = year + "-" + month;

        this.page = 1;
        mRecyclerView.scrollToPosition(0);
        loadTradeRecords();
    }

    private void restoreWindowAlphaAfterMonth() {
        DisplayUtil.getInstance().setWindowAlpha(1f, this);
    }

    /**
     * Closes the loading popup, unregisters from EventBus and releases the controller. repo is set
     * to null so the null check prevents a second release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        EventBus.getDefault().unregister(this);
        if (null != repo) {
            repo.onDestroy();
            repo = null;
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TradeRecordActivity.class));
    }

    @Override
    public void onDeleteClick(final int position) {
        // Ignores positions past the end of the list; for example, position 5 with 5 trades
        // returns here.
        if (trades == null || trades.size() - 1 < position)
            return;

        repo.setOnDeleteTradeListener(new TripleStringCallback() {
            @Override
            public void onFail() {
            }

            @Override
            public void onLoaded(String orderMonth, String totalIncome, String totalExpenditure) {
                try {
                    // Uses the position captured when the delete was requested, and removes the
                    // row only once the delete callback reports success.
                    trades.remove(position);

                    // With fewer than 10 rows left and more pages available, the next page is
                    // fetched so the list does not run short.
                    if (trades.size() < 10 && page != totalPages && totalPages != 0) {
                        page++;
                        loadTradeRecords();
                    }

                    // Records whether any remaining trade still belongs to the returned month. If
                    // so, that month's totals are updated; otherwise its revenue entry is removed.
                    boolean hastr = false;
                    for (TradRecordBean.Trade trade : trades) {
                        if (trade.getOrderMonth().equals(orderMonth)) {
                            hastr = true;
                            break;
                        }
                    }

                    for (TradRecordBean.Revenue revenue : revenues) {
                        if (revenue.getOrderMonth().equals(orderMonth)) {
                            if (hastr) {
                                revenue.setTotalIncome(totalIncome);
                                revenue.setTotalExpenditure(totalExpenditure);
                            } else
                                revenues.remove(revenue);
                            // Leaving the loop right after the update or removal means the
                            // revenues list is not iterated again after being modified.
                            break;
                        }
                    }

                    buildDataGroups();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Sent after the callback is registered, so the result reaches the handler above.
        repo.requestBindWechat(trades.get(position).getOrderId());
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 with the current filters; onLoaded and onFail both stop the refresh
        // spinner.
        this.page = 1;
        loadTradeRecords();
    }

    @Override
    public void onItemClick(final int position) {
        // Set before the throttle check, so even a throttled click changes which row the refund
        // event will patch.
        selectedPosition = position;
        if (!ClickThrottle.isRapidClick()) {
            openTradeDetail(position);
        }
    }


    /**
     * Rebuilds dataGroups with one entry per trade in the same order as trades, so header position
     * i matches row i. Each entry gets its trade's month and, when a revenue for that month
     * exists, the outcome and income labels followed by ¥ and the totals, joined by " , ". If
     * several revenues match, the last one wins.
     */
    private void buildDataGroups() {

        // Reuses the existing list, so the decoration keeps reading the same instance.
        if (dataGroups == null)
            dataGroups = new ArrayList<>();
        else
            dataGroups.clear();

        if (trades != null && trades.size() > 0) {
            for (int i = 0; i < trades.size(); i++) {
                TradeMonthGroup group = new TradeMonthGroup();

                TradRecordBean.Trade trade = trades.get(i);
                group.setMonth(trade.getOrderMonth());

                for (TradRecordBean.Revenue rt : revenues) {
                    if (rt.getOrderMonth().equals(trade.getOrderMonth())) {
                        String pay = getString(R.string.outcome) + '¥';
                        String totalExpenditure = rt.getTotalExpenditure();
                        String income = getString(R.string.income) + '¥';
                        group.setIncome(pay + totalExpenditure + " , " + income + rt.getTotalIncome());
                    }
                }

                dataGroups.add(group);
            }
        }
    }

    /**
     * Creates the popup on demand and asks it to show itself.
     */
    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        loadingPopWindow.showIfAlive();
    }

    /**
     * Marks data as ready so later focus changes stop showing the popup, then dismisses the window
     * and drops it.
     */
    private void dismissLoading() {
        dataReady = true;

        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing())
                loadingPopWindow.dismiss();
            loadingPopWindow = null;
        }
    }

    /**
     * Requests the trade type list with a fixed key and replaces tradeTypes with the result; a
     * failure leaves the previous list in place.
     */
    public void loadTradeTypes() {
        repo.setOnTradeTypeListener(new TradeTypeCallback() {
            @Override
            public void onFail() {
            }

            @Override
            public void onLoaded(List<TradeRecordTypeBean.TradeTypeInfo> loadTradeTypes) {
                tradeTypes = loadTradeTypes;
            }
        });
        repo.requestWithdraw("dict_type_094");
    }


    /**
     * Reacts only to events whose album name equals the fixed tag: it copies four refund fields
     * from the event's record into the trade at selectedPosition, then redraws just that row.
     */
    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        if ("fresh_orderList_item".equals(event.getAlbumName())) {
            TradRecordBean.TradRecordInfo tradeRecord = event.getTradeRecord();

            TradRecordBean.Trade oldTrade = trades.get(selectedPosition);
            oldTrade.setApplyRefundType(tradeRecord.getApplyRefundType());
            oldTrade.setHasRefundOrder(tradeRecord.getHasRefundOrder());
            oldTrade.setRefundText(tradeRecord.getRefundText());
            oldTrade.setRefundTotalAmount(tradeRecord.getRefundTotalAmount());
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Shows the loading popup when the window gains focus while the first load is still pending,
     * that is, while dataReady is false.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!dataReady)
                showLoading();
        }
    }
}
