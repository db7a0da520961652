/*
 * Shows the clan recycle bin as a paged, searchable list of people and lets the user restore one.
 * RecyclePresenter fetches a page for the current search text and page number, and reports back
 * through the RecycleBinCallback methods. Those callbacks merge each result into personList, which
 * is the same list the adapter displays. The page and totalPages fields drive pull-down refresh,
 * which resets to page 1, and pull-up load-more. A restore removes the row, drops the person from
 * the ClanDataHelper.selectedPersons cache, and offers a jump to MainActivity via an EventBus
 * event.
 */
package com.milario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.ClanRecycleAdapter;
import com.milario.bean.ClanRecycleBean;
import com.milario.domain.TreeGetDataStatusInfo;
import com.milario.util.ClanDataHelper;
import com.common.widght.SearchView1;
import com.common.widght.TitleView;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.clan.presenter.RecyclePresenter;
import app.clan.callback.RecycleBinCallback;
import app.common.ToastHelper;
import app.chat.util.TextFormatter;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description ：    族谱-回收站
 */

public class ClanRecycleActivity extends BaseActivity implements RecycleBinCallback {

    /**
     * Alias of this, used inside the listeners and lambdas for context and finish calls.
     */
    private ClanRecycleActivity activity;

    @BindView(R.id.titleView) TitleView titleView;
    @BindView(R.id.rv_clan_recycle) RecyclerView rv;
    @BindView(R.id.header) LockHeaderView header;
    @BindView(R.id.footer) LockFooterView footer;
    @BindView(R.id.searchView) SearchView1 searchView;
    @BindView(R.id.no_content) TextView noContent;//暂无内容
    @BindView(R.id.clan_recycle_tip) TextView clanRecycleTip;
    @BindView(R.id.rel_clan_recycle) PullRefreshLayout relClanRecycle;

    private ClanRecycleAdapter adapter = null;
    /**
     * The adapter is given this same list instance, so it must be mutated in place and followed by
     * a notify call, never replaced.
     */
    private List<ClanRecycleBean.PersonInfo> personList = null;
    private RecyclePresenter presenter;
    /**
     * page is the 1-based page last requested, and totalPages is the count from the latest load; a
     * totalPages of 0 makes load-more stop at once.
     */
    private int page = 1, totalPages = 0;
    /**
     * True while the search box is hidden, so the next tap on the title's search icon reveals it.
     */
    private boolean searchVisible = true;

    @Override
    protected void initView() {
        // Views must be bound here before initData runs, because initData uses rv and searchView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        activity = this;
        personList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        adapter = new ClanRecycleAdapter(R.layout.item_clan_recycle, personList);
        rv.setAdapter(adapter);

        // The listener is set before the first load so that the result reaches the callbacks
        // below; the first request is page 1 with whatever text the search box holds.
        presenter = new RecyclePresenter(this);
        presenter.setListener(this);
        //进入回收站的时候，进行刷新
        presenter.loadRecycle(searchView.getContent(), page);
    }

    @Override
    protected void setListener() {
        initHeaderListener();
        initFooterListener();

        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                activity.finish();
            }

            @Override
            public void onSaveImageClick() {
                if (searchVisible) {//显示搜索框
                    searchView.setVisibility(View.VISIBLE);//显示布局
                    animateSearchOut();//弹出动画
                    searchVisible = false;
                } else {
                    // Hiding the search box also clears its text, so a later reveal starts from an
                    // empty query.
                    searchView.clearText();//清除搜索框的内容
                    animateSearchIn();//隐藏动画
                    searchView.setVisibility(View.GONE);//隐藏布局
                    searchVisible = true;
                    DisplayUtil.getInstance().hideKeyboard(activity);
                }
            }

            @Override
            public void onSaveTextClick() {

            }

        });

        // The search view's cancel button is relabelled as a confirm, so onCancel below acts as
        // the submit action.
        searchView.setCancelText(this.getString(R.string.sure));
        searchView.setListener(new SearchView1.SearchActionListener() {
            @Override
            public void onCancel() {
                // An empty query only shows a prompt; any other text restarts paging at page 1, so
                // stale pages of the old query are replaced.
                String str = searchView.getContent();
                if (str == null || TextUtils.isEmpty(str)) {
                    ToastHelper.getInstance().showDialog(activity, getString(R.string.please_input_name_of_search));
                } else {
                    page = 1;
                    presenter.loadRecycle(searchView.getContent(), page);
                }
            }

            @Override
            public void onQueryChanged(String query) {
                // When the query is emptied, the unfiltered list is reloaded from page 1.
                if (TextUtils.isEmpty(query) || query.length() == 0) {
                    page = 1;
                    presenter.loadRecycle(searchView.getContent(), page);
                }
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });

        // The keyboard action mirrors the confirm button and returns true in both branches, so the
        // editor action is always consumed.
        searchView.getEditText().setOnEditorActionListener((view, actionId, event) -> {
            if (searchView.getEditText().getText().toString().length() > 0) {
                page = 1;
                presenter.loadRecycle(searchView.getContent(), page);
            } else {
                ToastHelper.getInstance().showDialog(activity, getString(R.string.please_input_name_of_search));
            }
            return true;
        });
    }

    //还原该人员
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (presenter != null) {
            // The position indexes personList directly, because the adapter shows that list; the
            // presenter reports it back as the index in onRecycleRestored.
            presenter.recycle(position, personList.get(position));
        }
    }

    private void initHeaderListener() {
        //设置下拉监听
        header.setOnRefreshListener((view) ->
                this.onHeaderRefresh(view));
    }

    private void onHeaderRefresh(BaseHeaderView view) {
        // The reload is posted with a 100 ms delay on the header view, and the footer does the
        // same for load-more.
        view.postDelayed(() -> {
            this.reloadFirstPage();
        }, 100);
    }

    private void reloadFirstPage() {
        if (presenter != null) {
            page = 1;
            presenter.loadRecycle(searchView.getContent(), page);
        }
    }

    private void initFooterListener() {
        //设置上拉监听
        footer.setOnLoadListener((view) -> {
            this.onFooterLoadMore(view);
        });
    }

    private void onFooterLoadMore(BaseFooterView view) {
        view.postDelayed(() -> {
            this.loadNextPage();
        }, 100);
    }

    private void loadNextPage() {
        // Example: with totalPages 3, page 3 stops and shows the no-more toast, while page 1
        // becomes 2 and requests page 2; totalPages 0 means nothing has been loaded to page
        // through.
        if (page == totalPages || totalPages == 0) {
            footer.stopLoad();
            ToastHelper.getInstance().showNormal(ClanRecycleActivity.this.getString(R.string.no_more_content));
        } else {
            if (presenter != null) {
                page++;
                presenter.loadRecycle(searchView.getContent(), page);
            }
        }
    }

    /**
     * description:隐藏刷新加载框
     */
    private void hideRefreshing() {
        // Only an indicator that is currently shown gets stopped, and the null checks cover
        // callbacks that arrive after onDestroy.
        if (header != null && header.isShown())
            header.stopRefresh();
        if (footer != null && footer.isShown())
            footer.stopLoad();
    }

    /**
     * description:搜索动画弹出
     */
    private void animateSearchOut() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_exit_seach);
        searchView.startAnimation(animation);
    }

    /**
     * description:搜索动画收回
     */
    private void animateSearchIn() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.top_enter_seach);
        searchView.startAnimation(animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_clan_recycle);
    }

    @Override
    protected void setData() {
        // The literal title is passed through TextFormatter before display, as the restore prompt
        // below is.
        titleView.setTitleText(TextFormatter.getInstance().convert("回收站"));
        // The title's save-image slot is reused as the search toggle, handled by onSaveImageClick.
        titleView.showIvSave();
        titleView.setIvSaveImage(R.drawable.navigate_bar_search);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClanRecycleActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the presenter is nulled, so reload, load-more and item clicks skip their
        // work if events arrive late.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (rv != null) {
            rv = null;
        }
        if (searchView != null) {
            searchView = null;
        }
    }

    @Override
    public void onRecycleEmpty() {
    }

    @Override
    public void onRecycleCleared() {
        // Only stops the indicators; the list and its visibility are left as they are.
        hideRefreshing();
    }

    @Override
    public void onRecycleLoaded(int total, List<ClanRecycleBean.PersonInfo> recycleList, String clanRecycleTips) {
        // total is used as a page count, since loadNextPage compares it with page. For example, a
        // page 1 result clears the list first, while a page 2 result is appended.
        hideRefreshing();
        if (page == 1) {
            personList.clear();
        }
        this.totalPages = total;
        if (recycleList != null) {
            personList.addAll(recycleList);
        }
        if (clanRecycleTips != null) {
            if (clanRecycleTip != null) {
                clanRecycleTip.setText(clanRecycleTips);
            }
        }
        // A non-empty list shows the list and the search icon and hides the empty notice; an empty
        // one does the reverse, so search cannot be opened with nothing to search.
        if (personList.size() > 0) {
            if (relClanRecycle.getVisibility() == View.GONE)
                relClanRecycle.setVisibility(View.VISIBLE);

            if (noContent.getVisibility() == View.VISIBLE)
                noContent.setVisibility(View.GONE);
            adapter.setSize(personList.size());
            titleView.showIvSave();
            adapter.notifyDataSetChanged();
        } else {
            if (relClanRecycle.getVisibility() == View.VISIBLE) {
                relClanRecycle.setVisibility(View.GONE);
            }
            if (noContent.getVisibility() == View.GONE) {//暂无内容
                noContent.setVisibility(View.VISIBLE);
            }
            titleView.hideIvSave();
        }
    }

    @Override
    public void onRecycleRestored(int index, String pid, String fid, String relativestype) {
        // index is the position sent with presenter.recycle; this relies on the list not having
        // changed between the click and this callback.
        personList.remove(index);//从回收站删除
        adapter.notifyDataSetChanged();
        removeFromCache(pid);
        // The cancel label comes from the easeui library's resources, and the confirm label comes
        // from the app's own.
        String[] btnsStr = {activity.getString(com.hyphenate.easeui.R.string.cancel), activity.getString(R.string.sure)};
        TwoButtonTipPopupWindow twoTipPopupWindow =
                new TwoButtonTipPopupWindow(activity,
                        activity.getString(R.string.warm_prompt),
                        TextFormatter.getInstance().convert("还原成功，是否查看该人员?"),
                        btnsStr);

        // Dismissing the popup sets the window alpha back to fully opaque.
        twoTipPopupWindow.setOnDismissListener(() -> resetBackgroundAlpha());
        // fid is passed on as the name argument of exitToMain.
        twoTipPopupWindow.setOnConfirmListener(() ->
                exitToMain(pid, fid, relativestype));
    }

    /**
     * description:恢复透明度
     */
    private void resetBackgroundAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    /**
     * description:跳转到主页面
     */
    private void exitToMain(String personId, String name, String type) {
        // Builds the lookup event from the person id, name and type, with an empty fourth value;
        // it is posted on the default EventBus before MainActivity starts and this screen
        // finishes.
        TreeGetDataStatusInfo treeGetDataStatusInfo = new TreeGetDataStatusInfo(22,
                personId, name, "", type);//跳转到主页面去查找该人员
        EventBus.getDefault().post(treeGetDataStatusInfo);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * description:从缓存添加人员列表中移除（恢复数据）
     */
    private void removeFromCache(String pid) {
        // selectedPersons is static shared state; it is saved again only when the restored id was
        // actually present in it.
        if (ClanDataHelper.selectedPersons != null && ClanDataHelper.selectedPersons.containsKey(pid)) {
            ClanDataHelper.selectedPersons.remove(pid);
            ClanDataHelper.saveSelectedPersons(activity);
        }
    }

}
