/*
 * Adds a user to, or removes one from, the relative-tree blacklist by posting to one site web
 * endpoint. The two calls differ only in the operationType value in the JSON body and in which
 * listener they notify. Each builds a JSONObject holding userIds and operationType, serializes it
 * and posts it. Both listeners are nullable and read when the response arrives; success carries no
 * payload, and error codes and failures both become onError.
 */
package app.clan;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class RelativeBlacklistApi {
    /**
     * Notified only by addToBlacklist; removeListener serves removeFromBlacklist, so each
     * operation reports to its own listener.
     */
    private AddRelativeBlacklistListener addListener;
    private RemoveRelativeBlacklistListener removeListener;
    private final Context context;

    /**
     * constructor
     * @param context
     */
    public RelativeBlacklistApi(Context context) {
        this.context = context;
    }

    /**
     * 添加到黑名单
     * @param userId 用户id
     */
    public void addToBlacklist(String userId) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/relative-trees/blacklist";
        // userIds holds the single id as a string, not an array. With a null userId the key is
        // left out, since JSONObject.put removes a key given null.
        JSONObject object = new JSONObject();
        try {
            object.put("userIds", userId);
            // Sent as the string "28", not a number; removeFromBlacklist sends "29" to the same
            // URL.
            object.put("operationType", "28");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (addListener != null){
                    addListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (addListener != null){
                    addListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (addListener != null){
                    addListener.onSuccess();
                }
            }
        }, context, "添加到黑名单");
    }

    /**
     * 从黑名单删除
     * @param userId 用户id
     */
    public void removeFromBlacklist(String userId) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/relative-trees/blacklist";
        JSONObject object = new JSONObject();
        try {
            object.put("userIds", userId);
            // "29" here and "28" in addToBlacklist are the only differences in the body between
            // the two operations.
            object.put("operationType", "29");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        // Same URL and toast setting as addToBlacklist, so a reply is routed to the right listener
        // only by which method sent the request.
        ApiHelper.postRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (removeListener != null){
                    removeListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (removeListener != null){
                    removeListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (removeListener != null){
                    removeListener.onSuccess();
                }
            }
        }, context, "移除黑名单");
    }

    /**
     * 设置添加到黑名单接口监听器
     * @param listener
     */
    public void setAddListener(AddRelativeBlacklistListener listener) {
        this.addListener = listener;
    }

    /**
     * 设置从黑名单中移除接口监听器
     * @param listener
     */
    public void setRemoveListener(RemoveRelativeBlacklistListener listener) {
        this.removeListener = listener;
    }

    /**
     * 添加到黑名单监听器
     */
    public interface AddRelativeBlacklistListener {

        /**
         * 成功
         */
        void onSuccess();

        /**
         * error
         */
        void onError();
    }

    /**
     * 从黑名单中删除监听器
     */
    public interface RemoveRelativeBlacklistListener {

        /**
         * 成功
         */
        void onSuccess();

        /**
         * error
         */
        void onError();
    }
}
