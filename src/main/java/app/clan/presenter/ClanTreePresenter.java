/*
 * Requests ancestral and lost branch trees from PedigreeTreeApi, parses each JSON reply and hands
 * both the raw string and the parsed list to a BranchCallback view. setView must be called for
 * results to reach anyone. release clears both view and model, so later requests are skipped and
 * later results are dropped.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.PedigreeTreeApi;
import app.clan.callback.BranchCallback;
import com.milario.domain.AncestralBranchBean;
import com.milario.domain.LostBranchBean;
import com.milario.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The model calls back into this object directly through the public onAncestralBranches,
 * onAncestralBranchesError, onLostBranches and onLostBranchesError methods.
 */
public class ClanTreePresenter {

    private PedigreeTreeApi model;
    private BranchCallback view;

    public ClanTreePresenter(Context context) {
        this.model = new PedigreeTreeApi(this, context);
    }

    public void sendBranchRequest(String clanCode, String regionCode, String regionType, String regionName) {
        LogUtil.log("clanTreeCode----------:"+regionType);
        if (model != null) {
            model.loadAncestralBranchTree(clanCode, regionCode, regionType, regionName);
        }
    }

    /**
     * Reports a failed or skipped ancestral-branch request to the view as
     * onAncestralBranchesFailed.
     */
    public void onAncestralBranchesError() {
        if (this.view != null) {
            this.view.onAncestralBranchesFailed();
        }
    }

    /**
     * When fromJson returns null, the view still receives the raw data, paired with an empty model
     * list.
     */
    public void onAncestralBranches(String data) {
        AncestralBranchBean bean = JsonParser.fromJson(data, AncestralBranchBean.class);
        List<AncestralBranchBean.AncestralBranchModel> models = new ArrayList<>();
        if (bean != null) {
            models.addAll(bean.getData());
        }
        if (this.view != null) {
            this.view.onAncestralBranchesLoaded(data, models);
        }
    }

    public void sendLostBranchRequest(String clanCode, String regionCode, String regionType, String regionName) {
        if (model != null) {
            model.loadLostRegionTree(clanCode, regionCode, regionType, regionName);
        }
    }

    /**
     * An error or failure of the lost-branch request is reported as onLostBranchesFailed.
     */
    public void onLostBranchesError() {
        if (this.view != null) {
            this.view.onLostBranchesFailed();
        }
    }

    /**
     * Same handling as onAncestralBranches, using LostBranchBean: a null parse result leaves the
     * list empty while the raw string is still passed on.
     */
    public void onLostBranches(String data) {
        LostBranchBean bean = JsonParser.fromJson(data, LostBranchBean.class);
        List<LostBranchBean.Data> models = new ArrayList<>();
        if (bean != null) {
            models.addAll(bean.getData());
        }
        if (this.view != null) {
            this.view.onLostBranchesLoaded(data, models);
        }
    }

    /**
     * Both fields are cleared, so a model callback arriving afterwards finds no view and is
     * ignored, and new requests are skipped.
     */
    public void release() {
        if (this.view != null) {
            this.view = null;
        }
        if (model != null) {
            model = null;
        }
    }

    public void setView(BranchCallback view) {
        this.view = view;
    }

}
