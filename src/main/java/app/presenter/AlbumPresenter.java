/*
 * Presents photo albums. The request methods pass album queries, creation, updates, deletion and
 * settings changes to a PhotoAlbumApi built with this presenter. The on* methods turn each
 * response into a call on the listener registered for that kind of result. Each result kind has
 * its own listener field set through a setter, and a result that arrives while that field is null
 * is dropped. The two list loaders parse JSON into PhotoAlbum lists and share the totalPage field,
 * while release clears the context and detaches the API object.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.callback2.DualStatusCallback;
import app.callback2.LoadStateCallback;
import app.callback2.PhotoAlbumListCallback;
import app.callback2.PhotoAlbumStateCallback;
import app.callback2.PlaceholderCallback;
import app.callback2.TwoStepCallback;
import app.callback2.ViewCallback;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.clan.request2.PhotoAlbumApi;

import com.galnero.familyalbum.model.PhotoAlbumEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册
 */
public class AlbumPresenter {

    private Context context;
    private PhotoAlbumApi photoAlbumModel;
    /**
     * Holds the last total page count parsed by either list loader. It stays 0 until a response
     * carries a non-empty value and is never reset, so a response without one reports the previous
     * figure, possibly one from the other query.
     */
    private int totalPage = 0;
    private PhotoAlbumListCallback albumListListener = null;
    private PhotoAlbumStateCallback photoListListener = null;
    private DualStatusCallback deleteAlbumListener = null;
    private TwoStepCallback videoCallback = null;
    private LoadStateCallback albumLoadListener = null;
    private ViewCallback albumDetailListener = null;
    private PlaceholderCallback photoCallback = null;

    public AlbumPresenter(Context mContext) {
        this.context = mContext;
        // The API object is given this presenter along with the context, and release detaches it
        // again.
        this.photoAlbumModel = new PhotoAlbumApi(mContext, this);
    }

    /**
     * 影集列表
     */
    public void setListListener(PhotoAlbumListCallback mAlbumListListener) {
        this.albumListListener = mAlbumListListener;
    }

    /**
     * 影集详情
     */
    public void setPhotoListListener(PhotoAlbumStateCallback photoListListener) {
        this.photoListListener = photoListListener;
    }

    /**
     * 删除影集
     */
    public void setDeleteAlbumListener(DualStatusCallback deleteAlbumListener) {
        this.deleteAlbumListener = deleteAlbumListener;
    }


    public void setVideoCallback(TwoStepCallback callback) {
        this.videoCallback = callback;
    }


    public void setLoadListener(LoadStateCallback albumLoadListener) {
        this.albumLoadListener = albumLoadListener;
    }


    public void setDetailListener(ViewCallback mAlbumDetailListener) {
        this.albumDetailListener = mAlbumDetailListener;
    }

    /**
     * 家族影集视频列表
     *
     * @param page 页码
     */
    public void queryFamilyAlbumVideos(int page) {
        photoAlbumModel.queryFamilyAlbumVideos(page);
    }

    /**
     * 查询家族影集列表
     *
     * @param userId   用户id
     * @param pageSize 页码
     */
    public void queryUserAlbums(String userId, int pageSize) {
        this.photoAlbumModel.queryUserAlbums(userId, pageSize);
    }

    public void updateAlbum(String data, HashMap<String, Object> paramsMap) {
        photoAlbumModel.updateAlbum(data, paramsMap);
    }

    /**
     * 移除
     *
     * @param data   id
     * @param params 内容
     */
    public void updateAlbumFromMap(String data, Map<String, Object> params) {
        photoAlbumModel.updateAlbumFromMap(data, params);
    }

    /**
     * 创建影集
     *
     * @param paramsMap 参数
     */
    public void createAlbum(HashMap<String, Object> paramsMap) {
        photoAlbumModel.createAlbum(paramsMap);
    }

    /**
     * Success calls onFinish and failure calls onAlbumCreateFailed.
     */
    public void onVideoSuccess(String objects) {
        if (videoCallback != null){
            videoCallback.onFinish();
        }
    }

    public void onVideoFailed() {
        if (videoCallback != null){
            videoCallback.onAlbumCreateFailed();
        }
    }

    /**
     * 删除影集
     *
     * @param data 影集id
     */
    public void deleteAlbum(String data) {
        photoAlbumModel.deleteAlbum(data);
    }

    /**
     * The response body is ignored, so only success or failure reaches the listener.
     */
    public void onDeleteAlbumSuccess(String objects) {
        if (deleteAlbumListener != null)
            deleteAlbumListener.onFinish();
    }

    public void onDeleteAlbumFailed() {
        if (deleteAlbumListener != null)
            deleteAlbumListener.onFail();
    }

    /**
     * A failed family album query reaches the listener as onEmpty, on the same listener that
     * receives onLoaded.
     */
    public void onFamilyAlbumFailed() {
        if (photoListListener != null)
            photoListListener.onEmpty();
    }

    /**
     * 查询家族影集列表
     *
     * @param objects data
     */
    public void onFamilyAlbumLoaded(String objects) {

        // Starts empty so the listener still gets a list, not null, when parsing fails or the data
        // object is missing.
        List<PhotoAlbumEntity.PhotoAlbum> photoAlbumList = new ArrayList<>();
        PhotoAlbumEntity entity = JsonParser.fromJson(objects, PhotoAlbumEntity.class);
        if (entity != null && entity.getData() != null) {
            if (!TextUtils.isEmpty(entity.getData().getTotalPage())) {
                // Integer.valueOf throws NumberFormatException for a non-numeric page count. An
                // empty or null value is skipped and the old totalPage is kept.
                totalPage = Integer.valueOf(entity.getData().getTotalPage());
            }
            // Family album responses carry albums under getList, while user album responses use
            // getPhotoAlbumList.
            photoAlbumList.addAll(entity.getData().getList());
        }
        // Runs even when parsing failed, so the listener receives totalPage and an empty list
        // instead of a failure callback.
        if (photoListListener != null)
            photoListListener.onLoaded(totalPage, photoAlbumList);

    }

    /**
     * 查询影集列表
     *
     * @param objects data
     */
    public void onUserAlbumsLoaded(String objects) {
        List<PhotoAlbumEntity.PhotoAlbum> photoAlbumList = new ArrayList<>();
        // Unlike the family loader, this one passes the raw string through TextFormatter before
        // parsing.
        PhotoAlbumEntity entity = JsonParser.fromJson(TextFormatter.getInstance().format(objects), PhotoAlbumEntity.class);
        if (entity != null && entity.getData() != null) {
            if (!TextUtils.isEmpty(entity.getData().getTotalPage())) {
                totalPage = Integer.valueOf(entity.getData().getTotalPage());
            }
            photoAlbumList.addAll(entity.getData().getPhotoAlbumList());
        }
        if (albumListListener != null)
            albumListListener.onLoaded(totalPage, photoAlbumList);

    }

    public void onUserAlbumsFailed() {
        if (albumListListener != null)
            albumListListener.onFail();
    }

    /**
     * 判断释放，放置内存泄漏
     */
    public void release() {
        // Only the context reference is dropped; every listener field stays set.
        this.context = null;
        if (null != photoAlbumModel) {
            photoAlbumModel.detach();
        }
    }

    /**
     * 更新影集设置
     *
     * @param hashMap 参数
     */
    public void updateAlbumSettings(HashMap<String, Object> hashMap) {
        photoAlbumModel.updateAlbumSettings(hashMap);
    }

    /**
     * Success calls onAlbumSettingsUpdated and failure calls onFinish.
     */
    public void onAlbumDetailSuccess(String data) {
        if (null != albumDetailListener)
            albumDetailListener.onAlbumSettingsUpdated();
    }

    public void onAlbumDetailFailed() {
        if (null != albumDetailListener)
            albumDetailListener.onFinish();
    }

    /**
     * Success calls onAlbumUpdated and failure calls onAlbumUpdateFailed.
     */
    public void onAlbumLoadSuccess(String data) {
        if (albumLoadListener != null)
            albumLoadListener.onAlbumUpdated();
    }

    public void onAlbumLoadFailed() {
        if (albumLoadListener != null)
            albumLoadListener.onAlbumUpdateFailed();
    }
}
