/*
 * Shows a paged news list under a fixed category code through ImageNewsAdapter, with pull-down
 * refresh, pull-up load-more and an empty-state text. onCreateView binds the views, initData
 * creates the list and adapter and requests page 1 from OrgPresenter, and loadContent sets the
 * pull and item-click listeners. A refresh sets pageIndex to 1 and load-more raises it, both
 * calling loadNews, whose callback replaces the items on page 1, appends them otherwise, and
 * stores pageCount. onDestroyView releases the presenter and unbinds the views.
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
import com.galnero.org.adapter.ImageNewsAdapter;
import com.galnero.org.model.ZongqinNewsBean;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.presenter.OrgPresenter;
import app.callback2.NewsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 宗亲风采
 */
public class ImageFragment extends BasePermissionFragment implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {
    @BindView(R.id.video_lv)
    ListView listView;
    /**
     * Assigned in onCreateView and used by onDestroyView to clear the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.pfl)
    PullRefreshLayout pfl;
    //无内容
    @BindView(R.id.im_no_content)
    TextView noContent;
    private View rootView = null;

    private ImageNewsAdapter adapter = null;

    /**
     * One-based page last requested; the callbacks read it when the response comes in.
     */
    private int pageIndex = 1;           //当前页
    /**
     * 0 until a response succeeds, and loadMore treats 0 as having no further pages.
     */
    private int pageCount = 0;
    /**
     * The adapter wraps this same list, so responses change it in place and then notify the
     * adapter.
     */
    private List<ZongqinNewsBean.NewNewsInfo> newsList = null;
    private OrgPresenter presenter = null;
    @BindView(R.id.header_view)
    BaseHeaderView headerView;
    @BindView(R.id.footer_view)
    BaseFooterView footerView;


    /**
     * Each request gets a new callback, so the response is applied to the fragment's current page
     * and list.
     */
    private void loadNews() {
        initPresenter();
        presenter.setNewsView(new NewsCallback() {
            @Override
            public void onFail() {
                // Rolled back before the view check so it holds after unbind too; a failed page 2
                // returns pageIndex to 1, and page 1 never goes to 0.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (headerView == null || footerView == null) {
                    return;
                }
                headerView.stopRefresh();
                footerView.stopLoad();
            }

            @Override
            public void onLoaded(List<ZongqinNewsBean.NewNewsInfo> clanInfoList, int pageCount, List<ZongqinNewsBean.NewNewsInfo> advertisingInfoList) {
                // These fields become null on unbind, so a response that arrives later is dropped.
                if (headerView == null || footerView == null || pfl == null) {
                    return;
                }
                headerView.stopRefresh();
                footerView.stopLoad();
                // Page 1 comes from a first load or refresh and replaces the items; later pages
                // append.
                if (pageIndex == 1) {
                    newsList.clear();
                }
                if (clanInfoList.size() > 0) {
                    newsList.addAll(clanInfoList);
                }
                adapter.notifyDataSetChanged();
                // The parameter hides the field, so the qualified name stores the count.
                ImageFragment.this.pageCount = pageCount;
                // The check covers the whole list, so an empty later page keeps earlier items on
                // screen.
                if (newsList.size() > 0) {
                    noContent.setVisibility(View.GONE);
                    pfl.setVisibility(View.VISIBLE);
                } else {
                    pfl.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }
            }
        });
        presenter.loadPersonPage(pageIndex, "0005");
    }

    /**
     * Made once on first use and shared by loading and item clicks.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new OrgPresenter(getActivity());
        }
    }

    private void loadMore() {
        // For pageCount 4, pageIndex 3 moves to 4 and loads; at 4 the toast shows and the footer
        // is stopped here, as no callback will stop it.
        if (pageIndex == pageCount || pageCount == 0) {
            ToastHelper.getInstance().showNormal(getString(R.string.no_more_news));
            footerView.stopLoad();
            return;
        }
        pageIndex++;
        loadNews();
    }

    private void releasePresenter() {
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        // loadMore is deferred by 100 ms on the footer view's message queue.
        footerView.postDelayed(() -> loadMore(), 100);
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // The reset to page 1 and the reload run 100 ms later on the header view's message queue.
        headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                loadNews();
            }
        }, 100);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        // The list and adapter must be in place before loadNews, whose callback adds to the list
        // and notifies the adapter.
        newsList = new ArrayList<>();
        adapter = new ImageNewsAdapter(getActivity(), newsList);
        listView.setAdapter(adapter);
        pageIndex = 1;
        loadNews();
    }

    @Override
    protected void loadContent() {
        // Routes pull-down and pull-up events to onRefresh and onLoad.
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                initPresenter();
                // The position indexes newsList directly, since the adapter displays that list.
                presenter.showMessage(newsList.get(position).getPostsId(), newsList.get(position).getForumId());

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreations and reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video, container, false);
        }
        // A view has at most one parent, so the reused root is removed from its previous container
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding must precede initData and loadContent, which use the bound views; each view
        // creation reloads page 1.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        loadContent();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released before unbind clears the view fields.
        releasePresenter();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
