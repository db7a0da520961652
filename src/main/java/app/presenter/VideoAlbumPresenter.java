/*
 * Presents family album videos. The request methods pass upload, query, update, delete, restore
 * and recycled-delete parameters to a VideoApi built with this presenter, and the on* methods
 * report each outcome to the listener registered for it. Delete, restore and recycled-delete
 * requests open a loading window and show a toast on most outcomes; upload, query and update do
 * neither. Listener method names do not map to success and failure the same way in every handler,
 * so check each handler before wiring a callback. release clears both the context and the API
 * object, so requests and toasting handlers need to come before it.
 */
package app.presenter;

import android.content.Context;

import app.callback2.DualActionCallback;
import app.callback2.PhotoAlbumCallback;
import app.callback2.ProgressCallback;
import app.callback2.StateCallback;
import app.callback2.SyncCallback;
import app.callback2.ToggleActionCallback;
import app.chat.util.JsonParser;
import app.clan.request2.VideoApi;
import app.common.ToastHelper;

import com.milario.domain.VideoBean;
import com.common.widght.popwindow.LoadingPopWindow;
import com.galnero.familyalbum.model.DeleteVideo;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.alronor.app.alronor.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家族视频专辑
 */
public class VideoAlbumPresenter {

    Context context;
    private VideoApi videoModel = null;
    private StateCallback photoListener = null;
    private PhotoAlbumCallback videoListListener = null;
    /**
     * Replaced by every showLoading call; hideLoading dismisses the current window but keeps the
     * reference.
     */
    private LoadingPopWindow loadingPopWindow = null;
    private SyncCallback deleteVideoListener = null;
    private ToggleActionCallback restoreListener = null;
    private ProgressCallback deleteListener = null;
    private DualActionCallback callbackListener = null;

    public VideoAlbumPresenter(Context context) {
        this.context = context;
        this.videoModel = new VideoApi(context, this);
    }

    public void setShareListener(StateCallback photoListener) {
        this.photoListener = photoListener;
    }


    public void setListListener(PhotoAlbumCallback videoListListener) {
        this.videoListListener = videoListListener;
    }


    public void setRestoreListener(ToggleActionCallback restoreListener) {
        this.restoreListener = restoreListener;
    }


    public void setDeleteVideoListener(SyncCallback deleteVideoListener) {
        this.deleteVideoListener = deleteVideoListener;
    }


    public void setDeleteListener(ProgressCallback deleteListener) {
        this.deleteListener = deleteListener;
    }


    public void setOnCallbackListener(DualActionCallback callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * 推送视频动态
     *
     * @param queryParams 参数
     */
    public void uploadVideo(HashMap<String, Object> queryParams) {
        this.videoModel.uploadVideo(queryParams);
    }

    /**
     * 查询家族影集动态
     *
     * @param params 参数
     */
    public void queryVideos(HashMap<String, String> params) {
        this.videoModel.queryVideos(params);
    }

    /**
     * 移除
     *
     * @param data   id
     * @param params 内容
     */
    public void updateVideoInfo(String data, PhotoAlbumEntity.PhotoAlbum params) {
        videoModel.updateVideoInfo(data, params);
    }

    /**
     * 更新视频
     *
     * @param data   id
     * @param params 内容
     */
    public void updateVideoInfoFromMap(String data, Map<String, Object> params) {
        videoModel.updateVideoInfoFromMap(data, params);
    }


    /**
     * 判断释放，防止内存泄漏
     */
    public void release() {
        context = null;
        if (null != videoModel) {
            videoModel.detach();
            // Unlike in the other presenters, the API reference is nulled here too, so request
            // methods must be called before release.
            videoModel = null;
        }
    }

    public void hideLoading() {
        if (loadingPopWindow != null) {
            loadingPopWindow.dismissIfAlive();
        }
    }

    public void showLoading() {
        // Builds a new window on every call rather than reusing the field.
        loadingPopWindow = new LoadingPopWindow(context);
        loadingPopWindow.showIfAlive();

    }

    /**
     * 删除
     *
     * @param params 视频数组
     */
    public void deleteVideos(HashMap<String, Object> params) {
        showLoading();
        videoModel.deleteVideos(params);
    }

    public void onDeleteVideosSuccess(String data) {
        hideLoading();
        // Reads a string through context, so this handler needs to run before release clears it.
        ToastHelper.getInstance().showNormal(context.getString(R.string.delete_success));
        // Delete success is reported through onStart, and failure through onFinish.
        if (null != deleteVideoListener)
            deleteVideoListener.onStart();
    }

    public void onDeleteVideosFailed() {
        hideLoading();
        ToastHelper.getInstance().showWarning(context.getString(R.string.delete_fail));
        if (null != deleteVideoListener)
            deleteVideoListener.onFinish();
    }

    /**
     * 恢复视频
     *
     * @param hashMap 视频数组
     */
    public void restoreVideos(List<DeleteVideo> hashMap) {
        showLoading();
        videoModel.restoreRecycledVideos(hashMap);
    }

    public void onRestoreSuccess(String data) {
        hideLoading();
        ToastHelper.getInstance().showNormal(context.getString(R.string.restore_success));
        // Restore reverses that mapping: success reaches onFinish and failure reaches onStart,
        // with no toast on failure.
        if (null != restoreListener)
            restoreListener.onFinish();
    }

    public void onRestoreFailed() {
        hideLoading();
        if (null != restoreListener)
            restoreListener.onStart();
    }

    public void onQueryVideosSuccess(String data) {
        VideoBean videoBean = JsonParser.fromJson(data, VideoBean.class);
        // If parsing fails or the data object is missing, the listener gets neither onLoaded nor
        // onFail.
        if (videoBean != null) {
            VideoBean.DataBean dataBean = videoBean.getData();
            if (dataBean != null) {
                // Passes the reply's count together with its video list.
                if (null != videoListListener)
                    videoListListener.onLoaded(dataBean.getCount(), dataBean.getVideoList());
            }
        }
    }

    public void onQueryVideosFailed() {
        if (null != videoListListener)
            videoListListener.onFail();
    }

    /**
     * 删除家族影集视频
     *
     * @param data 视频id
     */
    public void deleteRecycledVideos(String data) {
        showLoading();
        videoModel.deleteRecycledVideos(data);
    }


    public void onDeleteRecycledFailed() {
        hideLoading();
        // Recycled delete maps failure to onFail and success to onFinish.
        if (null != deleteListener)
            deleteListener.onFail();

    }

    public void onDeleteRecycledSuccess(String data) {
        hideLoading();
        ToastHelper.getInstance().showNormal(context.getString(R.string.delete_success));
        if (null != deleteListener)
            deleteListener.onFinish();

    }

    public void onUploadVideoFailed() {
        // Upload failure is reported as onStart and success as onFinish, with no loading window or
        // toast.
        if (null != callbackListener)
            callbackListener.onStart();
    }

    public void onUploadVideoSuccess(String data) {
        if (null != callbackListener)
            callbackListener.onFinish();
    }

    public void onUpdateVideoFailed() {
        if (null != photoListener)
            photoListener.onFinish();
    }

    /**
     * Success calls onUpdateVideoSuccess and failure calls onFinish; as with upload, no loading
     * window is involved.
     */
    public void onUpdateVideoSuccess(String data) {
        if (null != photoListener)
            photoListener.onUpdateVideoSuccess();
    }


}
