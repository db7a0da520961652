/*
 * Loads donation transaction records through DonationApi and hands the list, page count and record
 * count to a DonationCallback. loadDonations starts the request for the given position and
 * installs a listener that parses the JSON reply. A listener error goes to onFailure. release
 * drops the API, so later loads do nothing.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.DonationApi;

import com.milario.domain.DonationRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class DonationRecordPresenter {
    private DonationApi model;
    private DonationCallback callback;

    public interface DonationCallback {
        void onLoaded(String totalPage, String totalCount, List<DonationRecordInfo.ListBean> list);

        void onFailure();
    }

    public DonationRecordPresenter(Context context) {
        model = new DonationApi(context);
    }

    /**
     * position goes straight to loadDonationRecords; this presenter does not interpret or check
     * it.
     */
    public void loadDonations(int position) {
        if (model != null) {
            model.loadDonationRecords(position);
            model.setRecordsListener(new DonationApi.RecordsListener() {
                @Override
                public void onSuccess(String response) {
                    DonationRecordInfo info = JsonParser.fromJson(response, DonationRecordInfo.class);
                    List<DonationRecordInfo.ListBean> items = new ArrayList<>();
                    // The totals are strings taken from the reply. They default to "0" and are
                    // replaced only when a data part exists; for example, a null parse sends "0",
                    // "0" and an empty list.
                    String totalPage = "0";
                    String totalCount = "0";
                    if (info != null && info.getData() != null) {
                        DonationRecordInfo.DataBean data = info.getData();
                        // The transactions are copied into the new list, so the callback gets an
                        // empty list rather than null when the data part is missing.
                        items.addAll(data.getTransactionList());
                        totalPage = data.getTotalPage();
                        totalCount = data.getCount();
                    }
                    if (callback != null) {
                        callback.onLoaded(totalPage, totalCount, items);
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    public void setCallback(DonationCallback callback) {
        this.callback = callback;
    }

    public void release() {
        if (model != null) {
            model = null;
        }
    }
}
