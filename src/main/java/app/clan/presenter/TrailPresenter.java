/*
 * Records trail entries and loads a clan branch tree through TrailRequester, reporting the raw
 * tree reply plus the branch name to a TreeCallback. addTrail only sends a request and installs no
 * listener, so it reports nothing. loadClanBranch parses the reply and pulls the branch name from
 * its head entry. release drops the requester, after which both calls do nothing.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.TrailRequester;

import com.milario.domain.TreeBean;

public class TrailPresenter {

    private TrailRequester model;
    private TreeCallback callback;

    public interface TreeCallback {
        void onLoaded(String response, String branchName);

        void onFailure();
    }

    public TrailPresenter(Context context) {
        model = new TrailRequester(context);
    }

    public void addTrail(String clanBranchId, String clanPersonCode, int index) {
        if (model != null) {
            model.addTrail(clanBranchId, clanPersonCode, index);
        }
    }

    public void loadClanBranch(String personCode, String branchId) {
        if (model != null) {
            model.loadTree(personCode, branchId);
            model.setCallback(new TrailRequester.TrailCallback() {
                @Override
                public void onSuccess(String response) {
                    TreeBean info = JsonParser.fromJson(response, TreeBean.class);
                    // title stays empty when parsing yields null or there is no data part.
                    String title = "";
                    if (info != null && info.getData() != null) {
                        title = info.getData().getResMap().getHead().getClanBranchName();
                    }
                    if (callback != null) {
                        // The original response string is passed on unparsed alongside the
                        // extracted name, so the callback receives both.
                        callback.onLoaded(response, title);
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    public void setCallback(TreeCallback callback) {
        this.callback = callback;
    }

    public void release() {
        if (model != null) {
            model = null;
        }
    }
}
