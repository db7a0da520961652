/*
 * Shows the current person's video albums in a paged grid with pull-to-refresh and load-more
 * footers. loadVideos installs a callback on VideoAlbumPresenter and then sends a query map for
 * currentPage. The callback clears the list on page 1, appends each page and notifies the adapter.
 * The bus subscription starts in initData and ends in onDestroyView, and AlbumSelection events can
 * replace the list or restart at page 1. The presenter is released in both onDestroyView and
 * onDestroy, and onDestroy also drops the list and the adapter.
 */
package com.bribevel.album.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milario.fragment.BasePermissionFragment;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.alronor.app.alronor.R;
import com.bribevel.album.activity.VerticalAlbumActivity;

import app.common.ToastHelper;
import app.common.AppConstants;
import app.presenter.VideoAlbumPresenter;
import app.callback2.PhotoAlbumCallback;
import app.event.AlbumSelection;
import app.album.adapter2.VideoAlbumGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 自己视频相册
 */

public class SelfVideoFragment extends BasePermissionFragment implements BaseFooterView.OnLoadListener,
        BaseHeaderView.OnRefreshListener, AdapterView.OnItemClickListener {

    @BindView(R.id.header)
    BaseHeaderView headerView;

    @BindView(R.id.footer)
    BaseFooterView footerView;

    @BindView(R.id.pf)
    PullRefreshLayout pf;

    @BindView(R.id.gv)
    GridView gridView;

    @BindView(R.id.no_content)TextView noContent;

    private List<PhotoAlbumEntity.PhotoAlbum> albumList = null;
    private VideoAlbumGridAdapter adapter = null;

    private int currentPage = 1;
    /**
     * Value from the last response; loadNextPage compares it with the number of loaded items, not
     * with currentPage.
     */
    private int pageCount = 0;
    Unbinder unbinder;
    private String personCode = null;

    private VideoAlbumPresenter videoPresenter = null;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        videoPresenter = new VideoAlbumPresenter(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            personCode = bundle.getString("personCode");
        }
        // Registered during view creation and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        albumList = new ArrayList<>();
        adapter = new VideoAlbumGridAdapter(getActivity(), albumList);
        gridView.setAdapter(adapter);
        loadVideos();
    }

    @Override
    protected void loadContent() {
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void setListeners() {

    }

    private void loadNextPage() {
        // Example: with pageCount 20 and 20 items loaded, the toast shows; with 10 items loaded,
        // page currentPage+1 is requested. A null list skips the check and loads.
        if (albumList != null && albumList.size() == pageCount) {
            ToastHelper.getInstance().showNormal(getResources().getString(R.string.no_more_content));
            footerView.stopLoad();
        } else {
            currentPage += 1;
            loadVideos();
        }
    }

    private void refreshHeader() {
        headerView.stopRefresh();
    }

    public void stopRefreshAndLoad() {
        // The null checks cover responses that arrive after unbind has cleared the views.
        if (null != headerView) {
            headerView.stopRefresh();
        }
        if (null != footerView) {
            footerView.stopLoad();
        }
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Pull-to-refresh only stops the header after 100 ms; it does not query again.
        headerView.postDelayed(this::refreshHeader, 100);
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        footerView.postDelayed(this::loadNextPage, 100);
    }

    public void loadVideos() {
        videoPresenter.setListListener(new PhotoAlbumCallback() {
            @Override
            public void onFail() {
                stopRefreshAndLoad();
                // Undo the increment from loadNextPage so the next load-more retries that page;
                // page 1 stays.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onLoaded(int pageCount, List<PhotoAlbumEntity.PhotoAlbum> albums) {
                stopRefreshAndLoad();
                // The list is null after onDestroy, so a late response builds a new one; the
                // adapter is then null and is not notified.
                if (albumList == null) {
                    albumList = new ArrayList<>();
                }
                // A fresh load on page 1 replaces the old items; later pages only append.
                if (currentPage == 1 && albumList.size() > 0) {
                    albumList.clear();
                }
                SelfVideoFragment.this.pageCount = pageCount;
                albumList.addAll(albums);
                if (currentPage == 1) {
                    if (albumList.size() > 0) {
                        // Visibility is flipped only on page 1, and each view is checked for null
                        // and for its current state before it changes.
                        if (pf != null && pf.getVisibility() == View.GONE) {
                            pf.setVisibility(View.VISIBLE);
                        }
                        if (noContent != null && noContent.getVisibility() == View.VISIBLE) {
                            noContent.setVisibility(View.GONE);
                        }
                    } else {
                        if (pf != null && pf.getVisibility() == View.VISIBLE) {
                            pf.setVisibility(View.GONE);
                        }
                        if (noContent != null && noContent.getVisibility() == View.GONE) {
                            noContent.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Each request sends the person code, a status and a type of "0", and the 1-based page
        // number as a string.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("queryCode", personCode);
        params.put("status", "0");
        params.put("type", "0");
        params.put("currPage", String.valueOf(currentPage));
        videoPresenter.queryVideos(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_self_photo, container, false);
        // Bind first, since initData uses gridView and registers this fragment on the bus.
        unbinder = ButterKnife.bind(this, view);
        initData();
        setListeners();
        loadContent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPresenter != null) {
            videoPresenter.release();
            videoPresenter = null;
        }
        // Once these are null, a late onLoaded rebuilds the list and skips the notify.
        adapter = null;
        albumList = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (videoPresenter != null) {
            videoPresenter.release();
        }
        // Unbinding nulls the view fields that stopRefreshAndLoad and the visibility code check.
        unbinder.unbind();
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection albumSelection) {
        // @Subscribe sets no thread mode, so this runs on the posting thread, and because it
        // changes views the posts must come from the main thread. Other event names are ignored.
        switch (albumSelection.getAlbumName()) {
            case "refreshVideo":
                // The event's position becomes the page that load-more resumes from.
                currentPage = albumSelection.getPosition();
                albumList.clear();
                albumList.addAll(albumSelection.getAlbums());
                adapter.notifyDataSetChanged();
                gridView.smoothScrollToPosition(albumSelection.getPageSize());
                break;
            case "getNewVideo":
                currentPage = 1;
                loadVideos();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before the start call; the photo fragment sets "selfAlbum" in the same place.
        AppConstants.selfAlbumKey = "selfVideo";
        VerticalAlbumActivity.start(getActivity(), albumList, position, currentPage, personCode);
    }
}
