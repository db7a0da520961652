/*
 * Groups six requests to the trails endpoints on the site web URL. Two POSTs create an
 * other-region clan or join an organization. Four GETs load local clans, clans for a region,
 * organizations for a region and region-branch content. Each request has its own nullable listener
 * field, read when the response arrives, and maps server error codes and transport failures alike
 * to that listener's onError. The POSTs send a one-key JSON body and report success without data;
 * the GETs pass the raw response string on.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class TrailApi {

    private Context context;
    /**
     * Each listener field pairs with one request method and one setter. All start null, and while
     * a field is null that request's outcome goes unreported.
     */
    private LoginRegionClanListener loginRegionClanListener;
    private OtherRegionListener otherRegionListener;
    private RegionClanListener regionClanListener;
    private RegionOrgListener regionOrgListener;
    private AddOrgListener addOrgListener;
    private RegionBranchListener regionBranchListener;

    /**
     * 构造器
     *
     * @param context
     */
    public TrailApi(Context context) {
        this.context = context;
    }

    /**
     * 创建其他地区的自录谱
     *
     * @param regionId 地区id
     */
    public void addOtherRegionClan(String regionId) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/trails/other-region-clan";
        // Holds only regionId. If put throws, the exception is printed and the body is posted as
        // it stands.
        JSONObject token = new JSONObject();
        try {
            token.put("regionId", regionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        // The response body is not passed on; otherRegionListener.onSuccess takes no argument.
        ApiHelper.postRequest(url, token.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (otherRegionListener != null) {
                    otherRegionListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (otherRegionListener != null) {
                    otherRegionListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (otherRegionListener != null) {
                    otherRegionListener.onSuccess();
                }
            }
        }, context, "创建自录谱");
    }

    /**
     * 加载本地找家族数据
     * @param showToast
     */
    public void loadLoginRegionClan(boolean showToast) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/trails/login-region-clan";
        // This is the only request in this class whose toast setting comes from the caller; the
        // other five pass true.
        ApiHelper.setErrorToastEnabled(url, showToast);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (loginRegionClanListener != null){
                    loginRegionClanListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (loginRegionClanListener != null){
                    loginRegionClanListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (loginRegionClanListener != null) {
                    loginRegionClanListener.onSuccess(response);
                }
            }
        }, context, "本地找家族");
    }


    /**
     * 设置本地找家族监听器
     * @param listener
     */
    public void setLoginRegionClanListener(LoginRegionClanListener listener) {
        this.loginRegionClanListener = listener;
    }

    /**
     * 加载外地找家族数据
     * @param regionId
     */
    public void loadRegionClan(String regionId) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/trails/region-clan";
        Map<String, String> params = new ArrayMap<>(16);
        // regionId is the only query parameter. The built URL, not the base, is the key given to
        // setErrorToastEnabled.
        params.put("regionId", regionId);
        String requestUrl = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(requestUrl, true);
        ApiHelper.getRequest(requestUrl, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (regionClanListener != null){
                    regionClanListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (regionClanListener != null){
                    regionClanListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (regionClanListener != null){
                    regionClanListener.onSuccess(response);
                }
            }
        }, context, "外地找家族");
    }

    /**
     * 根据地区查询组织
     *
     * @param regionId
     */
    public void loadRegionOrg(String regionId) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/trails/region-org";
        // Same shape as loadRegionClan, but it calls region-org and reports to regionOrgListener.
        Map<String, String> params = new ArrayMap<>(16);
        params.put("regionId", regionId);
        String UrlRequest = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(UrlRequest, true);
        ApiHelper.getRequest(UrlRequest, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (regionOrgListener != null){
                    regionOrgListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (regionOrgListener != null){
                    regionOrgListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (regionOrgListener != null){
                    regionOrgListener.onSuccess(response);
                }
            }
        }, context, "找本地区组织");
    }

    /**
     * 加入组织
     *
     * @param orgId
     */
    public void addOrg(String orgId) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/trails/add-org";
        JSONObject token = new JSONObject();
        try {
            // The body is {"orgId": ...} built the same way as in addOtherRegionClan; on success
            // the response is dropped and addOrgListener gets onSuccess with no data.
            token.put("orgId", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, token.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (addOrgListener != null){
                    addOrgListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (addOrgListener != null){
                    addOrgListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (addOrgListener != null) {
                    addOrgListener.onSuccess();
                }
            }
        }, context, "加入组织");
    }

    /**
     * 找本地区组织
     */
    public void loadRegionBranch() {
        // Takes no parameters, so the request URL and the toast key are both the bare endpoint.
        String regionBranchUrl = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/trails/region-branch-admin-content";
        ApiHelper.setErrorToastEnabled(regionBranchUrl, true);
        ApiHelper.getRequest(regionBranchUrl, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (regionBranchListener != null){
                    regionBranchListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (regionBranchListener != null){
                    regionBranchListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (regionBranchListener != null){
                    regionBranchListener.onSuccess(response);
                }
            }
        }, context, "找本地区组织");
    }

    /**
     * 设置RegionBranch接口监听器
     * @param listener
     */
    public void setRegionBranchListener(RegionBranchListener listener) {
        this.regionBranchListener = listener;
    }

    /**
     * 设置外地家族监听器
     * @param listener
     */
    public void setRegionClanListener(RegionClanListener listener) {
        this.regionClanListener = listener;
    }

    /**
     * 设置添加其他区域监听器
     * @param listener
     */
    public void setOtherRegionListener(OtherRegionListener listener) {
        this.otherRegionListener = listener;
    }

    /**
     * 设置添加组织监听器
     * @param listener
     */
    public void setAddOrgListener(AddOrgListener listener) {
        this.addOrgListener = listener;
    }

    /**
     * 设置本区域组织监听器
     * @param listener
     */
    public void setRegionOrgListener(RegionOrgListener listener) {
        this.regionOrgListener = listener;
    }
    
    /**
     * region branch listener
     */
    public interface RegionBranchListener {

        /**
         * jsonData is the raw response string from loadRegionBranch, passed on unparsed.
         */
        void onSuccess(String jsonData);

        void onError();
    }

    /**
     * 本地找家族监听器
     */
    public interface LoginRegionClanListener {

        /**
         * Receives the unparsed response of loadLoginRegionClan, whatever the showToast setting.
         */
        void onSuccess(String jsonData);

        void onError();
    }
    
    /**
     * other region tree listener
     */
    public interface RegionClanListener {
        /**
         * Receives the unparsed response of loadRegionClan for the regionId given.
         */
        void onSuccess(String jsonData);

        void onError();
    }
    
    /**
     * 区域组织接口监听器
     */
    public interface RegionOrgListener {

        /**
         * Receives the unparsed response of loadRegionOrg.
         */
        void onSuccess(String jsonData);

        void onError();
    }

    /**
     * 添加组织监听器
     */
    public interface AddOrgListener {

        /**
         * Takes no argument because addOrg drops the response body.
         */
        void onSuccess();

        void onError();
    }

    /**
     * 添加其他区域监听器
     */
    public interface OtherRegionListener {

        /**
         * Takes no argument because addOtherRegionClan drops the response body.
         */
        void onSuccess();

        void onError();
    }
}
