/*
 * Handles photo album requests against the site base URL: adding uploaded photos to an album,
 * listing album and recycle-bin photos, moving photos, changing photo status, and deleting
 * recycled photos. Bean lists are serialized with JsonParser and JSON objects are sent as strings.
 * Each result returns to the PhotoAlbumPresenter either as the raw body on success or as a
 * no-argument call on an error code. detach clears only the context.
 */
package app.clan.request2;

import android.content.Context;

import com.milario.domain.DeletePhotoBean;
import com.milario.domain.UploadingImgBean;

import app.chat.AppPrefs;
import app.chat.util.JsonParser;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.PhotoAlbumPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoAlbumRequester {

    private PhotoAlbumPresenter listener = null;

    Context context;

    public PhotoAlbumRequester(Context context, PhotoAlbumPresenter listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Nothing is sent if either argument is null, but an empty list is still posted. albumId forms
     * the last path segment, and the serialized list is the whole body.
     */
    public void addPhotosToAlbum(String albumId, List<UploadingImgBean> drr) {
        if (albumId == null || drr == null) {
            return;
        }

        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/photo_album/photo/" + albumId;
        String body = JsonParser.toJson(drr);
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.postRequest(url, body, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.onUploadError(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.onUploadComplete();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "相册中添加图片");
    }

    /**
     * photoIds travels as one string in the body of a DELETE. There is no null guard, and with
     * Android's JSONObject a null string leaves the key out of the body.
     */
    public void deleteRecycledPhotos(String photoIds) {
        JSONObject object = new JSONObject();
        try {
            object.put("photoIds", photoIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/photo_album/photo";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.deleteRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.onDeleteSuccess(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.onPhotoRequestDone();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "删除回收站图片");
    }

    /**
     * deleteAlbumPhotos and restoreRecycledPhotos PUT serialized DeletePhotoBean lists to the same
     * status endpoint. The bean contents decide what changes, and only the presenter callbacks
     * differ between the two.
     */
    public void deleteAlbumPhotos(List<DeletePhotoBean> arr) {
        if (arr == null) {
            return;
        }
        String body = JsonParser.toJson(arr);
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/photo_album/photo/status";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, body, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.onUploadSucceeded(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.onUploadStarted();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "删除相册照片");
    }

    /**
     * Album listing and recycle-bin listing share one endpoint and differ only in the query. This
     * one sends photoAlbumId with status 0, while queryRecycledPhotos sends status 1 and no album
     * id, and both send type 0.
     */
    public void queryAlbumPhotos(String albumId, int currPage) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/photo_album/photo";
        Map<String, String> albums = new HashMap<>(16);
        albums.put("photoAlbumId", albumId);
        albums.put("status", "0");
        albums.put("type", "0");
        albums.put("currPage", "" + currPage);

        ApiHelper.setErrorToastEnabled(url = UrlBuilder.buildUrl(url, albums), true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.onAlbumLoaded(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.onAlbumRefresh();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "查询相册图片");
    }

    /**
     * No album id is sent here, only type 0, status 1 and the page. Success calls onDeleteLoaded
     * and an error code calls onDeleteStart.
     */
    public void queryRecycledPhotos(int currPage) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/photo_album/photo";
        Map<String, String> albums = new HashMap<>(16);
        albums.put("type", "0");
        albums.put("status", "1");
        albums.put("currPage", "" + currPage);

        ApiHelper.setErrorToastEnabled(url = UrlBuilder.buildUrl(url, albums), true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.onDeleteLoaded(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.onDeleteStart();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "查询回收站图片");
    }

    /**
     * The caller builds the whole move body, and a null object sends nothing.
     */
    public void movePhotosToAlbum(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/photo/photo-to-photo-album";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.onMoveFailed(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.onMoveSucceeded();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "照片转移");
    }

    public void detach() {
        context = null;
    }

    /**
     * This uses the same endpoint and body form as deleteAlbumPhotos, but the list is serialized
     * without a null check.
     */
    public void restoreRecycledPhotos(List<DeletePhotoBean> arr) {
        final String body = JsonParser.toJson(arr);
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/photo_album/photo/status";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, body, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.onRestoreSucceeded(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.dismissLoading();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "还原回收站图片");
    }
}
