/*
 * Calls the site service for clan activities: a paged activity list, one activity's detail, and
 * posting a reply. The base URL and org id are read once in the constructor, so later changes to
 * AppPrefs do not reach an existing instance. Each request registers an error toast for its final
 * URL and then routes the outcome to the matching listener field, which is read when the response
 * is delivered. The list and detail listeners get the raw body or onError, while the reply
 * listener hears only success.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class ClanActivityApi {

    private final Context context;

    /**
     * Site base URL captured at construction and reused by all three requests.
     */
    private final String baseUrl;

    /**
     * Org id captured at construction and sent as a query parameter by the list and detail
     * requests.
     */
    private final String orgId;

    private ActivityListCallback listCallback;

    private ActivityDetailCallback detailCallback;

    private ReplyCallback replyCallback;

    public ClanActivityApi(Context context) {
        this.context = context;
        this.baseUrl = AppPrefs.getInstance().getSiteWebUrl();
        this.orgId = AppPrefs.getOrgId(context);
    }

    public void getActivityDetail(String clanActivityId) {
        // The detail request sends the activity id twice, once in the path and once as the
        // clanActivityId parameter. Its currPage is fixed at "1".
        Map<String, String> map = new ArrayMap<>(16);
        map.put("orgId", orgId);
        map.put("clanActivityId", clanActivityId);
        map.put("currPage", "1");
        String url = baseUrl + "/rest/v1.0/join-clan-activity/" + clanActivityId;
        url = UrlBuilder.buildUrl(url, map);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (detailCallback != null) {
                    detailCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (detailCallback != null) {
                    detailCallback.onError();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if (detailCallback != null) {
                    detailCallback.onSuccess(responseString);
                }
            }
        }, context, "宗亲活动获取每个活动的详情");
    }

    public void getActivities(int pageIndex) {
        String url = baseUrl + "/rest/v1.0/join-clan-activity";
        // Query parameters for one list page.
        Map<String, String> map = new HashMap<>(16);
        map.put("orgId", orgId);
        // String concatenation turns the index into text, for example 2 becomes "2".
        map.put("currPage", pageIndex + "");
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
        }, context, "宗亲活动");
    }

    /**
     * Posts a reply to an activity; sendeeUserId is optional.
     */
    public void postComment(String content, String clanActivityId, String sendeeUserId) {
        JSONObject object = new JSONObject();
        try {
            // sendeeUserId is added only when it is non-null and non-empty. For example, passing
            // "" sends only content and clanActivityId. org.json's put with a null value removes
            // the key, so a null content is left out of the body.
            if (sendeeUserId != null && sendeeUserId.length() > 0) {
                object.put("content", content);
                object.put("clanActivityId", clanActivityId);
                object.put("sendeeUserId", sendeeUserId);
            } else {
                object.put("content", content);
                object.put("clanActivityId", clanActivityId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The activity id appears both in the path and in the body.
        String url = baseUrl + "/rest/v1.0/join-clan-activity/reply/" + clanActivityId;
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, object.toString(), new ResponseCallback() {
                    // Error codes and failures are ignored here, so replyCallback is called only
                    // when the post succeeds and never learns of a failure.
                    @Override
                    public void onErrorCode(String code, String message) {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        if (replyCallback != null) {
                            replyCallback.onSuccess();
                        }
                    }
                }
                , context, "发表评论");
    }

    /**
     * Each setter replaces the stored listener used by its matching request.
     */
    public void setDetailCallback(ActivityDetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    public void setListCallback(ActivityListCallback listCallback) {
        this.listCallback = listCallback;
    }

    public void setReplyCallback(ReplyCallback replyCallback) {
        this.replyCallback = replyCallback;
    }

    public interface ActivityListCallback {
        void onSuccess(String responseString);

        void onError();
    }

    public interface ActivityDetailCallback {
        void onSuccess(String responseString);

        void onError();
    }

    /**
     * Reply listener with only a success method, matching the empty error handlers in postComment.
     */
    public interface ReplyCallback {
        void onSuccess();
    }

}
