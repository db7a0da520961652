/*
 * Reports one page of blacklisted persons with its page number, or an empty result.
 */
package app.clan.callback;

import com.milario.bean.ClanBlackPersonBean;

import java.util.List;

public interface BlackPersonPageCallback {
    void onBlackPersonsPage(int pageNum, List<ClanBlackPersonBean.PersonInfo> persons);
    void onBlackPersonsEmpty();
}
