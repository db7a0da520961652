/*
 * Lists the branch admins for the regionIds extra, page by page, and lets the user revoke one.
 * initData builds the adapter and presenter and asks for page 1. setListener hooks the presenter's
 * list and delete callbacks, the row child clicks and the pull-to-refresh header and footer. Each
 * JSON page lands in onAdminsLoaded, which replaces the list after a refresh and appends
 * otherwise, then records the total page count that loadMore checks. A confirmed revoke sends the
 * row's userId to the presenter, and success finishes with result code 16.
 */
package com.milario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.DelBranchAdminAdapter;
import com.milario.domain.AdminBean;
import com.milario.domain.BranchAdminBean;
import com.common.widght.TitleView;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.clan.presenter.BranchAdminPresenter;
import app.common.ToastHelper;
import app.chat.util.JsonParser;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除支部管理员页面
 */

public class DelBranchAdminActivity extends BaseActivity {

    @BindView(R.id.title_view_del_branch_admin)
    TitleView titleView;
    @BindView(R.id.rv_clan_admin)
    RecyclerView rvClanAdmin;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.rel_del_admin)
    PullRefreshLayout relDelAdmin;
    @BindView(R.id.tv_no_content)
    TextView noContent;
    @BindView(R.id.tv_del_admin)
    TextView tvDelAdmin;

    private DelBranchAdminAdapter adapter;
    private DelBranchAdminActivity activity;
    private BranchAdminPresenter adminPresenter;

    private String regionIds;
    /**
     * 1-based page last requested; reset to 1 by refreshData.
     */
    private int currentPage = 1;
    /**
     * Taken from the last response; 0 until then, which makes loadMore stop.
     */
    private int totalPages = 0;
    /**
     * When true, the next response replaces admins instead of appending to them; set by
     * refreshData and cleared only by loadMore.
     */
    private boolean isRefreshing = false;
    private List<AdminBean> admins;
    /**
     * Last list taken from a response whose code is "200".
     */
    private List<AdminBean> loadedAdmins;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_branch_admin);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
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

        // Uses adminPresenter and adapter, which initData creates.
        adminPresenter.setDistrictListener(jsonStr -> onAdminsLoaded(jsonStr));

        //删除支部管理员
        adminPresenter.setAreaListener(new BranchAdminPresenter.AreaCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.getInstance().showDialog(activity, getString(R.string.delete_branch_admin_success));
                // Reports result code 16 to the caller before closing.
                setResult(16);
                finish();
            }

            @Override
            public void onError() {
                ToastHelper.getInstance().showDialog(activity, getString(R.string.delete_branch_admin_failed));
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> showRevokeDialog(adapter, view, position));
        setupHeader();
        setupFooter();
    }

    /**
     * 显示撤销对话框
     */
    private void showRevokeDialog(BaseQuickAdapter adapter, View view, int position) {
        if (admins == null || admins.size() < position - 1) {
            return;
        }
        // Builds a confirmation popup naming the admin; confirming deletes that row's admin.
        if (admins.get(position) != null) {
            AdminBean branchAdminBean = admins.get(position);
            String content = String.format(getString(R.string.is_revocation_a_admin), branchAdminBean.getPersonName());
            TwoButtonTipPopupWindow window = new TwoButtonTipPopupWindow(activity, getString(R.string.warm_prompt), content, new String[]{});
            window.setOnDismissListener(() -> resetBackgroundAlpha());
            //二次验证
            window.setOnConfirmListener(() -> deleteAdmin(position));
        }
    }

    private void deleteAdmin(int position) {
        // Sends nothing when the row has no userId.
        String userId = admins.get(position).getUserId();
        if (userId != null && userId.length() > 0) {
            if (adminPresenter != null) {
                adminPresenter.deleteBranchAdmin(userId);
            }
        }
    }

    private void resetBackgroundAlpha() {
        // Sets the window alpha back to 1.0 once the popup is dismissed.
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    @Override
    protected void initData() {
        // The adapter wraps admins itself, so onAdminsLoaded changes the list in place and only
        // notifies.
        regionIds = getIntent().getStringExtra("regionIds");
        admins = new ArrayList<>();
        adapter = new DelBranchAdminAdapter(R.layout.item_clan_admin_without_title, admins);
        rvClanAdmin.setLayoutManager(new LinearLayoutManager(this));
        rvClanAdmin.setAdapter(adapter);

        adminPresenter = new BranchAdminPresenter(this);
        adminPresenter.queryBranchAdmins(regionIds, currentPage);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        activity = this;
        titleView.setTitleText(getString(R.string.delete_branch_admin));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adminPresenter != null) {
            adminPresenter.release();
            adminPresenter = null;
        }
    }

    private void setupHeader() {
        header.setOnRefreshListener(view -> onRefresh(view));
    }

    private void setupFooter() {
        footer.setOnLoadListener(view -> onLoadMore(view));
    }

    private void onRefresh(BaseHeaderView baseHeaderView) {
        // Waits 100 ms before reloading page 1.
        baseHeaderView.postDelayed(() -> refreshData(), 100);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        if (adminPresenter != null) {
            currentPage = 1;
            isRefreshing = true;
            adminPresenter.queryBranchAdmins(regionIds, 1);
        }
    }

    private void onLoadMore(BaseFooterView baseFooterView) {
        baseFooterView.postDelayed(() -> loadMore(), 100);
    }

    private void loadMore() {
        // Stops when the last page is loaded or no total is known yet; otherwise it requests the
        // next page for appending. With totalPages 3, two pulls fetch pages 2 and 3, and a third
        // only shows the no-more toast.
        if (currentPage == totalPages || totalPages == 0) {
            footer.stopLoad();
            ToastHelper.getInstance().showNormal(getString(R.string.no_more_content));
        } else {
            if (adminPresenter != null) {
                currentPage++;
                isRefreshing = false;
                adminPresenter.queryBranchAdmins(regionIds, currentPage);
            }
        }
    }

    /**
     * 刷新数据，显示支部管理员列表
     */
    private void onAdminsLoaded(String jsonStr) {
        BranchAdminBean branchAdminInfo = JsonParser.fromJson(jsonStr, BranchAdminBean.class);
        if (branchAdminInfo == null) {
            return;
        }
        // Only a "200" code replaces loadedAdmins with the response list.
        if ("200".equals(branchAdminInfo.getCode())) {
            loadedAdmins = branchAdminInfo.getData().getList();
        }
        // After a pull-to-refresh, the old rows are dropped before the new page is added.
        if (isRefreshing) {
            admins.clear();
        }

        if (loadedAdmins != null) {
            admins.addAll(loadedAdmins);
        }

        adapter.notifyDataSetChanged();

        //如果支部管理员列表有数据
        if (admins.size() > 0) {
            relDelAdmin.setVisibility(View.VISIBLE);
            tvDelAdmin.setVisibility(View.VISIBLE);
            tvDelAdmin.setText(getString(R.string.branch_admin));
            noContent.setVisibility(View.GONE);
        } else {
            relDelAdmin.setVisibility(View.GONE);
            tvDelAdmin.setVisibility(View.GONE);
            noContent.setVisibility(View.VISIBLE);
        }
        stopRefreshAndLoad();
        // Recorded after the list is shown; loadMore compares currentPage with it.
        totalPages = branchAdminInfo.getTotalPage();
    }

    /**
     * 停止刷新和加载更多
     */
    private void stopRefreshAndLoad() {
        // Each indicator is stopped only while it is shown.
        if (header != null && header.isShown()) {
            header.stopRefresh();
        }
        if (footer != null && footer.isShown()) {
            footer.stopLoad();
        }
    }
}
