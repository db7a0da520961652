/*
 * Shows an organization's volunteers in a paged four-column grid with pull-to-refresh and
 * load-more, and uses a title action to show the user's volunteer application state. initData
 * reads orgId and fromServiceClan from the intent, builds the adapter over the same list that the
 * load callback fills, then requests the audit state and page 1. Both requests go through one
 * lazily created OrgPresenter. The load callback, refresh and load-more share page, volunteers and
 * totalCount: page 1 replaces the list, later pages append to it, and a failed load rolls the page
 * back. An EventBus subscription made in initData marks the application as pending and is removed
 * in onDestroy.
 */
package com.galnero.org.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.galnero.org.adapter.VolunteerListAdapter;
import com.galnero.org.model.VolunteerBean;
import com.alronor.app.alronor.R;

import app.chat.util.ClickThrottle;
import app.callback2.VolunteerPersonCallback;
import app.common.ToastHelper;
import app.common.UrlNavigator;
import app.event.AlbumSelection;
import app.presenter.OrgPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VolunteerActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {


    @BindView(R.id.header)
    BaseHeaderView headerView;
    @BindView(R.id.footer)
    BaseFooterView footerView;
    @BindView(R.id.rv)
    MyRecyclerView rv;
    @BindView(R.id.tv_title)
    TitleView titleView;
    @BindView(R.id.pf)
    PullRefreshLayout pf;
    @BindView(R.id.volunteerbang)
    ImageView volunteerbang;
    @BindView(R.id.noContent)
    TextView noContent;
    //填写申请页的状态
    private String reviewState;
    private String orgId;

    /**
     * Built in initData over the same list object as volunteers, so changes to that list show
     * after notifyDataSetChanged.
     */
    private VolunteerListAdapter adapter = null;

    /**
     * One-based page being requested; load-more raises it before the request and a failure lowers
     * it again.
     */
    private int page = 1;//页码

    private List<VolunteerBean.PersonInfo> volunteers = null;

    /**
     * Total reported by the last successful load; load-more stops once the list size equals it.
     */
    private int totalCount = 0;

    private OrgPresenter presenter = null;

    private boolean fromServiceClan;

    private void loadVolunteers() {
        ensurePresenter();
        // The callback is set again before every page request, so each response reaches this
        // anonymous listener with the current page value.
        presenter.setPartnerView(new VolunteerPersonCallback() {
            @Override
            public void onFail() {
                headerView.stopRefresh();
                footerView.stopLoad();
                // Rolls back the increment made by loadNextPage, so the next load-more asks for
                // the same page again. For example, page 3 fails, page drops to 2, and the next
                // pull requests 3 again.
                if (page > 1) {
                    page -= 1;
                }
            }

            @Override
            public void onLoaded(List<VolunteerBean.PersonInfo> list, int count) {
                headerView.stopRefresh();
                footerView.stopLoad();
                // A page-1 response comes from the first load or a refresh, so it replaces the
                // list instead of appending to it.
                if (page == 1) {
                    volunteers.clear();
                }
                totalCount = count;
                volunteers.addAll(list);
                // With no volunteers the empty-state text replaces the whole refresh layout;
                // volunteerbang is only ever made visible here.
                if (volunteers.size() == 0) {
                    noContent.setVisibility(View.VISIBLE);
                    pf.setVisibility(View.GONE);
                } else {
                    noContent.setVisibility(View.GONE);
                    volunteerbang.setVisibility(View.VISIBLE);
                    pf.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
        presenter.loadCompanyPage(page, orgId);
    }

    private void loadApplyState() {
        ensurePresenter();
        // The title action shows only once the audit state has come back. From the service-clan
        // entry the audit state is never queried, so it stays hidden.
        titleView.hideTvSave();
        if (fromServiceClan) {
            return;
        }
        // The audit result arrives through this callback, which stores it and updates the title
        // action.
        presenter.setAuditView(state -> updateTitleState(state));
        presenter.queryAudit(orgId);
    }

    /**
     * Creates the presenter on first use only, so both the audit query and the page loads share
     * one instance, which onDestroy releases.
     */
    private void ensurePresenter() {
        if (presenter == null) {
            presenter = new OrgPresenter(this);
        }
    }

    /**
     * "0" shows the action labelled 审核中, "1" hides it, and "2" shows it labelled 申请. Any other
     * value is stored but leaves the title as it was.
     */
    private void updateTitleState(String state) {
        reviewState = state;
        if (state.equals("0")) {
            titleView.showTvSave();
            titleView.setTvSaveText("审核中");
        } else if (state.equals("1")) {
            titleView.hideTvSave();
        } else if (state.equals("2")) {
            titleView.showTvSave();
            titleView.setTvSaveText("申请");
        }
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Example: with totalCount 24 and 24 volunteers loaded, this shows the no-more toast,
        // stops the footer and leaves page unchanged, so no request is made.
        if (volunteers.size() == totalCount) {
            ToastHelper.getInstance().showNormal(getResources().getString(R.string.no_more_content));
            footerView.stopLoad();
            return;
        }
        page += 1;
        loadVolunteers();
    }

    /**
     * 下拉加载
     */
    private void refreshData() {
        page = 1;//页码置为1
        loadVolunteers();
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // The refresh runs 100 ms later on the header's message queue and resets page to 1.
        headerView.postDelayed(this::refreshData, 100);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        orgId = getIntent().getStringExtra("orgId");
        fromServiceClan = getIntent().getBooleanExtra("fromServiceClan", false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv.setLayoutManager(gridLayoutManager);
        rv.setNestedScrollingEnabled(false);
        volunteers = new ArrayList<>();
        // The cast holds because volunteers was just created as an ArrayList, and the adapter
        // keeps that same instance.
        adapter = new VolunteerListAdapter(this, (ArrayList<VolunteerBean.PersonInfo>) volunteers);
        rv.setAdapter(adapter);
        // The audit query and the first page are requested back to back. Neither waits for the
        // other.
        loadApplyState();
        loadVolunteers();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgmember);
        getWindow().setBackgroundDrawable(null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips release when no request has created the presenter.
        if (presenter != null) {
            presenter.release();
        }

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection albumSelection) {
        // Only "freshVolunteerState" is handled: it marks the application as pending with state
        // "0" and the 审核中 label, so a later tap on the action shows the under-review toast. Other
        // album names are ignored.
        switch (albumSelection.getAlbumName()) {
            case "freshVolunteerState":
                //申请刷新状态
                reviewState = "0";
                titleView.setTvSaveText("审核中");
                break;
        }
    }

    /**
     * 跳转到此页面
     *
     * @param context        上下文
     * @param orgName        组织名称
     * @param orgId          组织id
     * @param fromServiceClan 是否来自服务宗族
     */
    public static void launch(Context context, String orgName, String orgId, boolean fromServiceClan) {
        // A launch arriving too soon after another click is dropped, so no second activity is
        // started.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        Intent intent = new Intent(context, VolunteerActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // initData reads orgId and fromServiceClan under these keys, and setData reads orgName for
        // the title.
        intent.putExtra("orgName", orgName);
        intent.putExtra("orgId", orgId);
        intent.putExtra("fromServiceClan",fromServiceClan);
        context.startActivity(intent);
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoad(BaseFooterView footerview) {
        // Delays load-more by 100 ms, the same delay as pull-to-refresh.
        footerview.postDelayed(this::loadNextPage, 100);
    }


    @Override
    protected void setListener() {

        // Uses adapter, which initData creates, so setListener must run after initData.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                VolunteerActivity.this.finish();
            }

            @Override
            public void onSaveTextClick() {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                // While the state is "0" the action only tells the user the application is under
                // review; any other stored state opens the application page.
                if (reviewState.equals("0")) {
                    ToastHelper.getInstance().showNormal(getString(R.string.volunteer_application_is_being_reviewed));
                } else {
                    ApplyActivity.start(VolunteerActivity.this);
                }
            }

            @Override
            public void onSaveImageClick() {
            }
        });

        //刷新
        headerView.setOnRefreshListener(this);
        //加载
        footerView.setOnLoadListener(this);

        adapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes volunteers directly because the adapter shows that same list.
                UrlNavigator.openVolunteerPage(VolunteerActivity.this, volunteers.get(position).getClanVolunteerId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void setData() {
        // The title comes from the orgName extra that launch stores.
        titleView.setTitleText(getIntent().getStringExtra("orgName"));
    }




}
