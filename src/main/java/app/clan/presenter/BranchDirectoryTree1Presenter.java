/*
 * Mediates between a ClanBranchDirectoryTree1 view and a LostRegionPresenter model, which receives
 * this presenter in its constructor so it can call back. Requests go out through sendBranchRequest
 * and sendNodeRequest. The model's results come back through onBranchData, onNodeData or onError,
 * and each is dropped if the view is null.
 */
package app.clan.presenter;

import android.content.Context;

import app.clan.LostRegionPresenter;
import com.milario.view.ClanBranchDirectoryTree1;

public class BranchDirectoryTree1Presenter {

    private ClanBranchDirectoryTree1 view;
    private LostRegionPresenter model;

    public BranchDirectoryTree1Presenter(Context context, ClanBranchDirectoryTree1 clanBranchDirectoryTree) {
        this.view = clanBranchDirectoryTree;
        // Passing this lets the model report results to the public on* methods below.
        this.model = new LostRegionPresenter(context, this);
    }

    public void sendBranchRequest(String hometownCode, String hometownName, String regionCode, String regionName) {
        if (model != null) {
            model.queryBranch(hometownCode, hometownName, regionCode, regionName);
        }
    }

    /**
     * An error only hides the view's loading indicator; no error details are passed to the view.
     */
    public void onError() {
        if (view != null) {
            view.hideLoading();
        }
    }

    public void onBranchData(String data, String hometownName) {
        if (view != null) {
            view.openTreeData(data, hometownName);
        }
    }

    public void sendNodeRequest(String hometownCode, String hometownName, String regionCode, String regionName, String oldRegionCode, String oldRegionName) {
        if (model != null) {
            model.loadLostRegionTree(hometownCode, hometownName, regionCode, regionName, oldRegionCode, oldRegionName);
        }
    }

    /**
     * Node data goes to onNodeDataLoaded together with its branch code.
     */
    public void onNodeData(String data, String branchCode) {
        if (view != null) {
            view.onNodeDataLoaded(data, branchCode);
        }
    }

}
