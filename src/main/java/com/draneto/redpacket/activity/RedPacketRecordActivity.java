/*
 * Shows the user's red packet history for one year, either received or sent: a summary header with
 * avatar, name, totals and counts, and below it a paged list of records inside a bounce scroll
 * view. Two presenter calls feed the screen: loadSummary fills the header and loadRecords fills
 * the list. Both send the shared year and typeCode fields, so these must be set before a request
 * goes out. Changing the type or the year resets paging and reloads both parts. Reaching the
 * bottom of the scroll view asks for the next page.
 */
package com.draneto.redpacket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.view.CircleImageView;
import com.common.widght.RedPacketTitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.popwindow.OneWheelViewPopWindow;
import com.common.widght.popwindow.RecycleViewPopWindow;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.common.widght.scrollview.BounceScrollView;
import com.alronor.app.alronor.R;
import com.draneto.redpacket.bean.YearRedpBean;
import com.draneto.redpacket.bean.YearRedpListBean;

import app.common.AvatarLoader;
import app.common.ToastHelper;
import app.presenter.RedpacketPayPresenter;
import app.callback2.YearRedpListCallback;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import album.media.StatusBarUtils;
import wallet.redpacket.ui.WalletPaymentPresenter;
import app.wallet.redpacket.adapter.RedPacketRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class RedPacketRecordActivity extends BaseActivity {

    @BindView(com.alronor.app.alronor.R.id.titleView)
    RedPacketTitleView titleView;
    @BindView(com.alronor.app.alronor.R.id.recycleView)
    MyRecyclerView recycleView;
    @BindView(com.alronor.app.alronor.R.id.bsv)
    BounceScrollView bounceScrollView;
    @BindView(com.alronor.app.alronor.R.id.tv_year)
    TextView tvYear;
    @BindView(com.alronor.app.alronor.R.id.header)
    CircleImageView header;
    @BindView(com.alronor.app.alronor.R.id.name)
    TextView name;
    @BindView(com.alronor.app.alronor.R.id.money)
    TextView money;
    @BindView(com.alronor.app.alronor.R.id.ll_receiver_redp)
    LinearLayout llReceiverRedp;
    @BindView(com.alronor.app.alronor.R.id.tv_send_redp)
    TextView tvSendRedp;
    @BindView(com.alronor.app.alronor.R.id.tv_receiver_count)
    TextView tvReceiverCount;
    @BindView(com.alronor.app.alronor.R.id.tv_bestluck_count)
    TextView tvBestluckCount;

    /**
     * Holds the same list instance as records, so records must be changed in place (clear/addAll)
     * and never replaced.
     */
    private RedPacketRecordAdapter adapter = null;
    private Activity activity = null;
    private RedpacketPayPresenter presenter = null;
    private List<YearRedpListBean.ItemInfo> records = null;
    /**
     * One-based number of the last page requested; onFail steps it back when a later page fails.
     */
    private int page = 1;
    /**
     * Page count from the last successful list response. Zero means no data has arrived, and the
     * scroll handler then treats the list as complete.
     */
    private int totalPages = 0;
    /**
     * Either "receiver" or "send"; updateTypeView turns this into typeCode and chooses which
     * header views are visible.
     */
    private String recordType = "receiver";
    /**
     * Cleared when a next page is requested and set again by onLoaded or by a failed later page, so
     * further bottom hits are ignored while that page is in flight.
     */
    boolean canLoadMore = true;
    // "0" for received red packets, "1" for sent ones
    private String typeCode = "0";
    /**
     * Year string sent with both requests and shown in tvYear; setData fills it with the current
     * year.
     */
    private String selectedYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_packet_activity_record);
        StatusBarUtils.setLightStatusBar(this, true);
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * Opens the screen from another activity and applies the bottom-enter animation; finish
     * applies the matching exit animation.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RedPacketRecordActivity.class);
        activity.startActivity(intent);
        ChatShareHelper.getInstance().animateBottomEnter(activity);
    }

    @Override
    public void finish() {
        super.finish();
        ChatShareHelper.getInstance().animateBottomExit(this);
    }

    /**
     * Uses recycleView, so the views must already be bound by initView. It then requests the
     * summary and page 1 of the records for the current selectedYear and typeCode.
     */
    @Override
    protected void initData() {
        presenter = new RedpacketPayPresenter(this);
        activity = this;
        records = new ArrayList<>();
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mgr);
        // The list sits inside the bounce scroll view, so the outer view does the scrolling, and
        // its scroll position drives paging.
        recycleView.setNestedScrollingEnabled(false);
        adapter = new RedPacketRecordAdapter(this, records);
        adapter.setRecordType(recordType);
        recycleView.setAdapter(adapter);

        loadSummary();
        loadRecords(false);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Keeps recordType and typeCode in step and resets paging to page 1. If recordType is neither
     * value, only the page is reset.
     */
    public void updateTypeView() {
        if (recordType.equals("receiver")) {
            titleView.setTitleText(getString(com.alronor.app.alronor.R.string.red_packet_received));
            llReceiverRedp.setVisibility(View.VISIBLE);
            tvSendRedp.setVisibility(View.GONE);
            typeCode = "0";
        } else if (recordType.equals("send")) {
            titleView.setTitleText(getString(com.alronor.app.alronor.R.string.red_packet_send));
            llReceiverRedp.setVisibility(View.GONE);
            tvSendRedp.setVisibility(View.VISIBLE);
            typeCode = "1";
        }
        this.page = 1;
    }

    public void loadSummary() {
        // Each call replaces the presenter's summary listener with showSummary.
        presenter.setYearRedpListener(this::showSummary);
        presenter.requestRedpacket(selectedYear, typeCode);
    }

    /**
     * Reads different fields of the same info object depending on recordType. Received shows grab
     * count, lucky count and grab amount; sent shows the packet number and total amount.
     */
    private void showSummary(YearRedpBean.YearRedpInfo info) {
        AvatarLoader.loadAvatar(info.getThumbnailUrlSmall(), header, info.getGender());
        if (recordType.equals("receiver")) {
            name.setText(String.format(getString(com.alronor.app.alronor.R.string.person_total_receiver), info.getPersonName()));
            tvReceiverCount.setText(info.getGrabRedPacketNum());
            tvBestluckCount.setText(info.getLuckyNum());
            money.setText(info.getGrabAmount());
        } else {
            name.setText(String.format(getString(com.alronor.app.alronor.R.string.person_total_send), info.getPersonName()));
            tvSendRedp.setText(String.format(getString(com.alronor.app.alronor.R.string.send_red_packet_number), info.getRedPacketNum()));
            money.setText(info.getTotalAmount());
        }
    }

    /**
     * Installs a fresh list callback before each request, so results are handled against the page
     * value current when they arrive.
     */
    public void loadRecords(boolean isLoadMore) {
        presenter.setYearListListener(new YearRedpListCallback() {
            @Override
            public void onFail() {
                // A failed first page empties the list, so stale records from another year or type
                // are not left on screen.
                if (page == 1) {
                    records.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed later page undoes the page++ from the scroll handler, so the next
                    // bottom hit asks for the same page again.
                    page--;
                    canLoadMore = true;
                }
            }

            @Override
            public void onLoaded(List<YearRedpListBean.ItemInfo> itemInfoList, int totalPage) {
                // Page 1 replaces the list; later pages are appended. Page 1 may come from a type
                // or year change.
                if (page == 1) {
                    records.clear();
                }
                records.addAll(itemInfoList);
                adapter.setRecordType(recordType);
                adapter.notifyDataSetChanged();
                totalPages = totalPage;
                canLoadMore = true;
            }
        });
        // Sends the year, page and typeCode as they stand at this moment.
        presenter.requestGrab(selectedYear, page, typeCode, isLoadMore);
    }

    @Override
    protected void setData() {
        // Runs before selectedYear is set here, and it only changes the type fields and page.
        updateTypeView();
        titleView.showSaveIcon();
        selectedYear = WalletPaymentPresenter.getCurrentYear();
        tvYear.setText(String.format(getString(com.alronor.app.alronor.R.string.some_year), selectedYear));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new RedPacketTitleView.TitleActionListener() {
            @Override
            public void onBackClick() {
                RedPacketRecordActivity.this.onBackPressed();
            }

            @Override
            public void onSaveIconClick() {
                showRecordTypePopup();
            }

            @Override
            public void onSaveTextClick() {
            }
        });
        // Opens the detail screen for the tapped record using its grab order id.
        adapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (records == null) {
                    return;
                }
                RedPacketRecordInfoActivity.start(RedPacketRecordActivity.this, false, records.get(position).getGrabOrderId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        bounceScrollView.setScrollListener((view, x, y, oldx, oldy) -> onScrollChanged(view, x, y, oldx, oldy));
    }

    /**
     * Dims the window to 70% while the type picker is open; restoreBackground sets it back to full
     * opacity on dismiss.
     */
    public void showRecordTypePopup() {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        RecycleViewPopWindow popWindow = new RecycleViewPopWindow(activity);
        popWindow.setItems(WalletPaymentPresenter.buildReceiveOptions());
        popWindow.initList();
        popWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        // The chosen list position goes to onRecordTypeChanged, which maps position 0 to received
        // and 1 to sent.
        popWindow.setOnItemClickListener(position -> onRecordTypeChanged(position));
        popWindow.setOnDismissListener(() -> restoreBackground());
    }

    public void showYearPopup() {
        OneWheelViewPopWindow yearPop = new OneWheelViewPopWindow(this);
        yearPop.setItems(WalletPaymentPresenter.listYears());
        yearPop.setupWheel();
        yearPop.selectItem(selectedYear);
        yearPop.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        yearPop.setOnItemConfirmListener(this::onYearChanged);
    }

    private void restoreBackground() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    /**
     * Any position other than 0 or 1 keeps the current type but still resets paging and reloads.
     */
    private void onRecordTypeChanged(int position) {
        if (position == 0) {
            recordType = "receiver";
        } else if (position == 1) {
            recordType = "send";
        }
        updateTypeView();
        loadSummary();
        loadRecords(true);
    }

    /**
     * Resets paging before reloading, so the list response for the new year replaces the old
     * records.
     */
    private void onYearChanged(String year) {
        page = 1;
        selectedYear = year;
        tvYear.setText(String.format(getString(com.alronor.app.alronor.R.string.some_year), selectedYear));
        loadSummary();
        loadRecords(true);
    }

    private void onScrollChanged(BounceScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Scrolled to the bottom: load the next page if there is one
        if (y == bounceScrollView.getChildAt(0).getMeasuredHeight() - bounceScrollView.getMeasuredHeight()) {
            if (canLoadMore) {
                // Cleared before the check. On the last page, or when no page count is known, it
                // stays false until a later list response or failure sets it again.
                canLoadMore = false;
                // Example: with totalPages 3 and page 3, the toast shows and no request is sent.
                // With page 2, page becomes 3 and that page is loaded.
                if (page == totalPages || totalPages == 0) {
                    ToastHelper.getInstance().showNormal(getString(com.alronor.app.alronor.R.string.no_more_content));
                } else {
                    page++;
                    loadRecords(true);
                }
            }
        }
    }

    /**
     * Bound to the time filter view; a tap opens the year wheel popup.
     */
    @OnClick({com.alronor.app.alronor.R.id.time_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.alronor.app.alronor.R.id.time_filter:
                showYearPopup();
                break;
        }
    }

    /**
     * Releases the presenter only if initData created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }
}
