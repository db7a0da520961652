/*
 * Joins a person to a clan tree through JoinClanTreeApi and refreshes locally stored relative data
 * from the reply. On a parsed reply it saves the relatives map as JSON, plus the relativesMd5
 * value, in SettingsStore. It then resets and rebuilds the relative state in ClanDataHelper and
 * passes the clan person code to the listener.
 */
package app.clan.presenter;

import android.content.Context;
import android.util.ArrayMap;

import com.milario.domain.JoinSheFamilyTreeInfo;
import com.milario.util.ClanDataHelper;

import app.clan.JoinClanTreeApi;
import app.chat.util.JsonParser;
import app.common.SettingsStore;

public class JoinFamilyTreePresenter {
    public interface JoinFamilyTreeCallback {
        void onSuccess(String data);
        void onFailure();
    }

    private JoinFamilyTreeCallback listener;
    private JoinClanTreeApi repository;

    public JoinFamilyTreePresenter(Context context) {
        repository = new JoinClanTreeApi(context);
    }

    public void setListener(JoinFamilyTreeCallback listener) {
        this.listener = listener;
    }

    public void joinFamilyTree(String clanId, String personId) {
        if (repository != null) {
            repository.joinClanTree(clanId, personId);
            repository.setListener(new JoinClanTreeApi.JoinClanTreeListener() {
                @Override
                public void onSuccess(String data) {
                    // Stays empty when the reply does not parse or has no data. The listener still
                    // gets onSuccess, with an empty code.
                    String clanPersonCode = "";
                    JoinSheFamilyTreeInfo respond = JsonParser.fromJson(data, JoinSheFamilyTreeInfo.class);
                    if (respond != null && respond.getData() != null) {
                        ArrayMap<String, String> relatives = respond.getData().getRelatives();

                        // The relatives map is re-serialised with JsonParser before storing, and
                        // the relativesMd5 string is stored beside it in the same settings store.
                        SettingsStore.getInstance().setRelatives(JsonParser.toJson(relatives));
                        SettingsStore.getInstance().setRelativesMd5(respond.getData().getRelativesMd5());

                        // On every parsed reply the two clear calls run first, then the two ensure
                        // calls, all after the new relatives are stored.
                        ClanDataHelper.clearRelativeSelection();
                        ClanDataHelper.clearRelationNames();
                        ClanDataHelper.ensureRelativeFlags();
                        ClanDataHelper.ensureRelationNames();

                        clanPersonCode = respond.getData().getClanPersonCode();
                    }

                    if (listener != null) listener.onSuccess(clanPersonCode);
                }

                @Override
                public void onError() {
                    if (listener != null) listener.onFailure();
                }
            });
        }
    }

    /**
     * Only the API is cleared and the listener stays set.
     */
    public void release() {
        if (repository != null) repository = null;
    }
}
