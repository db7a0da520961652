/*
 * Shows the family album list as a two-column grid, paged by pull-to-refresh and load-more.
 * initData builds the grid and adapter, creates the presenter and asks for page 1. The presenter
 * answers through onLoaded or onEmpty, which update the shared albums list, the page counters and
 * the empty-state views. An EventBus "refreshAlbum" event can replace the whole list, and tapping
 * the create button suspends such events until the next load. If a background music path is saved,
 * it is also downloaded on start, and an AlbumSelection named "depComplete" is posted when the
 * download finishes.
 */
package com.bribevel.album.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.GridSpacingDecoration;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.alronor.app.alronor.R;

import app.album.adapter2.PhotoAlbumAdapter;
import app.callback2.PhotoAlbumStateCallback;
import app.chat.AppPrefs;
import app.chat.util.ClickThrottle;
import app.chat.util.DimenUtil;
import app.common.AppConstants;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.event.AlbumSelection;
import app.presenter.AlbumPresenter;
import album.media.DownloadTask;
import album.media.PostDownloadTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlbumActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener, PhotoAlbumStateCallback {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    MyRecyclerView rv;
    @BindView(R.id.header)
    BaseHeaderView headerView;
    @BindView(R.id.footer)
    BaseFooterView footerView;
    @BindView(R.id.no_photo_ll)
    LinearLayout noPhotoLl;
    @BindView(R.id.create_album)
    TextView createAlbum;
    @BindView(R.id.pf)
    PullRefreshLayout pf;
    @BindView(R.id.header_iv)
    ImageView headerIv;

    /**
     * Page currently shown or being requested, counted from 1; load-more moves it up by one and
     * onEmpty moves it back.
     */
    private int page = 1;

    /**
     * Page count from the last onLoaded. It stays 0 until the first answer arrives, which keeps
     * loadNextPage from requesting anything.
     */
    private int totalPages = 0;

    private PhotoAlbumAdapter adapter = null;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter's
     * reference stays valid.
     */
    private List<PhotoAlbumEntity.PhotoAlbum> albums = null;

    Activity activity;

   /**
    * Cleared when the create button is tapped and set again by onLoaded; while it is false,
    * refreshAlbum events are ignored.
    */
   private boolean canRefresh = true;
    private AlbumPresenter presenter = null;

    /**
     * Run by the music download when it completes.
     */
    public PostDownloadTask.Callback depCompleteListener = () -> postDepComplete();

   /**
    * Despite the name, this only starts a download of the saved background music into the music
    * directory; with no saved value nothing happens.
    */
   private void requestAlbums(){
        final String bgMusic =  SettingsStore.getInstance().getBgMusic();
        if(!TextUtils.isEmpty(bgMusic)){
            DownloadTask downloadTask = new DownloadTask(bgMusic,
                    AppConstants.musicDirectory,
                    this,
                    depCompleteListener);
            downloadTask.execute();

        }
    }

    /**
     * Re-registers this activity as the listener on each call, then requests the current page.
     * Does nothing before initData creates the presenter or after onDestroy clears it.
     */
    private void loadPhotos() {
        if (presenter == null) return;
        presenter.setPhotoListListener(this);
        presenter.queryFamilyAlbumVideos(page);
    }

    /**
     * ClickThrottle drops rapid repeated taps. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void launch(Context context) {
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(context, AlbumActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
    private void postDepComplete(){
        // Posting through runOnUiThread keeps subscribers on the UI thread, whatever thread runs
        // the download callback.
        runOnUiThread(() -> {
            AlbumSelection albumSelection = new AlbumSelection();
            albumSelection.setAlbumName("depComplete");
            EventBus.getDefault().post(albumSelection);
        });
    }


    /**
     * Stops the footer when the last page is already shown or no count is known yet. For example,
     * with totalPages 3, page 2 moves to 3 and loads, while page 3 just stops.
     */
    private void loadNextPage() {
        if (page == totalPages || totalPages == 0) {
            footerView.stopLoad();
        } else {
            page++;
            loadPhotos();
        }
    }

    private void refreshFirstPage() {
        page = 1;
        loadPhotos();
    }

    @Override
    public void onEmpty() {
        // Undoes the increment made by loadNextPage so a retry asks for the same page; a failed
        // page 3 leaves page at 2. Page 1 stays 1.
        if (page > 1) {
            page--;
        }
        stopRefreshing();
        ToastHelper.getInstance().showWarning(getResources().getString(R.string.album_fail_to_load));
    }

    @Override
    public void onRefresh(BaseHeaderView v) {
        v.postDelayed(this::refreshFirstPage, 100);
    }

    @Override
    public void onLoaded(int totalPages, List<PhotoAlbumEntity.PhotoAlbum> items) {
        // Ignores answers that arrive after onDestroy has cleared the list and the adapter.
        if (albums == null || adapter == null) return;

        canRefresh = true;
        stopRefreshing();
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            albums.clear();
        }

        albums.addAll(items);
        this.totalPages = totalPages;
        // With no albums, the grid is hidden and the empty panel is shown. Otherwise the header
        // image stays visible below 6 albums and is hidden from 6 up: 5 albums show it, 6 hide it.
        if (albums.size() <= 0) {
            headerIv.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            noPhotoLl.setVisibility(View.VISIBLE);
        } else {
            if (albums.size() >= 6) {
                headerIv.setVisibility(View.GONE);
            } else {
                headerIv.setVisibility(View.VISIBLE);
            }
            rv.setVisibility(View.VISIBLE);
            noPhotoLl.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    public void stopRefreshing() {
        headerView.stopRefresh();
        footerView.stopLoad();
    }

    @Override
    protected void initData() {
        requestAlbums();

        // Registered here and unregistered in onDestroy, so events are received only between the
        // two.
        EventBus.getDefault().register(this);
        int space = DimenUtil.dp2px(this, 4.0F);
        rv.addItemDecoration(new GridSpacingDecoration(space));

        albums = new ArrayList<>();
        // Uses the activity field set in initView, so initView must run before this method.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        rv.setLayoutManager(layoutManager);
        adapter = new PhotoAlbumAdapter(activity, albums);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);

        presenter = new AlbumPresenter(activity);
        loadPhotos();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.album_activity_album);
        this.getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before super.onDestroy, then drops the list, adapter and views so
        // late answers return early in onLoaded.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
        albums = null;
        adapter = null;
        EventBus.getDefault().unregister(this);
        headerIv = null;
        noPhotoLl = null;
        rv = null;
    }

    /**
     * Only refreshAlbum events act. The event's list replaces the current one entirely, page is
     * taken from the event's position value, and the grid scrolls to its page size value. Other
     * names, including depComplete, fall through.
     */
    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        String key = event.getAlbumName();
        switch (key) {
            case "refreshAlbum":
                if (!canRefresh) return;
                page = event.getPosition();
                albums.clear();
                albums.addAll(event.getAlbums());
                if (albums.size() <= 0) {
                    headerIv.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                    noPhotoLl.setVisibility(View.VISIBLE);
                } else {
                    if (albums.size() >= 6) {
                        headerIv.setVisibility(View.GONE);
                    } else {
                        headerIv.setVisibility(View.VISIBLE);
                    }
                    rv.setVisibility(View.VISIBLE);
                    noPhotoLl.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                rv.smoothScrollToPosition(event.getPageSize());
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.create_album})
    public void onViewClicked() {
        // Blocks refreshAlbum events until the next onLoaded.
        canRefresh = false;
      PhotoVsVideoActivity.start(activity, AppPrefs.getInstance().getPersonCode());
    }

    @Override
    public void onLoad(BaseFooterView v) {
        v.postDelayed(this::loadNextPage, 100);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.family_album));
        noPhotoLl.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });

        // Needs the adapter built in initData, so this method must run after it.
        adapter.setItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Sets a shared static key before opening the viewer. The viewer gets the whole
                // list, the tapped index and the current page.
                AppConstants.selfAlbumKey = "family_album";
                VerticalAlbumActivity.start(activity, albums, position, page, null);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

}
