/*
 * Queries one page of famous persons for an organization from the agent admin web URL and passes
 * the raw response to a single nullable listener. Server error codes and transport failures both
 * become onError. The built request URL is passed to setErrorToastEnabled with false.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * description: 查询族谱名人
 */

public class FamousPersonApi {
    /**
     * Read when the response arrives, not when the request is sent, so setListener can be called
     * after searchFamousPersons and still take effect.
     */
    private FamousPersonListener listener;
    private Context context;

    /**
     * constructor
     *
     * @param context
     */
    public FamousPersonApi(Context context) {
        this.context = context;
    }

    /**
     * 查询族谱名人
     *
     * @param orgId
     * @param currentPage 当前页码
     */
    public void searchFamousPersons(String orgId, String currentPage) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/other-clans/famous-persons";
        // orgId and currPage are the only query parameters; UrlBuilder joins them onto the base to
        // form the request URL.
        Map<String, String> param = new ArrayMap<>(16);
        param.put("orgId", orgId);
        // currentPage is a String here and is sent as given, so the caller must format the number.
        // A null value is stored in the map unchanged.
        param.put("currPage", currentPage);
        String requestUrl = UrlBuilder.buildUrl(url, param);
        ApiHelper.setErrorToastEnabled(requestUrl, false);
        ApiHelper.getRequest(requestUrl, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }
        }, context, "查询族谱名人");
    }

    /**
     * 设置族谱名人查询监听器
     *
     * @param listener
     */
    public void setListener(FamousPersonListener listener) {
        this.listener = listener;
    }

    /**
     * 查询族谱名人监听器
     */
    public interface FamousPersonListener {

        /**
         * success
         *
         * @param response
         */
        void onSuccess(String response);

        /**
         * error
         */
        void onError();
    }
}
