/*
 * Sends message requests built on the message web base URL from AppPrefs: deleting messages,
 * marking message types read, and fetching a page of messages. Each method builds its URL and JSON
 * body or query string and hands them to ApiHelper with the stored context and a label. Results go
 * back through the MessagePresenter given to the constructor. detach clears only the context, so
 * later calls pass a null context to ApiHelper.
 */
package app.clan.request2;

import android.content.Context;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.MessagePresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRequester {

    private MessagePresenter listener = null;
    Context context;

    public MessageRequester(Context context, MessagePresenter listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * ids is sent as one string under msgId in the body of a DELETE, so several ids must already
     * be joined into that one string by the caller.
     */
    public void deleteMessage(String ids) {
        String url = AppPrefs.getInstance().getMessageWebUrl() + "/rest/v1.1/msg";
        JSONObject json = new JSONObject();
        try {
            json.put("msgId", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.deleteRequest(url, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.onQueryFailed(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.onQueryFinished();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "删除通知");
    }

    /**
     * The msgTypes string is sent as the body of a PUT. All three callbacks are empty, so the
     * outcome never reaches the presenter.
     */
    public void markMessagesRead(String msgTypes) {
        String url = AppPrefs.getInstance().getMessageWebUrl() + "/rest/v1.0/msg/msg-already-read";
        JSONObject json = new JSONObject();
        try {
            json.put("msgTypes", msgTypes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.putRequest(url, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {

            }

            @Override
            public void onErrorCode(String errorCode, String message) {

            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "设置通知已读");
    }


    public void detach() {
        context = null;
    }

    /**
     * currPage and msgTypes become query parameters through UrlBuilder, and both the toast flag
     * and getRequest use that finished URL. On success this first fires markMessagesRead for the
     * same types and then passes the body to the presenter. An error code only calls onListLoaded,
     * and a transport failure reports nothing.
     */
    public void queryMessages(String msgTypes, int currPage) {
        String url = AppPrefs.getInstance().getMessageWebUrl() + "/rest/v1.0/msg/phone";
        Map<String, String> others = new HashMap<>();
        others.put("currPage", String.valueOf(currPage));
        others.put("msgTypes", msgTypes);
        url = UrlBuilder.buildUrl(url, others);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                markMessagesRead(msgTypes);
                listener.parseMessageList(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.onListLoaded();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "查询通知");
    }
}
