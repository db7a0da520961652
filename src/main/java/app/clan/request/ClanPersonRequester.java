/*
 * Sends three clan-person requests to the agent admin web address and forwards each reply to its
 * own listener, and any listener that is null is skipped. loadDetailList reports to the listener
 * set through setRegionListener, and loadReferencePersons reports to the one set through
 * setDetailListener. addToRegion reports to the ReferenceListener, which gets no reply body. The
 * two loads are GET requests with query parameters and error toasts turned on. addToRegion is a
 * PUT with a JSON body and error toasts turned off.
 */
package app.clan.request;

import android.content.Context;
import android.util.ArrayMap;

import com.valtato.bean.CollectParameterBean;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ClanPersonRequester {
    private Context context;

    private DetailListener detailListener;

    private RegionListener regionListener;

    private ReferenceListener referenceListener;

    public ClanPersonRequester(Context context) {
        this.context = context;
    }

    /**
     * 加载详情列表
     *
     * @param collectParameterBean 参数对象
     */
    public void loadDetailList(CollectParameterBean collectParameterBean) {
        // Every value comes from the bean except type, which is fixed to "0", and taskId, which is
        // read from AppPrefs on each call.
        String pageUrl = AppPrefs.getInstance().getAgentAdminWebUrl() +
                "/rest/v1.0/clan-persons/detail-list";
        Map<String, String> params = new ArrayMap<>(16);
        params.put("clanPersonCode", collectParameterBean.getClanPersonCode());
        params.put("limit", collectParameterBean.getLimit());
        params.put("orgId", collectParameterBean.getOrgId());
        params.put("prev", collectParameterBean.getPrev());
        params.put("treeType", collectParameterBean.getTreeType());
        params.put("type","0");
        params.put("taskId", AppPrefs.getInstance().getTaskId());
        String url = UrlBuilder.build(pageUrl, params);
        // The toast setting receives the complete URL including its query, so it comes after
        // UrlBuilder.build.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (regionListener != null) {
                    regionListener.onSuccess(response);
                }
            }

            // Both failure paths call onFailed with no arguments, so callers cannot tell a network
            // error from a server error code.
            @Override
            public void onFailure(Throwable e) {
                if (regionListener != null) {
                    regionListener.onFailed();
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (regionListener != null) {
                    regionListener.onFailed();
                }
            }
        }, context,"采集资料");
    }

    /**
     * 加载参考人列表
     */
    public void loadReferencePersons(String clanPersonCode, String type, String orgId) {
        // The type argument is sent under the key relation, alongside clanPersonCode, orgId and
        // the current taskId.
        String pageUrl = AppPrefs.getInstance().getAgentAdminWebUrl() +
                "/rest/v1.0/org-collection-person-operate/refe-persons";
        Map<String, String> params = new ArrayMap<>(16);
        params.put("clanPersonCode", clanPersonCode);
        params.put("relation", type);
        params.put("orgId", orgId);
        params.put("taskId", AppPrefs.getInstance().getTaskId());
        String url = UrlBuilder.build(pageUrl, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (detailListener != null) {
                    detailListener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (detailListener != null) {
                    detailListener.onFailed();
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (detailListener != null) {
                    detailListener.onFailed();
                }
            }
        }, context,"参照人列表");
    }

    /**
     * 添加到入谱区域
     *
     */
    public void addToRegion(String regionId, String clanPersonCode) {
        // These values go into a JSON request body, not the URL. The single clanPersonCode is sent
        // as one string under the key clanPersonCodes, so regionId "5" and code "A1" give a body
        // holding "regionId":"5" and "clanPersonCodes":"A1".
        Map<String, String> params = new HashMap<>(16);
        params.put("regionId", regionId);
        params.put("clanPersonCodes", clanPersonCode);
        JSONObject json = new JSONObject(params);
        String pageUrl = AppPrefs.getInstance().getAgentAdminWebUrl() +
                "/rest/v1.0/clan-persons/new-book-region";
        // Error toasts are switched off for this URL, whereas both load requests switch them on
        // for theirs.
        ApiHelper.setErrorToastEnabled(pageUrl, false);
        ApiHelper.putRequest(pageUrl, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Success passes no reply text, so the listener learns only that the PUT
                // succeeded.
                if (referenceListener != null) {
                    referenceListener.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (referenceListener != null) {
                    referenceListener.onFailed();
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (referenceListener != null) {
                    referenceListener.onFailed();
                }
            }
        }, context,"修改入谱区域");
    }


    /**
     * Each setter replaces the previous listener, and passing null silences replies to the
     * matching request.
     */
    public void setRegionListener(RegionListener regionListener) {
        this.regionListener = regionListener;
    }

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setReferenceListener(ReferenceListener referenceListener) {
        this.referenceListener = referenceListener;
    }

    /**
     * Receives the raw reply text of loadDetailList.
     */
    public interface RegionListener {
        void onSuccess(String data);

        void onFailed();
    }


    /**
     * Receives the raw reply text of loadReferencePersons.
     */
    public interface DetailListener {
        void onSuccess(String data);

        void onFailed();
    }

    /**
     * Reports the outcome of addToRegion, carrying no data.
     */
    public interface ReferenceListener{
        void onSuccess();

        void onFailed();
    }
}
