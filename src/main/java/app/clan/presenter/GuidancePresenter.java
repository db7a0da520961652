/*
 * Fetches FAQ guidance data through a single FaqApi and turns each JSON reply into typed lists.
 * There are four request kinds: the guidance dictionary, most-clicked guesses, paged FAQ lists and
 * keyword search. Each kind has its own callback interface, setter and field. Each load method
 * starts its query and then installs a listener on the API. On success the listener parses the
 * reply with JsonParser and, if parsing yields nothing, still reports an empty list rather than a
 * failure. Errors go to the matching onFailure.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.FaqApi;
import com.milario.domain.NewGuidanceGuessInfo;
import com.milario.domain.NewGuidanceInfo;
import com.milario.domain.NewGuidancePageInfo;
import com.milario.domain.NewGuidanceSearchBean;
import com.milario.domain.NewGuidanceSearchInfo;

import java.util.ArrayList;
import java.util.List;

public class GuidancePresenter {
    /**
     * Shared by all load methods. release sets it to null, which turns them into no-ops.
     */
    private FaqApi api;
    private GuidanceCallback guidanceCallback;
    private GuessCallback guessCallback;
    private GuidanceSearchCallback searchCallback;
    private PageCallback pageCallback;

    public GuidancePresenter(Context context) {
        api = new FaqApi(context);
    }

    /**
     * Receives the guidance dictionary from loadGuidance, or an empty list when the reply does not
     * parse.
     */
    public interface GuidanceCallback {
        void onGuidanceResult(List<NewGuidanceInfo.NewGuidance> proverbs);
        void onFailure();
    }
    public void setGuidanceCallback(GuidanceCallback callback) {
        this.guidanceCallback = callback;
    }

    /**
     * pages is the total page count from the reply, or 0 when the reply does not parse.
     */
    public interface PageCallback {
        void onPageResult(List<NewGuidancePageInfo.FaqListBean> proverbs,int pages);
        void onFailure();
    }
    public void setPageCallback(PageCallback callback) {
        this.pageCallback = callback;
    }

    /**
     * Receives the most-clicked entries from loadGuess.
     */
    public interface GuessCallback {
        void onGuessResult(List<NewGuidanceSearchBean> proverbs);
        void onFailure();
    }
    public void setGuessCallback(GuessCallback callback) {
        this.guessCallback = callback;
    }

    public interface GuidanceSearchCallback {
        void onSearchResult(List<NewGuidanceSearchBean> proverbs,List<String> keywords);
        void onFailure();
    }
    public void setSearchCallback(GuidanceSearchCallback callback) {
        this.searchCallback = callback;
    }

    /**
     * Queries the dictionary. Only guidanceCallback is told of the result.
     */
    public void loadGuidance() {
        if(api != null){
            api.queryDictionaries();
            api.setDictCallback(new FaqApi.DictCallback() {
                @Override
                public void onSuccess(String response) {
                    // Starts empty so that an unparseable reply is still reported as a result. A
                    // parsed reply replaces it with getData as returned.
                    List<NewGuidanceInfo.NewGuidance> guidances = new ArrayList<>();
                    NewGuidanceInfo info = JsonParser.fromJson(response, NewGuidanceInfo.class);
                    if (info!=null){
                        guidances = info.getData();
                    }
                        // Reported even when the list is empty, so an empty result and a failed
                        // request reach different methods.
                        if (guidanceCallback!=null){
                            guidanceCallback.onGuidanceResult(guidances);
                        }
                }

                @Override
                public void onError() {
                    if (guidanceCallback!=null){
                        guidanceCallback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Asks for the most-clicked FAQ entries and reports them as NewGuidanceSearchBean items, the
     * same type that search returns.
     */
    public void loadGuess() {
        if(api != null){
            api.queryMaxClickLimit();
            api.setClickLimitCallback(new FaqApi.ClickLimitCallback() {
                @Override
                public void onSuccess(String response) {
                    List<NewGuidanceSearchBean> guidances = new ArrayList<>();
                    NewGuidanceGuessInfo info = JsonParser.fromJson(response, NewGuidanceGuessInfo.class);
                    if (info!=null){
                        guidances = info.getData();
                    }
                    if (guessCallback!=null){
                        guessCallback.onGuessResult(guidances);
                    }
                }

                @Override
                public void onError() {
                    if (guessCallback!=null){
                        guessCallback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Requests page no of the FAQ list under id. Both arguments are strings and are passed
     * straight to queryFaqs.
     */
    public void loadPage(String id, String no) {
        if(api != null){
            api.queryFaqs(id, no);
            api.setFaqListCallback(new FaqApi.FaqListCallback() {
                @Override
                public void onSuccess(String response) {
                    List<NewGuidancePageInfo.FaqListBean> guidances = new ArrayList<>();
                    // Stays 0 when the reply does not parse, so onPageResult then gets an empty
                    // list and zero pages.
                    int pages = 0;
                    NewGuidancePageInfo info = JsonParser.fromJson(response, NewGuidancePageInfo.class);
                    if (info!=null){
                        // A parsed reply is expected to carry data, and both the list and the
                        // total page count are read from it.
                        guidances = info.getData().getFaqList();
                        pages = info.getData().getTotalPage();
                    }

                    if (pageCallback!=null){
                        pageCallback.onPageResult(guidances,pages);
                    }
                }

                @Override
                public void onError() {
                    if (pageCallback!=null){
                        pageCallback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Searches FAQs for keyword. keywords carries the keywords the server returns alongside the
     * results. Both are empty lists when the reply does not parse.
     */
    public void search(String keyword) {
        if(api != null){
            api.searchFaqs(keyword);
            api.setSearchCallback(new FaqApi.SearchCallback() {
                @Override
                public void onSuccess(String response) {
                    List<NewGuidanceSearchBean> guidances = new ArrayList<>();
                    List<String> keywords = new ArrayList<>();
                    NewGuidanceSearchInfo info = JsonParser.fromJson(response, NewGuidanceSearchInfo.class);
                    if (info!=null){
                        // The list and the keywords come from the same data object, so a parsed
                        // reply sets both together.
                        guidances = info.getData().getList();
                        keywords = info.getData().getKeywords();
                    }
                    if (searchCallback!=null){
                        searchCallback.onSearchResult(guidances,keywords);
                    }
                }

                @Override
                public void onError() {
                    if (searchCallback!=null){
                        searchCallback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Records a click on faqId. There is no callback, so the outcome is never reported.
     */
    public void recordFaqClick(String faqId) {
        if(api!=null){
            api.recordFaqClick(faqId);
        }
    }

    /**
     * Once api is null, every load method and recordFaqClick returns without doing anything. The
     * callbacks stay set.
     */
    public void release() {
        if(api != null) {
            api = null;
        }
    }
}
