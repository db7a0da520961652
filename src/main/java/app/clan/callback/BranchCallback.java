/*
 * Reports ancestral or lost branches together with a branch name, each kind with its own failure
 * method that takes no data.
 */
package app.clan.callback;

import com.milario.domain.AncestralBranchBean;
import com.milario.domain.LostBranchBean;

import java.util.List;

public interface BranchCallback {
    void onAncestralBranchesLoaded(String branchName, List<AncestralBranchBean.AncestralBranchModel> branches);
    void onLostBranchesLoaded(String branchName, List<LostBranchBean.Data> branches);
    void onAncestralBranchesFailed();
    void onLostBranchesFailed();
}
