/*
 * Loads branch-tree data in two ways and hands the results to a BranchDirectoryTreePresenter.
 * loadTreeData builds a tree-request parameter and sends it through a ClanTreeRequester. The
 * requester reports back through this object's TreeActionListener methods: onAdd forwards the data
 * to onBranchData, onRefresh becomes onError, and the other listener methods do nothing.
 * loadAncestralBranch skips the requester, issues a GET itself and passes the response to
 * onNodeData.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.clan.presenter.BranchDirectoryTreePresenter;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.listener.TreeActionListener;
import app.tree.request.ClanTreeRequester;

import com.milario.domain.RequestTreeDataParameter;

import java.util.HashMap;

/**
 * 此类用于加载直属支系
 */

public class AncestralBranchLoader implements TreeActionListener {
    private final BranchDirectoryTreePresenter mPresenter;
    private final Context mContext;
    private final ClanTreeRequester treeHelper;

    public AncestralBranchLoader(Context context, BranchDirectoryTreePresenter treePresenter) {
        this.mPresenter = treePresenter;
        this.mContext = context;
        // The requester gets this object as its listener, so tree results from loadTreeData come
        // back through onAdd and onRefresh below.
        this.treeHelper = new ClanTreeRequester(this, context);

    }
    @Override
    public void onCancel() {

    }

    @Override
    public void onAdd(String result, String personCode) {
        // If no presenter was given, the result is dropped.
        if (mPresenter != null)
            mPresenter.onBranchData(result, personCode);
    }

    @Override
    public void onEdit(String result, String personCode) {

    }

    @Override
    public void onRefresh() {
        // A refresh signal from the requester is reported to the presenter as an error.
        if (mPresenter != null)
            mPresenter.onError();
    }

    @Override
    public void onUpdate(String result, String personCode) {

    }

    @Override
    public void onClear() {

    }

    @Override
    public void onRename(String result, String personCode) {

    }

    @Override
    public void onClose() {

    }

    // 查询分支树
    public void loadTreeData(String branchId, String personCode, boolean treeFlag) {
        RequestTreeDataParameter parameter = new RequestTreeDataParameter();
        parameter.setClanBranchId(branchId);
        parameter.setPersonCode(personCode);
        // The flag maps inversely: treeFlag true sends enableSeekRoots "0", and false sends "1".
        if (treeFlag) {
            parameter.setEnableSeekRoots("0");
        } else {
            parameter.setEnableSeekRoots("1");
        }
        parameter.setIsFilter("1");
        parameter.setTreeType("4");
        // If the requested branch differs from the one stored in preferences, the request is
        // marked as another clan's tree; if they match, isOtherClanTree stays unset. A null
        // branchId counts as different, because equals(null) is false.
        String clanBranchId = AppPrefs.getClanBranchId(mContext);
        if (!clanBranchId.equals(branchId)) {
            parameter.setIsOtherClanTree("1");
        }
        // The normal flag is set on the shared requester before each request.
        treeHelper.setNormalFlag("1");
        treeHelper.requestTreeData(parameter);
    }

    // 直属支系
    public void loadAncestralBranch(String branch, String nowBranch) {
        // A null branch sends nothing and triggers no presenter call.
        if (branch != null) {
            // A copy of branch is kept for the callback, which passes it to onNodeData as the node
            // id.
            final String code = branch;
            String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl()
                    +  "/rest/v1.0/edit-clan-pedigree/ancestral-branch/" + branch;
            HashMap<String, String> params = new HashMap<>(16);
            params.put("clanTreeCode", nowBranch);
            params.put("type", "app");
            String url = UrlBuilder.build(baseUrl, params);
            ApiHelper.setErrorToastEnabled(url, true);
            ApiHelper.getRequest(url, new ResponseCallback() {
                @Override
                public void onErrorCode(String code, String msg) {
                    // Server error codes reach the presenter as onError. A transport failure
                    // (onFailure) produces no presenter call.
                    mPresenter.onError();
                }

                @Override
                public void onFailure(Throwable t) {
                }

                @Override
                public void onSuccess(String response) {
                    mPresenter.onNodeData(response, code);
                }

            }, mContext, "查询指定支系目录的直属下级目录");
        }

    }
}
