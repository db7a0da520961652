/*
 * Loads trail records through TrailRequest and reports them to a RootPrintCallback. load starts
 * the request and installs a lambda that sends the reply to showPrints. showPrints parses the
 * reply and copies its data into a fresh list. The callback has no failure method, so only replies
 * are reported.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.bean.MyRootPrintBean;

import app.chat.util.JsonParser;
import app.clan.TrailRequest;

import java.util.ArrayList;
import java.util.List;

public class RootPrintPresenter {
    private TrailRequest api;
    private RootPrintCallback listener;

    public interface RootPrintCallback {
        void onResult(List<MyRootPrintBean.RootPrint> information);
    }

    public RootPrintPresenter(Context context) {
        api = new TrailRequest(context);
    }

    public void setListener(RootPrintCallback listener) {
        this.listener = listener;
    }

    public void load() {
        if (api != null) {
            api.loadTrails();
            api.setListener(response -> showPrints(response));
        }
    }

    private void showPrints(String response) {
        MyRootPrintBean bean = JsonParser.fromJson(response, MyRootPrintBean.class);
        List<MyRootPrintBean.RootPrint> list = new ArrayList<>();
        // A reply that does not parse still reports an empty list.
        if (bean != null) {
            list.addAll(bean.getData());
        }
        if (listener != null) {
            listener.onResult(list);
        }
    }

    public void release() {
        if(api != null) {
            api = null;
        }
    }
}
