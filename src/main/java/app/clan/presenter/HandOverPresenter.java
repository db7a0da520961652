/*
 * Lists the users of a clan branch and hands the admin role to one of them, both through
 * ClanAdminApi. loadManagers parses the reply into HandOverManagerInfo and reports the list with a
 * page count to ManagerListCallback. confirmHandOver reports plain success or failure to
 * HandOverCallback. The two callbacks are separate fields, so each flow needs its own setter
 * called. There is no release method, so the API object stays referenced for as long as the
 * presenter does.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.ClanAdminApi;

import com.milario.domain.HandOverManagerInfo;

import java.util.ArrayList;
import java.util.List;

public class HandOverPresenter {
    private ClanAdminApi model;
    private ManagerListCallback listCallback;
    private HandOverCallback resultCallback;

    public interface ManagerListCallback {
        void onLoaded(List<HandOverManagerInfo.DataBean> list, int totalPage);

        void onFailure();
    }

    public interface HandOverCallback {
        void onSuccess();

        void onFailure();
    }

    public HandOverPresenter(Context context) {
        model = new ClanAdminApi(context);
    }

    public void loadManagers(String clanPersonCode) {
        if (model != null) {
            model.loadBranchUsers(clanPersonCode);
            model.setUserListListener(new ClanAdminApi.UserListListener() {
                @Override
                public void onSuccess(String response) {
                    List<HandOverManagerInfo.DataBean> list = new ArrayList<>();
                    HandOverManagerInfo entity = JsonParser.fromJson(response, HandOverManagerInfo.class);
                    // totalPage defaults to 1, not 0 as in the other list presenters here. A parse
                    // that yields null therefore still reports one page with an empty list, and so
                    // does a reply with an empty data list: the list stays empty and totalPage
                    // stays 1.
                    int totalPage = 1;
                    if (entity != null && entity.getData().size() > 0) {
                        list = entity.getData();
                        totalPage = entity.getTotalPage();
                    }
                    if (listCallback != null) {
                        listCallback.onLoaded(list, totalPage);
                    }
                }

                @Override
                public void onError() {
                    if (listCallback != null) {
                        listCallback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * clanPersonCode is passed to handoverAdmin as given; the presenter makes no check of its own
     * before sending.
     */
    public void confirmHandOver(String clanPersonCode) {
        if (model != null) {
            model.handoverAdmin(clanPersonCode);
            model.setHandoverListener(new ClanAdminApi.HandoverListener() {

                @Override
                public void onSuccess() {
                    if (resultCallback != null) {
                        resultCallback.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    if (resultCallback != null) {
                        resultCallback.onFailure();
                    }
                }
            });
        }
    }

    public void setListCallback(ManagerListCallback listCallback) {
        this.listCallback = listCallback;
    }

    public void setResultCallback(HandOverCallback resultCallback) {
        this.resultCallback = resultCallback;
    }
}
