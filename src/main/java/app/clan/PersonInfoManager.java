/*
 * Reads and saves a person's data, using the string passed in as the complete request URL:
 * queryPersonInfo issues a GET and saveClanData issues a PUT with a body the caller builds. No
 * base URL is prepended, so callers must pass a full URL. Query results reach PersonInfoCallback
 * only on success. Saves report both server error codes and transport failures as
 * SaveCallback.onError.
 */
package app.clan;

import android.content.Context;

import app.http.ApiHelper;
import app.http.ResponseCallback;

public class PersonInfoManager {

    private final Context context;
    private PersonInfoCallback infoCallback;
    private SaveCallback saveCallback;

    public PersonInfoManager(Context context) {
        this.context = context;
    }

    public void queryPersonInfo(String personCode) {
        // The same string serves as the error-toast key and as the request URL.
        ApiHelper.setErrorToastEnabled(personCode, true);
        ApiHelper.getRequest(personCode, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable ex) {

            }

            @Override
            public void onSuccess(String result) {
                if (infoCallback != null) infoCallback.onSuccess(result);
            }
        }, context, "查询个人信息");
    }

    public void setInfoCallback(PersonInfoCallback callback) {
        this.infoCallback = callback;
    }

    public void setSaveCallback(SaveCallback callback) {
        this.saveCallback = callback;
    }

    public void saveClanData(String personCode, String requestBody) {
        ApiHelper.setErrorToastEnabled(personCode, true);
        // requestBody is sent as given; this class neither builds nor checks it.
        ApiHelper.putRequest(personCode, requestBody, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (saveCallback != null) saveCallback.onError();
            }

            @Override
            public void onFailure(Throwable ex) {
                if (saveCallback != null) saveCallback.onError();
            }

            @Override
            public void onSuccess(String result) {
                if (saveCallback != null) saveCallback.onSuccess();
            }
        }, context, "族谱相册保存所有数据");
    }

    /**
     * Only successful reads are delivered; a failed query calls nothing.
     */
    public interface PersonInfoCallback {
        void onSuccess(String result);
    }

    public interface SaveCallback {
        void onSuccess();
        void onError();
    }
}
