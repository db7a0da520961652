/*
 * Sends album requests to the server and routes each reply to an AlbumPresenter. Every method
 * builds its URL from the site web URL held by AppPrefs, enables ApiHelper's error toast for that
 * exact URL string, then issues a GET, POST, PUT or DELETE. Its callback calls one presenter
 * method on success and another on an error code. Query methods put their parameters into the URL
 * through UrlBuilder, while create and update methods send a JSONObject built from the caller's
 * map as the body. The stored context is handed to every request until detach clears it.
 */
package app.clan.request2;

import android.content.Context;

import app.chat.AppPrefs;
import app.chat.util.Logger;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.AlbumPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * 个人影像请求入口
 */
public class PhotoAlbumApi  {
    /**
     * Passed to ApiHelper with each request; once detach sets it to null, later calls pass null
     * instead.
     */
    private Context context;
    /**
     * Receives every result; nothing in this class replaces it after construction.
     */
    private AlbumPresenter callback;
    public PhotoAlbumApi(Context context,  AlbumPresenter presenter){
        this.context = context;
        this.callback = presenter;
    }
    /**
     * 查询个人影像列表
     */
    public void queryUserAlbums(String webUrl, int page) {
        // The user list query sends type "0" with the caller's queryCode and page; for page 3 the
        // map holds currPage "3", and UrlBuilder combines the map with the endpoint into the final
        // URL.
        String catalogs = AppPrefs.getInstance().getSiteWebUrl()+"/rest/v1.0/photo_album/user";
        // 16 is HashMap's default capacity, so the argument does not change its behaviour.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("queryCode", webUrl);
        params.put("type", "0");
        params.put("currPage", ""+page);
        String url = UrlBuilder.build(catalogs, params);

        // The toast setting is registered under the same URL string the request uses, so both must
        // come from one variable.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                // An error code reaches the presenter without the code or message; on success the
                // raw response body is passed on for the presenter to parse.
                callback.onUserAlbumsFailed();
            }

            @Override
            public void onSuccess(String response) {
                callback.onUserAlbumsLoaded(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "查询个人影像");
    }

    /**
     * 获取家族影像
     */
    public void queryFamilyAlbumVideos(int page) {
        // This uses version 1.2 of the family endpoint with type "1" and no queryCode, so the
        // request depends only on the page number.
        String catalogs = AppPrefs.getInstance().getSiteWebUrl()+"/rest/v1.2/familys/photo-album-video";
        HashMap<String, String> params = new HashMap<>(16);
        params.put("currPage", String.valueOf(page));
        params.put("type", "1");
        String url = UrlBuilder.build(catalogs, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onFamilyAlbumFailed();
            }

            @Override
            public void onSuccess(String response) {
                callback.onFamilyAlbumLoaded(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "家族影像");
    }

    /**
     * 删除相册
     */
    public void deleteAlbum(String photoAlbumId) {
        // The album id is the last path segment and the DELETE body is an empty string, so the
        // path alone identifies the album.
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/photo_album/" + photoAlbumId;
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.deleteRequest(url, "", new ResponseCallback() {


            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onDeleteAlbumFailed();
            }

            @Override
            public void onSuccess(String response) {
                callback.onDeleteAlbumSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "删除相册");
    }

    public void detach(){
        // Only the context is cleared; the presenter reference stays, so replies to requests
        // already sent still reach it.
        context = null;
    }


    /**
     * 创建相册
     */
    public void createAlbum(HashMap<String, Object> params) {
        // A null map sends nothing and calls no presenter method, so the caller gets no reply.
        if(params == null){
            return;
        }
        // The map's entries become top-level JSON fields, and the same string is both logged and
        // posted.
        JSONObject object = new JSONObject(params);
        String url = AppPrefs.getInstance().getSiteWebUrl()+"/rest/v1.1/photo_album";
        ApiHelper.setErrorToastEnabled(url, true);
        Logger.log("创建相册传递的参数是"+object.toString());
        ApiHelper.postRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onVideoFailed();
            }

            @Override
            public void onSuccess(String response) {
                callback.onVideoSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "创建相册");
    }

    /**
     * 相册个性化设置
     */
    public void updateAlbumSettings(HashMap<String, Object> params) {
        if(params == null){
            return;
        }
        JSONObject object = new JSONObject(params);
        // Personalisation settings go by PUT to one fixed endpoint with no album id in the path,
        // so any id has to travel inside the map.
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/photo_album/individuality-set-up";
            ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onAlbumDetailFailed();
            }

            @Override
            public void onSuccess(String response) {
                callback.onAlbumDetailSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "编辑相册");
    }


    /**
     * 修改相册
     */
    public void updateAlbum(String photoAlbumId, final HashMap<String, Object> params) {
        // Both the id and the map are required; if either is null no request is made.
        if(params == null || photoAlbumId == null){
            return;
        }
        JSONObject object = new JSONObject(params);
        String url = AppPrefs.getInstance().getSiteWebUrl()+"/rest/v1.1/photo_album/"+photoAlbumId;
        ApiHelper.setErrorToastEnabled(url, true);
        Logger.log("修改相册传递的参数是"+object.toString());
        ApiHelper.putRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onAlbumLoadFailed();

            }

            @Override
            public void onSuccess(String response) {
                callback.onAlbumLoadSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "相册设置");
    }

    /**
     * 修改相册
     */
    public void updateAlbumFromMap(String photoAlbumId, final Map<String, Object> params) {
        if(params == null || photoAlbumId == null){
            return;
        }
        // Same request as updateAlbum but accepts any Map implementation, so callers holding
        // another map type need no copy.
        JSONObject object = new JSONObject(params);
        String url = AppPrefs.getInstance().getSiteWebUrl()+"/rest/v1.1/photo_album/"+photoAlbumId;
        ApiHelper.setErrorToastEnabled(url, true);
        Logger.log("修改相册传递的参数是"+object.toString());
        ApiHelper.putRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onAlbumLoadFailed();

            }

            @Override
            public void onSuccess(String response) {
                callback.onAlbumLoadSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "相册设置");
    }

}
