/*
 * Sends the achievement, ranking, order, fee-collection and refund requests, and forwards raw
 * response strings to a CollectPresenter that acts as the view. URLs start from one of three
 * AppPrefs base URLs (site, agent admin or mall), and many calls also add the current taskId from
 * AppPrefs. Most methods send GET requests with query parameters built by UrlBuilder.
 * submitPayment, refundOnline and refundOrder instead POST a JSON body built from a
 * caller-supplied map. Every network callback checks view for null, so after detachView any late
 * responses are dropped. onFailure never notifies the view.
 */
package app.clan.request2;

import android.content.Context;
import android.text.TextUtils;

import com.milario.util.CrashReporter;
import com.valtato.bean.PayPersonInfo;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.CollectPresenter;
import app.chat.util.JsonParser;
import app.chat.util.Logger;
import app.chat.util.UrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业绩，收费相关接口
 */
public class FeeDataPresenter {
	/**
	 * Cleared by detachView. Each ApiHelper callback returns early when this is null, which lets a
	 * screen detach while requests are still in flight.
	 */
	private CollectPresenter view;
	/**
	 * Handed to ApiHelper with every request. This class never clears it.
	 */
	private Context context;

	public FeeDataPresenter(Context context, CollectPresenter view) {
		this.context = context;
		this.view = view;
	}

	/**
	 * 业绩明细，state 为 today 或 total_info 时按 payDate 查询
	 * 
	 * @param currPage
	 * @param state
	 */
	public void loadAchievementDetail(int currPage, final String state, String payDate) {
		// A null state sends nothing and calls no view method, so the caller gets no completion
		// signal.
		if (state == null) {
			return;
		}
		String url;
		String baseUrl = AppPrefs.getInstance().getSiteWebUrl();
		// Only "today" or "total_info" selects the today endpoint. Any other non-null value, for
		// example "month", goes to total-achievement-info.
		if (state.equals("today") || state.equals("total_info")) {
			url = baseUrl + "/rest/v1.0/achievements/today-achievement-info";
		} else {
			url = baseUrl + "/rest/v1.0/achievements/total-achievement-info";
		}
		HashMap<String, String> params = new HashMap<String, String>(16);
		// Uses the same condition as the endpoint choice above. As a result, payDate is only sent
		// to the today endpoint and is ignored for every other state.
		if (state.equals("today") || state.equals("total_info")) {
			params.put("payDate", payDate);
		}
		String taskId = AppPrefs.getInstance().getTaskId();
		params.put("taskId", taskId);
		// Page numbers go as text; for example, currPage 2 becomes "2".
		params.put("currPage", String.valueOf(currPage));
		url = UrlBuilder.buildUrl(url, params);

		ApiHelper.setErrorToastEnabled(url, true);
		ApiHelper.getRequest(url, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyRecord(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyRecordEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "业绩明细");
	}

	/**
	 * 本日，本年，总收益
	 */
	public void loadStatistics() {
		String baseUrl = AppPrefs.getInstance().getSiteWebUrl();
		String url = baseUrl + "/rest/v1.0/achievements";
		HashMap<String, String> params = new HashMap<String, String>(16);
		String taskId = AppPrefs.getInstance().getTaskId();
		params.put("taskId", taskId);
		url = UrlBuilder.buildUrl(url, params);

		ApiHelper.setErrorToastEnabled(url, true);
		ApiHelper.getRequest(url, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyStatistics(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				// An error code here only hides the loading indicator. Unlike the other methods,
				// there is no empty-state notify.
				view.hideLoading();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "数据统计");
	}

	public void loadOrderList(int currPage, String payPersonName) {
		String baseUrl = AppPrefs.getInstance().getSiteWebUrl();
		String url = baseUrl + "/rest/v1.0/achievements/order-list";
		// payPersonName is added as passed, including null; what UrlBuilder does with a null value
		// depends on its own handling.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("currPage", String.valueOf(currPage));
		map.put("taskId", AppPrefs.getInstance().getTaskId());
		map.put("payPersonName", payPersonName);
		url = UrlBuilder.buildUrl(url, map);

		ApiHelper.setErrorToastEnabled(url, true);
		ApiHelper.getRequest(url, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyOrder(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyOrderEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "订单列表");
	}

	/**
	 * 查询打印内容
	 * 
	 */
	public void printBill(String unifiedOrderId, String clanPersonCode, String type) {
		// TextUtils.isEmpty treats both null and "" as empty, so either one returns without a
		// request or a callback.
		if (TextUtils.isEmpty(unifiedOrderId)) {
			return;
		}
		// Print content comes from the agent admin host, not the site host.
		String url = AppPrefs.getInstance().getAgentAdminWebUrl();
		url += "/rest/v1.0/org-collection-person-operate/print-bill";
		HashMap<String, String> params = new HashMap<String, String>(16);
		params.put("unifiedOrderId", unifiedOrderId);
		params.put("clanPersonCode", clanPersonCode);
		params.put("type", type);
		params.put("printType", "TSC");
		url = UrlBuilder.buildUrl(url, params);

		ApiHelper.setErrorToastEnabled(url, true);
		ApiHelper.getRequest(url, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyOrderList(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyCollectPersonsEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "查询打印内容");
	}

	/**
	 * 查询订单信息
	 * 
	 * @param unifiedOrderId
	 */
	public void queryOrderInfo(String orderId, String refundId, String unifiedOrderId) {
		String orderUrl = AppPrefs.getInstance().getSiteWebUrl();
		// All three ids are always added. The caller decides which of them are set for a given
		// order.
		orderUrl += "/rest/v1.0/achievements/order-info";// 查询订单详情
		HashMap<String, String> params = new HashMap<String, String>(16);
		params.put("unifiedOrderId", unifiedOrderId);
		params.put("orderId", orderId);
		params.put("refundId", refundId);
		orderUrl = UrlBuilder.buildUrl(orderUrl, params);

		ApiHelper.setErrorToastEnabled(orderUrl, true);
		ApiHelper.getRequest(orderUrl, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyOrderDetail(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyOrderDetailEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "查询订单详情");
	}

	/**
	 * 查询排行榜
	 * 
	 * @param page
	 * @param isToday
	 */
	public void queryRanking(int page, String isToday, String rankType) {
		String url = AppPrefs.getInstance().getSiteWebUrl();
		// rankType and isToday are strings sent unchanged. page is the 1-based or 0-based index
		// the caller uses, converted to text.
		url += "/rest/v1.0/achievements/ranging";
		HashMap<String, String> params = new HashMap<String, String>(16);
		params.put("taskId", AppPrefs.getInstance().getTaskId());
		params.put("currPage", String.valueOf(page));
		params.put("isToday", isToday);
		params.put("rankType", rankType);
		url = UrlBuilder.buildUrl(url, params);

		ApiHelper.setErrorToastEnabled(url, true);
		ApiHelper.getRequest(url, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyRank(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyRankEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "查询排行榜");
	}

	/**
	 * 查询排行榜头部
	 * 
	 * @param isToday
	 */
	public void queryRankingTop(final String isToday) {
		// Shares the isToday flag with queryRanking, so the header and the list can be requested
		// for the same period.
		String url = AppPrefs.getInstance().getSiteWebUrl();
		url += "/rest/v1.0/achievements/ranking-top";// 查询排行榜头部
		HashMap<String, String> params = new HashMap<String, String>(16);
		params.put("taskId", AppPrefs.getInstance().getTaskId());
		params.put("isToday", isToday);
		url = UrlBuilder.buildUrl(url, params);

		ApiHelper.setErrorToastEnabled(url, true);
		ApiHelper.getRequest(url, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyRankTop(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyRankTopEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "查询排行榜头部");
	}

	/**
	 * 收费初始化
	 * 
	 * @param orgId
	 */
	public void initFees(String orgId) {
		// A null or empty orgId skips the request, and the view gets neither notifyChargeDetail
		// nor notifyChargeFailed.
		if (TextUtils.isEmpty(orgId)) {
			return;
		}
		String feesUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
		feesUrl += "/rest/v1.0/org-collection-person-operate/fees";
		HashMap<String, String> feesMap = new HashMap<String, String>(16);
		feesMap.put("taskId", AppPrefs.getInstance().getTaskId());
		feesMap.put("orgId", orgId);
		feesUrl = UrlBuilder.buildUrl(feesUrl, feesMap);

		ApiHelper.setErrorToastEnabled(feesUrl, true);
		ApiHelper.getRequest(feesUrl, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyChargeDetail(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyChargeFailed();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "收费初始化");
	}

	/**
	 * 查询采集人
	 * 
	 * @param orgId
	 */
	public void queryCollectionPersons(String orgId) {
		// Same guard as initFees. The endpoint also lives on the agent admin host under the same
		// org-collection-person-operate prefix.
		if (TextUtils.isEmpty(orgId)) {
			return;
		}
		String url = AppPrefs.getInstance().getAgentAdminWebUrl();
		url += "/rest/v1.0/org-collection-person-operate/collection-persons";
		HashMap<String, String> params = new HashMap<String, String>(16);
		params.put("taskId", AppPrefs.getInstance().getTaskId());
		params.put("orgId", orgId);
		url = UrlBuilder.buildUrl(url, params);

		ApiHelper.setErrorToastEnabled(url, true);
		ApiHelper.getRequest(url, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyCollectPersons(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyCollectPersonsEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "查询采集人");
	}

	/**
	 * 收费数据
	 * 
	 * @param clanPersonCode
	 * @param type "0" 与其他类型分别回调
	 * @param state 作为 unifiedOrderId 传递
	 */
	public void loadBillDetails(String clanPersonCode, final String type, String state) {
		// Precondition: type must be non-null, because both callbacks call type.equals. It is
		// final so that the anonymous callback can read it.
		String url = AppPrefs.getInstance().getAgentAdminWebUrl();
		url += "/rest/v1.0/org-collection-person-operate/bill-details";
		HashMap<String, String> params = new HashMap<>(16);
		params.put("clanPersonCode", clanPersonCode);
		params.put("type", type);
		// The state argument is sent as unifiedOrderId.
		params.put("unifiedOrderId", state);
		url = UrlBuilder.buildUrl(url, params);

		ApiHelper.setErrorToastEnabled(url, true);
		ApiHelper.getRequest(url, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				// "0" routes to the info callbacks; any other value, for example "1", routes to
				// the benefit callbacks. The error path below makes the same split.
				if (type.equals("0")) {
					view.notifyInfo(response);
				} else {
					view.notifyBenefit(response);
				}
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}

				if (type.equals("0")) {
					view.notifyInfoEmpty();
				} else {
					view.notifyBenefitEmpty();
				}
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "数据");
	}

	public void queryClanBookFeePersons(String date, String personCode) {
		// If either argument is null, the method returns with no request and no callback.
		if (date == null || personCode == null) {
			return;
		}
		// Book-fee persons and refund info are read from the mall host.
		String url = AppPrefs.getInstance().getMallWebUrl();
		url += "/rest/v1.0/orders/clan-book-fee-persons";
		HashMap<String, String> params = new HashMap<String, String>(16);
		params.put("clanPersonCode", date);
		params.put("type", "13");
		params.put("orgId", personCode);
		url = UrlBuilder.buildUrl(url, params);

		ApiHelper.setErrorToastEnabled(url, true);
		ApiHelper.getRequest(url, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyBuyBook(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyBuyBookEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "查询购谱费人员列表");
	}

	/**
	 * 申请退款
	 * 
	 * @param orderNo
	 */
	public void requestRefund(String orderNo) {
		// Only null is rejected. An empty orderNo is still sent as bizOrderId.
		if (orderNo == null) {
			return;
		}
		String orderUrl = AppPrefs.getInstance().getMallWebUrl();
		orderUrl += "/rest/v1.0/orders/refund-infos";// 申请退款
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("bizOrderId", orderNo);
		orderUrl = UrlBuilder.buildUrl(orderUrl, params);

		ApiHelper.setErrorToastEnabled(orderUrl, true);
		ApiHelper.getRequest(orderUrl, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyOrderInfoDetail(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyOrderInfoEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "申请退款");
	}

	/**
	 * 组织线上收费信息
	 * 
	 * @param orgId
	 */
	public void queryOrgOnlineFee(final String orgId) {
		// Only null is rejected, so an empty orgId still reaches app-fee-online on the site host.
		if (orgId == null) {
			return;
		}
		String url = AppPrefs.getInstance().getSiteWebUrl();
		url += "/rest/v1.0/app-fee-online";
		HashMap<String, String> params = new HashMap<String, String>(16);
		params.put("orgId", orgId);
		url = UrlBuilder.buildUrl(url, params);

		ApiHelper.setErrorToastEnabled(url, true);
		ApiHelper.getRequest(url, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyCharge(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyChargeEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "组织线上收费信息");
	}

	/**
	 * 收费数据提交
	 */
	public void submitPayment(HashMap<String, Object> params) {
		String url = AppPrefs.getInstance().getAgentAdminWebUrl();
		url += "/rest/v1.0/org-collection-person-operate/pay";
		// The casts run before the try block. servicePersonList must be an ArrayList and
		// payPersonInfo a PayPersonInfo, or a ClassCastException escapes, because only
		// JSONException is caught.
		ArrayList serviceList = (ArrayList) params.get("servicePersonList");
		PayPersonInfo personInfo = (PayPersonInfo) params.get("payPersonInfo");
		ArrayList personList = null;
		// The two fee lists are optional. When a key is absent, the list stays null and that key
		// is never added to the JSON body.
		if (params.containsKey("addPersonFeePersonList")) {
			personList = (ArrayList) params.get("addPersonFeePersonList");
		}
		ArrayList bookList = null;
		if (params.containsKey("clanBookFeePersonList")) {
			bookList = (ArrayList) params.get("clanBookFeePersonList");
		}
		JSONObject jsonMap = null;
		try {
			// The whole map is copied first so that every other entry is sent as is. The list and
			// person entries are then overwritten below with JSON parsed from JsonParser output,
			// replacing whatever the map constructor made of those raw objects.
			jsonMap = new JSONObject(params);
			String jsonStr1 = JsonParser.toJson(serviceList);
			String jsonStr2 = JsonParser.toJson(personInfo);

			String jsonStr3 = null;
			if (personList != null) {
				jsonStr3 = JsonParser.toJson(personList);
			}
			String jsonStr4 = null;
			if (bookList != null) {
				jsonStr4 = JsonParser.toJson(bookList);
			}

			// new JSONArray throws JSONException if jsonStr1 is not JSON array text. Likewise, new
			// JSONObject needs object text. Both cases land in the catch below.
			jsonMap.put("servicePersonList", new JSONArray(jsonStr1));
			jsonMap.put("payPersonInfo", new JSONObject(jsonStr2));
			if (jsonStr3 != null) {
				jsonMap.put("addPersonFeePersonList", new JSONArray(jsonStr3));
			}
			if (jsonStr4 != null) {
				jsonMap.put("clanBookFeePersonList", new JSONArray(jsonStr4));
			}
		} catch (JSONException e) {
			// On a build error the failure is reported and notifyPayEmpty is called, then the
			// method returns before any request is sent.
			e.printStackTrace();
			CrashReporter.reportError(e.getMessage());
			view.notifyPayEmpty();
			return;
		}

		ApiHelper.setErrorToastEnabled(url, true);
		// The body is the string form of jsonMap, which holds all original keys plus the
		// re-serialized lists.
		ApiHelper.postRequest(url, jsonMap.toString(), new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyPay(response);
			}

			@Override
			public void onErrorCode(String errorCode, final String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyPayEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "收费");
	}

	/**
	 * 线上退款
	 */
	public void refundOnline(HashMap<String, Object> params) {
		if (params == null) {
			return;
		}
		String url = AppPrefs.getInstance().getMallWebUrl();
		url += "/rest/v1.0/orders/unified-order-refunds";
		ApiHelper.setErrorToastEnabled(url, true);

		// Unlike submitPayment and refundOrder, the map is converted directly with no JsonParser
		// step. Each value therefore goes through JSONObject's own conversion.
		JSONObject jsonObject = new JSONObject(params);
		// Logs the full request body before it is posted.
		Logger.log("传递的参数是" + jsonObject.toString());
		ApiHelper.postRequest(url, jsonObject.toString(), new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyChargeOrder(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyChargeOrderEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "线上退款");
	}

	/**
	 * 退款
	 * 
	 * @param params
	 */
	public void refundOrder(HashMap<String, Object> params) {
		if (params == null) {
			return;
		}
		String updateUrl = AppPrefs.getInstance().getSiteWebUrl();
		updateUrl += "/rest/v1.0/achievements/refund-order";// 退款

		JSONObject orderJsonArray = null;
		try {
			// orderList must be a List. It is serialized with JsonParser and parsed back into a
			// JSONArray, so it is sent as a nested array.
			List orderList = (List) params.get("orderList");
			String json = JsonParser.toJson(orderList);
			JSONArray jsonArray = new JSONArray(json);
			// The other map entries are copied unchanged, and orderList then replaces the copied
			// value.
			orderJsonArray = new JSONObject(params);
			orderJsonArray.put("orderList", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
			CrashReporter.reportError(e.getMessage());
			// A build failure uses the same notifyUnifiedOrderEmpty callback as a server error
			// code, so the view cannot tell the two apart.
			view.notifyUnifiedOrderEmpty();
			return;
		}
		ApiHelper.setErrorToastEnabled(updateUrl, true);
		Logger.log("退款传递的参数是" + orderJsonArray.toString());
		ApiHelper.postRequest(updateUrl, orderJsonArray.toString(), new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyUnifiedOrder(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyUnifiedOrderEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "退款");
	}

	/**
	 * Once view is null, every pending network callback in this class returns early. The context
	 * reference is kept.
	 */
	public void detachView() {
		if (view != null) {
			view = null;
		}
	}

	/**
	 * 查询分润列表
	 * 
	 * @param currPage
	 */
	public void queryTotalCommissionList(int currPage) {
		// Pages through the commission list for the current taskId. currPage is converted to text
		// the same way as in the other paged calls.
		String statisticsUrl = AppPrefs.getInstance().getSiteWebUrl();
		statisticsUrl += "/rest/v1.0/achievements/total-commission-list";

		HashMap<String, String> statisticsParams = new HashMap<String, String>(16);
		String taskId = AppPrefs.getInstance().getTaskId();
		statisticsParams.put("taskId", taskId);
		statisticsParams.put("currPage", String.valueOf(currPage));
		statisticsUrl = UrlBuilder.buildUrl(statisticsUrl, statisticsParams);

		ApiHelper.setErrorToastEnabled(statisticsUrl, true);
		ApiHelper.getRequest(statisticsUrl, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				if (view == null) {
					return;
				}
				view.notifyShareBenefit(response);
			}

			@Override
			public void onErrorCode(String errorCode, String errorMessage) {
				if (view == null) {
					return;
				}
				view.notifyShareBenefitEmpty();
			}

			@Override
			public void onFailure(Throwable error) {
			}
		}, context, "查询分润列表");
	}
}
