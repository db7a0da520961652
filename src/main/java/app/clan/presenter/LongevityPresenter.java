/*
 * Loads the longevity honour lists for one clan and reports them through a ClanHonorListCallback.
 * The presenter passes itself to LongevityRequest when it is built. loadAll, requestPage and
 * requestDetail only issue calls and return nothing. showAll, showElders and showLatest each take
 * a reply string, parse it as ClanHonorLongevityAllInfo and report a different slice of it. Each
 * show method falls back to empty lists and zero pages when the reply or its data is missing.
 */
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

public class LongevityPresenter {
    private LongevityRequest api;
    private ClanHonorListCallback listener;
    /**
     * Fixed at construction and used only by loadAll. requestPage takes its own id.
     */
    private final String clanId;

    public LongevityPresenter(Context context, String id) {
        clanId = id;
        api = new LongevityRequest(context, this);
    }

    public void setListener(ClanHonorListCallback listener) {
        this.listener = listener;
    }

    public void loadAll() {
        if(api != null){
            api.loadLongevityList(clanId);
        }
    }

    public void showAll(String response) {
        ClanHonorLongevityAllInfo info = JsonParser.fromJson(response, ClanHonorLongevityAllInfo.class);
        int totalPages = 0;
        List<ClanHonorBean> latestList = new ArrayList<>();
        List<ClanHonorBean> elderList = new ArrayList<>();
        List<ClanListCategoryBean> categoryList = new ArrayList<>();
        // Both info and its data are checked, so a reply without data still reports zero pages and
        // three empty lists.
        if (info != null && info.getData() != null) {
            totalPages = info.getData().getTotalPage();
            latestList = info.getData().getLatestList();
            elderList = info.getData().getElderList();
            categoryList = info.getData().getCategoryList();
        }
        if (listener != null) {
            listener.onHonorFiltersUpdated(totalPages, latestList, elderList, categoryList);
        }
    }

    public void requestPage(int page, String key, String id) {
        if(api != null){
            api.loadLongevityPage(page, key, id);
        }
    }

    /**
     * Reports only the elder list and the page count, through onHonorsPaged.
     */
    public void showElders(String response,String id) {
        ClanHonorLongevityAllInfo info = JsonParser.fromJson(response, ClanHonorLongevityAllInfo.class);
        int totalPages = 0;
        List<ClanHonorBean> elderList = new ArrayList<>();
        if (info != null && info.getData()!= null){
            elderList = info.getData().getElderList();
            totalPages = info.getData().getTotalPage();
        }
        if (listener != null) {
            listener.onHonorsPaged(totalPages, elderList);
        }
    }

    public void requestDetail(String url) {
        if(api != null){
            api.searchLongevity(url);
        }
    }

    /**
     * Reports the elder list alone, without a page count, through onHonorsRefreshed.
     */
    public void showLatest(String response) {
        ClanHonorLongevityAllInfo info = JsonParser.fromJson(response, ClanHonorLongevityAllInfo.class);
        List<ClanHonorBean> elderList = new ArrayList<>();
        if (info != null && info.getData() != null){
            elderList = info.getData().getElderList();
        }
        if (listener != null) {
            listener.onHonorsRefreshed(elderList);
        }
    }

    /**
     * Clears the listener as well as the request, so show methods called afterwards still parse
     * but report nothing.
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
