/*
 * Reports a recycle-bin page with a person name, an empty bin, a restore with its count and
 * details, or a clear.
 */
package app.clan.callback;

import com.milario.bean.ClanRecycleBean;

import java.util.List;

public interface RecycleBinCallback {
    void onRecycleLoaded(int page, List<ClanRecycleBean.PersonInfo> items, String personName);
    void onRecycleEmpty();
    void onRecycleRestored(int count, String relation,String name, String charge);
    void onRecycleCleared();
}
