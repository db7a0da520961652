/*
 * Shows the pages of a task that are still to be done in a five-column grid, using the same
 * paging, refresh and load-more scheme as the finished-pages screen. onCreateView binds the views,
 * initData reads the task and builds the adapter over unFinishPages, and loadContent wires the
 * listeners. onResume resets to page 1 and calls BookPresenter.submitTaskCheck. Each reply through
 * UnfinishedPagesCallback stops the spinners, clears the list on page 1, appends the results and
 * stores the total page count. Tapping a page opens ImageSettingActivity for that page.
 */
package com.syvevex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.fragment.BasePermissionFragment;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.UniformSpacingDecoration;
import com.syvevex.activity.ImageSettingActivity;
import com.syvevex.adapter.NoCompleteAdapter;
import com.syvevex.bean.TaskBean;
import com.syvevex.bean.UnFinishPageBean;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.presenter.BookPresenter;
import app.callback2.UnfinishedPagesCallback;
import app.chat.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

public class NoCompleteFragment extends BasePermissionFragment implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {
    private View rootView = null;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.header)
    BaseHeaderView headerView;
    @BindView(R.id.footer)
    BaseFooterView footerView;
    Unbinder unbinder;
    private NoCompleteAdapter adapter = null;
    private TaskBean.TaskInfo taskInfo = null;

    /**
     * pageIndex is the 1-based page last requested. totalPage is the count from the last reply,
     * where 0 means no reply has arrived yet.
     */
    private int pageIndex = 1;
    private int totalPage = 0;
    /**
     * The adapter holds this same list, so it must be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<UnFinishPageBean.UnFinishPageInfo> unFinishPages = null;
    private BookPresenter presenter = null;
    @BindView(R.id.tip_content)
    TextView tipContent;


    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        if (getArguments()!=null){
            Bundle args = getArguments();
            taskInfo = (TaskBean.TaskInfo) args.getSerializable("taskinfo");

        }
        if (tipContent!=null){
            tipContent.setText(getResources().getString(R.string.ebook_noComplete_tip));
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        rv.setLayoutManager(gridLayoutManager);
        rv.addItemDecoration(new UniformSpacingDecoration(15));
        unFinishPages = new ArrayList<>();
        adapter = new NoCompleteAdapter(R.layout.item_nocomplete, unFinishPages);
        rv.setAdapter(adapter);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadContent() {
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openPage(adapter, view, position);
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the same layout as the finished-pages screen, so that layout must provide rv,
        // header, footer and tip_content.
        rootView = inflater.inflate(R.layout.layout_hascomfragment, container, false);
        unbinder = ButterKnife.bind(this,rootView);
        initData();
        loadContent();
        return rootView;
    }


    private void openPage(BaseQuickAdapter adapter, View view, int position) {
        // isRapidClick filters repeated quick taps so that one tap does not open the settings
        // screen twice.
        if (!ClickThrottle.isRapidClick()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("taskInfo", taskInfo);
            // The page is sent as the entry's pageNum string, not as the list position. "source"
            // tells the opened screen which list started it.
            bundle.putString("page", unFinishPages.get(position).getPageNum());
            bundle.putString("source", "noCompleteFragment");
            ImageSettingActivity.launch(getActivity(), bundle);
        }
    }

    private void refreshFirstPage() {
        pageIndex = 1;
        loadUnFinishedPages();
    }


    private void loadUnFinishedPages() {
        if (presenter == null) {
            presenter = new BookPresenter(getActivity());
        }

        // Each request installs a new callback in place of the previous one. pageIndex is read
        // when the reply arrives.
        presenter.setUnFinishPageListener(new UnfinishedPagesCallback() {
            @Override
            public void onFail() {
                if (headerView != null) {
                    headerView.stopRefresh();
                }
                if (footerView != null) {
                    footerView.stopLoad();
                }
                // Rolls back a failed load-more so the same page is asked for again; for example,
                // a failure on page 2 leaves pageIndex at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onLoaded(int pageCount, List<UnFinishPageBean.UnFinishPageInfo> list) {
                // Page 1 replaces the current rows so that a refresh does not duplicate them.
                if (pageIndex == 1) {
                    unFinishPages.clear();
                }
                if (headerView != null) {
                    headerView.stopRefresh();
                }
                if (footerView != null) {
                    footerView.stopLoad();
                }
                // loadNextPage compares against this value, and every reply overwrites it.
                totalPage = pageCount;
                unFinishPages.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
        presenter.submitTaskCheck(pageIndex, taskInfo);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder!=null){
            unbinder.unbind();
        }
        if (presenter!=null){
            presenter.releaseActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so pages finished on the settings screen drop out once
        // the user returns.
        pageIndex =1;
        loadUnFinishedPages();

    }

    private void loadNextPage() {


        // With totalPage 3, load-more raises pageIndex from 1 to 2 and then to 3. After that, and
        // also while totalPage is 0, it only shows the toast.
        if (pageIndex != totalPage && totalPage != 0) {
            pageIndex++;
            loadUnFinishedPages();
        } else {
            ToastHelper.getInstance().showNormal(getString(R.string.no_more_content));
            // No request is made on this branch, so no callback will stop the footer spinner; it
            // has to be stopped here.
            footerView.stopLoad();
        }



    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshFirstPage();
            }
        }, 100);
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        footerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNextPage();
            }
        }, 100);
    }
}
