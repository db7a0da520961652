/*
 * Loads and saves the parent display settings of a clan branch through ParentDisplaySettings, with
 * separate callbacks for loading and for submitting. loadFatherShowSetting parses the reply into a
 * list of WithFatherShowSettingInfo beans for ShowSettingCallback. submit sends a settings string
 * and reports plain success or failure to SubmitCallback. Each flow needs its own callback set to
 * report anything. release drops the settings object, after which both flows do nothing.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.ParentDisplaySettings;

import com.milario.domain.WithFatherShowSettingInfo;

import java.util.ArrayList;
import java.util.List;

public class FatherShowPresenter {
    private ParentDisplaySettings clanModel;
    /**
     * Read only by the load listener; submit results go to submitCallback instead.
     */
    private ShowSettingCallback loadCallback;
    private SubmitCallback submitCallback;

    public interface ShowSettingCallback {
        void onLoaded(List<WithFatherShowSettingInfo.Bean> list);

        void onFailure();
    }

    public interface SubmitCallback {
        void onSuccess();

        void onFailure();
    }

    public FatherShowPresenter(Context context) {
        clanModel = new ParentDisplaySettings(context);
    }

    public void loadFatherShowSetting(String clanBranchId) {
        if (clanModel != null) {
            clanModel.loadDisplaySettings(clanBranchId);
            clanModel.setDisplayLoadCallback(new ParentDisplaySettings.DisplayLoadCallback() {
                @Override
                public void onSuccess(String response) {
                    // Starts empty and is sent as it is when parsing yields null.
                    List<WithFatherShowSettingInfo.Bean> list = new ArrayList<>();
                    WithFatherShowSettingInfo info = JsonParser.fromJson(response, WithFatherShowSettingInfo.class);
                    if (info != null) {
                        list = info.getData().getList();
                    }
                    if (loadCallback != null) {
                        loadCallback.onLoaded(list);
                    }
                }

                @Override
                public void onError() {
                    if (loadCallback != null) {
                        loadCallback.onFailure();
                    }
                }
            });
        }
    }

    public void release() {
        if (clanModel != null) {
            clanModel = null;
        }
    }

    public void setSubmitCallback(SubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    public void setLoadCallback(ShowSettingCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * parentDisplayObj is a string passed to saveDisplaySettings unchanged; the presenter neither
     * builds nor checks it.
     */
    public void submit(String clanBranchId, String parentDisplayObj) {
        if (clanModel != null) {
            clanModel.saveDisplaySettings(clanBranchId, parentDisplayObj);
            clanModel.setDisplaySaveCallback(new ParentDisplaySettings.DisplaySaveCallback() {
                @Override
                public void onSuccess() {
                    if (submitCallback != null) {
                        submitCallback.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    if (submitCallback != null) {
                        submitCallback.onFailure();
                    }
                }
            });
        }
    }
}
