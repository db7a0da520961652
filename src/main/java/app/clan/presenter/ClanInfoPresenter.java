/*
 * Reads and saves clan information through PersonInfoManager. loadClanInfo sends the raw reply to
 * ClanDataHelper.parseClanInfo and passes the result to the info listener. updateClanInfo saves a
 * name and address and reports success or failure to the separate update listener. release clears
 * only the manager, so both listeners stay set.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.util.ClanDataHelper;

import app.clan.PersonInfoManager;

public class ClanInfoPresenter {
    public interface ClanInfoCallback {
        void onInfo(ClanInfoDataBeanInfo data);
    }

    public interface ClanInfoUpdateCallback {
        void onSuccess();

        void onFailure();
    }

    private PersonInfoManager repository;
    private ClanInfoCallback infoListener;
    private ClanInfoUpdateCallback updateListener;

    public ClanInfoPresenter(Context context) {
        repository = new PersonInfoManager(context);
    }

    public void setInfoListener(ClanInfoCallback infoListener) {
        this.infoListener = infoListener;
    }

    public void setUpdateListener(ClanInfoUpdateCallback updateListener) {
        this.updateListener = updateListener;
    }

    public void loadClanInfo(String clanId) {
        if (repository != null) {
            repository.queryPersonInfo(clanId);
            repository.setInfoCallback(data -> onClanInfo(data));
        }
    }

    /**
     * Parsing is skipped entirely when no info listener is set. Whatever parseClanInfo returns,
     * including null, is passed on as is.
     */
    private void onClanInfo(String data) {
        if (infoListener != null) {
            ClanInfoDataBeanInfo info = ClanDataHelper.parseClanInfo(data);
            infoListener.onInfo(info);
        }
    }

    /**
     * Name and address go to saveClanData unchanged. The two SaveCallback outcomes map one to one
     * onto the update listener's onSuccess and onFailure.
     */
    public void updateClanInfo(String name, String address) {
        if (repository != null) {
            repository.saveClanData(name, address);
            repository.setSaveCallback(new PersonInfoManager.SaveCallback() {
                @Override
                public void onSuccess() {
                    if (updateListener != null) updateListener.onSuccess();
                }

                @Override
                public void onError() {
                    if (updateListener != null) updateListener.onFailure();
                }
            });
        }
    }

    public void release() {
        if (repository != null) repository = null;
    }
}
