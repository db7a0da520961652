/*
 * Edits pedigree links: it searches for a candidate father by name and appoints a person's father
 * or ancestor. Each method picks a customer-service endpoint when the Bundle's service_clan flag
 * is set and a regular endpoint otherwise; a null Bundle counts as not set. Search results arrive
 * as raw text on SearchCallback. The two appointments send a PUT with a JSON body and report only
 * success or failure on their own listeners. All three requests map server error codes and
 * transport failures to onError.
 */
package app.clan;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class PedigreeAppointment {

    private final Context context;
    /**
     * May be null; each flag check tests it for null before reading it.
     */
    private final Bundle args;
    private SearchCallback searchCallback;
    private FatherCallback fatherCallback;
    private AncestorCallback ancestorCallback;

    public PedigreeAppointment(Context context, Bundle args) {
        this.context = context;
        this.args = args;
    }

    public void searchFather(String keyword, String treeCode, String branchId) {
        // In service mode this site URL is replaced by the agent admin URL, so the two modes use
        // different base URLs.
        String url = AppPrefs.getInstance().getSiteWebUrl();
        Map<String, String> params1 = new ArrayMap<String, String>(16);

        params1.put("personName", keyword);
        // clanPersonCode and categoryId are put before treeCode is reassigned below, so they carry
        // the caller's values; moving these lines after the branch would send the stored tree code
        // as clanPersonCode instead.
        params1.put("clanPersonCode", treeCode);
        params1.put("categoryId", branchId);
        if (args != null && args.getBoolean("service_clan")) {
            url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/customer-service-operate/clan-branches/persons";
            // The parameter is reused: from here on it holds the stored tree code, service or
            // regular, and feeds only clanTreeCode.
            treeCode = AppPrefs.getServiceClanTreeCode();
            // An empty code stays an empty string, so the clanTreeCode key is always in the query.
            params1.put("clanTreeCode", treeCode.length() > 0 ? treeCode : "");
        } else {
            treeCode = AppPrefs.getClanTreeCode();
            params1.put("clanTreeCode", treeCode.length() > 0 ? treeCode : "");
            url += "/rest/v1.0/clan-trees/clan-branches/persons";
        }

        String url2 = UrlBuilder.buildUrl(url, params1);
        ApiHelper.setErrorToastEnabled(url2, true);
        ApiHelper.getRequest(url2, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (searchCallback != null) searchCallback.onError();
            }

            @Override
            public void onFailure(Throwable ex) {
                if (searchCallback != null) searchCallback.onError();
            }

            @Override
            public void onSuccess(String result) {
                // The raw response text is passed on unparsed.
                if (searchCallback != null)
                    searchCallback.onSuccess(result);
            }
        }, context, "搜索父亲");
    }

    public void setSearchCallback(SearchCallback callback) {
        this.searchCallback = callback;
    }

    public void setAncestorCallback(AncestorCallback callback) {
        this.ancestorCallback = callback;
    }

    public void setFatherCallback(FatherCallback callback) {
        this.fatherCallback = callback;
    }

    public void appointAncestor(String treeCode, String branchId) {
        JSONObject param = new JSONObject();
        try {
            // The first argument is sent as clanPersonCode and the second as
            // ancestorClanPersonCode; unlike appointFather, no type field is added.
            param.put("clanPersonCode", treeCode);
            param.put("ancestorClanPersonCode", branchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String treeUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        if (args != null && args.getBoolean("service_clan")) {
            treeUrl += "/rest/v1.0/customer-service-operate/appoint-ancestor";
        } else {
            treeUrl += "/rest/v1.0/edit-clan-pedigree/appoint-ancestor";
        }
        ApiHelper.setErrorToastEnabled(treeUrl, true);
        ApiHelper.putRequest(treeUrl, param.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (ancestorCallback != null) ancestorCallback.onError();
            }

            @Override
            public void onFailure(Throwable ex) {
                if (ancestorCallback != null) ancestorCallback.onError();
            }

            @Override
            public void onSuccess(String result) {
                if (ancestorCallback != null) ancestorCallback.onSuccess();
            }
        }, context, "上传祖先数据");
    }

    /**
     * Sends the person code and the new father code by PUT, choosing the service or regular path
     * with the same flag test as the other methods.
     */
    public void appointFather(String clanPersonCode, String newFatherCode) {
        JSONObject param = new JSONObject();
        try {
            param.put("clanPersonCode", clanPersonCode);
            param.put("newFatherCode", newFatherCode);
            param.put("type", "app");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String treeUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        if (args != null && args.getBoolean("service_clan")) {
            treeUrl += "/rest/v1.0/customer-service-operate/appoint-father";
        } else {
            treeUrl += "/rest/v1.0/edit-clan-pedigree/appoint-father";
        }
        ApiHelper.setErrorToastEnabled(treeUrl, true);
        ApiHelper.putRequest(treeUrl, param.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (fatherCallback != null) fatherCallback.onError();
            }

            @Override
            public void onFailure(Throwable ex) {
                if (fatherCallback != null) fatherCallback.onError();
            }

            @Override
            public void onSuccess(String result) {
                if (fatherCallback != null) fatherCallback.onSuccess();
            }
        }, context, "上传父亲数据");
    }

    /**
     * The appointment callbacks carry no data; the response text is discarded on success.
     */
    public interface AncestorCallback {
        void onSuccess();

        void onError();
    }

    public interface FatherCallback {
        void onSuccess();

        void onError();
    }

    public interface SearchCallback {
        void onSuccess(String result);

        void onError();
    }
}
