/*
 * Connects a ClanBranchDirectoryTree view to an AncestralBranchLoader model, which is built with
 * this presenter so it can call back. loadBranchDirectory and loadNodeDirectory start requests.
 * The loader's results arrive through onBranchData, onNodeData and onError, which forward them to
 * the view when it is non-null.
 */
package app.clan.presenter;

import android.content.Context;

import app.clan.AncestralBranchLoader;
import com.milario.view.ClanBranchDirectoryTree;

public class BranchDirectoryTreePresenter {
    private final AncestralBranchLoader model;
    private final ClanBranchDirectoryTree view;
    /**
     * Sent with every loadBranchDirectory request; it stays false until setRegionFlag changes it
     * and is never reset afterwards.
     */
    private boolean regionFlag = false;

    public BranchDirectoryTreePresenter(Context context, ClanBranchDirectoryTree clanBranchDirectoryTree) {
        this.view = clanBranchDirectoryTree;
        this.model = new AncestralBranchLoader(context, this);
    }

    public void loadBranchDirectory(String params, String regionCode) {
        if (model != null) {
            model.loadTreeData(params, regionCode, regionFlag);
        }
    }

    public void onError() {
        if (this.view != null) {
            this.view.getDataBranchFailedCallback();
        }
    }

    public void onBranchData(String data, String branchCode) {
        if (view != null) {
            view.showBranchDetail(data, branchCode);
        }
    }

    public void loadNodeDirectory(String params, String regionCode) {
        if (model != null) {
            model.loadAncestralBranch(params, regionCode);
        }
    }

    public void onNodeData(String data, String branchCode) {
        if (view != null) {
            view.addExpandedBranch(data, branchCode);
        }
    }

    public void setRegionFlag(boolean regionFlag) {
        this.regionFlag = regionFlag;
    }
}
