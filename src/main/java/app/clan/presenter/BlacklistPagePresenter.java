/*
 * Loads pages of the clan blacklist. loadPage asks ClanBlacklistQueryApi for a page, and the API,
 * which is constructed with this presenter, answers by calling onBlacklistPage with the raw JSON.
 * Parsed pages go to BlackPersonPageCallback. A missing or unparsable reply reports an empty
 * result, as notifyEmpty does.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.bean.ClanBlackPersonBean;

import app.chat.util.JsonParser;
import app.clan.ClanBlacklistQueryApi;
import app.clan.callback.BlackPersonPageCallback;

public class BlacklistPagePresenter {
    private ClanBlacklistQueryApi repository;
    private BlackPersonPageCallback listener;

    public BlacklistPagePresenter(Context context) {
        repository = new ClanBlacklistQueryApi(context, this);
    }

    public void setListener(BlackPersonPageCallback listener) {
        this.listener = listener;
    }

    public void loadPage(int pageNo) {
        if (repository != null) {
            repository.loadBlacklist(pageNo);
        }
    }

    // Called back by the repository with the raw page response.
    public void onBlacklistPage(String data) {
        // A reply with parsed data reports its total page count and person list. Anything else,
        // including a null data object, goes to onBlackPersonsEmpty.
        ClanBlackPersonBean bean = JsonParser.fromJson(data, ClanBlackPersonBean.class);
        if (bean != null && bean.getData() != null) {
            int totalPage = bean.getData().getTotalPage();
            if (listener != null)
                listener.onBlackPersonsPage(totalPage, bean.getData().getPersonList());
        } else {
            if (listener != null) listener.onBlackPersonsEmpty();
        }
    }

    /**
     * Reports an empty result directly, without parsing anything.
     */
    public void notifyEmpty() {
        if (listener != null) listener.onBlackPersonsEmpty();
    }

    public void release() {
        if (repository != null) repository = null;
        if (listener != null) listener = null;
    }
}
