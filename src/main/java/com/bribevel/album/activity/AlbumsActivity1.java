/*
 * Lists the device's image folders and lets the user open one to pick photos. initData reads the
 * selection limits and album context from the launching intent and fills an adapter-backed
 * ListView from an asynchronous image scan. A tap forwards that context, plus the chosen folder,
 * to AlbumItemActivity1. When that screen answers with result code 2, its data goes back to this
 * activity's caller under code 1 and this screen closes.
 */
package com.bribevel.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.ImageScanTask;

import app.album.adapter.AlbumDirectoryAdapter;
import app.album.model.ImageBucket;
import app.chat.util.ClickThrottle;

import java.util.List;

public class AlbumsActivity1 extends BaseActivity {

    /**
     * maxCount, selectPictureCount, photoAlbumId, albumType and flagIntent are read from the
     * launch intent in initData and passed on unchanged to AlbumItemActivity1. Missing ints fall
     * back to 0, and flagIntent falls back to -1.
     */
    private int maxCount;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.albums_lv)
    ListView albumsLv;

    private AlbumDirectoryAdapter adapter = null;
    private ImageScanTask albumLoader = null;
    /**
     * The scan callback sets this to the same list it gives the adapter, so a list position
     * indexes the tapped folder here; it stays null until the scan reports.
     */
    private List<ImageBucket> albums = null;
    private int selectPictureCount;//已选照片数
    private String photoAlbumId;
    private String albumType;
    private int flagIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums1);
    }

    @Override
    protected void initView() {
        // Fills titleView and albumsLv, which setListener, setData and initData dereference.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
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
        albumsLv.setOnItemClickListener((parent, view, position, id) -> {
            //相册列表点击事件
            onItemClick(parent, view, position, id);
        });
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.all_image));
        titleView.setTvSaveText(getResources().getString(R.string.selected_all));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        selectPictureCount = intent.getIntExtra("selectPictureCount", 0);
        flagIntent = intent.getIntExtra("flagIntent", -1);
        maxCount = intent.getIntExtra("maxCount", 0);
        photoAlbumId = intent.getStringExtra("photoAlbumId");
        albumType = intent.getStringExtra("type");
        adapter = new AlbumDirectoryAdapter(this);
        albumsLv.setAdapter(adapter);
        loadAlbums();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Drops taps that ClickThrottle judges too close to a previous one, so the folder screen
        // does not open twice.
        if (ClickThrottle.isRapidClick()){
            return;
        }
        Intent intent = new Intent(this, AlbumItemActivity1.class);
        intent.putExtra("imageList", albums.get(position));
        intent.putExtra("photoAlbumId", photoAlbumId);
        intent.putExtra("type", albumType);
        intent.putExtra("photoAlbumName", albums.get(position).getBucketName());
        intent.putExtra("flagIntent", flagIntent);
        intent.putExtra("selectPictureCount", selectPictureCount);
        intent.putExtra("maxCount", maxCount);
        // Request code 2 is not checked on return; onActivityResult reacts only to the result
        // code.
        startActivityForResult(intent, 2);
    }

    private void loadAlbums() {
        albumLoader = ImageScanTask.create();
        albumLoader.setContext(this);
        albumLoader.setCallback(new ImageScanTask.ScanCallback() {

            @Override
            public void onImagesLoaded(List<ImageBucket> albums) {
                // The list is made visible only once scanned folders arrive.
                albumsLv.setVisibility(View.VISIBLE);
                adapter.setAlbums(albums);
                adapter.notifyDataSetChanged();
                AlbumsActivity1.this.albums = albums;
            }
        });
        albumLoader.execute(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 is relayed: the child's data goes to this screen's caller under code
        // 1 and this screen finishes, so the user lands back past the folder list.
        if (resultCode == 2) {
            setResult(1, data);
            finish();
        }
    }
}
