/*
 * Asks UpgradeChecker whether a newer app version exists and unpacks the reply into separate
 * string values for an UpdateListener. A reply counts as a success only when its code equals
 * "200"; any other code is reported through onError. The model callback is registered on each
 * check and reads the listener field when the reply arrives.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.UpgradeChecker;
import com.milario.domain.UpdateInfo;

public class UpdatePresenter {

    private UpgradeChecker model;
    private UpdateListener listener;

    public UpdatePresenter(Context context) {
        model = new UpgradeChecker(context);
    }

    public void checkUpdate() {
        if (model != null) {
            model.checkUpgrade();
            model.setCallback(new UpgradeChecker.UpgradeCallback() {
                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
                @Override
                public void onSuccess(String data) {
                    UpdateInfo info = JsonParser.fromJson(data, UpdateInfo.class);
                    if (info != null) {
                        // The literal comes first in equals, so a null code takes the error branch
                        // instead of throwing.
                        if ("200".equals(info.getCode())) {
                            // All six values are passed on as strings, exactly as the reply holds
                            // them; this presenter does not interpret any of them, such as
                            // requireUpgrade or isLatest.
                            String requireUpgrade = info.getData().getRequireUpgrade();
                            String isLatest = info.getData().getIsLatest();
                            String hotPatchingUrl = info.getData().getHotPatchingUrl();
                            String latestVersion = info.getData().getLatestVersion();
                            String description = info.getData().getDescription();
                            String downloadType = info.getData().getDownloadType();
                            if (listener != null) {
                                listener.onUpdate(requireUpgrade, isLatest, hotPatchingUrl, latestVersion, description, downloadType);
                            }
                        } else {
                            // 非成功
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    }
                }
            });
        }
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Only the model is cleared; later checkUpdate calls do nothing, and the listener stays set.
     */
    public void release() {
        if (model != null) {
            model = null;
        }
    }

    public interface UpdateListener {
        void onError();
        void onUpdate(String requireUpgrade, String isLatest,
                      String hotPatchingUrl, String latestVersion,
                      String description, String downloadType);
    }
}
