/*
 * Drives a clan blacklist for one branch through ClanBlacklistApi: paged loading, keyword search
 * and removing a person. Each request registers a lambda or listener that routes its result to one
 * BlackPersonCallback method. As a result, loaded pages, appended search results, refresh after
 * removal and failed removal each arrive through a separate call. release clears both the API and
 * the callback.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.bean.ClanBlackPersonBean;

import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.clan.ClanBlacklistApi;
import app.clan.callback.BlackPersonCallback;

import java.util.ArrayList;
import java.util.List;

public class ClanBlacklistPresenter {
    private ClanBlacklistApi repository;
    private BlackPersonCallback listener;

    public ClanBlacklistPresenter(Context context, String branchId) {
        repository = new ClanBlacklistApi(context, branchId);
    }

    public void setListener(BlackPersonCallback listener) {
        this.listener = listener;
    }

    public void loadBlacklistPage(int pageNo) {
        if (repository != null) {
            repository.loadBlacklist(pageNo);
            repository.setBlacklistListener(data -> onDecryptedPersons(data));
        }
    }

    /**
     * The whole raw response is decoded with TextFormatter before JSON parsing, unlike the search
     * reply, which is parsed directly. A failed parse or null data yields an empty list and a
     * total page count of 0.
     */
    private void onDecryptedPersons(String data) {
        ClanBlackPersonBean respond = JsonParser.fromJson(TextFormatter.getInstance().decode(data), ClanBlackPersonBean.class);
        List<ClanBlackPersonBean.PersonInfo> persons = new ArrayList<>();
        int totalPage = 0;
        if (respond != null && respond.getData() != null) {
            persons.addAll(respond.getData().getPersonList());
            totalPage = respond.getData().getTotalPage();
        }
        if (listener != null) listener.onBlackPersonsLoaded(persons, totalPage);
    }

    public void searchPersons(String key, int pageNo) {
        if (repository != null) {
            repository.searchPerson(key, pageNo);
            repository.setSearchListener(data -> onPersons(data));
        }
    }

    /**
     * Results are accepted only when the response code equals the string "200". Any other code, or
     * a parse failure, reports an empty list and 0 pages to onBlackPersonsAppended. On success the
     * list passed on is the bean's own list, not a copy.
     */
    private void onPersons(String data) {
        ClanBlackPersonBean respond = JsonParser.fromJson(data, ClanBlackPersonBean.class);
        List<ClanBlackPersonBean.PersonInfo> persons = new ArrayList<>();
        int totalPage = 0;
        if (respond != null && "200".equals(respond.getCode())) {
            persons = respond.getData().getPersonList();
            totalPage = respond.getData().getTotalPage();
        }
        if (listener != null) listener.onBlackPersonsAppended(persons, totalPage);
    }

    /**
     * A successful delete calls onBlackListRefreshed and a failed one calls onBlackListCleared.
     * Neither passes back the removed person code.
     */
    public void removePerson(String personCode) {
        if (repository != null) {
            repository.deleteBlacklist(personCode);
            repository.setDeleteListener(new ClanBlacklistApi.DeleteBlacklistListener() {
                @Override
                public void onSuccess() {
                    if (listener != null) listener.onBlackListRefreshed();
                }

                @Override
                public void onError() {
                    if (listener != null) listener.onBlackListCleared();
                }
            });
        }
    }

    public void release() {
        if (listener != null) listener = null;
        if(repository != null) repository = null;
    }
}
