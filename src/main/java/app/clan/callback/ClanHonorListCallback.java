package app.clan.callback;

import com.milario.domain.ClanHonorBean;
import com.milario.domain.ClanListCategoryBean;

import java.util.List;

/**
 * A refresh passes only the honors. Paging adds the page number, and a filter update also passes
 * the selections and categories.
 */
public interface ClanHonorListCallback {
    void onHonorsRefreshed(List<ClanHonorBean> honors);
    void onHonorsPaged(int page, List<ClanHonorBean> honors);
    void onHonorFiltersUpdated(int page,
                               List<ClanHonorBean> honors,
                               List<ClanHonorBean> selectedHonors,
                               List<ClanListCategoryBean> categories);

}
