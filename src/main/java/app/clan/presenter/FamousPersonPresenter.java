/*
 * Searches famous persons through FamousPersonApi and turns each JSON reply into a list and a
 * total-page value for a FamousPersonListener. A new model listener is installed for each search,
 * and it reads the listener field when the reply arrives.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.FamousPersonApi;
import com.milario.domain.FamousPersonInfo;
import com.milario.domain.FamousPersonList;

import java.util.ArrayList;
import java.util.List;

public class FamousPersonPresenter {

    private FamousPersonApi model;
    private FamousPersonListener listener;

    public FamousPersonPresenter(Context context) {
        this.model = new FamousPersonApi(context);
    }

    public void loadFamousPersons(String keyword, String clanCode) {
        // A null or empty keyword skips the request entirely, so no listener callback follows.
        if (model != null && keyword != null && keyword.length() > 0) {
            model.searchFamousPersons(keyword, clanCode);
            model.setListener(new FamousPersonApi.FamousPersonListener() {
                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
                @Override
                public void onSuccess(String data) {
                    // These defaults reach the listener when the reply parses to null: an empty
                    // total string and an empty list.
                    String totalData = "";
                    List<FamousPersonList> listBeans = new ArrayList<>();
                    FamousPersonInfo info = JsonParser.fromJson(data, FamousPersonInfo.class);
                    if (info != null) {
                        listBeans = info.getData().getList();
                        totalData = info.getData().getTotalPage();
                    }
                    if (listener != null) {
                        listener.onData(listBeans, totalData);
                    }
                }
            });
        }
    }

    public void setListener(FamousPersonListener listener) {
        this.listener = listener;
    }

    /**
     * totalData carries the reply's total page value as a string, or an empty string when nothing
     * parsed.
     */
    public interface FamousPersonListener {
        void onError();
        void onData(List<FamousPersonList> listBeans, String totalData);
    }

}
