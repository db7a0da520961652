/*
 * Issues GET queries for organisations and clans and hands each raw response string to one of four
 * listener fields. Three queries build on the agent admin base URL from AppPrefs, and queryOrgs
 * builds on the site base URL. Each query first builds its final URL, registers an error toast for
 * exactly that URL with ApiHelper, and then sends the request. The anonymous response handler
 * reads the listener field only when ApiHelper delivers the response. Both error codes and
 * failures reach the listener as a bare onError, without the code, message or throwable.
 */
package app.clan;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;

import java.util.Map;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class AgentUserApi {

    /**
     * Context passed to ApiHelper with every request.
     */
    private Context context;

    /**
     * Listener for queryAuthorizedOrgs. It is read inside the response handler, so the listener in
     * place when the reply is delivered is the one that gets called.
     */
    private FilterCallback filterCallback;

    private OrgsCallback orgsCallback;

    private OrgListCallback orgListCallback;

    private OtherClansCallback otherClansCallback;

    public AgentUserApi(Context context) {
        this.context = context;
    }

    /**
     * 查询授权组织人员列表
     */
    public void queryAuthorizedOrgs(Map<String,String> map1){
        // The path ends in a fixed filter segment that the code passes through unchanged.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/agent-user-operates/filters/001";
        // Writes into the caller's own map, so the caller sees pageSize added, and any pageSize it
        // had set becomes "10". The map must be non-null and must accept put.
        map1.put("pageSize","10");
        // The URL returned by UrlBuilder replaces the bare path. The toast flag and the request
        // that follow both use this final string.
        url = UrlBuilder.buildUrl(url, map1);
        // The toast setting is registered under the exact URL string passed to getRequest, so it
        // must come after buildUrl.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (filterCallback != null) {
                    filterCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (filterCallback != null) {
                    filterCallback.onError();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if (filterCallback != null) {
                    filterCallback.onSuccess(responseString);
                }
            }
        }, context, "授权人员查询组织列表");
    }

    /**
     * 查询采集组织列表
     */
    public void queryCollectionOrgs( ){

        // Takes no parameters, so the request goes to this fixed path on the agent admin base URL.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/org-collection-person-operate/orgs";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                orgsCallback.onError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                orgsCallback.onError();
            }

            @Override
            public void onSuccess(String responseString) {
                if (orgsCallback != null) {
                    orgsCallback.onSuccess(responseString);
                }
            }
        }, context, "查询采集组织列表");
    }

    /**
     * 查询更多族谱
     */
    public void queryOtherClans(){
        // Takes no parameters and does a plain GET on the other-clans path.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/other-clans";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                otherClansCallback.onError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                otherClansCallback.onError();
            }

            @Override
            public void onSuccess(String responseString) {
                if (otherClansCallback != null) {
                    otherClansCallback.onSuccess(responseString);
                }
            }
        }, context, "查询更多族谱");
    }

    /**
     * 查询更多组织列表
     */
    public void queryOrgs(Bundle bundle){
        // Uses the site base URL, not the agent admin base URL used by the other three queries.
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/orgs";
        Map<String, String> map = new ArrayMap<>(16);
        // Copies six Bundle keys into differently named query parameters: curr_page becomes
        // currPage, org_name becomes orgName, region_id becomes regionId, account becomes tel and
        // org becomes isOrg. A key missing from the bundle gives null from getString.
        map.put("currPage", bundle.getString("curr_page"));
        map.put("orgName", bundle.getString("org_name"));
        map.put("regionId", bundle.getString("region_id"));
        map.put("surname", bundle.getString("surname"));
        map.put("tel", bundle.getString("account"));
        map.put("isOrg", bundle.getString("org"));
        url = UrlBuilder.buildUrl(url, map);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                orgListCallback.onError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                orgListCallback.onError();
            }

            @Override
            public void onSuccess(String responseString) {
                if (orgListCallback != null) {
                    orgListCallback.onSuccess(responseString);
                }
            }
        }, context, "查询更多族谱");
    }


    /**
     * Each setter replaces the single stored listener for its query, so a second call overrides
     * the first.
     */
    public void setOrgsCallback(OrgsCallback orgsCallback) {
        this.orgsCallback = orgsCallback;
    }

    public void setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    public void setOtherClansCallback(OtherClansCallback otherClansCallback) {
        this.otherClansCallback = otherClansCallback;
    }

    public void setOrgListCallback(OrgListCallback orgListCallback) {
        this.orgListCallback = orgListCallback;
    }

    /**
     * All four listener types share one shape: the raw response body on success, and onError with
     * no details.
     */
    public interface FilterCallback {

        void onSuccess(String responseString);

        void onError();
    }

    public interface OrgsCallback {

        void onSuccess(String responseString);

        void onError();
    }

    public interface OtherClansCallback {

        void onSuccess(String responseString);

        void onError();
    }

    public interface OrgListCallback {

        void onSuccess(String responseString);

        void onError();
    }

}
