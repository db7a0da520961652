/*
 * Loads clan tree data and the default organisation through ClanTreeInfoApi. The tree reply is
 * parsed into ClanTreeNameInfo and only its first entry is reported to the listener. The
 * default-org reply is parsed into DefaultOrgBean, and its first entry is written to AppPrefs
 * instead of going to a listener. There is no release method.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.domain.ClanTreeNameInfo;
import com.galnero.org.model.DefaultOrgBean;

import app.chat.AppPrefs;
import app.chat.util.JsonParser;
import app.chat.util.Logger;
import app.clan.ClanTreeInfoApi;

import java.util.List;

public class ClanTreeNamePresenter {
    public interface ClanTreeNameCallback {
        void onTreeName(ClanTreeNameInfo.DataBean data);
        void onFailure();
    }

    private ClanTreeInfoApi repository;
    private ClanTreeNameCallback listener;

    public ClanTreeNamePresenter(Context context) {
        repository = new ClanTreeInfoApi(context);
    }

    public void setListener(ClanTreeNameCallback listener) {
        this.listener = listener;
    }

    public void loadClanTree() {
        if (repository != null) {
            repository.loadClanTreeInfo();
            repository.setTreeInfoListener(new ClanTreeInfoApi.TreeInfoListener() {
                @Override
                public void onSuccess(String data) {
                    // Logs the raw response string before it is parsed.
                    Logger.debug("获取族谱数据返回的数据是" + data);

                    ClanTreeNameInfo nameInfo = JsonParser.fromJson(data, ClanTreeNameInfo.class);
                    // onFailure covers three cases: an unparsable reply, a null or empty data list
                    // below, and a request error.
                    if (nameInfo == null) {
                        if (listener != null) listener.onFailure();
                        return;
                    }

                    List<ClanTreeNameInfo.DataBean> dataList = nameInfo.getData();
                    if (dataList == null || dataList.size() <= 0) {
                        if (listener != null) listener.onFailure();
                        return;
                    }

                    // With a reply holding entries [A, B], only A is passed on and B is ignored.
                    if (listener != null) listener.onTreeName(dataList.get(0));
                }

                @Override
                public void onError() {
                    if (listener != null) listener.onFailure();
                }
            });
        }
    }

    public void loadDefaultOrg() {
        if (repository != null) {
            repository.loadDefaultOrg();
            // Only the success path is handled. An empty or unparsable reply, or a request error,
            // leaves the stored preferences unchanged.
            repository.setDefaultOrgListener(data -> {
                DefaultOrgBean respond = JsonParser.fromJson(data, DefaultOrgBean.class);
                if (respond != null && respond.getData() != null && respond.getData().size() > 0) {
                    DefaultOrgBean.DefaultOrgInfo defaultOrgInfo = respond.getData().get(0);
                    // The four setters store the first entry's org name, org id, surname id and
                    // contribution flag, overwriting any earlier values.
                    AppPrefs.setOrgName(defaultOrgInfo.getOrgName());
                    AppPrefs.setOrgId(defaultOrgInfo.getOrgId());
                    AppPrefs.setSurnameId(defaultOrgInfo.getSurnameId());
                    AppPrefs.setContributionFlag(defaultOrgInfo.getContributionFlag());
                }
            });
        }
    }
}
