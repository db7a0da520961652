/*
 * Fetches a relative blacklist through RelativeBlacklistQuery and parses the JSON reply into
 * AddAdminBean. It decodes each person name with TextFormatter, then hands the blacklist and the
 * person list to one AdminsLoadedCallback. A reply that arrives while no listener is set is
 * dropped. After release the query object is null, so later loadAdmins calls do nothing.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.domain.AddAdminBean;
import com.milario.domain.AdminBean;

import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.clan.RelativeBlacklistQuery;

import java.util.ArrayList;
import java.util.List;

public class AdminListPresenter {
    public interface AdminsLoadedCallback {
        void onLoaded(List<AdminBean> blacklist, List<AdminBean> admins);
    }

    private RelativeBlacklistQuery repository;
    private AdminsLoadedCallback listener;

    public AdminListPresenter(Context context) {
        repository = new RelativeBlacklistQuery(context);
    }

    public void setListener(AdminsLoadedCallback listener) {
        this.listener = listener;
    }

    /**
     * Both lists start empty, so a reply that fails to parse or has no data still reaches onLoaded
     * with two empty lists instead of nulls.
     */
    public void loadAdmins() {
        if (repository != null) {
            repository.queryBlacklist();
            repository.setCallback(new RelativeBlacklistQuery.BlacklistCallback() {
                @Override
                public void onSuccess(String data) {
                    AddAdminBean bean = JsonParser.fromJson(data, AddAdminBean.class);
                    List<AdminBean> blackList = new ArrayList<>();
                    List<AdminBean> adminList = new ArrayList<>();
                    if (bean != null && bean.getData() != null) {
                        blackList = bean.getData().getBlacklist();
                        adminList = bean.getData().getPersonList();
                        // Names are decoded in place on the beans, so the objects passed to the
                        // listener already carry the decoded names.
                        decryptPersonNames(blackList);
                        decryptPersonNames(adminList);
                    }
                    if (listener != null) listener.onLoaded(blackList, adminList);
                }

                // A request error is swallowed and the listener is not told.
                @Override
                public void onError() {
                    /* no-op */
                }
            });
        }
    }

    /**
     * Null entries are skipped. Each other entry has its personName replaced by the value
     * TextFormatter decodes from it.
     */
    private void decryptPersonNames(List<AdminBean> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AdminBean bean = list.get(i);
            if (bean != null) bean.setPersonName(TextFormatter.getInstance().decode(bean.getPersonName()));
        }
    }

    /**
     * Only the query object is cleared and the listener stays set.
     */
    public void release() {
        if (repository != null) repository = null;
    }
}
