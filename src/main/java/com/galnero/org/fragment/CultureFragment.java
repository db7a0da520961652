/*
 * Shows a paged news list under a fixed category code, with pull-down refresh, pull-up load-more
 * and an empty-state text. onCreateView binds the views, initData makes a new list and adapter and
 * asks OrgPresenter for page 1, and loadContent wires the pull and item-click listeners. Refresh
 * sets pageIndex to 1 and load-more increments it, both calling loadNews, whose callback replaces
 * the list on page 1, appends otherwise, and keeps the server's pageCount. onDestroyView releases
 * the presenter and unbinds the views.
 */
package com.galnero.org.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milario.fragment.BasePermissionFragment;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.galnero.org.adapter.NewsAdapter;
import com.galnero.org.model.ZongqinNewsBean;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.presenter.OrgPresenter;
import app.callback2.NewsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 宗亲文化
 */
public class CultureFragment extends BasePermissionFragment implements BaseFooterView.OnLoadListener,
        BaseHeaderView.OnRefreshListener {
    @BindView(R.id.video_lv)
    ListView listView;
    /**
     * Kept from onCreateView so onDestroyView can null the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.header_view)
    BaseHeaderView headerView;
    @BindView(R.id.footer_view)
    BaseFooterView footerView;

    private View rootView = null;
    private NewsAdapter adapter = null;
    /**
     * One-based page last asked for, read by the callbacks when a response arrives.
     */
    private int pageIndex = 1;           //当前页
    @BindView(R.id.im_no_content)
    TextView noContent;

    /**
     * Shared with the adapter, so responses modify this instance and then notify the adapter.
     */
    private List<ZongqinNewsBean.NewNewsInfo> newsList = null;
    @BindView(R.id.pfl)
    PullRefreshLayout pfl;
    /**
     * 0 until a successful response; loadMore reads 0 as no further pages.
     */
    private int pageCount = 0;
    private OrgPresenter presenter = null;

    /**
     * A fresh callback is set before every request, so responses are handled against the
     * fragment's current page and list.
     */
    private void loadNews() {
        initPresenter();
        presenter.setNewsView(new NewsCallback() {
            @Override
            public void onFail() {
                // The rollback happens before the view check, so pageIndex is corrected even when
                // the views are gone; a failed page 4 returns pageIndex to 3, and page 1 stays 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (headerView == null) {
                    return;
                }
                headerView.stopRefresh();
                footerView.stopLoad();
            }

            @Override
            public void onLoaded(List<ZongqinNewsBean.NewNewsInfo> clanInfoList, int pageCount, List<ZongqinNewsBean.NewNewsInfo> advertisingInfoList) {
                // headerView is nulled by unbind, so its null value marks a response that came
                // after the view was destroyed.
                if (headerView == null) {
                    return;
                }
                headerView.stopRefresh();
                footerView.stopLoad();
                // Page 1 means a first load or refresh and replaces the items; later pages add to
                // the end.
                if (pageIndex == 1) {
                    newsList.clear();
                }
                if (clanInfoList.size() > 0) {
                    newsList.addAll(clanInfoList);
                }
                adapter.notifyDataSetChanged();
                // Qualified because the parameter of the same name hides the field.
                CultureFragment.this.pageCount = pageCount;
                // Based on the whole list, so a later empty page leaves earlier items visible.
                if (newsList.size() > 0) {
                    noContent.setVisibility(View.GONE);
                    pfl.setVisibility(View.VISIBLE);
                } else {
                    pfl.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }
            }
        });
        presenter.loadPersonPage(pageIndex, "0002");
    }

    /**
     * Created on first use and reused for loading and item clicks.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new OrgPresenter(getActivity());
        }
    }

    private void loadMore() {
        // For pageCount 2, pageIndex 1 moves to 2 and loads; at 2 the toast shows and the footer
        // is stopped here, since no callback will stop it.
        if (pageIndex == pageCount || pageCount == 0) {
            ToastHelper.getInstance().showNormal(getString(R.string.no_more_news));
            footerView.stopLoad();
            return;
        }
        pageIndex++;
        loadNews();
    }


    private void refreshData() {
        pageIndex = 1;
        loadNews();
    }

    /**
     * Position maps straight into newsList because the adapter shows that list.
     */
    private void openNewsDetail(AdapterView parent, View view, int position, long id) {
        initPresenter();
        presenter.showMessage(newsList.get(position).getPostsId(), newsList.get(position).getForumId());
    }


    private void releasePresenter() {
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // The reset to page 1 runs 100 ms later through the header view's message queue.
        headerView.postDelayed(() -> refreshData(), 100);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        // The adapter has to be attached to the new list before loadNews, because the callback
        // adds to that list and notifies the adapter.
        pageIndex = 1;
        newsList = new ArrayList<>();
        adapter = new NewsAdapter(getActivity(), newsList);
        listView.setAdapter(adapter);
        loadNews();
    }

    @Override
    protected void loadContent() {
        // Makes this fragment the target of pull-down and pull-up events.
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        listView.setOnItemClickListener((parent, view, position, id) -> openNewsDetail(parent, view, position, id));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view survives view recreation and is reused rather than inflated again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video, container, false);
        }
        // A view can have only one parent, so the reused root is first removed from its old
        // container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding has to come before initData and loadContent, which use the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // Every view creation starts a new list and adapter and reloads from the first page.
        initData();
        loadContent();
        return rootView;
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad(BaseFooterView footerView) {
        // Defers loadMore by 100 ms on the footer view's message queue.
        footerView.postDelayed(() -> loadMore(), 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Release happens before unbind clears the view fields.
        releasePresenter();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


}
