/*
 * Loads the persons of a root location, searches other roots by department code, and adds a person
 * to a clan through RegionPersonLoader. Every outcome goes to a single MemberCallback. Each
 * request registers a fresh model callback after starting the call, and each success or error maps
 * onto a differently named MemberCallback method. None of the request methods check the model, so
 * they require that release has not run.
 */
package app.clan.presenter;

import android.content.Context;
import android.os.Bundle;

import app.chat.util.JsonParser;
import app.clan.RegionPersonLoader;
import app.clan.callback.MemberCallback;
import com.milario.domain.FindRootLocationOtherLookListInfo;
import com.milario.domain.JoinRootLocationInfo;

public class JoinRootLocationPresenter {

    private RegionPersonLoader model;

    private MemberCallback listener;

    public JoinRootLocationPresenter(Context context) {
        model = new RegionPersonLoader(context);
    }

    /**
     * Errors are reported as onMemberCleared, and successful replies go unparsed to
     * onMemberNameChecked.
     */
    public void loadJoinRootLocation(Bundle bundle, int pageIndex, String searchKey) {
        model.loadRegionPersons(bundle, pageIndex, searchKey);
        model.setRegionPersonCallback(new RegionPersonLoader.RegionPersonCallback() {
            @Override
            public void onError() {
                if (listener != null) {
                    listener.onMemberCleared();
                }
            }
            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onMemberNameChecked(data);
                }
            }
        });
    }

    /**
     * Same flow, filtered by departmentCode: errors go to onMemberRemoved and the raw reply goes
     * to onMemberSearched.
     */
    public void loadJoinRootLocationByCode(Bundle bundle, int pageIndex, String searchKey, String departmentCode) {
        model.loadOtherRoots(bundle, pageIndex, searchKey, departmentCode);
        model.setOtherRootCallback(new RegionPersonLoader.OtherRootCallback() {
            @Override
            public void onError() {
                if (listener != null) {
                    listener.onMemberRemoved();
                }
            }
            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onMemberSearched(data);
                }
            }
        });
    }

    /**
     * A failed add is reported as onMemberSaved.
     */
    public void joinLocation(FindRootLocationOtherLookListInfo.PersonListBean personListBean) {
        model.addClan(personListBean);
        model.setAddClanListener(new RegionPersonLoader.AddClanListener() {
            @Override
            public void onError() {
                if (listener != null) {
                    listener.onMemberSaved();
                }
            }
            @Override
            public void onAdded(String addSuccessInfo, String personalCode) {
                // Both codes stay empty when the reply does not parse or has no data. The reply's
                // type field is reported as the branch code, and personalCode from the model is
                // passed through unchanged.
                String clanPersonCode = "";
                String clanBranchCode = "";
                JoinRootLocationInfo info = JsonParser.fromJson(addSuccessInfo, JoinRootLocationInfo.class);
                if (info != null && info.getData() != null) {
                    clanPersonCode = info.getData().getClanPersonCode();
                    clanBranchCode = info.getData().getType();
                }
                if (listener != null) {
                    listener.onMemberUpdated(clanPersonCode, clanBranchCode, personalCode);
                }
            }
        });
    }

    public void release() {
        if (model != null) {
            model = null;
        }
    }

    public void setListener(MemberCallback listener) {
        this.listener = listener;
    }

}
