/*
 * Searches for clan root locations and joins a found one through SeekRootLoader, with a separate
 * callback for each flow. loadRootLocation passes a page size and a Bundle of search parameters,
 * then parses the reply into a list of person beans for LocationCallback. joinRootLocation sends
 * tree and person codes, then reports the person code and type read from the JoinRootLocationInfo
 * reply to JoinCallback. release drops the loader, after which both flows do nothing.
 */
package app.clan.presenter;

import android.content.Context;
import android.os.Bundle;

import app.chat.util.JsonParser;
import app.clan.SeekRootLoader;

import com.milario.domain.FindRootLocationInfo;
import com.milario.domain.JoinRootLocationInfo;

import java.util.ArrayList;
import java.util.List;

public class SeekRootPresenter {

    private SeekRootLoader clanModel;
    private LocationCallback locationCallback;
    private JoinCallback joinCallback;

    public interface LocationCallback {
        void onLoaded(List<FindRootLocationInfo.PersonListBean> items);

        void onFailure();
    }

    public interface JoinCallback {
        void onJoined(String clanPersonCode, String prerequisite);

        void onFailure();
    }

    public SeekRootPresenter(Context context) {
        clanModel = new SeekRootLoader(context);
    }

    /**
     * params is handed to loadSeekRoot unchanged; the presenter reads none of its keys.
     */
    public void loadRootLocation(int pageSize, Bundle params) {
        if (clanModel != null) {
            clanModel.loadSeekRoot(pageSize, params);
            clanModel.setSeekRootCallback(new SeekRootLoader.SeekRootCallback() {
                @Override
                public void onSuccess(String response) {
                    FindRootLocationInfo info = JsonParser.fromJson(response, FindRootLocationInfo.class);
                    List<FindRootLocationInfo.PersonListBean> items = new ArrayList<>();
                    if (info != null && info.getData() != null) {
                        // Results are copied into a new list. A parse that yields null or missing
                        // data therefore gives an empty list and still fires onLoaded, not
                        // onFailure.
                        items.addAll(info.getData().getPersonList());
                    }
                    if (locationCallback != null) {
                        locationCallback.onLoaded(items);
                    }
                }

                @Override
                public void onError() {
                    if (locationCallback != null) {
                        locationCallback.onFailure();
                    }
                }
            });
        }
    }

    public void joinRootLocation(String clanTreeCode, String clanPersonCode, String searcherPersonCode) {
        if (clanModel != null) {
            // All three codes go to addClan unchanged.
            clanModel.addClan(clanTreeCode, clanPersonCode, searcherPersonCode);
            clanModel.setAddClanCallback(new SeekRootLoader.AddClanCallback() {
                @Override
                public void onSuccess(String response) {
                    JoinRootLocationInfo info = JsonParser.fromJson(response, JoinRootLocationInfo.class);
                    // result holds the reply's person code and message holds its type, and the
                    // callback receives message as its prerequisite argument. Both stay empty
                    // strings when parsing yields null or there is no data part, and onJoined
                    // still fires.
                    String result = "";
                    String message = "";
                    if (info != null && info.getData() != null) {
                        result = info.getData().getClanPersonCode();
                        message = info.getData().getType();
                    }
                    if (joinCallback != null) {
                        joinCallback.onJoined(result, message);
                    }
                }

                @Override
                public void onError() {
                    if (joinCallback != null) {
                        joinCallback.onFailure();
                    }
                }
            });
        }
    }

    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    public void setJoinCallback(JoinCallback joinCallback) {
        this.joinCallback = joinCallback;
    }

    public void release() {
        if (clanModel != null) {
            clanModel = null;
        }
    }
}
