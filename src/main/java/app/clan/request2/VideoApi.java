/*
 * Issues video requests and reports each outcome to a VideoAlbumPresenter through a success method
 * and a failure method per operation; the two video-info updates share one pair. Every URL starts
 * from the site web URL in AppPrefs, and ApiHelper's error toast is enabled for that exact URL
 * before sending. Bodies are built in three ways: JsonParser for model objects and lists,
 * JSONObject for maps, and a hand-built single-field object for recycle-bin deletion.
 * restoreRecycledVideos, deleteRecycledVideos and deleteVideos all target the same version 1.0
 * video endpoint and differ only in HTTP method and body shape.
 */
package app.clan.request2;

import android.content.Context;

import app.chat.AppPrefs;
import app.chat.util.JsonParser;
import app.chat.util.Logger;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.VideoAlbumPresenter;

import com.galnero.familyalbum.model.DeleteVideo;
import com.galnero.familyalbum.model.PhotoAlbumEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频相关的请求入口
 */
public class VideoApi {
    /**
     * Receives every result; nothing in this class replaces it after construction.
     */
    private VideoAlbumPresenter callback;
    /**
     * Package-private; passed to each request and set to null by detach.
     */
    Context context;
    public VideoApi(Context context, VideoAlbumPresenter presenter){
        this.context = context;
        this.callback = presenter;
    }

    public void detach(){
        this.context = null;
    }

    /**
     * 还原回收站视频
     */
    public void restoreRecycledVideos(List<DeleteVideo> videoList) {
        // Only null is rejected; an empty list is still serialised and sent by PUT.
        if(videoList == null){
            return;
        }
        String videoString = JsonParser.toJson(videoList);
        String url = AppPrefs.getInstance().getSiteWebUrl()+"/rest/v1.0/video";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, videoString, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onRestoreFailed();
            }

            @Override
            public void onSuccess(String response) {
                callback.onRestoreSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "还原回收站视频");
    }

    /**
     * 删除回收站视频
     */
    public void deleteRecycledVideos(String videoIds) {
        if(videoIds == null){
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // videoIds is sent as a single string value exactly as passed in, not split into an
            // array.
            object.put("videoIds",videoIds);
        }catch (JSONException e){
            // If put fails the object stays empty, and an empty JSON object is still sent.
            e.printStackTrace();
        }
        String url = AppPrefs.getInstance().getSiteWebUrl()+"/rest/v1.0/video";
        ApiHelper.setErrorToastEnabled(url, true);
        // This DELETE carries a JSON body, unlike deleteAlbum in the album requests, which sends
        // an empty string.
        ApiHelper.deleteRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onDeleteRecycledFailed();
            }

            @Override
            public void onSuccess(String response) {
                callback.onDeleteRecycledSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "删除回收站视频");
    }

    /**
     * 删除视频
     */
    public void deleteVideos(HashMap<String,Object> params) {
        if(params == null){
            return;
        }
        // One map becomes one JSON object, which is then wrapped in brackets so the body is an
        // array of one: {"id":"5"} becomes [{"id":"5"}].
        JSONObject object = new JSONObject(params);
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/video" ;
        ApiHelper.setErrorToastEnabled(url, true);
        Logger.log("删除视频传递的参数是"+object.toString());
        // Sent by PUT to the same endpoint, and in the same array shape, that
        // restoreRecycledVideos uses.
        ApiHelper.putRequest(url, "["+object.toString()+"]", new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onDeleteVideosFailed();
            }

            @Override
            public void onSuccess(String response) {
                callback.onDeleteVideosSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "删除视频");
    }

    /**
     * 修改视频信息
     */
    public void updateVideoInfo(String videoId, PhotoAlbumEntity.PhotoAlbum sharetIme) {
        if(sharetIme == null || videoId == null){
            return;
        }
        // The video id is the last path segment, and the body is the whole entity as serialised by
        // JsonParser.
        String url = AppPrefs.getInstance().getSiteWebUrl()+"/rest/v1.1/video/"+videoId;
        ApiHelper.setErrorToastEnabled(url, true);
        String content = JsonParser.toJson(sharetIme);
        Logger.log("传递的参数是"+content);
        ApiHelper.putRequest(url, content, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onUpdateVideoFailed();
            }

            @Override
            public void onSuccess(String response) {
                callback.onUpdateVideoSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "修改视频信息");
    }

    /**
     * 修改视频信息
     */
    public void updateVideoInfoFromMap(String videoId, Map<String, Object> sharetIme) {
        // Map form of updateVideoInfo with the same URL, callbacks and null checks, but the body
        // comes from JSONObject instead of JsonParser.
        if(sharetIme == null || videoId == null){
            return;
        }
        String url = AppPrefs.getInstance().getSiteWebUrl()+"/rest/v1.1/video/"+videoId;
        ApiHelper.setErrorToastEnabled(url, true);
        JSONObject jsonItem = new JSONObject(sharetIme);
        Logger.log("传递的参数是"+jsonItem.toString());
        ApiHelper.putRequest(url, jsonItem.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onUpdateVideoFailed();
            }

            @Override
            public void onSuccess(String response) {
                callback.onUpdateVideoSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "修改视频信息");
    }

    /**
     * 查询视频
     */
    public void queryVideos(HashMap<String, String> params) {
        if(params == null){
            return;
        }
        String videoUrl = AppPrefs.getInstance().getSiteWebUrl()+"/rest/v1.1/video";
        // The caller's map goes to UrlBuilder without filtering, and an empty map still sends the
        // request.
        String url = UrlBuilder.build(videoUrl, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onQueryVideosFailed();
            }

            @Override
            public void onSuccess(String response) {
                callback.onQueryVideosSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "查询视频");
    }

    /**
     * 上传视频
     */
    public void uploadVideo(HashMap<String, Object> params) {
        if(params == null){
            return;
        }
        String url = AppPrefs.getInstance().getSiteWebUrl()+"/rest/v1.1/video";
        // Posted to the version 1.1 endpoint that queryVideos reads from; the map's entries become
        // the top-level JSON fields.
        JSONObject object = new JSONObject(params);
        ApiHelper.setErrorToastEnabled(url, true);
        Logger.log("上传视频传递的参数是"+object.toString());
        ApiHelper.postRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                callback.onUploadVideoFailed();
            }

            @Override
            public void onSuccess(String response) {
                callback.onUploadVideoSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, context, "更新视频");
    }
}
