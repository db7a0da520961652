/*
 * Searches managers by keyword through ManagerSearchRequest and hands the result to a
 * UserListCallback as a list of UserBean. A failed request is reported as onUsersCleared rather
 * than as a separate error. A reply that does not parse yields onUsersLoaded with an empty list.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.domain.ManagePersonBean;
import com.milario.domain.UserBean;

import app.chat.util.JsonParser;
import app.clan.ManagerSearchRequest;
import app.clan.callback.UserListCallback;

import java.util.ArrayList;
import java.util.List;

public class ManagePersonPresenter {
    private ManagerSearchRequest api;
    private UserListCallback listener;

    public ManagePersonPresenter(Context context) {
        api = new ManagerSearchRequest(context);
    }

    public void setListener(UserListCallback listener) {
        this.listener = listener;
    }

    public void loadManagePersons(String key) {
        if(api != null){
            api.searchManagers(key);
            api.setListener(new ManagerSearchRequest.ManagerSearchListener() {
                @Override
                public void onError() {
                    if (listener!=null){
                        listener.onUsersCleared();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    ManagePersonBean info = JsonParser.fromJson(response, ManagePersonBean.class);
                    List<UserBean> list = new ArrayList<>();
                    // Only a null parse result keeps the empty list. Otherwise getData is passed
                    // on as returned.
                    if (info!=null){
                        list = info.getData();
                    }
                    if (listener!=null){
                        listener.onUsersLoaded(list);
                    }
                }
            });
        }
    }

    /**
     * Clears both the request and the listener, so a search started earlier reports nothing when
     * its result comes back.
     */
    public void release() {
        if(api != null){
            api = null;
        }
        if (listener!=null){
            listener = null;
        }
    }
}
