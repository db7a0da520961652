/*
 * Shows a paged list of companies for the orgId extra, fetched through ClanCompanyPresenter, with
 * pull-down refresh and pull-up loading. setData creates the presenter and requests page 1, and
 * setListener routes every response to onDataLoaded. onDataLoaded advances pageIndex, appends or
 * replaces rows, switches the empty view and stops the header or footer indicator. Tapping a row
 * opens a web page for that company. setListener uses the adapter from initData and the presenter
 * from setData, so both must run first, and the presenter is released in onDestroy.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.ClanCompanyListAdapter;
import com.milario.domain.ClanCompanyInfo;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.clan.presenter.ClanCompanyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业列表
 */

public class ClanCompanyListActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {

    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.title_view_clan_company_list)
    TitleView titleView;
    @BindView(R.id.rv_clan_company)
    RecyclerView rvClanCompany;
    @BindView(R.id.header_clan_company)
    LockHeaderView headerClanCompany;
    @BindView(R.id.footer_clan_company)
    LockFooterView footerClanCompany;
    @BindView(R.id.pull_rf_clan_company)
    PullRefreshLayout pullRfClanCompany;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    private ClanCompanyPresenter presenter;
    private ClanCompanyListAdapter adapter;
    private List<ClanCompanyInfo.CompanyListBean> companyList;
    /**
     * Next page to request; starts at 1 and is advanced in onDataLoaded.
     */
    private int pageIndex = 1;
    /**
     * Stays true from a pull-down until the next page arrives, which then replaces the list
     * instead of appending to it.
     */
    private boolean refreshing = false;
    /**
     * Set once a response's total no longer exceeds pageIndex; while true, onLoad stops the footer
     * and shows a toast instead of requesting. onRefresh clears it.
     */
    private boolean noMoreData = false;
    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_company_list);
    }

    @Override
    protected void initData() {
        companyList = new ArrayList<>();
        adapter = new ClanCompanyListAdapter(R.layout.item_clancompanylist, companyList);
        rvClanCompany.setLayoutManager(new LinearLayoutManager(this));
        rvClanCompany.setAdapter(adapter);
        rvClanCompany.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        headerClanCompany.setOnRefreshListener(this);
        footerClanCompany.setOnLoadListener(this);

    }

    @Override
    protected void setData() {
        orgId = getIntent().getStringExtra("orgId");
        presenter = new ClanCompanyPresenter(this);
        // The first page is requested before setListener registers the callback.
        presenter.loadCompanies(pageIndex, orgId);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titleView.setTitleText(getString(R.string.clan_company));
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener((adapter, view, i) -> {
            onCompanyItemClick(adapter, view, i);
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

        presenter.setCallback((total, data) -> {
            onDataLoaded(total, data);
        });
    }

    /**
     * Handles every page response. Example: with total 3 and pageIndex 1, pageIndex becomes 2 and
     * the next pull-up asks for page 2; when a response with total 3 arrives while pageIndex is 3,
     * noMoreData is set instead.
     */
    private void onDataLoaded(int total, List<ClanCompanyInfo.CompanyListBean> companyData) {
        if (total > pageIndex) {
            pageIndex++;
        } else {
            noMoreData = true;
        }
        // A refresh clears the old rows before the new page is added, even when it returns no rows.
        if (refreshing) {
            if (companyList == null) {
                companyList = new ArrayList<>();
            }
            companyList.clear();
            refreshing = false;
        }
        // A null or empty page adds nothing, leaving the existing rows, or an empty list after a
        // refresh.
        if (companyData != null && companyData.size() > 0) {
            companyList.addAll(companyData);
        }
        adapter.setNewData(companyList);
        adapter.setItemCount(companyList.size());
        adapter.notifyDataSetChanged();
        // An empty list swaps the pull-to-refresh layout for the no-content view, and a non-empty
        // one swaps them back.
        if (companyList == null || companyList.size() == 0) {
            rlNoContent.setVisibility(View.VISIBLE);
            tvNoContent.setText(getString(R.string.clan_company_is_null));
            pullRfClanCompany.setVisibility(View.GONE);
        } else {
            rlNoContent.setVisibility(View.GONE);
            pullRfClanCompany.setVisibility(View.VISIBLE);
        }
        // Stops whichever indicator started this request.
        finishLoading();
    }

    private void onCompanyItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The detail URL joins the base from SettingsStore, the row's company id and the
        // authorization string without its first six characters; substring throws if that string
        // is shorter than six.
        String id = companyList.get(position).getCompanyId();
        String companyDetailsUrl = SettingsStore.getInstance().getClanCompanyDetail() + "?companyId=" + id +
                "&Authorization=" + AppPrefs.getInstance().getAuthorization().substring(6);
        Intent intent = new Intent(ClanCompanyListActivity.this, PublicWebViewWithTitleActivity.class);
        intent.putExtra("title", getString(R.string.clan_company));
        intent.putExtra("url", companyDetailsUrl);
        startActivity(intent);
    }

    @Override
    public void onLoad(BaseFooterView baseFooterView) {
        if (!noMoreData) {
            // Clearing refreshing makes the coming page append to the list rather than replace it.
            refreshing = false;
            presenter.loadCompanies(pageIndex, orgId);
        } else {
            finishLoading();
            ToastHelper.getInstance().showDialog(ClanCompanyListActivity.this, getString(R.string.load_all_data));
        }
    }

    @Override
    public void onRefresh(BaseHeaderView baseHeaderView) {
        // Resetting pageIndex to 1 restarts the total comparison in onDataLoaded, and refreshing
        // makes that response replace the rows.
        pageIndex = 1;
        refreshing = true;
        noMoreData = false;
        presenter.loadCompanies(1, orgId);
    }

    private void finishLoading() {
        // Each indicator is stopped only while it is shown, so one call serves both refresh and
        // load.
        if (headerClanCompany.isShown()) {
            headerClanCompany.stopRefresh();
        }
        if (footerClanCompany.isShown()) {
            footerClanCompany.stopLoad();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before setData created the presenter.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    public static void start(Activity activity, String orgId) {
        Intent intent = new Intent(activity, ClanCompanyListActivity.class);
        intent.putExtra("orgId", orgId);
        activity.startActivity(intent);
    }
}
