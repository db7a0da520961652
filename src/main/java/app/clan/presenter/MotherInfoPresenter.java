/*
 * Loads a person's possible mothers through ParentAppointment and saves the chosen one, reporting
 * to a MotherSelectCallback view. The list reply is decoded with TextFormatter before it is parsed
 * as SelectMotherInfo. Both the load and the save map their success and error outcomes onto
 * separate view methods.
 */
package app.clan.presenter;

import android.content.Context;
import android.os.Bundle;

import com.milario.domain.SelectMotherInfo;

import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.clan.ParentAppointment;
import app.clan.callback.MotherSelectCallback;

import java.util.ArrayList;
import java.util.List;

public class MotherInfoPresenter {
    private ParentAppointment repository;
    private MotherSelectCallback view;

    /**
     * The bundle is passed straight to ParentAppointment along with the context.
     */
    public MotherInfoPresenter(Context context, Bundle bundle) {
        repository = new ParentAppointment(context, bundle);
    }

    public void setView(MotherSelectCallback view) {
        this.view = view;
    }

    public void loadMothers(String personCode, String parentCode) {
        // Returns at once after release, when the repository is null.
        if (repository == null) return;
        repository.queryFatherMates(personCode, parentCode);
        repository.setFatherMatesCallback(new ParentAppointment.FatherMatesCallback() {
            @Override
            public void onSuccess(String data) {
                // An unparsable reply gives the view an empty list instead of null, because the
                // list is filled only from a parsed bean.
                SelectMotherInfo respond = JsonParser.fromJson(TextFormatter.getInstance().decode(data), SelectMotherInfo.class);
                List<SelectMotherInfo.DataBean> mates = new ArrayList<>();
                if (respond != null) mates.addAll(respond.getData());
                if (view != null) view.onMothersLoaded(mates);
            }

            // A request error calls onMotherSelected with no data.
            @Override
            public void onError() {
                if (view != null) view.onMotherSelected();
            }
        });
    }

    /**
     * The arguments go to appointMother unchanged. Success calls onMotherSearchStart and error
     * calls onMotherCleared.
     */
    public void saveMother(String mother, String personCode) {
        if (repository != null) {
            repository.appointMother(mother, personCode);
            repository.setMotherCallback(new ParentAppointment.MotherCallback() {
                @Override
                public void onSuccess() {
                    if (view != null) view.onMotherSearchStart();
                }

                @Override
                public void onError() {
                    if (view != null) view.onMotherCleared();
                }
            });
        }
    }

    public void release() {
        if (repository != null) repository = null;
        if (view != null) view = null;
    }
}
