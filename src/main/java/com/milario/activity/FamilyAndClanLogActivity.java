/*
 * Shows a paged, searchable list of family or clan operation log entries. initData reads the
 * "type" extra and starts the first load through the presenter. Pull-to-refresh, search and the
 * footer's load-more each set pageIndex and call loadLog. The view callback it installs merges
 * results into logList, switches between the list and the empty view, and stops the spinners. The
 * loading popup appears when the window gains focus while the first load is pending; onDestroy
 * releases the presenter and dismisses the popup.
 */
package com.milario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.adapter.FamilyAndClanLogAdapter;
import com.milario.domain.FamilyAndClanLogInfo;
import com.common.widght.SearchView1;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.chat.DisplayUtil;
import app.clan.presenter.FamilyLogPresenter;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class FamilyAndClanLogActivity extends BaseActivity implements
        BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {
    @BindView(R.id.pull_rf_family_and_clan_log)
    PullRefreshLayout pullRfLog;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.rv_family_and_clan_log)
    RecyclerView rvLog;
    @BindView(2131298449)
    TitleView titleView;
    @BindView(R.id.searchView1)
    SearchView1 searchView1;

    /**
     * Set to this activity in initView, so it is null before that call.
     */
    private FamilyAndClanLogActivity context;
    private FamilyAndClanLogAdapter logAdapter;
    /**
     * Copied from the "type" extra and passed unchanged to the presenter; "3" selects the family
     * log title and "1" the clan log title, while any other value leaves the title as the layout
     * set it.
     */
    private String logType = null;
    /**
     * 1-based page to request; refresh and search reset it to 1, load-more raises it, and an error
     * lowers it again so the failed page is retried.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last response whose list was non-null; onLoad compares pageIndex against
     * it.
     */
    private int totalPages = 1;
    private List<FamilyAndClanLogInfo.OperationBean> logList = null;
    private FamilyLogPresenter logPresenter;
    private LoadingPopWindow loadingPopWindow;
    /**
     * Stays false from initData until the first callback, so the popup shows when the window first
     * gains focus; once true it is never reset, and later loads show the popup only through the
     * search paths.
     */
    private boolean loadFinished = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_and_clan_log);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        context = this;
        logList = new ArrayList<>();
        logAdapter = new FamilyAndClanLogAdapter(context,
                R.layout.item_family_and_clan_log, logList);
        rvLog.setLayoutManager(new LinearLayoutManager(context));
        rvLog.setNestedScrollingEnabled(false);
        rvLog.setAdapter(logAdapter);
    }

    @Override
    protected void initData() {
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
        logType = getIntent().getStringExtra("type");
        logPresenter = new FamilyLogPresenter(this);
        loadFinished = false;
        loadLog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logPresenter != null) {
            logPresenter.release();
            logPresenter = null;
        }
        dismissLoading();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can return several times, for example after a dialog closes; the loadFinished
        // check keeps the popup from reappearing once data has arrived.
        if (hasFocus)
            if (!loadFinished) {
                showLoading();
            }
    }

    private void showLoading() {
        // dismissLoading nulls the popup, so each new showing after a dismissal builds a fresh
        // one.
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(context);
        }
        loadingPopWindow.showIfAlive();
    }

    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

    @Override
    protected void setData() {
        // The search view's cancel button is relabelled as search, and its onCancel below runs the
        // query.
        searchView1.setCancelText(getString(com.hyphenate.easeui.R.string.search));
        // The title's text button is labelled recycle and opens ClanRecycleActivity.
        titleView.setTvSaveText(getString(R.string.recycle));
        if (logType != null) {
            if ("3".equals(logType)) {
                titleView.setTitleText(getString(R.string.family_log));
            } else if ("1".equals(logType)) {
                titleView.setTitleText(getString(R.string.clan_log));
            }
        }
    }

    @Override
    protected void setListener() {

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
                ClanRecycleActivity.start(context);
            }
        });
        searchView1.setListener(new SearchView1.SearchActionListener() {
            @Override
            public void onCancel() {
                // An empty query shows a prompt instead of loading; a non-empty one restarts at
                // page 1 so the callback clears the old rows.
                if (searchView1.getEditText().getText().toString().length() > 0) {
                    pageIndex = 1;
                    showLoading();
                    loadLog();
                } else {
                    ToastHelper.getInstance().showDialog(context, getString(R.string.please_input_name_of_search));
                }
            }
            @Override
            public void onQueryChanged(String query) {
            }
        });
        // The keyboard action runs the same search as the button and returns true to consume the
        // event.
        searchView1.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (searchView1.getEditText().getText().toString().length() > 0) {
                pageIndex = 1;
                showLoading();
                loadLog();
            } else {
                ToastHelper.getInstance().showDialog(context, getString(R.string.please_input_name_of_search));
            }
            return true;
        });

    }

    /**
     * Hides the keyboard, trims the search text and requests pageIndex; the captured search text
     * decides the empty-state message for this response. After onDestroy has released the
     * presenter, it does nothing.
     */
    private void loadLog() {
        DisplayUtil.getInstance().hideKeyboard(this);

        String searchContent = searchView1.getContent().trim();
        if (logPresenter != null) {
            logPresenter.loadFamilyLog(logType, searchContent, pageIndex);
            // A new callback is installed on every load; it reads pageIndex when the response
            // arrives, not the value at request time.
            logPresenter.setView(new FamilyLogPresenter.FamilyLogView() {

                @Override
                public void onError() {
                    loadFinished = true;
                    dismissLoading();
                    stopRefreshAndLoad();
                    // Undoes onLoad's increment so the next load-more asks for the same page; page
                    // 1 is never lowered.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }

                @Override
                public void showFamilyLog(int pageCount, List<FamilyAndClanLogInfo.OperationBean> list) {
                    loadFinished = true;
                    dismissLoading();
                    stopRefreshAndLoad();
                    // Page 1 replaces the rows and later pages append; for example, page 1 then
                    // page 2 with 20 rows each leaves 40 rows.
                    if (pageIndex == 1) {
                        logList.clear();
                    }
                    // A null list adds nothing and keeps the previous totalPages.
                    if (list != null) {
                        totalPages = pageCount;
                        logList.addAll(list);
                    }
                    if (logList.size() > 0) {
                        pullRfLog.setVisibility(View.VISIBLE);
                        rlNoContent.setVisibility(View.GONE);
                    } else {
                        pullRfLog.setVisibility(View.GONE);
                        rlNoContent.setVisibility(View.VISIBLE);
                        // The empty text is changed only when a search returned nothing, and it is
                        // not restored afterwards.
                        if (searchContent.length() > 0) {
                            tvNoContent.setText(getString(R.string.search_the_member_recode_is_none));
                        }
                    }
                    logAdapter.setNewData(logList);
                    logAdapter.notifyDataSetChanged();
                    // Only a fresh first page scrolls to the top, so appended pages keep the
                    // user's position.
                    if (pageIndex == 1) {
                        rvLog.scrollToPosition(0);
                    }
                }
            });
        }

    }

    private void stopRefreshAndLoad() {
        // Stops only the header or footer that is shown, ending whichever animation started this
        // request.
        if (header.isShown()) {
            header.stopRefresh();
        }
        if (footer.isShown()) {
            footer.stopLoad();
        }
    }

    @Override
    public void onRefresh(BaseHeaderView header) {

        pageIndex = 1;
        loadLog();
    }

    @Override
    public void onLoad(BaseFooterView footer) {
        // Requests the next page unless the current page is the last or the count is 0. With
        // totalPages 3 and pageIndex 2 it loads page 3; at pageIndex 3 it shows the all-loaded
        // toast and stops the footer.
        if (pageIndex != totalPages && totalPages != 0) {
            pageIndex++;
            loadLog();
        } else {
            ToastHelper.getInstance().showDialog(context, getString(R.string.all_load_finish));
            footer.stopLoad();
        }
    }

}
