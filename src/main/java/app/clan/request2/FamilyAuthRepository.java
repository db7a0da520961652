/*
 * Sends the family-authentication requests and passes each reply to the IdentificationPresenter
 * stored at construction. Each method builds its endpoint from the site web URL in AppPrefs,
 * enables the ApiHelper error toast for that same URL string, and sends one GET, PUT or POST with
 * a callback. On success the raw response string goes to one presenter method, and on an error
 * code a matching presenter method is called with no arguments. onFailure is empty in every
 * method, so a transport failure reaches the presenter not at all.
 */
package app.clan.request2;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.IdentificationPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家谱认证数据仓库
 */
public class FamilyAuthRepository {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 回调
     */
    private IdentificationPresenter callback = null;

    /**
     * Both values are stored as given; the presenter is first called only when a reply arrives.
     */
    public FamilyAuthRepository(Context context, IdentificationPresenter presenter) {
        this.context = context;
        this.callback = presenter;
    }

    /**
     * 认证失败
     */
    public void submitAuthFailure() {
        String siteUrl = AppPrefs.getInstance().getSiteWebUrl();
        String errorUrl = siteUrl + "/rest/v1.0/familys/authentication-failure";

        // The toast flag is set with the exact URL that is then passed to the request, so both
        // calls must use the same string.
        ApiHelper.setErrorToastEnabled(errorUrl, true);
        // The PUT carries an empty body, so the path alone reports the failed attempt; a success
        // reply goes to onAnswerCountResult.
        ApiHelper.putRequest(errorUrl, "", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onAnswerCountResult(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.onCountError();
            }

        }, context, "答题认证失败");
    }

    /**
     * 通过认证
     */
    public void authenticate() {
        String siteUrl = AppPrefs.getInstance().getSiteWebUrl();
        String requestUrl = siteUrl + "/rest/v1.0/familys/authentication";

        // The body holds only userId from AppPrefs; if put throws, the trace is printed and the
        // POST still goes out, possibly as the empty object {}.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", AppPrefs.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(requestUrl, true);
        ApiHelper.postRequest(requestUrl, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onJoinSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.onSubmitFailed();
            }

        }, context, "通过认证");
    }

    /**
     * 获取认证题目
     */
    public void getAuthQuestions() {
        String siteUrl = AppPrefs.getInstance().getSiteWebUrl();
        String requestUrl = siteUrl + "/rest/v1.0/familys/family-question";
        ApiHelper.setErrorToastEnabled(requestUrl, true);
        // A GET with no body; the questions come back as the raw reply string for onAnswersResult.
        ApiHelper.getRequest(requestUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onAnswersResult(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.onAnswersError();
            }

        }, context, "获取认证题目");
    }

    /**
     * 亲友认证
     */
    public void queryRelativePersons() {
        String siteUrl = AppPrefs.getInstance().getSiteWebUrl();
        String requestUrl = siteUrl + "/rest/v1.0/relative-trees/relative-persons";
        ApiHelper.setErrorToastEnabled(requestUrl, true);
        ApiHelper.getRequest(requestUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onIdentificationResult(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                callback.onIdentificationError();
            }

        }, context, "亲友认证");
    }

}
