/*
 * Loads a paged list of people through UnpaidPersonRequester and reports the parsed rows and page
 * count to a ListCallback. loadUnIntoClan passes the raw parameter map to the requester and then
 * registers a listener that parses the JSON response. release drops the requester, after which
 * loads do nothing.
 */
package app.collect.presenter;

import android.content.Context;

import app.clan.request.UnpaidPersonRequester;
import app.chat.util.JsonParser;

import com.milario.util.RegexUtil;
import com.valtato.bean.UnIntoClanBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *     desc   :  未入谱人员
 */
public class UnIntoClanPresenter {
    private UnpaidPersonRequester model;
    private ListCallback listener;

    public UnIntoClanPresenter(Context context) {
        // model is always null while the constructor runs, so a requester is always created here.
        if (model == null) {
            model = new UnpaidPersonRequester(context);
        }
    }

    public void loadUnIntoClan(HashMap params) {
        if (model != null) {
            model.loadUnpaidList(params);
            model.setListener(new UnpaidPersonRequester.UnpaidListener() {
                @Override
                public void onSuccess(String json) {
                    // Defaults sent to the callback when parsing yields null: an empty list and
                    // zero pages.
                    List<UnIntoClanBean.ListBean> list = new ArrayList<>();
                    int totalPage = 0;
                    UnIntoClanBean bean = JsonParser.fromJson(json, UnIntoClanBean.class);
                    if (null != bean) {
                        list = bean.getDataBean().getList();
                        String pageCount = bean.getDataBean().getTotalPage();
                        // The page count is parsed only when it is an integer string. For example,
                        // "3" gives 3, while "" or "n/a" leave it at 0.
                        if (RegexUtil.isInteger(pageCount)){
                            totalPage = Integer.parseInt(pageCount);
                        }
                    }
                    if (listener != null) {
                        listener.onListLoaded(list, totalPage);
                    }
                }

                @Override
                public void onFailed() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }

    /**
     * Only the requester reference is dropped; the callback stays set.
     */
    public void release() {
        if (model != null) {
            model = null;
        }
    }

    public interface ListCallback {
        void onListLoaded(List<UnIntoClanBean.ListBean> list, int totalPage);
        void onError();
    }

    public void setListener(ListCallback listener) {
        this.listener = listener;
    }
}
