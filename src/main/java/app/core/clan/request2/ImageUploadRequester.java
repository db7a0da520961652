package app.core.clan.request2;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

import app.clan.request2.FileUploadApi;
import app.presenter.ImageUploader;

/**
 * ImageUploader 的请求层：文件的 md5 / 上传凭证、上传结果保存、失败上报、删除文件都交给 FileUploadApi。
 */
public class ImageUploadRequester {

    private FileUploadApi api;

    public ImageUploadRequester(Context context, ImageUploader listener) {
        api = new FileUploadApi(context, listener);
    }

    /**
     * Removes the file stored under the given key before a new one is uploaded.
     */
    public void prepare(String key) {
        api.removeFileCompletely(key);
    }

    /**
     * Sends the file's md5; the answer (token or the known file) goes to ImageUploader.onEncryptionDone.
     */
    public void upload(File file, String fileType) {
        api.submitFileMd5(file, fileType);
    }

    public void submit(HashMap<String, Object> params) {
        api.saveUploadedFile(params);
    }

    public void notifyFailure(String uploadTaskId) {
        api.reportUploadFailed(uploadTaskId);
    }
}
