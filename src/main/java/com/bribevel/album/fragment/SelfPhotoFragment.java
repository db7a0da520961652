/*
 * Shows the current person's photo albums in a paged grid with pull-to-refresh and load-more. The
 * adapter is given the albumList object, and every load or event changes that list in place and
 * then notifies the adapter. loadAlbums installs a callback on AlbumPresenter and queries the page
 * in currentPage. The callback clears the list for page 1, appends each page and keeps the page
 * count that stops paging. Bus events can replace the list or restart from page 1, and a tap opens
 * VerticalAlbumActivity with the list and paging state.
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
import app.presenter.AlbumPresenter;
import app.event.AlbumSelection;
import app.callback2.PhotoAlbumListCallback;
import app.album.adapter2.AlbumGridAdapter;
import app.common.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelfPhotoFragment extends BasePermissionFragment implements AdapterView.OnItemClickListener,
        BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {

    @BindView(R.id.gv)
    GridView gridView;

    @BindView(R.id.header)
    BaseHeaderView headerView;

    @BindView(R.id.footer)
    BaseFooterView footerView;

    @BindView(R.id.no_content)
    TextView noContent;

    @BindView(R.id.pf)
    PullRefreshLayout pf;

    private List<PhotoAlbumEntity.PhotoAlbum> albumList = null;

    private AlbumGridAdapter adapter = null;

    /**
     * 1-based page of the last request; load-more raises it before loading and a failed load
     * lowers it again.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful response; it stays 0 until one arrives, and paging is
     * refused while it is 0.
     */
    private int pageCount = 0;

    private Unbinder unbinder = null;

    public String queryType = "0";
    public String queryStatus = "0";
    private String personCode = null;

    private AlbumPresenter albumPresenter = null;

    private void loadAlbums() {
        albumPresenter.setListListener(new PhotoAlbumListCallback() {
            @Override
            public void onLoaded(int pageCount, List<PhotoAlbumEntity.PhotoAlbum> albums) {
                // ButterKnife nulls these views in onDestroyView, so a response that arrives after
                // that is dropped before it touches the list or the views.
                if (null == headerView || null == footerView) {
                    return;
                }
                headerView.stopRefresh();
                footerView.stopLoad();
                // Page 1 means a fresh load, so old items are cleared before the new ones are
                // appended; later pages only append.
                if (currentPage == 1) {
                    albumList.clear();
                }
                albumList.addAll(albums);
                SelfPhotoFragment.this.pageCount = pageCount;
                // The empty-state swap is decided only on page 1; an empty later page leaves the
                // grid as it is.
                if (currentPage == 1) {
                    if (albumList.size() > 0) {
                        pf.setVisibility(View.VISIBLE);
                        noContent.setVisibility(View.GONE);
                    } else {
                        pf.setVisibility(View.GONE);
                        noContent.setVisibility(View.VISIBLE);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                if (null == headerView || null == footerView) {
                    return;
                }
                headerView.stopRefresh();
                footerView.stopLoad();
                // Undo the increment made in loadNextPage so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
        albumPresenter.queryUserAlbums(personCode, currentPage);
    }

    private void loadNextPage() {
        // Example: with pageCount 3, a currentPage of 3 shows the toast, while a currentPage of 2
        // moves to 3 and loads.
        if (currentPage == pageCount || pageCount == 0) {
            ToastHelper.getInstance().showNormal(getResources().getString(R.string.no_more_content));
            footerView.stopLoad();
        } else {
            currentPage += 1;
            loadAlbums();
        }
    }

    private void refreshHeader() {
        headerView.stopRefresh();
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Pull-to-refresh does not query again here; it only stops the header after 100 ms.
        headerView.postDelayed(() -> refreshHeader(), 100);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        albumPresenter = new AlbumPresenter(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            personCode = bundle.getString("personCode");
        }
        albumList = new ArrayList<>();
        // Later loads change this same list object and then notify the adapter.
        adapter = new AlbumGridAdapter(getActivity(), albumList);
        gridView.setAdapter(adapter);
        loadAlbums();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadContent() {
        gridView.setOnItemClickListener(this);
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_self_photo, container, false);
        // Binding must come first because initData and loadContent use the bound views.
        unbinder = ButterKnife.bind(SelfPhotoFragment.this, view);
        initData();
        loadContent();
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (null != albumPresenter) {
            albumPresenter.release();
        }
        // Unbinding nulls the view fields, which the load callbacks check to skip late responses.
        unbinder.unbind();
        albumList = null;
        adapter = null;
    }

    // Replaces the list with the given page, or reloads from the first page
    @Subscribe
    public void onEventMainThread(AlbumSelection albumSelection) {
        // @Subscribe sets no thread mode, so this runs on the posting thread, and because it
        // changes views the posts must come from the main thread. Other event names are ignored.
        switch (albumSelection.getAlbumName()) {
            case "refreshAlbum":
                // The event carries the page to resume from, so later load-more continues after
                // the albums it supplies.
                currentPage = albumSelection.getPosition();
                albumList.clear();
                albumList.addAll(albumSelection.getAlbums());
                adapter.notifyDataSetChanged();
                gridView.smoothScrollToPosition(albumSelection.getPageSize());
                break;
            case "getNewAlbum":
                currentPage = 1;
                loadAlbums();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The shared key is set before the start call; the video fragment sets "selfVideo" in the
        // same place.
        AppConstants.selfAlbumKey = "selfAlbum";
        VerticalAlbumActivity.start(getActivity(), albumList, position, currentPage, personCode);
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        footerView.postDelayed(() -> loadNextPage(), 100);
    }
}
