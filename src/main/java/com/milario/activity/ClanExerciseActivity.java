/*
 * Shows clan activities in a paged pull-to-refresh list that ClanActivityPresenter fills. Pages
 * are added to activityList, which the adapter also holds. A refresh reloads page 1 and replaces
 * the list, a load-more asks for the next page, and a failed load-more steps the page number back.
 * Tapping an item child loads that activity's details under a loading popup, then opens
 * ClanExerciseDetailsActivity. An empty list swaps the list for a no-content panel.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.ClanExerciseAdapter;
import com.milario.domain.ClanExerciseInfo;
import app.clan.presenter.ClanActivityPresenter;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.List;

public class ClanExerciseActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {

    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.rv_clan_exercise)
    RecyclerView rvClanExercise;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.pull_rf)
    PullRefreshLayout pullRf;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.title_view_clan_exercise)
    TitleView titleView;

    /**
     * Built on activityList in initData, so a change to that list shows on screen only after
     * notifyDataSetChanged.
     */
    private ClanExerciseAdapter adapter;
    private ClanActivityPresenter presenter;
    private ClanExerciseActivity activityContext;
    /**
     * The same list object the adapter shows; onChildItemClick indexes it directly by adapter
     * position.
     */
    private List<ClanExerciseInfo.ActivityListBean> activityList;
    /**
     * Saved on each tap so that the detail callback can pass this item's status to the next
     * screen.
     */
    private ClanExerciseInfo.ActivityListBean selectedActivity;
    private LoadingPopWindow loadingPopWindow;
    /**
     * Set by onRefresh and cleared only when a non-empty page arrives; until then any incoming
     * page replaces the list.
     */
    private boolean refreshing = false;

    /**
     * A page number that starts at 1; onRefresh resets it, onLoad adds one and a failed load-more
     * subtracts one.
     */
    private int pageIndex = 1;

    @Override
    protected void initView() {

        ButterKnife.bind(this);

        titleView.setTitleText(getString(R.string.clan_activity));
    }

    @Override
    protected void initData() {

        activityContext = this;

        activityList = new ArrayList<>();
        // Gets the list object itself, not a copy, which is why showActivities mutates
        // activityList in place.
        adapter = new ClanExerciseAdapter(R.layout.item_clanexercise, activityList);
        rvClanExercise.setLayoutManager(new LinearLayoutManager(this));
        rvClanExercise.setNestedScrollingEnabled(false);
        rvClanExercise.setAdapter(adapter);
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);


    }

    @Override
    protected void setData() {
        presenter = new ClanActivityPresenter(this);
        // setListener uses presenter without a null check, so this must run before it.
        presenter.loadActivities(pageIndex);
    }

    @Override
    protected void setListener() {

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            onChildItemClick(adapter1, view, position);
        });

        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {
            }
        });

        presenter.setListListener(new ClanActivityPresenter.ActivityListListener() {
            @Override
            public void onError() {
                // A failed load-more asks for the same page again next time.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // A null page changes no items but still updates the empty panel and stops the
                // header and footer animations.
                showActivities(null);
            }

            @Override
            public void onSuccess(List<ClanExerciseInfo.ActivityListBean> activities) {
                showActivities(activities);
            }
        });
    }

    private void onChildItemClick(BaseQuickAdapter adapter1, View view, int position) {

        // Works because adapter positions match indexes in activityList.
        selectedActivity = activityList.get(position);
        String clanActivityId = selectedActivity.getClanActivityId();
        requestDetails(clanActivityId);
    }

    private void requestDetails(String clanActivityId) {
        if (presenter != null) {

            showLoading();
            presenter.loadActivityDetail(clanActivityId);

            // The detail listener is set again on every tap, after the request has been sent.
            presenter.setDetailListener(new ClanActivityPresenter.ExerciseDataListener() {
                @Override
                public void onSuccess(String res) {
                    dismissLoading();
                    Intent intent = new Intent(activityContext, ClanExerciseDetailsActivity.class);
                    // Passes the raw detail response as a string under "result" and the item
                    // status under "Status".
                    intent.putExtra("result", res);
                    intent.putExtra("Status", selectedActivity.getStatus());
                    startActivity(intent);

                }

                @Override
                public void onError() {
                    dismissLoading();
                }
            });

        }

    }

    private void showLoading() {
        // Created lazily; dismissLoading drops it, so each load builds a new popup.
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(activityContext);
        }
        loadingPopWindow.showIfAlive();
    }

    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            // Clearing the field also makes the dismissLoading call in onDestroy do nothing when
            // no popup is open.
            loadingPopWindow = null;
        }
    }

    private void showActivities(List<ClanExerciseInfo.ActivityListBean> activities) {
        // Null or empty pages leave the list alone; if a refresh returns nothing, the old items
        // stay and refreshing stays true, so the next non-empty page replaces them.
        if (activities != null && activities.size() > 0) {
            // A pull-to-refresh replaces the list instead of appending to it
            if (refreshing) {
                refreshing = false;
                if (activityList != null) {
                    activityList.clear();
                } else {
                    activityList = new ArrayList<>();
                }
            }
            activityList.addAll(activities);
        }
        // The adapter gets an explicit item count that matches the list before it is told to
        // redraw.
        adapter.setItemCount(activityList.size());
        adapter.notifyDataSetChanged();

        if (activityList != null && activityList.size() > 0) {
            showContent();
        } else {
            showEmptyState();
        }
        // Both indicators are checked because either a refresh or a load-more may have started
        // this update.
        if (header.isShown()) {
            header.stopRefresh();
        }
        if (footer.isShown()) {
            footer.stopLoad();
        }
    }

    private void showEmptyState() {
        rlNoContent.setVisibility(View.VISIBLE);
        tvNoContent.setText(getString(R.string.clan_activity_is_no));
        pullRf.setVisibility(View.GONE);
    }

    private void showContent() {
        rlNoContent.setVisibility(View.GONE);
        pullRf.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // A refresh always restarts from page 1; refreshing makes showActivities clear the old
        // items before adding the new ones.
        pageIndex = 1;
        refreshing = true;
        presenter.loadActivities(pageIndex);
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        // For example, page 3 is requested next; if it fails, onError sets the index back to 2.
        pageIndex++;
        presenter.loadActivities(pageIndex);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_exercise);
        // The window paints no background drawable of its own, so the layout has to paint the
        // whole screen.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and cleared first, then any loading popup still showing is
        // closed.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        dismissLoading();
    }
}
