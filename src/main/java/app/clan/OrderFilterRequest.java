/*
 * Queries order-filter data from the mall server: the relatives in scope of a fee-due node, the
 * unpaid list, and the unit prices of fee items. Each query has its own listener field and setter.
 * Only queryFeeRelatives checks its listener for null; the unpaid-list and unit-price callbacks
 * call theirs directly, so those listeners must be set before the request is made. All three are
 * GETs whose responses reach the listener as raw text.
 */
package app.clan;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 描述：订单管理器相关网络请求
 */
public class OrderFilterRequest {

    private final Context context;

    private RelativesListener relativesListener;
    private UnpaidListListener unpaidListListener;
    /**
     * Read only inside the callbacks of queryFeeUnitPrices, at the moment the reply arrives.
     */
    private FeeUnitPriceListener feeUnitPriceListener;

    public OrderFilterRequest(Context context) {
        this.context = context;
    }

    public void setRelativesListener(RelativesListener relativesListener) {
        this.relativesListener = relativesListener;
    }

    public void setUnpaidListListener(UnpaidListListener unpaidListListener) {
        this.unpaidListListener = unpaidListListener;
    }

    public void setFeeUnitPriceListener(FeeUnitPriceListener feeUnitPriceListener) {
        this.feeUnitPriceListener = feeUnitPriceListener;
    }

    /**
     * Shares filters/008 with the collection branch of queryUnpaidList. Here only clanPersonCode
     * and type are sent, without isCollection, personName or orgId.
     */
    public void queryFeeRelatives(String clanPersonCode, String type) {
        String baseUrl = AppPrefs.getInstance().getMallWebUrl();
        String url = baseUrl + "/rest/v1.0/orders/filters/008";

        Map<String, String> map = new HashMap<>(16);
        map.put("clanPersonCode", clanPersonCode);
        map.put("type", type);
        String newUrl = UrlBuilder.build(url, map);

        // 提示错误消息
        ApiHelper.setErrorToastEnabled(newUrl, true);
        ApiHelper.getRequest(newUrl, new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {
                if (relativesListener != null) {
                    relativesListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (relativesListener != null) {
                    relativesListener.onSuccess(response);
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (relativesListener != null) {
                    relativesListener.onError();
                }
            }
        }, context, "获取待缴费节点的亲戚范围数据");
    }

    /**
     * isCollection picks both the path and the extra parameters. When true, it sends filters/008
     * with isCollection=1, clanPersonCode and treeType, plus the three common fields. When false,
     * it sends filters/003 with only personName, type and orgId, and ignores clanPersonCode and
     * treeType.
     */
    public void queryUnpaidList(String personName, String type, String orgId, boolean isCollection, String clanPersonCode, String treeType) {
        String baseUrl = AppPrefs.getInstance().getMallWebUrl();
        String url = baseUrl + "/rest/v1.0";

        Map<String, String> map = new HashMap<>(16);
        if (isCollection) {
            url += "/orders/filters/008";
            map.put("isCollection", "1");
            map.put("clanPersonCode", clanPersonCode);
            map.put("treeType", treeType);
        } else {
            url += "/orders/filters/003";
        }
        map.put("personName", personName);
        map.put("type", type);
        map.put("orgId", orgId);
        String newUrl = UrlBuilder.build(url, map);

        // 提示错误消息
        ApiHelper.setErrorToastEnabled(newUrl, true);
        ApiHelper.getRequest(newUrl, new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {
                unpaidListListener.onError();
            }

            @Override
            public void onSuccess(String response) {
                // The raw response is handed on unformatted, unlike the branch-profile load, which
                // runs TextFormatter first.
                unpaidListListener.onSuccess(response);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                unpaidListListener.onError();
            }
        }, context, "获取待缴费列表数据");
    }

    /**
     * Sends no query parameters, so setErrorToastEnabled and getRequest receive the bare path.
     * setFeeUnitPriceListener must have been called first.
     */
    public void queryFeeUnitPrices() {
        String baseUrl = AppPrefs.getInstance().getMallWebUrl();
        String url = baseUrl + "/rest/v1.0/orders/filters/004";

        // 提示错误消息
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {
                feeUnitPriceListener.onError();
            }

            @Override
            public void onSuccess(String response) {
                feeUnitPriceListener.onSuccess(response);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                feeUnitPriceListener.onError();
            }
        }, context, "查询指定用户所在族谱树的各个收费项目单价");
    }

    public interface RelativesListener {
        void onSuccess(String response);

        void onError();
    }

    public interface UnpaidListListener {
        void onSuccess(String response);

        void onError();
    }

    public interface FeeUnitPriceListener {
        void onSuccess(String response);

        void onError();
    }
}
