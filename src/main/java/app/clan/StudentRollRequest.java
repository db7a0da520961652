/*
 * Loads the student honour roll from the agent admin server and forwards results to a
 * ClanStudentPresenter given at construction. loadStudentRoll fetches the first page for an
 * organisation and stores its orgId, which loadStudentPage and searchStudents then reuse.
 * searchStudents does nothing until that id is set and non-empty, while loadStudentPage sends
 * whatever is stored. Only successful responses reach the presenter; failures and server error
 * codes end in empty callbacks.
 */
package app.clan;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.chat.AppPrefs;
import app.chat.util.TextFormatter;
import app.chat.util.UrlBuilder;
import app.clan.presenter.ClanStudentPresenter;
import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 描述：学子录相关接口请求
 */
public class StudentRollRequest {

    /**
     * Written only by loadStudentRoll, and null until that call.
     */
    private String orgId;
    private final Context context;
    private final ClanStudentPresenter listener;

    public StudentRollRequest(Context context, ClanStudentPresenter studentPresenter) {
        this.context = context;
        this.listener = studentPresenter;
    }

    /**
     * Uses a fixed categoryType of "00" and page 1, and passes the response through TextFormatter
     * before showStudentInfo.
     */
    public void loadStudentRoll(String orgId) {
        this.orgId = orgId;
        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        String url = baseUrl + "/rest/v1.0/students/app";

        Map<String, String> map = new HashMap<>(16);
        map.put("categoryType", "00");
        map.put("currPage", "1");
        map.put("orgId", orgId);
        map.put("platform", "app");
        map.put("type", "app");

        String newUrl = UrlBuilder.build(url, map);

        // 提示错误消息
        ApiHelper.setErrorToastEnabled(newUrl, true);
        ApiHelper.getRequest(newUrl, new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {

            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.showStudentInfo(TextFormatter.getInstance().format(response));
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {

            }
        }, context, "学子榜");
    }

    /**
     * Asks for a single year: year fills both yearFrom and yearTo, so "2020" requests the range
     * 2020 to 2020. select is not sent; it is only handed back to showHonorList with the
     * response.
     */
    public void loadStudentPage(int currPage, final String category, final String year, final String select) {
        // Uses the v1.1 page path, the same one searchStudents calls, rather than
        // loadStudentRoll's v1.0 path. orgId is not checked here, so before loadStudentRoll the
        // query carries a null orgId entry.
        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        String url = baseUrl + "/rest/v1.1/students/page";

        Map<String, String> map = new HashMap<>(16);
        map.put("currPage", Integer.toString(currPage));
        map.put("orgId", orgId);
        map.put("type", "app");
        map.put("yearTo", year);
        map.put("yearFrom", year);
        map.put("categoryId", category);
        String newUrl = UrlBuilder.build(url, map);

        // 提示错误消息
        ApiHelper.setErrorToastEnabled(newUrl, true);
        ApiHelper.getRequest(newUrl, new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {

            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.showHonorList(response, select);
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {

            }
        }, context, "学子榜");
    }

    public void searchStudents(String keywords) {
        // A search made before loadStudentRoll, or after one with an empty id, sends nothing and
        // gives no callback. Otherwise the query always asks for page 1, with yearType 1 and
        // studentName set to keywords.
        if (orgId != null && orgId.length() != 0) {
            String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
            String url = baseUrl + "/rest/v1.1/students/page";

            Map<String, String> map = new HashMap<>(16);
            map.put("currPage", "1");
            map.put("orgId", orgId);
            map.put("studentName", keywords);
            map.put("type", "app");
            map.put("yearType", "1");
            String newUrl = UrlBuilder.build(url, map);

            // 提示错误消息
            ApiHelper.setErrorToastEnabled(newUrl, true);
            ApiHelper.getRequest(newUrl, new ResponseCallback() {
                @Override
                public void onFailure(Throwable cause) {

                }

                @Override
                public void onSuccess(String response) {
                    if (listener != null) {
                        // The raw response is passed to showStudentList without TextFormatter,
                        // unlike in loadStudentRoll.
                        listener.showStudentList(response);
                    }
                }

                @Override
                public void onErrorCode(String errorCode, String errorMsg) {

                }
            }, context, "学子榜");
        }
    }
}
