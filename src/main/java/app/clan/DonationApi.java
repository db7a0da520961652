/*
 * Loads one page of donation order records from the mall service with a GET. The raw body or an
 * error is forwarded to a RecordsListener if one is set.
 */
package app.clan;

import android.content.Context;

import java.util.HashMap;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class DonationApi {

    private final Context context;

    public DonationApi(Context context) {
        this.context = context;
    }

    public void loadDonationRecords(int page) {

        HashMap<String, String> params = new HashMap<>(16);
        // bizType and the filter segment of the path are fixed; only the page number changes
        // between calls.
        params.put("bizType", "03");
        // Concatenating with an empty string turns the int into text, so page 2 is sent as "2".
        params.put("currPage", "" + page);

        // Uses the mall web URL, not the agent-admin URL that the clan calls in the other classes
        // use.
        String url = AppPrefs.getInstance().getMallWebUrl() + "/rest/v1.0/orders/filters/011";

        url = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (recordsListener != null) {
                    recordsListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (recordsListener != null) {
                    recordsListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (recordsListener != null) {
                    recordsListener.onSuccess(result);
                }
            }
        }, context, "\u67e5\u8be2\u6350\u6b3e\u8bb0\u5f55\u8d26\u5355");
    }

    public interface RecordsListener {
        void onSuccess(String response);

        void onError();
    }

    private RecordsListener recordsListener;

    public void setRecordsListener(RecordsListener recordsListener) {
        this.recordsListener = recordsListener;
    }
}
