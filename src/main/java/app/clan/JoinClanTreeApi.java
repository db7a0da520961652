/*
 * Posts a caller-built body to a caller-supplied URL to join a family tree, and passes the raw
 * response to a nullable listener. Error codes and failures both become onError. The listener is
 * read when the response arrives, so it must be set before then to receive anything.
 */
package app.clan;

import android.content.Context;

import app.http.ApiHelper;
import app.http.ResponseCallback;

public class JoinClanTreeApi {

    private final Context context;
    private JoinClanTreeListener listener;

    /**
     * constructor
     * @param context
     */
    public JoinClanTreeApi(Context context) {
        this.context = context;
    }

    /**
     * 加入家庭树
     */
    public void joinClanTree(String url, String token) {
        ApiHelper.setErrorToastEnabled(url, true);
        // token is sent as the request body as given; this class neither builds nor checks it, and
        // the url is also the key passed to setErrorToastEnabled.
        ApiHelper.postRequest(url, token, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (listener != null){
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (listener != null){
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null){
                    listener.onSuccess(response);
                }
            }
        }, context, "加入家庭树");
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setListener(JoinClanTreeListener listener) {
        this.listener = listener;
    }

    /**
     * 加入家庭树结果监听器
     */
    public interface JoinClanTreeListener {

        /**
         * 成功
         * @param jsonData
         */
        void onSuccess(String jsonData);

        /**
         * 错误
         */
        void onError();
    }
}
