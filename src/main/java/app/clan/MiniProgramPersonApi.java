/*
 * Handles people added from the mini program side. It approves one person by clan person code with
 * a PUT and lists such people for an org page by page with a GET, both on the same site path. The
 * audit listener receives a bare success or error, and the list listener receives the raw body or
 * an error. Both listener fields are read when the response is delivered.
 */
package app.clan;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class MiniProgramPersonApi {

    /**
     * Context passed to ApiHelper with both requests.
     */
    private Context context;

    private AuditCallback auditCallback;

    private ListCallback listCallback;

    public MiniProgramPersonApi(Context context) {
        this.context = context;
    }

    /**
     * 通过审核
     */
    public void approvePerson(String clanPersonCode) {
        // Builds the body through a raw HashMap wrapped by JSONObject, giving a single
        // clanPersonCode field.
        HashMap params = new HashMap();
        params.put("clanPersonCode", clanPersonCode);
        JSONObject jsonObject = new JSONObject(params);
        // Shares its path with queryAddedPersons; the HTTP method, PUT here and GET there, tells
        // the two requests apart.
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/mp/person";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (auditCallback != null) {
                    auditCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (auditCallback != null) {
                    auditCallback.onError();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if (auditCallback != null) {
                    auditCallback.onSuccess();
                }
            }
        }, context, "小程序人员审核通过");
    }

    /**
     * 查询小程序端添加的人员
     */
    public void queryAddedPersons(String orgId, int pageIndex) {
        // Same path as approvePerson, queried with GET plus orgId and currPage parameters.
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/mp/person";
        HashMap<String, String> map = new HashMap<>();
        map.put("orgId", orgId);
        // Concatenation turns the index into text, for example 1 becomes "1".
        map.put("currPage", "" + pageIndex);
        url = UrlBuilder.buildUrl(url, map);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (listCallback != null) {
                    listCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (listCallback != null) {
                    listCallback.onError();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if (listCallback != null) {
                    listCallback.onSuccess(responseString);
                }
            }
        }, context, "查询小程序端添加的人员");
    }


    /**
     * Each setter replaces the stored listener for its request.
     */
    public void setAuditCallback(AuditCallback auditCallback) {
        this.auditCallback = auditCallback;
    }

    public void setListCallback(ListCallback listCallback) {
        this.listCallback = listCallback;
    }

    /**
     * The list listener receives the raw response body; parsing it is left to the caller.
     */
    public interface ListCallback {

        void onSuccess(String responseString);

        void onError();

    }

    /**
     * The audit listener reports only whether approval succeeded, with no response data.
     */
    public interface AuditCallback {

        void onSuccess();

        void onError();

    }

}
