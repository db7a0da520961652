/*
 * Loads the two data sets a ClanTreePresenter receives: the ancestral branch tree for a clan tree
 * code, and the region branches waiting to be linked. Both build their query the same way: a
 * non-null branchId gives type "app" plus clanBranchId, a null one gives type "pc"; a null orgId
 * becomes empty; nodeCode is sent as clanPersonCode only when it is non-null. Results go to the
 * presenter with no null check, so the presenter passed in must not be null. Each load has its own
 * pair of success and error methods on the presenter.
 */
package app.clan;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.clan.presenter.ClanTreePresenter;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import com.milario.util.LogUtil;

public class PedigreeTreeApi {
    private final Context context;
    private final ClanTreePresenter callback;

    /**
     * constructor
     *
     * @param callback
     * @param context
     */
    public PedigreeTreeApi(ClanTreePresenter callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * 获取所有主干支系
     *
     * @param clanTreeCode 族谱编码
     */
    public void loadAncestralBranchTree(String orgId, String branchId, final String clanTreeCode, String nodeCode) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl();
        // Logs the code before the length check, so a null code appears in the log as "null"
        // before the exception.
        LogUtil.log("clanTreeCode----------:" + clanTreeCode);
        // A null clanTreeCode throws here. An empty one sends nothing and calls
        // onAncestralBranchesError() at once, the same as a failed request.
        if (clanTreeCode.length() > 0) {
            // The tree code appears twice, once in the path and again as the clanTreeCode query
            // parameter.
            String queryUrl = url + "/rest/v1.0/edit-clan-pedigree/clan-tree/" + clanTreeCode + "/ancestral-branch-tree";
            Map<String, String> params = new HashMap<>(16);
            // For example, branchId "b1" gives type=app and clanBranchId=b1, while null gives
            // type=pc with no clanBranchId.
            if (branchId != null) {
                params.put("type", "app");
                params.put("clanBranchId", branchId);
            } else {
                params.put("type", "pc");
            }
            // Null and empty both end as "", so orgId is always sent, even when blank.
            if (orgId == null || orgId.length()==0) {
                orgId = "";
            }
            params.put("orgId", orgId);
            params.put("clanTreeCode", clanTreeCode);
            // Left out entirely when null, unlike orgId, which is always sent.
            if (nodeCode != null) {
                params.put("clanPersonCode", nodeCode);
            }
            String requestUrl = UrlBuilder.buildUrl(queryUrl, params);
            ApiHelper.setErrorToastEnabled(requestUrl, true);
            ApiHelper.getRequest(requestUrl, new ResponseCallback() {
                @Override
                public void onErrorCode(String code, String message) {
                    // Failures here end in onAncestralBranchesError(), while loadLostRegionTree
                    // reports them through onLostBranchesError().
                    callback.onAncestralBranchesError();
                }

                @Override
                public void onFailure(Throwable error) {
                    callback.onAncestralBranchesError();
                }

                @Override
                public void onSuccess(String response) {
                    callback.onAncestralBranches(response);
                }
            }, context, "获取所有主干支系");
        } else {
            callback.onAncestralBranchesError();
        }
    }

    /**
     * 获取地域待连支系
     *
     * @param clanTreeCode 族谱编码
     */
    public void loadLostRegionTree(String orgId, String branchId, String clanTreeCode, String nodeCode) {
        // clanTreeCode is sent only as a query parameter here and is not checked first, so an
        // empty value still results in a request.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/edit-clan-pedigree/lost-region-tree";
        Map<String, String> params = new HashMap<>(16);
        if (orgId == null || orgId.length()==0) {
            orgId = "";
        }
        params.put("orgId", orgId);
        // Same app/pc rule as loadAncestralBranchTree: clanBranchId is added only when branchId is
        // non-null.
        if (branchId != null) {
            params.put("clanBranchId", branchId);
            params.put("type", "app");
        } else {
            params.put("type", "pc");
        }
        params.put("clanTreeCode", clanTreeCode);
        if (nodeCode != null) {
            params.put("clanPersonCode", nodeCode);
        }
        String requestUrl = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(requestUrl, true);
        ApiHelper.getRequest(requestUrl, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                // Both error paths call onLostBranchesError, and a success passes the raw response
                // to onLostBranches.
                callback.onLostBranchesError();
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onLostBranchesError();
            }

            @Override
            public void onSuccess(String response) {
                callback.onLostBranches(response);
            }
        }, context, "获取地域待连支系");
    }
}
