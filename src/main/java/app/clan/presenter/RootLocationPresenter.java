/*
 * Loads a clan's region relatives through RegionRelativeLoader and delivers the tree list parsed
 * from the reply to a RootLocationListener. The model callback is the private onTreeList method,
 * which is registered after each request starts.
 */
package app.clan.presenter;

import android.content.Context;
import android.os.Bundle;

import app.chat.util.JsonParser;
import app.clan.RegionRelativeLoader;
import com.milario.domain.FindRootLocationOtherListInfo;

import java.util.ArrayList;
import java.util.List;

public class RootLocationPresenter {

    private RegionRelativeLoader model;
    private RootLocationListener listener;

    public RootLocationPresenter(Context context) {
        this.model = new RegionRelativeLoader(context);
    }

    public void loadRootLocation(Bundle bundle, String clanCode) {
        if (model != null) {
            model.loadRegionRelatives(bundle, clanCode);
            model.setCallback(this::onTreeList);
        }
    }

    /**
     * Later loads do nothing, while the listener stays set.
     */
    public void release() {
        if (model != null) {
            model = null;
        }
    }

    public void setListener(RootLocationListener listener) {
        this.listener = listener;
    }

    /**
     * A reply that does not parse, or has no data, gives the listener an empty list; otherwise the
     * listener gets the list held by the parsed bean.
     */
    private void onTreeList(String data) {
        FindRootLocationOtherListInfo info = JsonParser.fromJson(data, FindRootLocationOtherListInfo.class);
        List<FindRootLocationOtherListInfo.TreeListBean> treeList = new ArrayList<>();
        if (info != null && info.getData() != null) {
            treeList = info.getData().getTreeList();
        }
        if (listener != null) {
            listener.onTreeList(treeList);
        }
    }

    public interface RootLocationListener {
        void onTreeList(List<FindRootLocationOtherListInfo.TreeListBean> list);
    }

}
