/*
 * Issues two independent GET requests that take no parameters: clan-tree info from the site web
 * URL, and the user's default organization from the admin web URL. Each request has its own
 * nullable listener, read when the response arrives. Tree info reports errors through onError. The
 * default-org request passes false to setErrorToastEnabled and ignores errors, so its listener
 * hears only of success.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class ClanTreeInfoApi {

    private final Context context;
    /**
     * Set through setTreeInfoListener; it stays null until then, and a null field means the
     * tree-info result is dropped.
     */
    private TreeInfoListener treeInfoListener;
    private DefaultOrgListener defaultOrgListener;

    /**
     * constructor
     *
     * @param context
     */
    public ClanTreeInfoApi(Context context) {
        this.context = context;
    }

    /**
     * 加载族谱信息
     */
    public void loadClanTreeInfo() {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/clan-trees/clan-tree-info";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (treeInfoListener != null){
                    treeInfoListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (treeInfoListener != null){
                    treeInfoListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (treeInfoListener != null){
                    treeInfoListener.onSuccess(response);
                }
            }
        }, context, "获取族谱节点数据");
    }

    /**
     * 查询默认宗亲会数据
     */
    public void loadDefaultOrg() {
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/organizations/get-user-org";
        // Passed false here, while loadClanTreeInfo passes true for its URL.
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            // Empty handlers: when the request fails, defaultOrgListener is never called, so code
            // waiting on it for a loading state gets no answer.
            @Override
            public void onErrorCode(String code, String message) {
            }

            @Override
            public void onFailure(Throwable error) {
            }

            @Override
            public void onSuccess(String response) {
                if (defaultOrgListener != null){
                    defaultOrgListener.onSuccess(response);
                }
            }
        }, context, "查询默认宗亲会");
    }

    /**
     * 设置TreeInfo接口监听器
     * @param listener
     */
    public void setTreeInfoListener(TreeInfoListener listener) {
        this.treeInfoListener = listener;
    }

    /**
     * 设置DefaultOrg接口监听器
     * @param listener
     */
    public void setDefaultOrgListener(DefaultOrgListener listener) {
        this.defaultOrgListener = listener;
    }

    /**
     * Has no error callback, matching loadDefaultOrg, which reports only success.
     */
    public interface DefaultOrgListener {
        void onSuccess(String response);
    }

    /**
     * TreeInfo接口监听器
     */
    public interface TreeInfoListener {

        /**
         * 成功
         *
         * @param jsonData
         */
        void onSuccess(String jsonData);

        /**
         * error
         */
        void onError();
    }
}
