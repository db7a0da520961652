/*
 * Coordinates album requests and their results: request methods pass straight through to a
 * ClanPersonApi built with this manager, handle methods parse JSON reply text, and notify methods
 * forward plain signals. Each listener is a separate field filled by its own setter, and every
 * handle or notify method skips its callback when that listener is unset. release clears the
 * context and detaches the api but leaves the listener fields in place.
 */
package app.presenter;

import android.content.Context;

import com.milario.util.LogUtil;
import com.galnero.familyalbum.model.PhotoAlbumEntity;

import app.callback2.BasicStatusCallback;
import app.callback2.MapDataCallback;
import app.callback2.MapListCallback;
import app.callback2.OperationCallback2;
import app.callback2.PhotoAlbumResultCallback;
import app.callback2.StringQueryCallback;
import app.chat.util.JsonParser;
import app.clan.request2.ClanPersonApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 相册模块逻辑层
 */
public class AlbumManager {

    private Context context = null;
    /**
     * Created once in the constructor with this manager passed in; every request method delegates
     * to it.
     */
    private ClanPersonApi requester = null;
    private MapDataCallback albumListener = null;
    /**
     * Public and set through setActionListener, so callers can also assign it directly;
     * notifyAlbumAction and notifyAlbumResult report to it.
     */
    public StringQueryCallback detailListener = null;
    private OperationCallback2 pageListener = null;
    /**
     * Set through setDetailListener; notifyDetailStart and notifyDetailEnd report to it.
     */
    private BasicStatusCallback listListener = null;
    private PhotoAlbumResultCallback pageCallback = null;
    private MapListCallback listCallback = null;

    public AlbumManager(Context context) {
        this.context = context;
        requester = new ClanPersonApi(context, this);
    }

    public void uploadAlbum(String filePath) {
        requester.loadPhotoAlbum(filePath);
    }

    /**
     * Reports failure to the MapDataCallback set by setAlbumCallback.
     */
    public void notifyAlbumDone() {
        if (albumListener != null) {
            albumListener.onFail();
        }
    }

    // 解析返回数据中的data列表
    public void handleAlbumList(String message) {
        // Only the top-level "data" entry is used; its value is written back to JSON and read
        // again as a list of maps. Without a "data" key the listener is never called, so it gets
        // neither a list nor a failure.
        Map<String, Object> dataMap = JsonParser.toMap(message);
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            if ("data".equals(entry.getKey())) {
                List<Map<String, Object>> arrayList = JsonParser.jsonToList(JsonParser.toJson(entry.getValue()));
                if (albumListener != null) {
                    albumListener.onLoaded(arrayList);
                }
            }
        }
    }

    public void notifyListLoaded() {
        if (listCallback != null) {
            listCallback.onFail();
        }
    }

    // 解析相册预览数据中的data.list
    public void handleAlbumPreview(String jsonData) {
        LogUtil.logLong("查询相册预览返回的数据是" + jsonData);
        // The listener fires only when both "data" and its nested "list" exist, e.g.
        // {"data":{"list":[{...}]}} gives a one-element list, while {"data":{}} reaches no
        // callback.
        Map<String, Object> flag = JsonParser.toMap(jsonData);
        for (Map.Entry<String, Object> entry : flag.entrySet()) {
            if ("data".equals(entry.getKey())) {
                Map<String, Object> dataMap = JsonParser.toMap(JsonParser.toJson(entry.getValue()));
                for (Map.Entry<String, Object> myentry : dataMap.entrySet()) {
                    if ("list".equals(myentry.getKey())) {
                        List<Map<String, Object>> myArrayList = JsonParser.jsonToList(JsonParser.toJson(myentry.getValue()));
                        if (listCallback != null) {
                            listCallback.onLoaded(myArrayList);
                        }
                    }
                }
            }
        }
    }

    public void requestPreview(String clanId, String toDayType) {
        requester.updateEducation(clanId, toDayType);
    }

    /**
     * pageListener receives onFail here and onFinish from notifyPageEnd.
     */
    public void notifyPageStart() {
        if (pageListener != null) {
            pageListener.onFail();
        }
    }

    public void notifyPageEnd() {
        if (pageListener != null) {
            pageListener.onFinish();
        }
    }

    public void requestDetail(String toDayType, String startWorkTime) {
        requester.updateWorkExperience(toDayType, startWorkTime);
    }

    public void notifyDetailStart() {
        if (listListener != null) {
            listListener.onFail();
        }
    }

    public void notifyDetailEnd() {
        if (listListener != null) {
            listListener.onFinish();
        }
    }

    public void loadPage() {
        requester.queryPermission();
    }

    public void requestSync(String content) {
        requester.setPermission(content);
    }

    public void notifyAlbumAction() {
        if (detailListener != null) {
            detailListener.onFail();
        }
    }

    public void notifyAlbumResult(String message) {
        if (detailListener != null) {
            detailListener.onLoaded(message);
        }
    }

    public void requestPage(int pageIndex) {
        requester.loadAlbumVideos(pageIndex);
    }

    public void handleAlbumInfo(String message) {
        // These defaults make the page callback run even when the entity or its data section is
        // missing, receiving an empty list and a count of 0.
        int totalCount = 0;
        List<PhotoAlbumEntity.PhotoAlbum> list = new ArrayList<>();
        PhotoAlbumEntity albumEntity = JsonParser.fromJson(message, PhotoAlbumEntity.class);
        if (albumEntity != null) {
            PhotoAlbumEntity.PhotoAlbumInfo data = albumEntity.getData();
            if (data != null) {
                // count arrives as a string, e.g. "12" becomes 12; a non-numeric value makes
                // Integer.parseInt throw NumberFormatException before the callback runs.
                totalCount = Integer.parseInt(data.getCount());
                list = data.getList();
            }
        }
        if (pageCallback != null) {
            pageCallback.onLoaded(list, totalCount);
        }
    }

    public void notifyPageLoaded() {
        if (pageCallback != null) {
            pageCallback.onFail();
        }
    }

    /**
     * Listener fields are not cleared here.
     */
    public void release() {
        context = null;
        if (requester != null) {
            requester.detach();
        }
    }

    // 设置接口对象
    public void setAlbumCallback(MapDataCallback listener) {
        albumListener = listener;
    }

    public void setDetailListener(BasicStatusCallback listener) {
        listListener = listener;
    }

    public void setPageListener(OperationCallback2 listener) {
        pageListener = listener;
    }

    public void setAlbumListCallback(MapListCallback listener) {
        listCallback = listener;
    }

    public void setActionListener(StringQueryCallback listener) {
        detailListener = listener;
    }

    public void setPageCallback(PhotoAlbumResultCallback listener) {
        pageCallback = listener;
    }
}
