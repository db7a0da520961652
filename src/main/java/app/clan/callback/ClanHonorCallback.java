/*
 * Reports clan honors three ways: a plain list, a numbered page tied to a clan person code, or a
 * filter result that also carries the selected honors, categories and year entries.
 */
package app.clan.callback;

import com.milario.domain.ClanHonorBean;
import com.milario.domain.ClanListCategoryBean;
import com.milario.domain.YearBean;

import java.util.List;

public interface ClanHonorCallback {
    void onHonorsLoaded(List<ClanHonorBean> honors);
    void onHonorsPageLoaded(int page, List<ClanHonorBean> honors, String clanPersonCode);
    void onHonorFiltersLoaded(int page,
                              List<ClanHonorBean> honors,
                              List<ClanHonorBean> selectedHonors,
                              List<ClanListCategoryBean> categories,
                              List<YearBean> datas,
                              String clanPersonCode);
}
