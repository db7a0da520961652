/*
 * Searches clan members by name. It picks one of four endpoints from an apiType string and sends
 * the same query parameters to whichever one it picks. branchId and treeCode come from
 * construction; the name and clanPersonCode come with each call. The listener gets the raw
 * response together with the name that was searched, so each result can be matched to its query.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class ClanPersonSearchApi {

    private final Context context;
    private String branchId;
    private String treeCode;
    private PersonSearchListener listener;

    /**
     * constructor
     * @param context
     * @param branchId
     */
    public ClanPersonSearchApi(Context context, String branchId, String treeCode) {
        this.context = context;
        this.branchId = branchId;
        this.treeCode = treeCode;
    }

    /**
     * 搜索族谱人员
     * @param name 姓名
     * @param apiType 接口类型：adoption、myTree、moreTree、serviceClan
     * @param clanPersonCode 服务器族谱节点ID
     */
    public void searchPerson(String name, String apiType, String clanPersonCode) {
        String url = AppPrefs.getInstance().getSiteWebUrl();
        Map<String, String> params = new ArrayMap<>();
        params.put("personName", name);
        params.put("type", "app");
        params.put("clanBranchId", branchId);
        // A null or empty treeCode is sent as an empty clanTreeCode rather than left out, so the
        // parameter is always present.
        if (treeCode != null && treeCode.length() > 0) {
            params.put("clanTreeCode", treeCode);
        } else {
            params.put("clanTreeCode", "");
        }
        params.put("clanPersonCode", clanPersonCode);
        //过继
        if ("adoption".equals(apiType)){
            url += "/rest/v1.0/clan-trees/clan-branches/persons";
        } else if ("myTree".equals(apiType)) {
            url += "/rest/v1.0/clan-trees/search-person";
        } else if ("moreTree".equals(apiType)) {
            url += "/rest/v1.0/clan-trees/other-clan/search-person";
        } else if ("serviceClan".equals(apiType)) {
            //客服宗亲会
            url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/customer-service-operate/search-person";
        }
        String requestUrl = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(requestUrl, true);
        ApiHelper.getRequest(requestUrl, new ResponseCallback() {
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
                    // name is the method parameter captured by this callback, so each result is
                    // tagged with the name from its own call, even when several searches overlap.
                    listener.onResult(response, name);
                }
            }
        }, context, "族谱搜索");
    }

    /**
     * 设置搜索人员监听器
     * @param listener
     */
    public void setListener(PersonSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 搜索人员结果监听器
     */
    public interface PersonSearchListener {

        /**
         *
         * @param response 数据
         * @param personName 搜索的姓名
         */
        void onResult(String response, String personName);

        /**
         * error
         */
        void onError();
    }
}
