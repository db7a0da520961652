/*
 * Sends a GET to a URL supplied by the caller for pending connection-point data. The raw response
 * or a server error code is passed to an optional callback, with error toasts turned off.
 */
package app.clan;

import android.content.Context;

import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 待连接点数据加载器
 */
public class PendingConnectLoader {

    private final Context context;
    private PendingConnectCallback callback;

    public PendingConnectLoader(Context context) {
        this.context = context;
    }

    /**
     * 加载待连接点数据
     */
    public void loadPendingConnect(String url) {
        // With toasts off, errors reach the user only if the callback shows them.
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String msg) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }, context, "待连接点");
    }

    public void setCallback(PendingConnectCallback callback) {
        this.callback = callback;
    }

    /**
     * 待连接点数据回调接口
     */
    public interface PendingConnectCallback {
        void onSuccess(String response);
        void onError();
    }
}
