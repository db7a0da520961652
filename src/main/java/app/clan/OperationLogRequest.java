/*
 * Fetches one page of the tree operation log from the log web URL, filtered by log type and target
 * person name. The GET query is built by UrlBuilder. The raw response goes to
 * LogCallback.onSuccess, and both error codes and failures go to onError.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.Map;

public class OperationLogRequest {
    private final Context context;
    private LogCallback callback;

    public interface LogCallback {
        void onSuccess(String result);
        void onError();
    }

    public OperationLogRequest(Context context) {
        this.context = context;
    }

    public void fetchOperationLog(String type, String personName, int currPage) {
        // The initial capacity of 16 only sizes the map, which gets three entries. currPage is
        // sent as its decimal text, so 2 becomes "2".
        Map<String, String> map = new ArrayMap<>(16);
        map.put("type", type);
        map.put("targetPersonName", personName);
        map.put("currPage", currPage + "");

        String url = AppPrefs.getInstance().getLogWebUrl() + "/rest/v1.1/tree-operation-log";
        String finalUrl = UrlBuilder.build(url, map);

        ApiHelper.setErrorToastEnabled(finalUrl, true);
        ApiHelper.getRequest(finalUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (callback != null) callback.onError();
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) callback.onError();
            }
        }, context, "获取日志信息");
    }

    public void setCallback(LogCallback callback) {
        this.callback = callback;
    }
}
