/*
 * Lists the local image albums found by an ImageScanTask and opens CheckLocalImageListActivity for
 * the tapped one. initData creates the adapter before starting the scan, because the scan's
 * callback fills that adapter. The source extra received here is passed on unchanged, so the next
 * screen can pick its upload flow.
 */
package com.syvevex.activity;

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

import java.util.List;

/**
 * Description: 检查本地图片
 */
public class CheckLocalImageActivity extends BaseActivity {

    @BindView(R.id.albums_lv)
    ListView albumslv;

    @BindView(R.id.title_view)
    TitleView titleView;

    private AlbumDirectoryAdapter adapter = null;
    /**
     * Filled only when the scan callback delivers, so it matches the adapter's rows and
     * onAlbumClick can index into it.
     */
    private List<ImageBucket> albums = null;
    private String source = null;

    /**
     * Shows the list, hands the albums to the adapter and keeps the same list for click lookups.
     */
    private void showAlbums(List albums) {
        albumslv.setVisibility(View.VISIBLE);
        adapter.setAlbums(albums);
        adapter.notifyDataSetChanged();
        this.albums = albums;
    }

    private void onAlbumClick(AdapterView parent, View view, int position, long id) {
        Intent ckListActivity = new Intent(this, CheckLocalImageListActivity.class);
        // The tapped ImageBucket goes as the "imagelist" extra; the next screen reads it back with
        // getSerializableExtra.
        ckListActivity.putExtra("imagelist", albums.get(position));
        ckListActivity.putExtra("source", source);
        startActivity(ckListActivity);
    }

    private void loadAlbums() {
        ImageScanTask task = ImageScanTask.create();
        task.setContext(this);
        task.setCallback(albums -> showAlbums(albums));
        task.execute(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_activity_album);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.setTitleText("本地相册");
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
        albumslv.setOnItemClickListener((parent, view, position, id) -> onAlbumClick(parent, view, position, id));
    }

    @Override
    protected void initData() {
        // Read before the scan starts and kept only to forward it on each album tap.
        source = getIntent().getStringExtra("source");
        adapter = new AlbumDirectoryAdapter(this);
        albumslv.setAdapter(adapter);
        loadAlbums();
    }
}
