/*
 * Issues three requests against the site's trails endpoints. The first fetches a paged list of
 * people in a region, the second fetches paged seek-root info for other areas, and the third POSTs
 * a found person into the clan book. The two GETs build their queries from the same four Bundle
 * keys that describe the user and the user's father. Each request reports to its own optional
 * listener, and both server error codes and transport failures go to onError. Listeners are read
 * only when a response arrives.
 */
package app.clan;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import com.milario.domain.FindRootLocationOtherLookListInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区寻亲详细列表数据加载器
 * 负责地区寻亲详细数据、外地寻根数据、从外地请宗亲入族谱数据的加载
 */
public class RegionPersonLoader {

    private final Context context;
    /**
     * Each listener is independent, and a null listener means that request's outcome is dropped.
     */
    private RegionPersonCallback regionPersonCallback;
    private OtherRootCallback otherRootCallback;
    private AddClanListener addClanListener;

    public RegionPersonLoader(Context context) {
        this.context = context;
    }

    /**
     * 加载地区寻亲详细列表信息
     */
    public void loadRegionPersons(Bundle bundle, int page, String regionId) {
        String baseUrl = AppPrefs.getInstance().getSiteWebUrl()
                + "/rest/v1.0/trails/find-appoint-region-person";

        // The bundle must be non-null. Bundle.getString returns null for a missing key, so absent
        // keys become null values.
        Map<String, String> params = new ArrayMap<>();
        params.put("clanPersonCode", bundle.getString("clanPersonCodeMe"));
        params.put("personName", bundle.getString("clanPersonNameMe"));
        params.put("fatherClanPersonCode", bundle.getString("clanPersonCodeFather"));
        params.put("fatherName", bundle.getString("clanPersonNameFather"));
        // regionId is always added here, even when empty, unlike in loadOtherRoots.
        params.put("regionId", regionId);
        // The page number is sent as text, so page 3 becomes "3".
        params.put("currPage", page + "");

        String url = UrlBuilder.build(baseUrl, params);
        // Error toasts are enabled here, and the callback's onError is called as well.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String msg) {
                if (regionPersonCallback != null) {
                    regionPersonCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (regionPersonCallback != null) {
                    regionPersonCallback.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (regionPersonCallback != null) {
                    regionPersonCallback.onSuccess(response);
                }
            }
        }, context, "获取地区寻亲数据详情列表信息");
    }

    /**
     * 加载外地寻根详细数据
     */
    public void loadOtherRoots(Bundle bundle, int page, String regionId, String appointClanBranchId) {
        String baseUrl = AppPrefs.getInstance().getSiteWebUrl()
                + "/rest/v1.0/trails/other-area-seek-root-info";

        // The keys match loadRegionPersons, except that the region goes under "regionIds" and an
        // optional orgId can be added.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("clanPersonCode", bundle.getString("clanPersonCodeMe"));
        params.put("personName", bundle.getString("clanPersonNameMe"));
        params.put("fatherClanPersonCode", bundle.getString("clanPersonCodeFather"));
        params.put("fatherName", bundle.getString("clanPersonNameFather"));
        params.put("currPage", page + "");
        // Each optional filter is added only when non-empty. For example, regionId "" with
        // appointClanBranchId "12" adds only orgId=12.
        if (regionId != null && regionId.length() > 0) {
            params.put("regionIds", regionId);
        }
        if (appointClanBranchId != null && appointClanBranchId.length() > 0) {
            params.put("orgId", appointClanBranchId);
        }

        String url = UrlBuilder.build(baseUrl, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String msg) {
                if (otherRootCallback != null) {
                    otherRootCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (otherRootCallback != null) {
                    otherRootCallback.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (otherRootCallback != null) {
                    otherRootCallback.onSuccess(response);
                }
            }
        }, context, "获取外地寻根详情列表信息");
    }

    /**
     * 从外地请宗亲入族谱
     */
    public void addClan(FindRootLocationOtherLookListInfo.PersonListBean personListBean) {
        String url = AppPrefs.getInstance().getSiteWebUrl()
                + "/rest/v1.0/trails/add-clan";

        // The body is built from the bean's getters; the bean's clanBranchesId is also passed back
        // to the listener on success.
        JSONObject param = new JSONObject();
        try {
            param.put("clanBranchesId", personListBean.getClanBranchesId());
            param.put("clanPersonCode", personListBean.getClanPersonCode());
            param.put("personName", personListBean.getPersonName());
        } catch (JSONException e) {
            // If building the body throws, the trace is printed and the POST is still sent with
            // whatever fields were added.
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, param.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String msg) {
                if (addClanListener != null) {
                    addClanListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (addClanListener != null) {
                    addClanListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (addClanListener != null) {
                    // The branch id is read again from the captured bean when the response
                    // arrives, not copied when the request starts.
                    addClanListener.onAdded(response,
                            personListBean.getClanBranchesId());
                }
            }
        }, context, "找到亲人，加入族谱！");
    }

    public void setRegionPersonCallback(RegionPersonCallback callback) {
        this.regionPersonCallback = callback;
    }

    public void setOtherRootCallback(OtherRootCallback callback) {
        this.otherRootCallback = callback;
    }

    public void setAddClanListener(AddClanListener listener) {
        this.addClanListener = listener;
    }

    /**
     * 地区寻亲详细数据回调接口
     */
    public interface RegionPersonCallback {
        void onSuccess(String response);
        void onError();
    }

    /**
     * 外地寻根详细数据回调接口
     */
    public interface OtherRootCallback {
        void onSuccess(String response);
        void onError();
    }

    /**
     * 入族谱监听器接口
     */
    public interface AddClanListener {
        /**
         * branchId is the clanBranchesId of the person who was added.
         */
        void onAdded(String response, String branchId);
        void onError();
    }
}
