/*
 * Talks to the file server whose base URL comes from AppPrefs.getFileWebUrl() and covers the steps
 * around an upload. submitFileMd5 registers a local file by its MD5, name, type and length,
 * reportUploadFailed tells the server an upload task failed, saveUploadedFile records an uploaded
 * file's metadata, and removeFileCompletely deletes a stored file by key. Each method builds a
 * URL, sets whether ApiHelper shows error toasts for it, sends the request and passes the outcome
 * to the ImageUploader given at construction. The four file fields are written by submitFileMd5
 * and read back when its response arrives.
 */
package app.clan.request2;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.ImageUploader;
import com.draneto.mycenter.utils.Md5Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadApi {
    Context context = null;
    private ImageUploader listener = null;
    /**
     * Filled by submitFileMd5 on the calling thread and read again only inside its success
     * callback, so a second call made before the first response arrives makes that callback report
     * the second file's values.
     */
    private String fileMd5 = null;
    private String fileExtension = null;
    private String fileName = null;
    private long fileSize = 0;

    public FileUploadApi(Context context, ImageUploader listener) {
        this.context = context;
        this.listener = listener;
    }

    //通知服务器删除七牛图片
    public void removeFileCompletely(String key) {
        String messageWebUrl = AppPrefs.getInstance().getFileWebUrl();
        // The key is appended to the path without any encoding.
        String url = messageWebUrl + "/rest/v1.0/user-files/remove-completely/" + key;
        // Error toasts are off for this URL, while the other three requests in this class turn
        // them on.
        ApiHelper.setErrorToastEnabled(url, false);
        // DELETE with an empty body: a success and a server error code both call notifySuccess, so
        // the listener proceeds either way, while a transport failure reaches no listener method.
        ApiHelper.deleteRequest(url, "", new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                listener.notifySuccess();
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                listener.notifySuccess();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, context, "通知服务器删除七牛图片");
    }

    //提交视频加密之后的结果
    public void submitFileMd5(File sourceFile, final String dataFlag) {
        JSONObject objectURL = new JSONObject();
        try {
            // The MD5 is computed on the calling thread before any request. An exception anywhere
            // in this block is caught, and then no request is sent and the listener gets an
            // error.
            fileMd5 = Md5Utils.md5OfFile(sourceFile);
            fileSize = sourceFile.length();
            fileName = sourceFile.getName();
            // Takes the text after the last dot: "clip.mp4" gives "mp4"; a name with no dot gives
            // lastIndexOf -1, so the substring starts at 0 and the whole name, such as "README",
            // becomes the extension.
            fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
            String messageWebUrl = AppPrefs.getInstance().getFileWebUrl();
            String url = messageWebUrl + "/rest/v1.0/upload/md5";

            objectURL.put("fileMd5", fileMd5);
            objectURL.put("fileName", fileName);
            objectURL.put("oldUserFileId", "");
            objectURL.put("fileType", dataFlag);
            // The length is sent as a decimal string, so a 2048-byte file gives "2048".
            objectURL.put("fileLength", fileSize + "");

            ApiHelper.setErrorToastEnabled(url, true);
            ApiHelper.postRequest(url, objectURL.toString(), new ResponseCallback() {
                // The callback reads the fields when the response arrives, not values captured
                // when the body was built.
                @Override
                public void onSuccess(String responseString) {
                    //视频加密成功
                    listener.onEncryptionDone(responseString, fileMd5, fileName, fileExtension, fileSize);
                }

                @Override
                public void onErrorCode(String errorCode, String errorMessage) {
                    // A server error code maps to notifyError, the same callback used when hashing
                    // or body building throws.
                    listener.notifyError();
                }

                @Override
                public void onFailure(Throwable throwable) {
                }
            }, context, "视频加密");
        } catch (Exception e) {
            e.printStackTrace();
            listener.notifyError();
        }
    }

    //七牛上传失败，告知服务器
    public void reportUploadFailed(String uploadId) {
        String messageWebUrl = AppPrefs.getInstance().getFileWebUrl();
        String url = messageWebUrl + "/rest/v1.0/file-save/failed";

        JSONObject obj = new JSONObject();
        try {
            // Fire-and-forget: every callback below is empty, so neither the listener nor the
            // caller learns the outcome.
            obj.put("uploadTaskId", uploadId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, obj.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, context, "通知服务器上传失败");
    }

    //提交视频到视频服务器
    public void saveUploadedFile(HashMap<String, Object> parameters) {
        // A null map returns without sending anything or calling the listener.
        if (parameters == null) {
            return;
        }
        // These locals shadow the instance fields of the same names, so this method neither reads
        // nor changes what submitFileMd5 stored.
        String fileMd5 = null;
        String fileExtName = "";
        String duration = "";
        String uploadTaskId = "";
        String width = "";
        String height = "";
        // Defaults used when a key is absent: fileType "1", fileMd5 null, every other value empty.
        String fileType = "1";
        String fileName = "";
        String fileLength = "";
        Set<Map.Entry<String, Object>> entries = parameters.entrySet();
        // Only nine keys are read and any other entry is ignored; each matching value is cast to
        // String, so a non-String value throws ClassCastException out of this method before any
        // request is sent.
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            if ("fileType".equals(key)) {
                fileType = (String) entry.getValue();
            }
            if ("fileName".equals(key)) {
                fileName = (String) entry.getValue();
            }
            if ("fileMd5".equals(key)) {
                fileMd5 = (String) entry.getValue();
            }
            if ("fileLength".equals(key)) {
                fileLength = (String) entry.getValue();
            }
            if ("duration".equals(key)) {
                duration = (String) entry.getValue();
            }
            if ("uploadTaskId".equals(key)) {
                uploadTaskId = (String) entry.getValue();
            }
            if ("width".equals(key)) {
                width = (String) entry.getValue();
            }
            if ("height".equals(key)) {
                height = (String) entry.getValue();
            }
            // The extension is taken from the "prefix" entry; no entry named fileExtName is read.
            if ("prefix".equals(key)) {
                fileExtName = (String) entry.getValue();
            }
        }
        String messageWebUrl = AppPrefs.getInstance().getFileWebUrl();
        String url = messageWebUrl + "/rest/v1.1/file-save";
        JSONObject obj = new JSONObject();
        try {
            // The storage key is type_md5.ext: fileType "2", fileMd5 "ab12" and prefix "jpg" give
            // "2_ab12.jpg"; with no fileMd5 entry the concatenation yields "2_null.jpg".
            obj.put("key", fileType + "_" + fileMd5 + "." + fileExtName);
            // When fileMd5 is null, JSONObject.put removes the mapping, so the body then has no
            // fileMd5 field even though the key above contains "null".
            obj.put("fileMd5", fileMd5);
            obj.put("fileLength", fileLength);
            obj.put("fileName", fileName);
            obj.put("fileExtName", fileExtName);
            obj.put("fileType", fileType);
            obj.put("duration", duration);
            obj.put("uploadTaskId", uploadTaskId);
            obj.put("width", width);
            obj.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        // Success passes the raw response to onImageDataReceived; a server error code calls
        // notifyFailure, which is a different callback from the notifyError used by submitFileMd5.
        ApiHelper.postRequest(url, obj.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                listener.onImageDataReceived(responseString);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                listener.notifyFailure();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, context, "视频上传服务器");
    }
}
