/*
 * Loads pending-connect entries that match a search key through PendingConnectLoader, then hands
 * the parsed list and total page count to a LostChildListener. The model callback is registered on
 * each call and reads the listener field when the reply arrives. release nulls the model, so later
 * loads do nothing.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.PendingConnectLoader;
import com.milario.domain.LostChildBean;

import java.util.ArrayList;
import java.util.List;

public class LostChildPresenter {

    private PendingConnectLoader model;

    private LostChildListener listener;

    public LostChildPresenter(Context context) {
        model = new PendingConnectLoader(context);
    }

    public void loadLostChildren(String searchKey) {
        if (model != null) {
            model.loadPendingConnect(searchKey);
            model.setCallback(new PendingConnectLoader.PendingConnectCallback() {
                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
                @Override
                public void onSuccess(String data) {
                    // The defaults are a total of 0 and an empty list, used when the reply does
                    // not parse or has no data object.
                    int totalData = 0;
                    LostChildBean information = JsonParser.fromJson(data, LostChildBean.class);
                    List<LostChildBean.ListBean> list = new ArrayList<>();
                    if (information != null && information.getData() != null) {
                        // Items are copied into the fresh list, so the listener never receives the
                        // bean's own list object.
                        if (information.getData().getList().size() > 0) {
                            list.addAll(information.getData().getList());
                        }
                        totalData = information.getData().getTotalPage();
                    }
                    if (listener != null) {
                        listener.onLostChildren(list, totalData);
                    }
                }
            });
        }
    }

    public void release() {
        if (model != null) {
            model = null;
        }
    }

    public void setListener(LostChildListener listener) {
        this.listener = listener;
    }

    /**
     * totalData is the total page count as an int, and it is 0 when nothing parsed.
     */
    public interface LostChildListener {
        void onError();
        void onLostChildren(List<LostChildBean.ListBean> list, int totalData);
    }

}
