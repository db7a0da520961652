/*
 * Searches clan persons by keyword through ClanPersonSearchApi, optionally limited to one tree,
 * and delivers the matched users with a total value to a UserSearchListener. The hometown name and
 * code are given to the model once, at construction. Reply text passes through TextFormatter
 * before JSON parsing, and the model's total value is forwarded as is.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.clan.ClanPersonSearchApi;
import com.milario.domain.TreeNodeSearchInfo;
import com.milario.domain.UserBean;

import java.util.ArrayList;
import java.util.List;

public class UserSearchPresenter {

    private ClanPersonSearchApi model;

    private UserSearchListener listener;

    public UserSearchPresenter(Context context, String hometownName, String hometownCode) {
        model = new ClanPersonSearchApi(context, hometownName, hometownCode);
    }

    public void loadUserSearch(String keyword, String clanCode) {
        if (model != null) {
            // An empty tree code is passed here, which is what separates this search from
            // loadUserSearchByType.
            model.searchPerson(keyword, clanCode, "");
            model.setListener(new ClanPersonSearchApi.PersonSearchListener() {
                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
                @Override
                public void onResult(String data, String totalData) {
                    // The raw reply is formatted by TextFormatter before parsing; a null parse
                    // result gives the listener an empty list.
                    TreeNodeSearchInfo info = JsonParser.fromJson(TextFormatter.getInstance().format(data), TreeNodeSearchInfo.class);
                    List<UserBean> userBeans = new ArrayList<>();
                    if (info != null && info.getData().size() > 0) {
                        userBeans.addAll(info.getData());
                    }
                    if (listener != null) {
                        listener.onData(userBeans, totalData);
                    }
                }
            });
        }
    }

    /**
     * Same handling as loadUserSearch, except that treeCode is passed to the model instead of an
     * empty string.
     */
    public void loadUserSearchByType(String keyword, String clanCode, String treeCode) {
        if (model != null) {
            model.searchPerson(keyword, clanCode, treeCode);
            model.setListener(new ClanPersonSearchApi.PersonSearchListener() {
                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
                @Override
                public void onResult(String data, String totalData) {
                    TreeNodeSearchInfo info = JsonParser.fromJson(TextFormatter.getInstance().format(data), TreeNodeSearchInfo.class);
                    List<UserBean> userBeans = new ArrayList<>();
                    if (info != null && info.getData().size() > 0) {
                        userBeans.addAll(info.getData());
                    }
                    if (listener != null) {
                        listener.onData(userBeans, totalData);
                    }
                }
            });
        }
    }

    /**
     * Later searches do nothing, while the listener stays set.
     */
    public void release() {
        if (model != null) {
            model = null;
        }
    }

    public void setListener(UserSearchListener listener) {
        this.listener = listener;
    }

    /**
     * totalData comes from the model's callback, not from the parsed reply.
     */
    public interface UserSearchListener {
        void onError();
        void onData(List<UserBean> userBeans, String totalData);
    }

}
