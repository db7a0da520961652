package app.clan.callback;

import com.milario.domain.ClanHonorBean;
import com.milario.domain.ClanListCategoryBean;

import java.util.List;

/**
 * A refresh passes only the honors. Paging adds the page count, and a filter update passes the page
 * count, the latest and elder lists and the categories.
 */
public interface ClanHonorListCallback {
    void onHonorsRefreshed(List<ClanHonorBean> honors);
    void onHonorsPaged(int totalPages, List<ClanHonorBean> honors);
    void onHonorFiltersUpdated(int totalPages,
                               List<ClanHonorBean> latestList,
                               List<ClanHonorBean> elderList,
                               List<ClanListCategoryBean> categories);

}
