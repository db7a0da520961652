/*
 * Loads one page of change records through AuditWaitApi and turns the JSON reply into a page count
 * and a list for ChangeRecordListener. loadRecords starts the request and routes the response
 * string to parseRecords. The listener interface has only a success method, and release drops the
 * repository so later loads send nothing.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.domain.ClanInfoChangeRecodeInfo;

import app.chat.util.JsonParser;
import app.clan.AuditWaitApi;

import java.util.ArrayList;
import java.util.List;

public class ChangeRecordPresenter {

    private AuditWaitApi repository;

    public interface ChangeRecordListener {
        void onSuccess(int totalPage, List<ClanInfoChangeRecodeInfo.ListBean> list);
    }

    private ChangeRecordListener listener;

    public ChangeRecordPresenter(Context context) {
        this.repository = new AuditWaitApi(context);
    }

    public void setListener(ChangeRecordListener listener) {
        this.listener = listener;
    }

    /**
     * A null parse or null data gives totalPage 0 and an empty list, and the listener is still
     * called. Items are copied into a new list instead of handing over the parsed list itself.
     */
    private void parseRecords(String result) {
        ClanInfoChangeRecodeInfo changeRecodeInfo = JsonParser.fromJson(result, ClanInfoChangeRecodeInfo.class);
        List<ClanInfoChangeRecodeInfo.ListBean> list = new ArrayList<>();
        int totalPage = 0;
        if (changeRecodeInfo != null && changeRecodeInfo.getData() != null) {
            list.addAll(changeRecodeInfo.getData().getList());
            totalPage = changeRecodeInfo.getData().getTotalPage();
        }
        if (listener != null) {
            listener.onSuccess(totalPage, list);
        }
    }

    public void loadRecords(int page) {
        if (repository != null) {
            repository.getAuditWaitList(page);
            repository.setAuditWaitCallback(this::parseRecords);
        }
    }

    public void release() {
        if (repository != null) {
            this.repository = null;
        }
    }
}
