/*
 * Loads lost-region tree data for a BranchDirectoryTree1Presenter in two ways. queryBranch
 * delegates to a ClanTreeRequester that reports back through this object's listener methods:
 * onRename forwards the data to onBranchData and onClose reports onError. loadLostRegionTree
 * issues a GET itself and passes the response, tagged with the region id, to onNodeData.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.clan.presenter.BranchDirectoryTree1Presenter;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.listener.TreeActionListener;
import app.tree.request.ClanTreeRequester;

import java.util.HashMap;

/**
 * 丢失区目录表示
 */

public class LostRegionPresenter implements TreeActionListener {
    private final ClanTreeRequester treeHelper;
    private final BranchDirectoryTree1Presenter mTreePresenter;
    private final Context mContext;

    public LostRegionPresenter(Context context, BranchDirectoryTree1Presenter treePresenter) {
        this.mContext = context;
        this.mTreePresenter = treePresenter;
        // This object is the requester's listener, so results from queryBranch come back through
        // onRename and onClose.
        treeHelper = new ClanTreeRequester(this, mContext);

    }

    // 查询丢失区树
    public void queryBranch(String branchId, String orgId, String surnameId, String nowBranchId) {
        treeHelper.requestLostRegionTree(branchId, orgId, surnameId, nowBranchId);
    }

    /**
     * orgId, level and type are always sent. The last three arguments are added only when they are
     * non-null and non-empty, so passing "" for any of them omits that key.
     */
    public void loadLostRegionTree(String level, final String regionId, String orgId,
                                   String surnameId, String nowBranchId, String mine) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("orgId", orgId);
        params.put("level", level);
        params.put("type", "app");
        if (surnameId != null && surnameId.length() > 0) {
            // The surname id is sent under the key clanBranchId, not under a surname key.
            params.put("clanBranchId", surnameId);
        }
        if (nowBranchId != null && nowBranchId.length() > 0) {
            params.put("clanTreeCode", nowBranchId);
        }
        if (mine != null && mine.length() > 0) {
            params.put("clanPersonCode", mine);
        }

        // regionId becomes the last path segment of the URL and is also the id handed to the
        // presenter with the response.
        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl()
                + "/rest/v1.0/edit-clan-pedigree/lost-region-tree/" + regionId;
        String url = UrlBuilder.build(baseUrl, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            // Error codes and failures are ignored, so the presenter only ever hears about success
            // from this request.
            @Override
            public void onErrorCode(String code, String msg) {
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onSuccess(String response) {
                mTreePresenter.onNodeData(response, regionId);
            }
        }, mContext, "查询分支支系的数据");
    }

    @Override
    public void onAdd(String result, String personCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onUpdate(String result, String personCode) {

    }

    @Override
    public void onClear() {

    }

    @Override
    public void onRename(String result, String personCode) {
        // A rename signal carries the branch data, which is forwarded to onBranchData.
        if (mTreePresenter != null)
            mTreePresenter.onBranchData(result, personCode);
    }

    @Override
    public void onClose() {
        // A close signal is reported to the presenter as an error.
        if (mTreePresenter != null)
            mTreePresenter.onError();
    }

    @Override
    public void onCancel() {

    }
    @Override
    public void onEdit(String result, String personCode) {

    }

}
