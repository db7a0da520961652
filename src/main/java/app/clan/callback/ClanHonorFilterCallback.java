package app.clan.callback;

import com.milario.domain.ClanHonorBean;
import com.milario.domain.ClanListCategoryBean;
import com.milario.domain.YearBean;

import java.util.List;

/**
 * onHonorsSearched passes the select flag ("select" replaces the list, "" appends) and the total
 * page count.
 */
public interface ClanHonorFilterCallback {
    void onHonorsCategoryLoaded(int page,
                                List<ClanHonorBean> honors,
                                List<ClanHonorBean> selectedHonors,
                                List<ClanListCategoryBean> categories,
                                List<YearBean> datas);
    void onHonorsSearched(List<ClanHonorBean> results, String select, int totalPage);
    void onHonorsFiltered(List<ClanHonorBean> results);
}
