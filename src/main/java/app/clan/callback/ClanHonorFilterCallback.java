package app.clan.callback;

import com.milario.domain.ClanHonorBean;
import com.milario.domain.ClanListCategoryBean;
import com.milario.domain.YearBean;

import java.util.List;

/**
 * onHonorsSearched passes page as a String next to an int currentPage, so convert explicitly
 * before comparing or combining them.
 */
public interface ClanHonorFilterCallback {
    void onHonorsCategoryLoaded(int page,
                                List<ClanHonorBean> honors,
                                List<ClanHonorBean> selectedHonors,
                                List<ClanListCategoryBean> categories,
                                List<YearBean> datas);
    void onHonorsSearched(List<ClanHonorBean> results, String page, int currentPage);
    void onHonorsFiltered(List<ClanHonorBean> results);
}
