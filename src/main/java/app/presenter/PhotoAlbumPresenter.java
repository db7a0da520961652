/*
 * Connects the family-album screens to PhotoAlbumRequester. Calls such as uploadImages,
 * fetchAlbum, deletePhotos, moveToAlbum and restorePhotos go to the requester, which was built
 * with this presenter and answers through the on* methods. Those methods parse JSON where needed
 * and turn each outcome into a call on the registered listener, skipping any that is null. Delete,
 * move and restore wrap their request in a loading popup that the matching answer hides. Listeners
 * should be set before requests start.
 */
package app.presenter;

import android.content.Context;

import com.milario.domain.DeletePhotoBean;
import com.milario.domain.UploadingImgBean;
import com.common.widght.popwindow.LoadingPopWindow;
import com.galnero.familyalbum.model.DeleteBean;
import com.galnero.familyalbum.model.PhotoEntity;
import com.alronor.app.alronor.R;

import app.callback2.DeleteInfoCallback;
import app.callback2.OpenCloseCallback;
import app.callback2.PageCallback;
import app.callback2.PhotoListCallback;
import app.callback2.RetryCallback;
import app.callback2.SimpleStatusCallback;
import app.callback2.SingleActionCallback;
import app.chat.util.JsonParser;
import app.clan.request2.PhotoAlbumRequester;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 家族相册页面逻辑层
 */
public class PhotoAlbumPresenter {

    Context context;
    private PhotoAlbumRequester photoApi = null;
    private PhotoListCallback albumListener = null;
    /**
     * Holds the last count parsed by onAlbumLoaded and is never reset, so a later response without
     * data reports the previous count.
     */
    int photoCount = 0;
    private DeleteInfoCallback deleteListener = null;
    private PageCallback trashListener = null;
    public OpenCloseCallback uploadListener = null;
    private SimpleStatusCallback moveListener = null;
    private LoadingPopWindow loadingPopup = null;
    private RetryCallback deleteCallback = null;
    private SingleActionCallback restoreCallback = null;

    public PhotoAlbumPresenter(Context context) {
        this.context = context;
        photoApi = new PhotoAlbumRequester(context, this);
    }

    // 设置UI层监听接口

    public void setUploadListener(OpenCloseCallback uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setAlbumListener(PhotoListCallback albumListener) {
        this.albumListener = albumListener;
    }

    public void setDeleteListener(DeleteInfoCallback deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setMoveListener(SimpleStatusCallback moveListener) {
        this.moveListener = moveListener;
    }

    public void setRestoreListener(SingleActionCallback restoreListener) {
        this.restoreCallback = restoreListener;
    }

    // 逻辑事件方法

    /**
     * 上传图片
     */
    public void uploadImages(String albumId, List<UploadingImgBean> picList) {
        photoApi.addPhotosToAlbum(albumId, picList);
    }

    /**
     * Upload outcomes reach the trash listener, completion as onNext and an error as onPrevious.
     * The error message is not passed on.
     */
    public void onUploadComplete() {
        if (trashListener != null) {
            trashListener.onNext();
        }
    }

    public void onUploadError(String message) {
        if (trashListener != null) {
            trashListener.onPrevious();
        }
    }

    /**
     * 删除图片
     */
    public void deletePhotos(String ids) {
        // The popup stays up until onPhotoRequestDone, onDeleteSuccess or another hideLoading call
        // dismisses it.
        showLoading();
        photoApi.deleteRecycledPhotos(ids);
    }

    public void onPhotoRequestDone() {
        hideLoading();
    }

    public void onDeleteSuccess(String message) {
        hideLoading();
        ToastHelper.getInstance().showNormal(context.getString(R.string.delete_success));
        if (deleteCallback != null) {
            deleteCallback.onRetry();
        }
    }

    /**
     * Unlike deletePhotos, this album deletion is sent without a loading popup.
     */
    public void requestDeleteList(List<DeletePhotoBean> photoIds) {
        photoApi.deleteAlbumPhotos(photoIds);
    }

    /**
     * The start of an upload is reported as onClose, and onUploadSucceeded reports onOpen; the
     * album id it receives is not used.
     */
    public void onUploadStarted() {
        if (uploadListener != null) {
            uploadListener.onClose();
        }
    }

    public void onUploadSucceeded(String albumId) {
        if (uploadListener != null) {
            uploadListener.onOpen();
        }
    }

    public void fetchAlbum(String flag, int pageIndex) {
        photoApi.queryAlbumPhotos(flag, pageIndex);
    }

    public void onAlbumRefresh() {
        if (albumListener != null) {
            albumListener.onFail();
        }
    }

    public void onAlbumLoaded(String json) {
        // An empty list is the fallback, so the listener is called even when parsing yields
        // nothing or data is absent.
        List<PhotoEntity.PhotoListBean> fileData = new ArrayList<>();
        PhotoEntity entity = JsonParser.fromJson(json, PhotoEntity.class);
        if (entity != null && entity.getData() != null) {
            // The count arrives as a string: "12" becomes 12, and a non-numeric value makes
            // Integer.valueOf throw NumberFormatException before the listener runs.
            photoCount = Integer.valueOf(entity.getData().getCount());
            fileData = entity.getData().getPhotoList();
        }
        if (albumListener != null) {
            albumListener.onLoaded(fileData, photoCount);
        }
    }

    public void loadPage(int pageIndex) {
        photoApi.queryRecycledPhotos(pageIndex);
    }

    public void onDeleteStart() {
        if (deleteListener != null) {
            deleteListener.onFail();
        }
    }

    public void onDeleteLoaded(String json) {
        // Unlike onAlbumLoaded, nothing at all is reported when the bean or its data is missing.
        DeleteBean bean = JsonParser.fromJson(json, DeleteBean.class);
        if (bean != null) {
            DeleteBean.DeleteInfo info = bean.getData();
            if (info != null) {
                if (deleteListener != null) {
                    deleteListener.onLoaded(Integer.valueOf(info.getCount()), info.getPhotoList());
                }
            }
        }
    }

    public void moveToAlbum(JSONObject jsonObject) {
        showLoading();
        photoApi.movePhotosToAlbum(jsonObject);
    }

    public void onMoveSucceeded() {
        // Both move answers hide the popup first; success is reported as moveListener.onFail and
        // failure as onFinish.
        hideLoading();
        if (moveListener != null) {
            moveListener.onFail();
        }
    }

    public void onMoveFailed(String json) {
        hideLoading();
        if (moveListener != null) {
            moveListener.onFinish();
        }
    }

    public void release() {
        context = null;
        // An album's photos answered after the screen is gone reach no one.
        albumListener = null;
        // Only the context, the album listener and the requester link are dropped; the other
        // listeners and the popup reference stay set.
        if (photoApi != null) {
            photoApi.detach();
        }
    }

    /**
     * 隐藏正在加载中弹出框
     */
    public void hideLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismissIfAlive();
        }
    }

    /**
     * 显示正在加载中弹出框
     */
    public void showLoading() {
        // Each call builds a fresh popup and replaces the field, so hideLoading can only dismiss
        // the most recently shown one.
        loadingPopup = new LoadingPopWindow(context);
        loadingPopup.showIfAlive();
    }

    /**
     * 回收站还原图片
     */
    public void restorePhotos(List<DeletePhotoBean> picIds) {
        showLoading();
        photoApi.restoreRecycledPhotos(picIds);
    }

    /**
     *  关闭加载弹框
     */
    public void dismissLoading() {
        hideLoading();
    }

    public void onRestoreSucceeded(String message) {
        hideLoading();
        // Needs the context, so this must run before release clears it.
        ToastHelper.getInstance().showNormal(context.getString(R.string.restore_success));
        if (restoreCallback != null) {
            restoreCallback.onFail();
        }
    }

    public void setTrashListener(PageCallback trashListener) {
        this.trashListener = trashListener;
    }

    public void setDeleteCallback(RetryCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }
}
