/*
 * Shows the clan blacklist as a paged list with pull-to-refresh and load-more. For clan admins
 * (admin status "1") a title action opens a popup, which starts ClanBlackInfoActivity to add ("1")
 * or remove ("0") a member and passes it the current list. Each onResume builds a new presenter
 * and requests page 1 with needReload set, so that page replaces memberList while later pages
 * extend it. Handling any page or empty result clears the flag, which is public and static and is
 * also set and read by ClanBlackInfoActivity.
 */
package com.milario.activity;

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

import com.milario.adapter.ClanBlackListAdapter;
import com.milario.bean.ClanBlackPersonBean;
import com.common.widght.TitleView;
import com.common.widght.popwindow.TwoItemPopWindow;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.clan.presenter.BlacklistPagePresenter;
import app.clan.callback.BlackPersonPageCallback;
import app.common.ToastHelper;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClanBlackListActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener, BlackPersonPageCallback {

    //Presenter
    private BlacklistPagePresenter presenter;

    //成员数据
    private int pageIndex = 1;
    /**
     * Pages are 1-based; onLoad stops asking once pageIndex reaches totalPages.
     */
    private int totalPages = 1;
    private ClanBlackListAdapter memberAdapter = null;
    private String branchId = null;
    /**
     * While true, the next page delivered replaces memberList instead of being appended to it.
     */
    public static boolean needReload = false;
    private List<ClanBlackPersonBean.PersonInfo> memberList = null;
    private ClanBlackListActivity activity;

    @BindView(R.id.titleview)
    TitleView titleView;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.clan_black_ll)
    LinearLayout llClanBlack;
    @BindView(R.id.no_content)
    TextView noContent;
    @BindView(R.id.rv_clan_black_list)
    RecyclerView rvClanBlackList;

    //重置刷新控件
    private void resetRefreshState() {
        // Clearing the flag here means only the first page after a refresh or resume replaces the
        // list. Each indicator is stopped only if it is showing.
        needReload = false;
        if (header.isShown()) {
            header.stopRefresh();
        }
        if (footer.isShown()) {
            footer.stopLoad();
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        activity = this;
    }

    //下拉刷新
    @Override
    public void onRefresh(BaseHeaderView headerView) {
        pageIndex = 1;
        needReload = true;
        if (presenter != null) {
            presenter.loadPage(pageIndex);
        }
    }

    @Override
    protected void initData() {
        // Admin status "1" shows the add/remove action; any other value hides it.
        branchId = AppPrefs.getClanBranchId(activity);
        if (AppPrefs.getInstance().getClanAdminStatus().equals("1")) {
            titleView.showTvSave();
        } else {
            titleView.hideTvSave();
        }
        memberList = new ArrayList<>();
        memberAdapter = new ClanBlackListAdapter(activity, R.layout.item_clan_blacklist, memberList);
        rvClanBlackList.setLayoutManager(new LinearLayoutManager(this));
        rvClanBlackList.setNestedScrollingEnabled(false);
        rvClanBlackList.setAdapter(memberAdapter);
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
    }

    private void openInfoPage(String type) {
        Intent infoIntent = new Intent(activity, ClanBlackInfoActivity.class);
        infoIntent.putExtra("type", type);
        infoIntent.putExtra("branchId", branchId);
        // memberList is an ArrayList, so the cast holds, and ClanBlackInfoActivity uses these rows
        // to hide people already on the blacklist. The result is not handled here; onResume
        // reloads page 1 when this screen returns.
        infoIntent.putExtra("list", (Serializable) memberList);
        startActivityForResult(infoIntent, 1);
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
                // The window is dimmed while the popup shows and restored by the dismiss listener.
                DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
                TwoItemPopWindow popWindow = new TwoItemPopWindow(ClanBlackListActivity.this.activity);
                popWindow.setOptionTexts(getString(R.string.add_personnel), getString(R.string.delete_personnel));
                popWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
                popWindow.setOnItemSelectListener(new TwoItemPopWindow.OnItemSelectListener() {
                    @Override
                    public void onOneSelected(TextView button) {
                        openInfoPage("1");
                    }

                    @Override
                    public void onTwoSelected(TextView button) {
                        openInfoPage("0");
                    }
                });
                popWindow.setOnDismissListener(() -> DisplayUtil.getInstance().setWindowAlpha(1f, activity));
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    public void onBlackPersonsPage(int pages, List<ClanBlackPersonBean.PersonInfo> list) {
        // totalPages changes only on a page with rows. Example: after a resume, a first page of 10
        // rows replaces the list and clears the flag, so a second page of 10 makes 20.
        if (list != null && list.size() > 0) {
            if (needReload) {
                if (memberList == null) {
                    memberList = new ArrayList<>();
                }
                memberList.clear();
            }
            memberList.addAll(list);
            memberAdapter.setNewData(memberList);
            totalPages = pages;
        } else if (needReload) {
            if (memberList == null) {
                memberList = new ArrayList<>();
            }
            memberList.clear();
        }

        // On page 1 an empty list swaps in the no-content text; later pages always show the list.
        if(pageIndex == 1){
            if(memberList.size() == 0){
                llClanBlack.setVisibility(View.GONE);
                noContent.setVisibility(View.VISIBLE);
            }else{
                llClanBlack.setVisibility(View.VISIBLE);
                noContent.setVisibility(View.GONE);
            }
        } else {
            noContent.setVisibility(View.GONE);
            llClanBlack.setVisibility(View.VISIBLE);
        }
        memberAdapter.notifyDataSetChanged();
        resetRefreshState();
    }


    @Override
    public void onBlackPersonsEmpty() {
        // Only the indicators and the flag are reset; the rows stay as they were.
        resetRefreshState();
    }

    @Override
    protected void setData() {
        titleView.setTvSaveText(getString(R.string.add_or_delete_member));
        titleView.setTitleText(getString(R.string.clan_black_list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_blacklist);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            this.presenter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1, and that page replaces the list.
        pageIndex = 1;
        needReload = true;
        presenter = new BlacklistPagePresenter(this);
        presenter.setListener(this);
        presenter.loadPage(pageIndex);
    }

    @Override
    public void onLoad(BaseFooterView footer) {
        // Example: with totalPages 2, the first load-more requests page 2, and the next one shows
        // the "all loaded" dialog and stops the footer.
        if (pageIndex == totalPages) {
            ToastHelper.getInstance().showDialog(activity, getString(R.string.all_load_finish));
            resetRefreshState();
        } else {
            pageIndex++;
            presenter.loadPage(pageIndex);
        }
    }
}
