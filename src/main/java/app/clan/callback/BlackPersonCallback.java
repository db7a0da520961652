/*
 * Reports blacklist members loaded for a position or appended from a start index, plus refresh and
 * clear events.
 */
package app.clan.callback;

import com.milario.bean.ClanBlackPersonBean;

import java.util.List;

public interface BlackPersonCallback {
    void onBlackPersonsLoaded(List<ClanBlackPersonBean.PersonInfo> persons, int position);
    void onBlackPersonsAppended(List<ClanBlackPersonBean.PersonInfo> persons, int start);
    void onBlackListRefreshed();
    void onBlackListCleared();
}
