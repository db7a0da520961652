/*
 * Issues organization requests against three base URLs from AppPrefs: the admin URL for
 * default-organization and organization lookups, the site URL for volunteers, members, personnel
 * and companies, and the content URL for clan news. Each method builds its URL and an optional
 * query string or JSON body. It then passes them to ApiHelper with the constructor's context and a
 * label, and hands the raw response body to the OrgPresenter on success. The calls share nothing
 * but that context and presenter, and nothing in this class clears the context.
 */
package app.clan.request2;

import android.content.Context;

import com.galnero.org.activity.NewsActivity;
import com.galnero.org.model.OrgBean;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.OrgPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgRequester {

    private OrgPresenter listener = null;
    private Context context;

    public OrgRequester(Context context, OrgPresenter listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 申请义工
     */
    public void applyVolunteer(final HashMap<String, String> submit) {
        // A null map sends nothing, while an empty map still posts an empty JSON object.
        if (submit == null) {
            return;
        }

        JSONObject body = new JSONObject();
        try {
            // Every entry is copied as a string field, so the caller fixes the exact body keys.
            // With Android's JSONObject a null value leaves that key out, and a null key makes put
            // throw.
            for (Map.Entry<String, String> entry : submit.entrySet()) {
                body.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/volunteers";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, body.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.onSubmitSuccess(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.onSubmitHidden();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "申请义工");

    }


    /**
     * org must be non-null because getOrgId is called on it directly. Unlike its neighbours, this
     * method does not call setErrorToastEnabled before the request. Only success reaches the
     * presenter, through onUpdateSuccess.
     */
    public void setDefaultOrg(OrgBean.MyOrgInfo org) {
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/organizations/user-default-org";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", org.getOrgId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.postRequest(url, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.onUpdateSuccess(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {

            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "修改默认组织");
    }

    /**
     * Error codes and failures are ignored, so the presenter hears back only when parseDefaultOrg
     * receives a body.
     */
    public void queryDefaultOrg() {
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/organizations/get-user-org";
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.parseDefaultOrg(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {

            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "查询默认宗亲会");
    }

    /**
     * orgId is concatenated as a path segment with no encoding in this code, so it must be usable
     * in a URL as given. A null id becomes the text null in the path.
     */
    public void queryOrgDetail(String orgId) {
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/organizations/" + orgId;
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.parseOrgInfo(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {

            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "查询宗亲会详情");
    }

    /**
     * The assignment inside the setErrorToastEnabled argument replaces url with the built URL
     * before getRequest reads it, so both calls use the same string carrying currPage and orgName.
     */
    public void searchOrgs(int currPage, String orgName) {
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/organizations/surname-org";
        Map<String, String> others = new HashMap<>(16);
        others.put("currPage", currPage + "");
        others.put("orgName", orgName);

        ApiHelper.setErrorToastEnabled(url = UrlBuilder.buildUrl(url, others), true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.parseOrgList(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.notifyVolunteerLoaded();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "查询组织列表");
    }

    /**
     * Besides the page and orgId, the query always carries platform=app and type=03, as set below.
     */
    public void queryOrgMembers(int currPage, String orgId) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/org-members/app";
        Map<String, String> params = new HashMap<>(16);
        params.put("currPage", currPage + "");
        params.put("orgId", orgId);
        params.put("platform", "app");
        params.put("type", "03");
        url = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.parseVolunteerInfo(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.onOrgMembersFailed();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "查询组织成员");
    }

    /**
     * The caller supplies the whole query map, and a null map sends nothing. On success the body
     * goes to parsePersonList, and an error code calls notifyPersonLoaded.
     */
    public void queryPersonnelCount(HashMap<String, String> params) {
        if (params == null) {
            return;
        }
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.1/org-personnels";
        url = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.parsePersonList(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.notifyPersonLoaded();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "查询组织成员届数");
    }

    /**
     * orgId is read from the static NewsActivity.orgId rather than taken as a parameter. That
     * field must be set before this is called, because whatever it holds at call time is sent.
     * currPage is final, although the callbacks do not read it.
     */
    public void queryClanNews(final int currPage, String newsType) {
        String url = AppPrefs.getInstance().getContentWebUrl() + "/rest/v1.0/clan-news-program/app";
        Map<String, String> others = new HashMap<>(16);
        others.put("newsType", newsType);
        others.put("currPage", currPage + "");
        others.put("orgId", NewsActivity.orgId);

        ApiHelper.setErrorToastEnabled(url = UrlBuilder.buildUrl(url, others), true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.parseNews(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.notifyNewsLoaded();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "查询宗亲文化新闻");
    }

    /**
     * orgId is appended directly into the query string here instead of going through UrlBuilder.
     * Error codes and failures are not passed on, so the presenter hears back only on success.
     */
    public void queryThreeRecommendedCompanies(String orgId) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/clan-enterprise/three-company?orgId=" + orgId;
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.parseCompanyList(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {

            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "查询三个推荐企业");
    }

    /**
     * This uses the v1.2 volunteers endpoint with orgId and currPage, and applies the same
     * assign-inside-argument pattern as searchOrgs. An error code calls notifyPartnerLoaded.
     */
    public void queryVolunteers(int currPage, String orgId) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.2/volunteers";
        Map<String, String> others = new HashMap<>(16);
        others.put("orgId", orgId);
        others.put("currPage", currPage + "");

        ApiHelper.setErrorToastEnabled(url = UrlBuilder.buildUrl(url, others), true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.parseVolunteerList(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.notifyPartnerLoaded();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "查询组织义工");
    }


    /**
     * The path is appended to the base URL inside the buildUrl call, the toast flag is set to
     * false on the result, and getRequest uses that same URL. An error code calls
     * onVolunteerStatusFailed.
     */
    public void queryMyVolunteerStatus(String orgId) {
        String url = AppPrefs.getInstance().getSiteWebUrl();
        HashMap<String, String> others = new HashMap<>();
        others.put("orgId", orgId);
        ApiHelper.setErrorToastEnabled(url = UrlBuilder.buildUrl(url + "/rest/v1.0/new-volunteers/my-apply-status", others), false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listener.parseAudit(responseBody);
            }

            @Override
            public void onErrorCode(String errorCode, String message) {
                listener.onVolunteerStatusFailed();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        }, context, "查询我的义工身份");
    }
}
