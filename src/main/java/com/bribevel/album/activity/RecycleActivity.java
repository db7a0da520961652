/*
 * Shows a recycle bin of album photos or of videos, chosen by the "recycleBinType" extra ("album"
 * or "video"), as a grid with checkboxes. Pages come from a presenter into a list that backs the
 * grid adapter, and footer loads continue until the list size equals the server's total. Delete
 * and restore both read the checked rows from the adapter's static checked map, send them to the
 * presenter, then remove them locally. Afterwards they either reload page 1 or just refresh the
 * menu's enabled state. Going back posts whether anything was restored, together with the bin
 * type.
 */
package com.bribevel.album.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.milario.domain.DeletePhotoBean;
import com.common.widght.PhotoMenuView;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.galnero.familyalbum.model.DeleteBean;
import com.galnero.familyalbum.model.DeleteVideo;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.alronor.app.alronor.R;

import app.callback2.DeleteInfoCallback;
import app.callback2.PhotoAlbumCallback;
import app.callback2.ProgressCallback;
import app.callback2.ToggleActionCallback;
import app.presenter.PhotoAlbumPresenter;
import app.presenter.VideoAlbumPresenter;
import app.chat.util.ClickThrottle;
import app.common.EventPoster;
import app.common.ToastHelper;
import app.chat.AppPrefs;
import app.album.adapter2.DeleteAdapter;
import app.album.adapter2.TrashVideoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 回收站
 */

public class RecycleActivity extends BaseActivity
        implements BaseHeaderView.OnRefreshListener,
        BaseFooterView.OnLoadListener{
    @BindView(R.id.titleView)
     TitleView titleView;
    @BindView(R.id.gv) GridView gridView;
    @BindView(R.id.photoMenu) PhotoMenuView photoMenuView;
    @BindView(R.id.header) BaseHeaderView headerView;
    @BindView(R.id.footer) BaseFooterView footerView;

    /**
     * Request objects built from the checked album rows by getSelectedAlbumPhotos; restore sends
     * the whole list, while delete sends only their photo ids.
     */
    private List<DeletePhotoBean> selectedPhotos = null;

    /**
     * Video request objects built by getSelectedVideos; restore sends the list, and delete sends
     * only the video ids.
     */
    private List<DeleteVideo> selectedVideos = null;

    /**
     * The checked album rows themselves, the same instances held in albumList, kept so removeAll
     * can drop them after a delete or restore.
     */
    private List<DeleteBean.DeleteInfoChild> selectedAlbumChildren = null;

    /** 选择的要删除视频 */
    private List<PhotoAlbumEntity.PhotoAlbum> selectedVideoAlbums = null;

    /**
     * 请求类型 video album
     */
    private String type = "album";

    /**
     * Server total from the latest page response; loadMoreItems stops asking for pages once the
     * local list reaches this size.
     */
    private int totalCount = 0;

    //相册
    private List<DeleteBean.DeleteInfoChild> albumList = null;

    /**
     * Created only in "album" mode, and videoAdapter only in "video" mode, so each method reaches
     * just the pair that matches type.
     */
    private DeleteAdapter albumAdapter = null;

    //视频
    private List<PhotoAlbumEntity.PhotoAlbum> videoList = null;

    private TrashVideoAdapter videoAdapter = null;

    /**
     * 1-based page index. A footer load increments it first, a failed load rolls it back, and
     * loadNextPage resets it to 1.
     */
    private int currentPage = 1;

    /**
     * Becomes false once any page comes back empty, and nothing in this class sets it back to
     * true.
     */
    private boolean hasMore = true;

    /**
     * 是否有删除与恢复操作
     */
    private boolean hasChanged = false;

    private VideoAlbumPresenter videoPresenter = null;

    private PhotoAlbumPresenter albumPresenter = null;

    /**
     * When true, a response for a page above 1 replaces the adapter items with setItems instead of
     * updateItems; every response that calls setItems clears it again.
     */
    public boolean loadingMore = false;

    /**
     * Joins the photo ids with commas and sends them for deletion; on success, removeDeletedAlbums
     * drops the checked rows locally. The presenter is created lazily and shared with loading and
     * restore.
     */
    private void deleteAlbums(String ids) {
        if(albumPresenter == null)
            albumPresenter = new PhotoAlbumPresenter(RecycleActivity.this);
         albumPresenter.setDeleteCallback(
                 ()-> removeDeletedAlbums());
        albumPresenter
                .deletePhotos(ids);
    }

    /**
     * On success, removes the checked videos locally. It then reloads from page 1 if more remain,
     * otherwise it refreshes the menu state.
     */
    private void deleteVideos(String ids) {
        // Created lazily and shared with the video list query and restore.
        if(videoPresenter == null) {
            videoPresenter = new VideoAlbumPresenter(this);
        }
        videoPresenter
                .setDeleteListener(new ProgressCallback() {

                    @Override
                    public void onFinish() {
                        // removeAll matches by equals against the PhotoAlbum objects that
                        // getSelectedVideos took from videoList, so exactly the checked rows go.
                        videoList
                                .removeAll(selectedVideoAlbums);
                        videoAdapter.setItems(videoList);
                        if(hasMore){
                            loadNextPage();
                        }else{
                            updateMenuState();
                        }
                    }

                    // On failure the list, the checks and the selection stay as they were.
                    @Override
                    public void onFail() {

                    }
                });
        videoPresenter
                .deleteRecycledVideos(ids);
    }

    /**
     * Rapid repeated taps are ignored. NEW_TASK is added only for a non-Activity context, as
     * Android requires to start an activity from one. Only the types "album" and "video" get a
     * grid adapter in initData.
     */
    public static void start(Context cxt, String type) {
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(cxt, RecycleActivity.class);
            if (!(cxt instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            //type 类型 相册 video视频
            intent.putExtra("recycleBinType",type);
            cxt.startActivity(intent);
        }
    }

    /**
     * Runs after a successful album delete. Unlike onRestoredAlbums it leaves hasChanged alone, so
     * going back after a delete alone reports no change.
     */
    private void removeDeletedAlbums() {
        albumList
                .removeAll(selectedAlbumChildren);
        albumAdapter
                .setItems(albumList);
        //是否有更多数据 重新加载数据
        if(hasMore){
            loadNextPage();
        }else{
            updateMenuState();
        }
    }

    /**
     * Fetches the next page only while the local list is shorter than totalCount. For example, 40
     * of 40 loaded shows the no-more-content notice and stops the footer, while 20 of 40 moves to
     * page 2.
     */
    private void loadMoreItems(){
        if(type.equals("video")){
            if(videoList.size()==totalCount){
                ToastHelper.getInstance().showDialog(this
                        ,getResources().getString(R.string.no_more_content));
                footerView.stopLoad();
            }else{
                ++currentPage;
                loadVideoList();
            }
        }else if(type.equals("album")){
            if(albumList.size()==totalCount){
                ToastHelper.getInstance().showDialog(this
                        ,getResources().getString(R.string.no_more_content));
                footerView.stopLoad();
            }else{
                ++currentPage;
                loadAlbumList();
            }
        }
    }

    /**
     * Only stops the header's refresh animation; no data is requested.
     */
    private void finishRefresh(){
        headerView.stopRefresh();
    }

    /**
     * Same local cleanup as after a delete, but it also sets hasChanged so onBackPressed reports
     * that a restore happened.
     */
    private void onRestoredAlbums() {
        hasChanged = true;
        albumList
                .removeAll(selectedAlbumChildren);
        albumAdapter
                .setItems(albumList);
        if(hasMore){
            loadNextPage();
        }else{
            updateMenuState();
        }
    }


    /**
     * Registers the page callback and then requests currentPage; the callback reads currentPage
     * when the response arrives.
     */
    private void loadAlbumList() {
        if(albumPresenter == null){
            albumPresenter =
                    new PhotoAlbumPresenter(this);
        }
        albumPresenter
                .setDeleteListener(new DeleteInfoCallback() {

                    @Override
                    public void onLoaded(int total, List<DeleteBean.DeleteInfoChild> list) {
                        // Stops both the header and footer animations before the data is merged.
                        finishLoading();
                        // A page-1 response replaces the list instead of appending, so a reload
                        // after a delete or restore does not duplicate rows.
                        if(currentPage==1&&albumList.size()>0){
                            albumList.clear();
                        }
                        totalCount = total;
                        // An empty page ends paging for the rest of this screen's life; a
                        // non-empty page is appended.
                        if(list.size()==0){
                            hasMore = false;
                        }else{
                            albumList.addAll(list);
                        }
                        // Enables the delete and restore menu only when the list is non-empty
                        // after the merge.
                        updateMenuState();
                        // Page 1, or a later page while loadingMore is set, redraws with setItems;
                        // any other later page calls updateItems with the full accumulated list.
                        if(currentPage==1){
                            albumAdapter
                                    .setItems(albumList);
                            loadingMore = false;
                        }else{
                            if(loadingMore){
                                albumAdapter.setItems(albumList);
                                loadingMore = false;
                            }else{
                                albumAdapter
                                        .updateItems(albumList);
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        finishLoading();
                        // Rolls the page back so the next footer load asks for the same page
                        // again; for example, page 3 failing returns to 2, and the next load
                        // increments back to 3.
                        if(currentPage>1){
                            --currentPage;
                        }
                    }
                });
        albumPresenter
                .loadPage(currentPage);
    }

    /**
     * Video counterpart of loadAlbumList, with the same page-1 replace, empty-page end and failure
     * rollback rules.
     */
    private void loadVideoList() {
        if(videoPresenter == null) {
            videoPresenter = new VideoAlbumPresenter(this);
        }
        videoPresenter
                .setListListener(new PhotoAlbumCallback() {

                    @Override
                    public void onFail() {
                        finishLoading();
                        if(currentPage>1){
                            --currentPage;
                        }
                    }

                    @Override
                    public void onLoaded(int total, List<PhotoAlbumEntity.PhotoAlbum> list) {
                        finishLoading();
                        if(currentPage==1&&videoList.size()>0){
                            videoList.clear();
                        }
                        totalCount = total;
                        if(list.size()>0){
                            videoList.addAll(list);
                        }else{
                            hasMore = false;
                        }
                        updateMenuState();
                        if(currentPage==1){
                            videoAdapter.setItems(videoList);
                            loadingMore = false;
                        }else{
                            if(loadingMore){
                                videoAdapter.setItems(videoList);
                                loadingMore = false;
                            }else{
                                videoAdapter.
                                        updateItems(videoList);
                            }
                        }
                    }

                });
        String personCode
                = AppPrefs.getInstance()
                .getPersonCode();
        // Query uses the signed-in user's code as queryCode, fixed "type" and "status" values, and
        // the page number as a decimal string.
        HashMap<String,String> params = new HashMap<>(16);
        params.put("queryCode", personCode);
        params.put("type","0");
        params.put("status","1");
        params.put("currPage", ""
                +currentPage);
        videoPresenter
                .queryVideos(params);
    }

    /**
     * Sends the DeleteVideo objects from getSelectedVideos. When it finishes, it sets hasChanged,
     * removes the checked rows, then reloads from page 1 or refreshes the menu.
     */
    private void restoreVideos() {
        if(videoPresenter == null) {
            videoPresenter = new VideoAlbumPresenter(RecycleActivity.this);
        }
        videoPresenter
            .setRestoreListener(new ToggleActionCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                    hasChanged = true;
                    videoList.
                            removeAll(selectedVideoAlbums);
                    videoAdapter.setItems(videoList);
                    if (hasMore) {
                        loadNextPage();
                    } else {
                        updateMenuState();
                    }
                }
            });
        // Restore goes through restoreVideos with the DeleteVideo list, while deleting uses
        // deleteRecycledVideos with an id string.
        videoPresenter
                .restoreVideos(selectedVideos);
    }

    /**
     * Pulling down does not reload; the header just stops 100 ms later.
     */
    @Override
    public void onRefresh(BaseHeaderView headerView) {
        headerView
                .postDelayed(()-> finishRefresh(),100);
    }

    @Override
    protected void initData() {
        // The type picked here fixes the title, list, adapter and presenter calls for the
        // activity's whole life.
        type = getIntent().getStringExtra("recycleBinType");
        if(type.equals("video")){
            titleView.setTitleText(getString(R.string.video_recycle_bin));
            videoList = new ArrayList<>();
            videoAdapter = new TrashVideoAdapter(this,videoList);
            gridView.setAdapter(videoAdapter);
            loadVideoList();
        }else if(type.equals("album")){
            titleView.setTitleText(getString(R.string.album_recycle_bin));
            albumList = new ArrayList<>();
            albumAdapter = new DeleteAdapter(this,albumList);
            gridView.setAdapter(albumAdapter);
            loadAlbumList();
        }
    }


    /**
     * Builds a comma-separated id string from the checked items: ids 12, 15 and 20 give
     * "12,15,20", with no trailing comma. With nothing checked it shows an error and sends
     * nothing.
     */
    public void onDeleteClick() {
        if(type.equals("album")){
            selectedPhotos= getSelectedAlbumPhotos();
            int len=selectedPhotos.size();
            if(len==0){
                ToastHelper.getInstance()
                        .showError(getString(R.string.please_select_need_delete_picture));
            }else{
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < len; i++) {
                    builder.append(selectedPhotos.get(i).getPhotoId());
                    if(i != len - 1){
                        builder.append(",");
                    }
                }
                deleteAlbums(builder.toString());
            }
        }else if(type.equals("video")){
            selectedVideos = getSelectedVideos();
            int len=selectedVideos.size();
            if(len==0){
                ToastHelper.getInstance()
                        .showError(getString(R.string.please_select_need_delete_video));
            }else{
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < len; i++) {
                    builder.append(selectedVideos.get(i).getVideoId());
                    if(i != len - 1){
                        builder.append(",");
                    }
                }
                deleteVideos(builder.toString());
            }
        }
    }


    /**
     * Reloads from page 1 only while the local list has 20 or fewer items. With 25 rows and 2
     * deleted, 23 remain, so it returns at once without reloading or refreshing the menu state.
     */
    public void loadNextPage() {
        if(type.equals("video")){
            if(videoList.size() > 20) return;
            currentPage = 1;
            loadingMore = true;
            loadVideoList();
        }else{
            if(albumList.size() > 20) return;
            currentPage = 1;
            loadingMore = true;
            loadAlbumList();
        }
    }


    /**
     * Rebuilds both selection lists from scratch on each call by reading the adapter's static
     * checked map at each grid position. Every position below albumList.size() needs an entry
     * there, because unboxing a missing entry throws. Each request object is marked type "0" and
     * status "0".
     */
    public List<DeletePhotoBean> getSelectedAlbumPhotos(){
        if(selectedPhotos == null){
            selectedPhotos = new ArrayList<>();
        }else{
            selectedPhotos
                    .clear();
        }
        if(selectedAlbumChildren == null){
             selectedAlbumChildren
                    = new ArrayList<>();
        }else{
            selectedAlbumChildren
                    .clear();
        }
        int len = albumList.size();
        for (int i = 0; i < len; i++) {
            if((Boolean) DeleteAdapter.getCheckedItems().get(i)){
                DeleteBean.DeleteInfoChild child
                        = albumList
                        .get(i);
                selectedAlbumChildren
                        .add(child);
                DeletePhotoBean photoBean = new DeletePhotoBean();
                photoBean
                        .setPhotoAlbumId(child.getPhotoAlbumId());
                photoBean
                        .setUserFileId(child.getUserFileId());
                photoBean
                        .setType("0");
                photoBean
                        .setStatus("0");
                photoBean
                        .setPhotoId(child.getPhotoId());
                selectedPhotos
                        .add(photoBean);
            }
        }
        return selectedPhotos;
    }

    /**
     * Video counterpart of getSelectedAlbumPhotos: clears and refills the request list and the
     * matching row list from TrashVideoAdapter's checked map, marking each request type "0" and
     * status "0".
     */
    public List<DeleteVideo> getSelectedVideos(){
        if(selectedVideos == null){
            selectedVideos = new ArrayList<>();
        }else{
            selectedVideos.clear();
        }
        if(selectedVideoAlbums == null){
            selectedVideoAlbums = new ArrayList<>();
        }else{
            selectedVideoAlbums
                    .clear();
        }
        int len = videoList.size();
        for (int i = 0; i < len; i++) {
            if((Boolean) TrashVideoAdapter.getCheckedItems().get(i)){
                PhotoAlbumEntity.PhotoAlbum album
                        = videoList
                        .get(i);
                selectedVideoAlbums
                        .add(album);
                DeleteVideo photoBean = new DeleteVideo();
                photoBean
                        .setUserFileId(album.getUserFileId());
                photoBean
                        .setType("0");
                photoBean
                        .setStatus("0");
                photoBean
                        .setVideoId(album.getVideoId());
                selectedVideos
                        .add(photoBean);
            }
        }
        return selectedVideos;
    }

    /**
     * Flips the tapped row's checkbox and stores its new state under the grid position in the
     * adapter's static map, which the selection methods read. Rows with no holder tag are ignored.
     */
    public void onItemToggled(int position, View view) {
        if(type.equals("album")){
            DeleteAdapter.DeleteHolder holder
                    = (DeleteAdapter.DeleteHolder) view.getTag();
            if(holder == null) return;
            holder.checkBox.toggle();
            DeleteAdapter.getCheckedItems().put(position, holder.checkBox.isChecked());
            //刷新视图  因为缓存了check状态 所以刷新不影响 checkBox
            albumAdapter.notifyDataSetChanged();
        }else if(type.equals("video")){
            TrashVideoAdapter.TrashVideoHolder holder
                    = (TrashVideoAdapter.TrashVideoHolder) view.getTag();
            if(holder == null) return;
            holder.checkBox.toggle();
            TrashVideoAdapter.getCheckedItems().put(position, holder.checkBox.isChecked());
            //刷新视图  因为缓存了check状态 所以刷新不影响 checkBox
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
        // The first menu item deletes and the third restores the checked items.
        photoMenuView.setListener(new PhotoMenuView.PhotoMenuListener() {
            @Override
            public void onOneMenuClick() {
                onDeleteClick();
            }

            @Override
            public void onThreeMenuClick() {
                onRestoreClick();
            }
        });
        // The header and footer report to onRefresh and onLoad on this activity.
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        gridView
            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View rowView, int position, long id) {
                    onItemToggled(position, rowView);
                }
            });
    }

    /**
     * After the default back handling, posts whether any restore happened in this session together
     * with the bin type.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventPoster.getInstance()
                .postGetNewMedia(hasChanged,type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle);
    }

    @Override
    protected void onDestroy() {
        // Releases only the presenters that were actually created before the default teardown
        // runs.
        if(albumPresenter != null) {
            albumPresenter.release();
        }
        if(videoPresenter != null) {
            videoPresenter.release();
        }
        super.onDestroy();
    }

    /**
     * Unlike delete, restore sends the request-object lists instead of id strings; with nothing
     * checked it shows an error and returns.
     */
    public void onRestoreClick() {
        if(type.equals("album")){
            selectedPhotos= getSelectedAlbumPhotos();
            int len=selectedPhotos.size();
            if(len==0){
                ToastHelper.getInstance()
                        .showError(getString(R.string.please_select_need_restore_picture));
                return;
            }
            restoreAlbums();
        }else if(type.equals("video")){
            selectedVideos = getSelectedVideos();
            int len=selectedVideos.size();
            if(len==0){
                ToastHelper.getInstance()
                        .showError(getString(R.string.please_select_need_restore_video));
                return;
            }
            restoreVideos();
        }


    }

    @Override
    protected void setData() {
        // The delete label comes from the chat UI library's resources and the restore label from
        // this app's.
        photoMenuView.setMenuTexts(getString(com.hyphenate.easeui.R.string.delete),
                getString(R.string.restore));
    }

    /**
     * The menu is blue and enabled when the current list has items, and gray and disabled when it
     * is empty. Any type other than "album" counts videoList.
     */
    public void updateMenuState() {
        int count;
        if(type.equals("album")) count = albumList.size();
        else count = videoList.size();
        if (count > 0) {
            photoMenuView.setBackgroundColor(ContextCompat
                    .getColor(this, R.color.color_back_Blue));
            photoMenuView.setCanEnable(true);
        } else {
            photoMenuView.setBackgroundColor(ContextCompat
                    .getColor(this, R.color.color_back_gray));
            photoMenuView.setCanEnable(false);
        }
    }

    /**
     * The footer's load runs 100 ms later through loadMoreItems, which may decide there is nothing
     * more to fetch.
     */
    @Override
    public void onLoad(BaseFooterView footerView) {
        footerView
                .postDelayed(()-> loadMoreItems(),100);
    }

    /**
     * Called on every page response, success or failure, so neither the refresh nor the load
     * animation is left running.
     */
    public void finishLoading() {
        headerView
                .stopRefresh();
        footerView
                .stopLoad();
    }

    /**
     * Sends selectedPhotos, which must have just been rebuilt by getSelectedAlbumPhotos, as
     * onRestoreClick does. onRestoredAlbums handles success.
     */
    public void restoreAlbums() {
        if(albumPresenter == null)
            albumPresenter = new PhotoAlbumPresenter(RecycleActivity.this);
        albumPresenter
                .setRestoreListener(()->onRestoredAlbums());
        albumPresenter
                .restorePhotos(selectedPhotos);
    }
}
