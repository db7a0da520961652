/*
 * Shows a paged, pull-to-refresh list of family reminder notifications of one message type, with
 * swipe-to-delete rows and tap-through to a detail screen. initData reads the type from the launch
 * intent, wires the adapter to the shared notifyInfos list and requests page 1. Refresh and
 * load-more adjust pageIndex and call loadData, whose callback replaces or appends rows and
 * records the total page count. All requests go through one lazily created MessagePresenter, which
 * onDestroy releases.
 */
package com.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.swipemenu.SwipeMenu;
import com.common.widght.swipemenu.SwipeMenuCreator;
import com.common.widght.swipemenu.SwipeMenuItem;
import com.common.widght.swipemenu.SwipeMenuListView;
import com.message.adapter.SysPushFamilyRemindAdapter;
import com.message.model.NotifyInfoBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DensityUtils;

import app.common.ImageUrlHelper;
import app.common.ToastHelper;
import app.callback2.NotifyInfoCallback;
import app.callback2.StartStopCallback;
import app.chat.util.ClickThrottle;
import app.presenter.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

public class SysPushFamilyRemindActivity extends BaseActivity implements BaseHeaderView.OnRefreshListener, BaseFooterView
        .OnLoadListener {

    @BindView(R.id.sm_lv)
    SwipeMenuListView smLv;

    @BindView(R.id.info_no_content)
    TextView noContent;

    @BindView(R.id.header)
    BaseHeaderView headerView;

    @BindView(R.id.footer)
    BaseFooterView footerView;

    @BindView(R.id.pf)
    PullRefreshLayout pf;

    @BindView(R.id.ptv_nofity)
    TitleView titleView;

    private SysPushFamilyRemindAdapter adapter = null;
    private String msgType = null;
    /**
     * Shared by reference with the adapter; the callbacks mutate it in place so
     * notifyDataSetChanged sees every change.
     */
    private List<NotifyInfoBean.NotifyInfo> notifyInfos = null;
    /**
     * One-based page currently shown; onFail rolls it back when a load-more request fails.
     */
    private int pageIndex = 1;
    /**
     * Total pages reported by the last successful load; with pageCount 3, load-more stops once
     * pageIndex reaches 3.
     */
    private int pageCount = 1;
    private MessagePresenter manager = null;

    /**
     * The type travels under the "msgTypes" extra, the same key initData reads back.
     */
    public static void launch(Context context, String msgType) {
        Intent intent = new Intent(context, SysPushFamilyRemindActivity.class);
        intent.putExtra("msgTypes", msgType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_syspushremind);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            manager.release();
        }

    }

    @Override
    protected void initData() {
        msgType = getIntent().getStringExtra("msgTypes");
        notifyInfos = new ArrayList();
        titleView.setTitleText(getString(R.string.family_remind));
        adapter = new SysPushFamilyRemindAdapter(this, notifyInfos);
        smLv.setAdapter(adapter);
        // The adapter is attached before the first request so the loaded rows have a list to
        // appear in.
        loadData();
    }

    @Override
    protected void initView() {
        // The @BindView fields must be bound before initData, setData or setListener dereference
        // them.
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        // Every row gets the same single delete item, which deleteItem sees as index 0.
        SwipeMenuCreator creator = (menu) -> {
            addDeleteMenuItem(menu);
        };
        smLv.setMenuCreator(creator);
        smLv.setOnMenuItemClickListener((position, menu, index) -> {
            return deleteItem(position, menu, index);
        });

    }

    @Override
    protected void setListener() {
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        smLv.setOnItemClickListener((parent, view, position, id) -> {
            openDetail(parent, view, position, id);
        });
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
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

    }

    /**
     * Lazily creates one presenter that is reused by every later load and delete, so onDestroy has
     * a single instance to release.
     */
    public void ensureManager() {
        if (manager == null) {
            manager = new MessagePresenter(this);
        }
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Runs the reload 100 ms later on the header view's message queue instead of inside the
        // refresh callback.
        headerView.postDelayed(() -> {
            refresh();
        }, 100);
    }

    @Override
    public void onLoad(BaseFooterView headerView) {
        headerView.postDelayed(() -> {
            loadNextPage();
        }, 100);
    }

    /**
     * With pageIndex 2 and pageCount 2, or no pages at all, it shows a toast and stops the footer;
     * otherwise it advances the page before loadData so the request asks for the next page.
     */
    private void loadNextPage() {
        if (pageIndex == pageCount || pageCount == 0) {
            ToastHelper.getInstance().showDialog(SysPushFamilyRemindActivity.this, getResources().getString(R.string
                    .no_more_content));
            footerView.stopLoad();
        } else {
            pageIndex++;
            loadData();
        }
    }

    /**
     * Resetting to page 1 makes onLoaded clear the old rows before adding the new ones.
     */
    private void refresh() {
        pageIndex = 1;
        loadData();
    }

    private void addDeleteMenuItem(SwipeMenu menu) {
        SwipeMenuItem openItem = new SwipeMenuItem(this);
        openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                0x25)));
        // The 70 dp width is converted to pixels for the current screen density.
        openItem.setWidth(DensityUtils.dp2px(70, this));
        openItem.setTitle(getString(com.hyphenate.easeui.R.string.delete));
        openItem.setTitleColor(Color.WHITE);
        openItem.setTitleSize(16);
        menu.addMenuItem(openItem);
    }

    /**
     * Each call replaces the presenter's detail callback before sending the message id, so only
     * the latest delete's onStop removes a row; it always returns false.
     */
    private boolean deleteItem(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // The row object is captured rather than its position, so onStop still finds it by
                // equality if rows shift in the meantime.
                final NotifyInfoBean.NotifyInfo deleteInfo = notifyInfos.get(position);
                ensureManager();
                manager.setDetailView(new StartStopCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop() {
                        // The list may have shrunk or been reloaded between the tap and this
                        // callback, so the row is removed only if it is still present.
                        if (!notifyInfos.remove(deleteInfo)) {
                            return;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                manager.queryRedPacket(deleteInfo.getMsgId());
                break;

        }
        return false;
    }

    private void openDetail(AdapterView<?> parent, View view, int position, long id) {
        // Repeated taps inside the throttle window are ignored, so one tap opens one detail
        // screen.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        NotifyInfoBean.NotifyInfo notifyInfo = notifyInfos.get(position);
        NotifyInfoBean.NotifyParams params = notifyInfos.get(position).getParams();
        // A detail screen opens only when both the row and its params exist; it gets the person
        // name, message type, day value and an image URL taken from additionalInfo.
        if (notifyInfo != null && params != null) {
            SysPushFamilyRemindInfoActivity.launch(this, params.getPersonName(), notifyInfo.getMsgType(),
                    params.getDay()
                    , ImageUrlHelper.getSmallUrlOfFirst(notifyInfo.getAdditionalInfo()));
        }
    }

    /**
     * The callback is set before queryPage so the response for this pageIndex reaches it.
     */
    public void loadData() {
        ensureManager();
        manager.setListView(new NotifyInfoCallback() {
            @Override
            public void onFail() {
                // Rolling back, for example from 3 to 2, makes the next load-more ask for page 3
                // again; page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                headerView.stopRefresh();
                footerView.stopLoad();
            }

            @Override
            public void onLoaded(List<NotifyInfoBean.NotifyInfo> infos, int totalPage) {
                // Both indicators stop because either a refresh or a load-more may have started
                // this request.
                headerView.stopRefresh();
                footerView.stopLoad();
                // Page 1 means a fresh load, so the old rows are dropped before the new ones are
                // appended.
                if (pageIndex == 1 && notifyInfos.size() > 0) {
                    notifyInfos.clear();
                }
                pageCount = totalPage;
                notifyInfos.addAll(infos);
                // An empty result hides the list and shows the empty-content text instead.
                if (notifyInfos.size() > 0) {
                    noContent.setVisibility(View.GONE);
                    pf.setVisibility(View.VISIBLE);
                } else {
                    pf.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();

            }
        });
        manager.queryPage(msgType, pageIndex);
    }
}
