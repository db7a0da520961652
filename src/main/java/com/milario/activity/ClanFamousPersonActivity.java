/*
 * Lists the famous persons of a clan organisation one page at a time, loaded through a presenter.
 * Pulling down reloads page 1, pulling up asks for the next page until the last one, and tapping a
 * row opens that person's tree. If the first page comes back empty, the branch directory opens
 * instead and this screen closes. The presenter callbacks and the pull handlers share pageIndex,
 * isRefreshing, isLastPage and isLoadingFirstPage. initData uses views bound in initView, and
 * setListener uses the adapter and presenter created in initData.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.FamousPersonAdapter;
import com.milario.domain.FamousPersonList;
import com.milario.util.ActivityStack;
import com.milario.util.ClanDataHelper;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.clan.presenter.FamousPersonPresenter;
import app.common.EventPoster;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史名人列表页,点击其中一个条目进入人物树
 */

public class ClanFamousPersonActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {
    /**
     * Assigned by the generated binding when ButterKnife.bind runs in initView.
     */
    @BindView(R.id.title_view_clan_famous_person)
    TitleView titleView;
    @BindView(R.id.rv_famous_person)
    RecyclerView rvFamousPerson;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.pull_rf)
    PullRefreshLayout pullRf;

    private FamousPersonAdapter personAdapter;
    private List<FamousPersonList> personList;
    private FamousPersonPresenter presenter;
    private LoadingPopWindow loadingPopWindow;
    /**
     * Read from the launch intent in initData and passed on, unchanged, to the person tree and the
     * branch directory.
     */
    private String orgId, orgName, clanTreeCode, clanBranchesId, surnameId;
    //请求数据分页参数
    private int pageIndex = 1;
    /**
     * Recomputed from every successful response and checked by onLoad before asking for another
     * page.
     */
    private boolean isLastPage = false;
    //是否是下拉刷新
    private boolean isRefreshing = false;
    //是否是第一页请求中
    private boolean isLoadingFirstPage = false;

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
        personAdapter.setOnItemClickListener((adapter, view, position) -> onPersonItemClick(adapter, view, position));
        presenter.setListener(new FamousPersonPresenter.FamousPersonListener() {
            @Override
            public void onError() {
                // A failed load-more steps pageIndex back so the next pull asks for the same page
                // again. For example, a failed load of page 3 leaves pageIndex at 2, and the next
                // onLoad requests 3 again. A failed refresh keeps it at 1.
                isLoadingFirstPage = false;
                if (!isRefreshing && pageIndex > 1) {
                    pageIndex--;
                }
                dismissLoading();
                refreshFinished();
            }

            @Override
            public void onData(List<FamousPersonList> famousPersonList, String totalRows) {
                dismissLoading();
                isLoadingFirstPage = false;
                // pageIndex is compared with the parsed totalRows. With totalRows "3", page 3 sets
                // isLastPage and page 2 does not.
                isLastPage = pageIndex >= ClanDataHelper.toIntegerOrZero(totalRows).intValue();

                if (null != famousPersonList && famousPersonList.size() > 0) {
                    // On a refresh, page 1 replaces the list instead of being appended.
                    // isRefreshing stays true until onLoad clears it.
                    if (isRefreshing) {
                        personList.clear();
                    }
                    personList.addAll(famousPersonList);
                    personAdapter.setNewData(personList);
                    personAdapter.notifyDataSetChanged();
                } else {
                    // An empty page 1, including an empty refresh, opens the branch directory with
                    // the same organisation data and closes this screen. An empty later page only
                    // stops the indicators.
                    if (pageIndex == 1) {
                        ClanBranchDirectoryActivity.launchFromTree(ClanFamousPersonActivity.this, orgId, clanBranchesId, clanTreeCode, orgName,
                                null, surnameId);
                        ClanBranchDirectoryActivity.enableFromFamousTree();
                        onBackPressed();
                    }
                }
                refreshFinished();
            }
        });
    }

    /**
     * Stops whichever pull indicator is visible and removes the loading popup; both callbacks end
     * here.
     */
    private void refreshFinished() {
        if (header.isShown()) {
            header.stopRefresh();
        }
        if (footer.isShown()) {
            footer.stopLoad();
        }
        dismissLoading();
    }

    private void onPersonItemClick(BaseQuickAdapter adapter, View view, int position) {
        personAdapter.notifyItemChanged(position);
        FamousPersonList famousPerson = personList.get(position);
        // Opens the tree for the tapped person, combining the person's own codes with this
        // screen's organisation values.
        FamousPersonTreeActivity.startFromMore(this, famousPerson.getClanPersonCode(),
                famousPerson.getClanBranchesId(), famousPerson.getClanTreeCode(), orgId, orgName, "", surnameId);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        personList = new ArrayList<>(32);
        personAdapter = new FamousPersonAdapter(R.layout.item_famous_person, personList);
        rvFamousPerson.setLayoutManager(new LinearLayoutManager(this));
        rvFamousPerson.setAdapter(personAdapter);
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        orgName = intent.getStringExtra("orgName");
        clanTreeCode = intent.getStringExtra("clanTreeCode");
        clanBranchesId = intent.getStringExtra("clanBranchesId");
        surnameId = intent.getStringExtra("surnameId");
        titleView.setTitleText(orgName);
        //使动画取消掉
        RecyclerView.ItemAnimator animator = rvFamousPerson.getItemAnimator();
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) animator;
        simpleItemAnimator.setSupportsChangeAnimations(false);
        personAdapter.notifyDataSetChanged();
        presenter = new FamousPersonPresenter(this);
        // Set before the request so onWindowFocusChanged knows to show the popup. Both presenter
        // callbacks clear it.
        isLoadingFirstPage = true;
        // The page number is sent as a string, built by concatenating it with "".
        presenter.loadFamousPersons(orgId, "" + pageIndex);
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Nulls the field after closing, so it can be called repeatedly, and showLoading always
     * creates a fresh popup.
     */
    public void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismissIfAlive();
            }
            loadingPopWindow = null;
        }
    }

    public void showLoading() {
        dismissLoading();
        loadingPopWindow = new LoadingPopWindow(this);
        loadingPopWindow.showIfAlive();
    }

    /**
     * Puts the five values into the extras that initData reads back by the same keys.
     */
    public static void start(Activity activity, String orgId, String orgName, String clanTreeCode, String clanBranchesId, String surnameId) {
        Intent intent_loc = new Intent(activity, ClanFamousPersonActivity.class);
        intent_loc.putExtra("orgId", orgId);
        intent_loc.putExtra("orgName", orgName);
        intent_loc.putExtra("clanTreeCode", clanTreeCode);
        intent_loc.putExtra("clanBranchesId", clanBranchesId);
        intent_loc.putExtra("surnameId", surnameId);
        activity.startActivity(intent_loc);
    }

    @Override
    public void onBackPressed() {
        // Also posts the first-guide event. The title back button and the empty-first-page path
        // reach this method too.
        finish();
        EventPoster.getInstance().postFirstGuide();
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Restarts from page 1. isLastPage is updated only when the response arrives.
        pageIndex = 1;
        isRefreshing = true;
        presenter.loadFamousPersons(orgId, "" + pageIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_famous_person);
        ActivityStack.getInstance().push(this);
        //解决背景重复绘制问题
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shows the popup once the window gains focus, and only while the first page is still
        // pending and the activity is not finishing. If the response arrived first, nothing is
        // shown.
        if (!isFinishing() && hasFocus && isLoadingFirstPage) {
            showLoading();
        }
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        // Clearing isRefreshing makes the next data append. On the last page a toast is shown and
        // the indicators stop without a request.
        isRefreshing = false;
        if (isLastPage) {
            ToastHelper.getInstance().showInfo(getString(R.string.load_all_data));
            refreshFinished();
        } else {
            pageIndex++;
            presenter.loadFamousPersons(orgId, "" + pageIndex);
        }
    }
}
