/*
 * Loads donor honor lists for one clan branch through ClanHonorApi and turns each JSON reply into
 * lists handed to a ClanHonorCallback view. There are three flows. loadSummary fills the filters,
 * latest donors and first donor list. loadDonorPage fetches further pages, with a keyword supplied
 * by the listener. loadDonors runs a search. The two donor flows pass the reply through
 * TextFormatter before parsing; the summary flow does not. release clears both the view and the
 * API, after which loads are ignored and replies go nowhere.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.clan.callback.ClanHonorCallback;
import app.clan.ClanHonorApi;

import com.milario.domain.ClanHonorAllDonorsInfo;
import com.milario.domain.ClanHonorBean;
import com.milario.domain.ClanListCategoryBean;
import com.milario.domain.YearBean;

import java.util.ArrayList;
import java.util.List;

public class ClanHonorPresenter {
    private ClanHonorApi model;
    private ClanHonorCallback view;

    public ClanHonorPresenter(Context context, String clanBranchId) {
        model = new ClanHonorApi(context, clanBranchId);
    }

    /**
     * Every value starts empty or zero. When parsing yields null or there is no data part, the
     * view gets empty lists, an empty contribution flag and totalPage 0.
     */
    private void handleSummary(String response) {
        ClanHonorAllDonorsInfo info = JsonParser.fromJson(response, ClanHonorAllDonorsInfo.class);
        List<ClanHonorBean> latestList = new ArrayList<>();
        List<ClanHonorBean> list = new ArrayList<>();
        List<ClanListCategoryBean> categoryList = new ArrayList<>();
        List<YearBean> yearList = new ArrayList<>();
        String contribution = "";
        int totalPage = 0;
        if (info != null && info.getData() != null) {
            ClanHonorAllDonorsInfo.DataBean data = info.getData();
            totalPage = data.getTotalPage();
            latestList = data.getLatestList();
            list = data.getDonorList();
            categoryList = data.getCategoryList();
            yearList = data.getYear();
            contribution = data.getContributionFlag();
        }
        if (view != null) {
            view.onHonorFiltersLoaded(totalPage, latestList, list, categoryList, yearList, contribution);
        }
    }

    public void loadSummary(String query) {
        if (model != null) {
            model.loadHonorList(query);
            model.setHonorListListener(response -> handleSummary(response));
        }
    }

    /**
     * keyword comes from the listener rather than from loadDonorPage's arguments, and is passed to
     * onHonorsPageLoaded unchanged alongside the page's donors.
     */
    private void handleDonorPage(String response, String keyword) {
        ClanHonorAllDonorsInfo info = JsonParser.fromJson(TextFormatter.getInstance().format(response), ClanHonorAllDonorsInfo.class);
        List<ClanHonorBean> list = new ArrayList<>();
        int totalPage = 0;
        if (info != null && info.getData() != null) {
            list = info.getData().getDonorList();
            totalPage = info.getData().getTotalPage();
        }
        if (view != null) {
            view.onHonorsPageLoaded(totalPage, list, keyword);
        }
    }

    /**
     * page, value, pCc and source go to loadMoreDonors as given; no range check is made on page
     * here.
     */
    public void loadDonorPage(int page, String value, String pCc, String source) {
        if (model != null) {
            model.loadMoreDonors(page, value, pCc, source);
            model.setMoreDonorsListener((response, keyword) -> handleDonorPage(response, keyword));
        }
    }

    /**
     * Unlike the page flow, no page count is reported. The view gets only the list, which is empty
     * when parsing yields null or there is no data part.
     */
    private void handleDonors(String response) {
        ClanHonorAllDonorsInfo info = JsonParser.fromJson(TextFormatter.getInstance().format(response), ClanHonorAllDonorsInfo.class);
        List<ClanHonorBean> list = new ArrayList<>();
        if (info != null && info.getData() != null) {
            list = info.getData().getDonorList();
        }
        if (view != null) {
            view.onHonorsLoaded(list);
        }
    }

    public void loadDonors(String value) {
        if (model != null) {
            model.searchDonors(value);
            model.setDonorSearchListener(response -> handleDonors(response));
        }
    }

    public void setView(ClanHonorCallback view) {
        this.view = view;
    }

    public void release() {
        if (view != null) {
            view = null;
        }
        if (model != null) {
            model = null;
        }
    }
}
