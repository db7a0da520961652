/*
 * Lists the current user's albums page by page, leaving out the album the photos come from, and
 * moves the given photos into whichever album is tapped. start puts the DeletePhotoBean list and
 * the source album id into the intent, and initData reads them and loads page 1. loadAlbums fills
 * `albums`, which the adapter shares. A tap sends the target album id and the comma-joined photo
 * ids through a PhotoAlbumPresenter. On finish the screen returns RESULT_OK, which
 * ManagerImageActivity handles under request code 1.
 */
package com.bribevel.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.milario.domain.DeletePhotoBean;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.alronor.app.alronor.R;

import app.album.adapter2.VideoAlbumAdapter;
import app.chat.AppPrefs;
import app.callback2.PhotoAlbumListCallback;
import app.callback2.SimpleStatusCallback;
import app.presenter.PhotoAlbumPresenter;
import app.presenter.AlbumPresenter;
import app.common.ToastHelper;
import app.chat.util.ClickThrottle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动相片的页面
 * 该页面能移动一个或者多个相片到某个相册中
 */
public class MovePhotoActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.noContent)
    TextView noContent;
    @BindView(R.id.pfl)
    PullRefreshLayout pfl;
    private VideoAlbumAdapter photoListAdapter = null;
    /**
     * Shared with the adapter and cast to ArrayList in initData, so it must stay an ArrayList.
     */
    private List<PhotoAlbumEntity.PhotoAlbum> albums = null;
    private int pageNo = 1;
    /**
     * Page count from the last response. It stays 0 until one arrives, and onLoad then treats
     * paging as finished.
     */
    private int totalPages = 0;
    /**
     * Source album id; loadAlbums drops the album with this id so it is not offered as a target.
     */
    private String currentAlbumId = null;
    /**
     * Beans from the intent. Only their photo ids are used here.
     */
    private List<DeletePhotoBean> photos = null;
    private AlbumPresenter albumPresenter = null;
    private PhotoAlbumPresenter movePresenter = null;

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.transfer_picture));
    }

    /**
     * Needs photoListAdapter, which initData creates, to exist already.
     */
    @Override
    protected void setListener() {
        // 列表的Item的点击监听事件
        photoListAdapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Without photos from the intent, a tap does nothing.
                if (photos == null) {
                    return;
                }

                // Joins the ids with commas and no trailing separator. Example: ids p1, p2, p3
                // give "p1,p2,p3", and a single id gives no comma.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < photos.size(); i++) {
                    builder.append(photos.get(i).getPhotoId());
                    if (i != photos.size() - 1) {
                        builder.append(",");
                    }
                }

                // A JSONException is only printed, and the object is sent anyway with whatever
                // keys were set.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("photoAlbumId", albums.get(position).getPhotoAlbumId());
                    obj.put("photoIds", builder.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                movePhotos(obj);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);

        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                MovePhotoActivity.this.finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    /**
     * Reads the person code on every call and sets the list listener again before asking for page
     * pageNo.
     */
    private void loadAlbums() {
        String personCode = AppPrefs.getInstance().getPersonCode();
        if (albumPresenter == null) {
            albumPresenter = new AlbumPresenter(this);
        }
        albumPresenter.setListListener(new PhotoAlbumListCallback() {
            @Override
            public void onLoaded(int pagesTotal, List<PhotoAlbumEntity.PhotoAlbum> list) {
                header.stopRefresh();
                footer.stopLoad();

                // Page 1 replaces the list; any later page is appended.
                if (pageNo == 1) {
                    albums.clear();
                }

                totalPages = pagesTotal;

                albums.addAll(list);
                for (int i = 0; i < albums.size(); i++) {
                    PhotoAlbumEntity.PhotoAlbum album = albums.get(i);
                    String photoAlbumId = album.getPhotoAlbumId();
                    if (photoAlbumId.equals(currentAlbumId)) {
                        //删除与当前相册相同id的相册
                        albums.remove(i);
                    }
                }

                // With no albums left, the pull layout is hidden and the no-content text is shown.
                if (albums.size() > 0) {
                    pfl.setVisibility(View.VISIBLE);
                    noContent.setVisibility(View.GONE);
                } else {
                    pfl.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }
                photoListAdapter.notifyDataSetChanged();
            }

            // Steps pageNo back after a failed next page so a later load-more retries it.
            @Override
            public void onFail() {
                header.stopRefresh();
                footer.stopLoad();
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
        albumPresenter.queryUserAlbums(personCode, pageNo);
    }

    /**
     * Ignored on a rapid repeat click. The list is cast to Serializable, so the List passed in
     * must be serializable, such as the ArrayList from collectSelected. Request code 1 matches
     * ManagerImageActivity.onActivityResult.
     */
    public static void start(Activity activity, List<DeletePhotoBean> photos, String photoAlbumId) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        Intent i = new Intent(activity, MovePhotoActivity.class);
        i.putExtra("deletePhotoBeans", (Serializable) photos);
        i.putExtra("photoAlbumId", photoAlbumId);
        activity.startActivityForResult(i, 1);
    }

    /**
     * On finish the screen shows a toast, sets RESULT_OK and closes. On failure nothing happens
     * and the screen stays open.
     */
    private void movePhotos(JSONObject obj) {
        if (movePresenter == null) {
            movePresenter = new PhotoAlbumPresenter(this);
        }
        movePresenter.setMoveListener(new SimpleStatusCallback() {
            @Override
            public void onFinish() {
                ToastHelper.getInstance().showNormal(getString(R.string.transfer_picture_suc));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail() {
            }
        });
        movePresenter.moveToAlbum(obj);
    }

    @Override
    public void onRefresh(BaseHeaderView header) {
        // Pull-down only stops the header after 100 ms; the albums are not reloaded.
        header.postDelayed(new Runnable() {
            @Override
            public void run() {
                MovePhotoActivity.this.header.stopRefresh();
            }
        }, 100);
    }

    @Override
    public void onLoad(BaseFooterView footer) {
        footer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPages 3 and pageNo 2, page 3 is requested. With pageNo 3, or
                // totalPages still 0, a no-more-content dialog shows and the footer stops.
                if (pageNo != totalPages && totalPages != 0) {
                    pageNo++;
                    loadAlbums();
                } else {
                    ToastHelper.getInstance().showDialog(MovePhotoActivity.this, getResources().getString(R.string.no_more_content));
                    MovePhotoActivity.this.footer.stopLoad();
                }
            }
        }, 100);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        currentAlbumId = intent.getStringExtra("photoAlbumId");
        // Unchecked cast of the serialized extra. Without the extra, photos stays null and taps
        // are ignored.
        photos = (List<DeletePhotoBean>) intent.getSerializableExtra("deletePhotoBeans");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        albums = new ArrayList<>();
        photoListAdapter = new VideoAlbumAdapter(this, (ArrayList<PhotoAlbumEntity.PhotoAlbum>) albums);
        rv.setAdapter(photoListAdapter);

        loadAlbums();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_photo);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        // The presenters are released after super, and only if they were ever created.
        super.onDestroy();
        albums = null;
        photos = null;
        photoListAdapter = null;

        if (movePresenter != null) {
            movePresenter.release();
        }

        if (albumPresenter != null) {
            albumPresenter.release();
        }
    }
}
