package app.clan.presenter;

import android.content.Context;

import com.milario.domain.ClanHonorBean;
import com.milario.domain.ClanListCategoryBean;
import com.milario.domain.ClanHonorLongevityAllInfo;

import app.chat.util.JsonParser;
import app.clan.LongevityRequest;
import app.clan.callback.ClanHonorListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for longevity honours. The request is constructed with this presenter, and the show
 * methods parse raw replies and pass them to the listener.
 */
public class LongevityPresenter {
    private LongevityRequest api;
    private ClanHonorListCallback listener;
    private final String clanId;

    public LongevityPresenter(Context context, String id) {
        clanId = id;
        api = new LongevityRequest(context, this);
    }

    public void setListener(ClanHonorListCallback listener) {
        this.listener = listener;
    }

    /**
     * Loads the overview for the clan id that was fixed at construction.
     */
    public void loadAll() {
        if(api != null){
            api.loadLongevityList(clanId);
        }
    }

    /**
     * Parses an overview reply. Missing data yields 0 pages and three empty lists. The lists go
     * out in the order latest, elder, category.
     */
    public void showAll(String s) {
        ClanHonorLongevityAllInfo info = JsonParser.fromJson(s, ClanHonorLongevityAllInfo.class);
        int totalPages = 0;
        List<ClanHonorBean> list1 = new ArrayList<>();
        List<ClanHonorBean> list2 = new ArrayList<>();
        List<ClanListCategoryBean> list3 = new ArrayList<>();
        if (info != null && info.getData() != null) {
            totalPages = info.getData().getTotalPage();
            list1 = info.getData().getLatestList();
            list2 = info.getData().getElderList();
            list3 = info.getData().getCategoryList();
        }
        if (listener != null) {
            listener.onHonorFiltersUpdated(totalPages, list1, list2, list3);
        }
    }

    public void requestPage(int page, String key, String id) {
        if(api != null){
            api.loadLongevityPage(page, key, id);
        }
    }

    /**
     * Sends the elder list with its page count, or 0 pages and an empty list when data is missing.
     */
    public void showElders(String s,String id) {
        ClanHonorLongevityAllInfo info = JsonParser.fromJson(s, ClanHonorLongevityAllInfo.class);
        int totalPages = 0;
        List<ClanHonorBean> list2 = new ArrayList<>();
        if (info != null && info.getData()!= null){
            list2 = info.getData().getElderList();
            totalPages = info.getData().getTotalPage();
        }
        if (listener != null) {
            listener.onHonorsPaged(totalPages, list2);
        }
    }

    public void requestDetail(String url) {
        if(api != null){
            api.searchLongevity(url);
        }
    }

    /**
     * Sends the reply's elder list to onHonorsRefreshed, or an empty list when data is missing.
     */
    public void showLatest(String s) {
        ClanHonorLongevityAllInfo info = JsonParser.fromJson(s, ClanHonorLongevityAllInfo.class);
        List<ClanHonorBean> list2 = new ArrayList<>();
        if (info != null && info.getData() != null){
            list2 = info.getData().getElderList();
        }
        if (listener != null) {
            listener.onHonorsRefreshed(list2);
        }
    }

    /**
     * Because listener is cleared too, replies parsed after release reach no one.
     */
    public void release() {
        if(api != null) {
            api = null;
        }
        if(listener != null){
            listener = null;
        }
    }
}
