/*
 * Uploads an image in two stages. startUpload hands the file and its type to an
 * ImageUploadRequester, and onEncryptionDone takes the resulting JSON, which either holds an
 * upload token for a Qiniu put or is read directly as image data. The params map from startUpload
 * is kept and filled in along the way, then passed to submitUpload after a successful put.
 * startUpload must run before onEncryptionDone, because the latter writes into that map.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.milario.bean.ImageTongBean;
import com.milario.bean.Success;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import app.callback2.ImageUploadCallback;
import app.callback2.SuccessOnlyCallback;
import app.chat.util.JsonParser;
import app.chat.util.Logger;
import app.core.clan.request2.ImageUploadRequester;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 图片上传：先获取上传凭证，再通过七牛上传文件。
 */
public class ImageUploader {

    private Context context;
    private ImageUploadRequester uploader;
    /**
     * Set only from the imageFile and fileType keys in startUpload and kept between calls, so a
     * map missing a key reuses the previous call's value.
     */
    private File imageFile = null;
    private String fileType = null;
    /**
     * The caller's own map, not a copy; onEncryptionDone and the completion handler add keys to it
     * before it is submitted.
     */
    private HashMap<String, Object> uploadParams = null;
    private ImageUploadCallback uploadListener = null;
    private SuccessOnlyCallback completionListener = null;

    public ImageUploader(Context context) {
        this.context = context;
        // The requester receives this instance, so its results can come back through the public
        // methods below.
        this.uploader = new ImageUploadRequester(context, this);
    }

    public void prepareUpload(String pendingPath) {
        if (uploader != null) {
            uploader.prepare(pendingPath);
        }
    }

    public void notifySuccess() {
        if (completionListener != null) {
            completionListener.onSuccess();
        }
    }

    public void startUpload(HashMap<String, Object> params) {

        Logger.log("进入了调用接口中");

        // A null map returns before anything is stored or sent; the casts below throw
        // ClassCastException if the values have other types.
        if (params == null) {

            Logger.log("hasMap为null");
            return;
        }

        this.uploadParams = params;

        Set<Map.Entry<String, Object>> entrySet = params.entrySet();

        for (Map.Entry<String, Object> mapEntry : entrySet) {

            String key = mapEntry.getKey();

            if ("imageFile".equals(key)) {

                imageFile = (File) mapEntry.getValue();
            }

            if ("fileType".equals(key)) {

                fileType = (String) mapEntry.getValue();
            }
        }

        uploader.upload(imageFile, fileType);
    }

    /**
     * notifyError and notifyFailure both only forward onFail to the upload listener.
     */
    public void notifyError() {
        if (uploadListener != null) {
            uploadListener.onFail();
        }
    }

    public void onEncryptionDone(String md5Info, String fileMd5, String fileDate, String fileType, long fileLength) {

        Logger.log("加密成功");

        // Written before the token check, so these keys are in the map whichever branch runs.
        uploadParams.put("fileMd5", fileMd5);
        uploadParams.put("fileName", fileDate);
        uploadParams.put("prefix", fileType);
        uploadParams.put("fileLength", fileLength + "");

        Success success = JsonParser.fromJson(md5Info, Success.class);

        // A non-empty upload token selects the Qiniu path; otherwise the same JSON is parsed as an
        // ImageTongBean and its data goes to onLoaded.
        if (success != null && !TextUtils.isEmpty(success.getData().getUploadToken())) {

            final String uploadTaskId = success.getData().getUploadTaskId();

            String uploadToken = success.getData().getUploadToken();

            if (uploadListener != null) {
                uploadListener.onStart();
            }

            UploadManager uploadManager = app.http.ServerConfig.uploadManager();

            // The key joins the fileType field, the MD5 and the fileType parameter, which shadows
            // the field: field "image", MD5 "ab12" and parameter "jpg" give "image_ab12.jpg".
            uploadManager.put(imageFile, this.fileType + "_" + fileMd5 + "." + fileType, uploadToken, new UpCompletionHandler() {

                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {

                            if (info.isOK()) {

                                // onFinish fires before submitUpload, and the submitted map
                                // carries uploadTaskId plus the four keys added above.
                                uploadParams.put("uploadTaskId", uploadTaskId);

                                if (uploadListener != null) {
                                    uploadListener.onFinish();
                                }

                                submitUpload(uploadParams);

                            } else {

                               if (uploadListener != null) {
                                    uploadListener.onFail();
                                }

                                onUploadFailed(uploadTaskId);
                            }

                        }
                    }, new UploadOptions(null, null, false, new UpProgressHandler() {

                        @Override
                        public void progress(String key, double percent) {

                            if (uploadListener != null) {
                                uploadListener.onProgress(percent);
                            }
                        }
                    }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    // Always false, so the put is never cancelled from here.
                    return false;
                }
            }));

        } else {

            ImageTongBean res = JsonParser.fromJson(md5Info, ImageTongBean.class);

            if (res != null) {
                if (uploadListener != null) {
                    uploadListener.onLoaded(res.getData());
                }
            }
        }
    }

    /**
     * Afterwards the null checks turn prepareUpload, onUploadFailed and submitUpload into no-ops;
     * completionListener is left set.
     */
    public void release() {
        if (context != null) {
            context = null;
        }
        if (uploadListener != null) {
            uploadListener = null;
        }
        if (uploader != null) {
            uploader = null;
        }
    }

    public void setCompletionListener(SuccessOnlyCallback completeListener) {
        this.completionListener = completeListener;
    }

    public void setUploadListener(ImageUploadCallback listener) {
        this.uploadListener = listener;
    }

    public void onUploadFailed(String uploadTaskId) {
        if (uploader != null) {
            uploader.notifyFailure(uploadTaskId);
        }
    }

    public void submitUpload(HashMap<String, Object> params) {
        if (uploader != null) {
            uploader.submit(params);
        }
    }

    public void notifyFailure() {
        if (uploadListener != null) {
            uploadListener.onFail();
        }
    }

    public void onImageDataReceived(String response) {
        // Parsed the same way as the no-token branch of onEncryptionDone; if parsing yields null,
        // no callback runs.
        ImageTongBean res = JsonParser.fromJson(response, ImageTongBean.class);
        if (res != null) {
            if (uploadListener != null) {
                uploadListener.onLoaded(res.getData());
            }
        }
    }
}
