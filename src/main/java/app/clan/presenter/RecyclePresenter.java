/*
 * Loads the recycle bin page by page and restores people from it, through one RecycleBinRequest
 * and one RecycleBinCallback. loadRecycle parses the reply into a page count, a list of PersonInfo
 * and a prompt message. recycle restores one entry and passes back the identifiers the request
 * supplies. Errors from the two calls reach different callback methods: onRecycleCleared for
 * loading and onRecycleEmpty for restoring.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.bean.ClanRecycleBean;
import com.milario.util.RegexUtil;

import app.chat.util.JsonParser;
import app.clan.RecycleBinRequest;
import app.clan.callback.RecycleBinCallback;

import java.util.ArrayList;
import java.util.List;

public class RecyclePresenter {
    private RecycleBinRequest api;
    private RecycleBinCallback listener;

    public RecyclePresenter(Context context) {
        api = new RecycleBinRequest(context);
    }

    public void setListener(RecycleBinCallback listener) {
        this.listener = listener;
    }

    public void loadRecycle(String key, int no) {
        if(api != null){
            api.loadRecycleBin(key, no);
            api.setListener(new RecycleBinRequest.RecycleListener() {
                @Override
                public void onError() {
                    if (listener!=null){
                        listener.onRecycleCleared();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    ClanRecycleBean clanRecycleBean = JsonParser.fromJson(response, ClanRecycleBean.class);
                    int pp = 0;
                    String m = "";
                    List<ClanRecycleBean.PersonInfo> list = new ArrayList<>();
                    if (clanRecycleBean!=null && clanRecycleBean.getData()!=null){
                        ClanRecycleBean.ClanRecycleInfo info = clanRecycleBean.getData();
                        // totalPage arrives as a string and is parsed only when it is non-empty
                        // and RegexUtil accepts it as an integer. For example, "12" gives 12,
                        // while "" or null leaves the count at 0.
                        String pages = info.getTotalPage();
                        if (pages!=null&&pages.length()>0&& RegexUtil.isInteger(pages)){
                            pp = Integer.valueOf(info.getTotalPage());
                        }
                        // Copies the list so the callback does not hold the bean's own list.
                        list = new ArrayList<>(info.getList());
                        m= info.getPromptMsg();
                    }
                    if (listener!=null){
                        listener.onRecycleLoaded(pp,list,m);
                    }
                }
            });
        }
    }

    public void release() {
        if(api != null) {
            // The request is told to release its context before the reference is dropped.
            api.releaseContext();
            api = null;
        }
        if(listener != null){
            listener = null;
        }
    }

    /**
     * index is handed to restorePerson, and an index comes back in onRestored together with
     * clanId, code and peopleId.
     */
    public void recycle(int index, ClanRecycleBean.PersonInfo info) {
        if(api != null){
            api.restorePerson(index,info);
            api.setRestoreListener(new RecycleBinRequest.RestoreListener() {
                @Override
                public void onError() {
                    if (listener!=null){
                        listener.onRecycleEmpty();
                    }
                }

                @Override
                public void onRestored(int index, String clanId,String code,String peopleId) {
                    if (listener!=null){
                        listener.onRecycleRestored(index,clanId,code,peopleId);
                    }
                }
            });
        }
    }
}
