/*
 * Requests one page of achievement ranking data from the site web address and hands the raw reply
 * text to a single RankingListener. The listener is read only inside the reply callbacks, so it
 * has to be set before the reply arrives. If it is still null at that point, both success and
 * failure are dropped silently.
 */
package app.clan.request;

import android.content.Context;
import android.util.ArrayMap;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.Map;

public class AchievementRankingRequester {
    private Context context;

    private RankingListener listener;

    public AchievementRankingRequester(Context context) {
        this.context = context;
    }

    public void requestRanking(int currPage, String isToday, String rankingType) {
        String getUrl = AppPrefs.getInstance().getSiteWebUrl() +
                "/rest/v1.0/achievements/ranking-info";
        Map<String, String> params = new ArrayMap<>(16);
        // currPage is sent as decimal text, so 3 becomes "3". The taskId is read from AppPrefs at
        // call time, not when the requester is built.
        params.put("currPage", currPage + "");
        params.put("isToday", isToday);
        params.put("rankType", rankingType);
        params.put("taskId", AppPrefs.getInstance().getTaskId());
        String url = UrlBuilder.build(getUrl, params);
        // This call receives the finished URL with its query, so it has to run after
        // UrlBuilder.build.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            // Transport failures and server error codes both end in onFailed, and the listener
            // gets neither the exception nor the code and message.
            @Override
            public void onFailure(Throwable e) {
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        }, context,"采集详情");
    }

    public void setListener(RankingListener listener) {
        this.listener = listener;
    }

    public interface RankingListener {
        void onSuccess(String result);

        void onFailed();
    }
}
