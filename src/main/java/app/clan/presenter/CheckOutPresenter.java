/*
 * Loads check-out records for a clan person through ClanVerifyApi and hands them, with three
 * identifying strings, to one registered CheckOutCallback. loadCheckOutInfo starts the request and
 * installs a listener that parses the JSON reply into InfoCheckOutBean. setCallback must have been
 * called for any result to reach the caller. release drops the API object, so later loads do
 * nothing.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.ClanVerifyApi;

import com.milario.domain.InfoCheckOutBean;

import java.util.ArrayList;
import java.util.List;

public class CheckOutPresenter {
    private ClanVerifyApi model;
    private CheckOutCallback callback;

    public interface CheckOutCallback {
        void onLoaded(List<InfoCheckOutBean.ListBean> logs, String branchName, String activeClanCode, String rootClanCode);

        void onFailure();
    }

    public CheckOutPresenter(Context context) {
        model = new ClanVerifyApi(context);
    }

    /**
     * Does nothing once release has run. The callback gets an empty list and three empty strings
     * when parsing yields null or the data part is null. A listener error goes to onFailure.
     */
    public void loadCheckOutInfo(String clanPersonCode, String orgId, String treeType) {
        if (model != null) {
            model.verifyData(clanPersonCode, orgId, treeType);
            model.setVerifyListener(new ClanVerifyApi.VerifyListener() {
                @Override
                public void onSuccess(String response) {
                    List<InfoCheckOutBean.ListBean> logs = new ArrayList<>();
                    InfoCheckOutBean info = JsonParser.fromJson(response, InfoCheckOutBean.class);
                    String branchName = "";
                    String activeClanCode = "";
                    String rootClanCode = "";
                    if (info != null && info.getData() != null) {
                        // addAll copies the parsed records into the fresh list created above, so
                        // the list passed on is never the parsed object's own list.
                        logs.addAll(info.getData().getList());
                        branchName = info.getData().getAncestralBranchName();
                        activeClanCode = info.getData().getClanBranchId();
                        rootClanCode = info.getData().getClanTreeCode();
                    }
                    // The callback field is read when the reply arrives, not when the load starts,
                    // so a callback set or replaced in between is the one notified.
                    if (callback != null) {
                        callback.onLoaded(logs, branchName, activeClanCode, rootClanCode);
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

    public void setCallback(CheckOutCallback callback) {
        this.callback = callback;
    }

    public void release() {
        if (model != null) {
            model = null;
        }
    }
}
