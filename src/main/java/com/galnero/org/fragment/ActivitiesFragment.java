/*
 * Shows a paged news list with pull-down refresh and pull-up load-more, filled through
 * OrgPresenter under a fixed category code, and swaps in an empty-state text when no items exist.
 * onCreateView binds the views, initData builds the list and adapter and requests page 1, and
 * loadContent attaches the header, footer and item-click listeners. Refresh resets pageIndex to 1
 * and load-more advances it; both end in loadNews, whose callback replaces the items on page 1,
 * appends them otherwise, and stores pageCount. onDestroyView releases the presenter and unbinds,
 * so later callbacks find the view fields null.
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
 * 宗亲活动列表
 */
public class ActivitiesFragment extends BasePermissionFragment implements BaseFooterView.OnLoadListener,
        BaseHeaderView.OnRefreshListener {
    @BindView(R.id.video_lv)
    ListView listView;
    /**
     * Set on each onCreateView and used in onDestroyView to null the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.pfl)
    PullRefreshLayout pfl;

    private View rootView = null;
    private NewsAdapter adapter = null;
    @BindView(R.id.im_no_content)
    TextView imNoContent;
    @BindView(R.id.header_view)
    BaseHeaderView headerView;
    @BindView(R.id.footer_view)
    BaseFooterView footerView;
    /**
     * One-based number of the page last requested; the callbacks read it when a response arrives,
     * not when the request was sent.
     */
    private int pageIndex = 1;           //当前页
    /**
     * Stays 0 until a successful response stores the server's page count, and loadMore treats 0 as
     * having no further pages.
     */
    private int pageCount = 0;           //总页

    /**
     * The adapter is built over this same list instance, so responses change it in place and then
     * notify the adapter rather than replacing it.
     */
    private List<ZongqinNewsBean.NewNewsInfo> newsList = null;

    private OrgPresenter presenter = null;

    /**
     * Installs a new callback on the presenter before each request, so the callback that handles
     * the response always sees the current pageIndex and list.
     */
    private void loadNews() {
        initPresenter();
        presenter.setNewsView(new NewsCallback() {
            @Override
            public void onFail() {
                finishRefresh();
                // Undoes the increment from loadMore: a failed request for page 3 leaves pageIndex
                // at 2, so the next pull-up asks for page 3 again, while page 1 never drops to 0.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onLoaded(List<ZongqinNewsBean.NewNewsInfo> clanInfoList, int pageCount, List<ZongqinNewsBean.NewNewsInfo> advertisingInfoList) {
                // A response that arrives after unbind has nulled the views is dropped.
                if (pfl == null) {
                    return;
                }
                finishRefresh();
                // Page 1 comes from the first load or a refresh, so the old items are dropped; any
                // later page is appended below them.
                if (pageIndex == 1) {
                    newsList.clear();
                }
                if (clanInfoList.size() > 0) {
                    newsList.addAll(clanInfoList);
                }
                adapter.notifyDataSetChanged();
                // The parameter shadows the field, so the qualified name is needed to store the
                // new count.
                ActivitiesFragment.this.pageCount = pageCount;
                // Visibility follows the whole list, not this page, so an empty later page keeps
                // the earlier items shown.
                if (newsList.size() > 0) {
                    imNoContent.setVisibility(View.GONE);
                    pfl.setVisibility(View.VISIBLE);
                } else {
                    pfl.setVisibility(View.GONE);
                    imNoContent.setVisibility(View.VISIBLE);
                }

            }
        });
        presenter.loadPersonPage(pageIndex, "0003");
    }


    /**
     * Both views are null-checked because a response can arrive after unbind has cleared them.
     */
    private void finishRefresh() {
        if (headerView != null) {
            headerView.stopRefresh();
        }
        if (footerView != null) {
            footerView.stopLoad();
        }
    }

    /**
     * Created once on first use and shared by page loads and item clicks.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new OrgPresenter(getActivity());
        }
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        // Defers loadMore by 100 ms through the footer view's message queue rather than running it
        // inside the listener call.
        footerView.postDelayed(() -> loadMore(), 100);
    }

    private void loadMore() {
        // With pageCount 3, pageIndex 2 advances to 3 and loads; at 3 the toast shows and the
        // footer spinner is stopped because no request will stop it.
        if (pageIndex == pageCount || pageCount == 0) {
            ToastHelper.getInstance().showNormal(getString(R.string.no_more_news));
            footerView.stopLoad();
            return;
        }
        pageIndex++;
        loadNews();
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Defers the reset to page 1 by 100 ms through the header view's message queue.
        headerView.postDelayed(() -> refreshData(), 100);
    }

    private void refreshData() {
        pageIndex = 1;
        loadNews();
    }

    /**
     * The clicked position indexes newsList directly, since the adapter was built over that list.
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
    protected void initView() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        // The list must exist and the adapter must be attached before loadNews, because its
        // callback adds to the list and notifies the adapter.
        pageIndex = 1;
        newsList = new ArrayList<>();
        adapter = new NewsAdapter(getActivity(), newsList);
        listView.setAdapter(adapter);
        loadNews();
    }

    @Override
    protected void loadContent() {
        // Registers this fragment for pull-down and pull-up events, which route to onRefresh and
        // onLoad.
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        listView.setOnItemClickListener((parent, view, position, id) -> openNewsDetail(parent, view, position, id));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreations, so later calls reuse it instead of
        // inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video, container, false);
        }
        // A view can have only one parent, so the kept root is detached from its previous
        // container before it is returned again.
        ViewGroup group = (ViewGroup) rootView.getParent();
        if (group != null) {
            group.removeView(rootView);
        }
        // Binding must come before initData and loadContent, which both use the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // This runs on every view creation, so the list and adapter are rebuilt and the first
        // page is requested again.
        initData();
        loadContent();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released before unbind nulls the view fields.
        releasePresenter();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


}
