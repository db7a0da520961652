/*
 * Sends the contact-network (人脉) queries as GET requests and forwards the raw response text to the
 * ConnectionView. Each query method builds its URL the same way: it starts from the site web URL
 * in AppPrefs, adds a REST path, and appends query parameters with UrlBuilder. It then enables
 * error toasts for that exact URL and passes the request to ApiHelper along with the stored
 * context and a label. A success calls a notify method, and a server error code calls the matching
 * empty notify. Transport failures produce no callback.
 */
package app.clan.request2;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.clan.mvp.presenter.ConnectionView;
import app.chat.util.UrlBuilder;

import java.util.HashMap;

/**
 * 人脉相关接口
 */

public class ConnectionPresenter {
	/**
	 * Each callback calls this directly with no null check, so the view must stay usable until
	 * every request it started has answered.
	 */
	private ConnectionView view = null;

	/**
	 * Passed to ApiHelper on every request. After clearContext, later requests pass null here.
	 */
	private Context context;

	public ConnectionPresenter(Context context, ConnectionView view) {
		this.context = context;
		this.view = view;
	}

	/**
	 * 查询人脉共同好友
	 * 
	 */
	public void querySameRelatives(HashMap<String, String> params) {
		String relativesUrl = AppPrefs.getInstance().getSiteWebUrl();
		relativesUrl += "/rest/v1.0/connections/same-relatives";
		relativesUrl = UrlBuilder.buildUrl(relativesUrl, params);

		// Called with the final URL, query string included, which is the same string handed to
		// getRequest. It must therefore run after buildUrl.
		ApiHelper.setErrorToastEnabled(relativesUrl, true);
		ApiHelper.getRequest(relativesUrl, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				view.notifyCommonFriends(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				// errorCode and errorMessage are ignored; the view only learns that the result is
				// empty.
				view.notifyCommonFriendsEmpty();
			}

			// Left empty, so on a network failure the view gets no callback, and any loading state
			// it shows is not reset by this class.
			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "查询人脉共同好友");
	}

	/**
	 * 人脉详情
	 * 
	 * @param connectionId
	 */
	public void queryConnectionDetail(String connectionId, String jobDictId) {
		String connectionUrl = AppPrefs.getInstance().getSiteWebUrl();
		// connectionId becomes a path segment exactly as given. jobDictId is sent as a query
		// parameter through UrlBuilder.
		connectionUrl += "/rest/v1.0/connections/" + connectionId;
		HashMap<String, String> params = new HashMap<String, String>(16);
		params.put("jobDictId", jobDictId);
		connectionUrl = UrlBuilder.buildUrl(connectionUrl, params);

		ApiHelper.setErrorToastEnabled(connectionUrl, true);
		ApiHelper.getRequest(connectionUrl, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				view.notifyConnectionInfo(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				view.notifyConnectionInfoEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "查询人脉详情");
	}

	/**
	 * 人脉成员列表
	 * 
	 * @param connectionId
	 * @param personId 作为 param 传递
	 */
	public void queryConnectionPersons(String connectionId, String personId, int currPage) {
		String personUrl = AppPrefs.getInstance().getSiteWebUrl();
		// This endpoint uses the v1.1 path. The other calls in this class use v1.0.
		personUrl += "/rest/v1.1/connections/" + connectionId + "/persons";
		HashMap<String, String> params = new HashMap<String, String>(16);
		params.put("currPage", String.valueOf(currPage));
		// personId is sent under the query key "param", not under its own name.
		params.put("param", personId);
		personUrl = UrlBuilder.buildUrl(personUrl, params);

		ApiHelper.setErrorToastEnabled(personUrl, true);
		ApiHelper.getRequest(personUrl, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				view.notifyPersonDetail(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				view.notifyPersonDetailEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "查询人脉列表");
	}

	/**
	 * 获取人脉
	 * 
	 * @param personName
	 */
	public void queryConnections(String personName) {
		String url = AppPrefs.getInstance().getSiteWebUrl();
		url += "/rest/v1.0/connections";
		HashMap<String, String> params = new HashMap<String, String>(16);
		params.put("personName", personName);
		url = UrlBuilder.buildUrl(url, params);

		ApiHelper.setErrorToastEnabled(url, true);
		ApiHelper.getRequest(url, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				view.notifyConnection(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				view.notifyConnectionEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "查询人脉关系列表");
	}

	/**
	 * Only the context is released. view keeps its reference, so callbacks still reach it.
	 */
	public void clearContext() {
		this.context = null;
	}
}
