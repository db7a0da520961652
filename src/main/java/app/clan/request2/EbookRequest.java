/*
 * Wraps the book, volume and page REST endpoints under the stored base URL. Each public method
 * builds one URL, either with a path segment, a query string from UrlBuilder or a JSON body, and
 * enables the error toast for that exact URL. It then fires one ApiHelper GET, POST, PUT or DELETE
 * and routes the response into a BookPresenter callback chosen per request. Methods that act on
 * the current group read the static BookInformationActivity.ebookGroupId, so it must be set before
 * they run. updatePage and uploadPaper unpack a loosely typed message map and compute a page
 * ordinal against mPageList with the same rules; no method returns data.
 */
package app.clan.request2;

import android.content.Context;
import android.text.TextUtils;

import com.syvevex.activity.BookInformationActivity;
import com.syvevex.bean.AllPageBean;
import com.syvevex.bean.BookInfoBean;
import com.syvevex.bean.EbookGroupBean;
import com.syvevex.bean.TaskBean;

import app.chat.AppPrefs;
import app.chat.util.JsonParser;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.BookPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EbookRequest {

    /**
     * Passed to every ApiHelper call together with a per-request label; held for the lifetime of
     * this object.
     */
    private Context context;
    /**
     * Receives results only through callbacks; every onFailure below is empty, and several
     * requests also leave the error-code path empty, so those outcomes never reach the presenter.
     */
    private BookPresenter view;

    /**
     * Neither argument is checked; a null presenter only fails once a response arrives and a
     * callback dereferences it.
     */
    public EbookRequest(Context context, BookPresenter bookPresenter) {
        this.context = context;
        this.view = bookPresenter;
    }

    //删除电子书
    public void deleteEbook(String ebookId) {
        // The id goes both into the path and into the DELETE body; with a null id the path ends in
        // the text "null", and Android's org.json put with a null value removes the key instead of
        // sending JSON null.
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ebooks/" + ebookId;
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("ebookId", ebookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called with the same string later handed to the request, so the setting is tied to that
        // exact URL.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.deleteRequest(
                url
                , parameter.toString()
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // An error code only calls dismissLoadingAfterSuccess, without errorCode
                        // or message; success hands the raw response body to
                        // notifyResponseReceived.
                        view.dismissLoadingAfterSuccess();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.notifyResponseReceived(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "删除分册");
    }

    //修改册页
    public void updatePage(HashMap<String, Object> messageMap
            , List<AllPageBean.PageNumberInfo> mPageList) {
        // Returns without sending anything or calling the presenter, so any loading state the
        // caller started is left as it was.
        if (messageMap == null)
            return;

        String status = null;
        String pageNum = null;
        String flag = null;
        String pageNumOrdinal = null;
        String pageNumType = null;
        String pageNumName = null;
        String userFileId = null;
        String ibookPageId = null;
        // Stays -1 unless the map has a "location" entry; it is only read when flag is non-null,
        // which then needs an Integer that indexes mPageList.
        int index = -1;

        // Each recognised key is cast to the type it implies, so a wrong type under a known key
        // throws ClassCastException; unknown keys are ignored, and the location value is unboxed,
        // so a null there throws too.
        for (Map.Entry<String, Object> entry : messageMap.entrySet()) {
            String key = entry.getKey();
            if ("ibookPageId".equals(key)) {
                ibookPageId = (String) entry.getValue();
            }
            if ("status".equals(key)) {
                status = (String) entry.getValue();
            }
            if ("userFileId".equals(key)) {
                userFileId = (String) entry.getValue();
            }
            if ("pageNum".equals(key)) {
                pageNum = (String) entry.getValue();
            }
            if ("pageNumName".equals(key)) {
                pageNumName = (String) entry.getValue();
            }
            if ("pageNumOrdinal".equals(key)) {
                pageNumOrdinal = (String) entry.getValue();
            }
            if ("pageNumType".equals(key)) {
                pageNumType = (String) entry.getValue();
            }
            if ("flag".equals(key)) {
                flag = (String) entry.getValue();
            }
            if ("location".equals(key)) {
                index = (int) entry.getValue();
            }
        }

        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ibook-page";
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("ibookPageId", ibookPageId);
            // The status is inverted before sending: "1" goes out as "0" and "0" as "1"; any other
            // value, null included, leaves status out of the body.
            if ("1".equals(status)) {
                parameter.put("status", "0");
            } else if ("0".equals(status)) {
                parameter.put("status", "1");
            }

            // Keys whose value is null are dropped from the body by put, not sent as JSON null.
            parameter.put("userFileId", userFileId);
            parameter.put("pageNum", pageNum);
            parameter.put("pageNumName", pageNumName);
            // Without a flag the caller's ordinal and type pass through unchanged; with a flag the
            // ordinal is recomputed from a neighbouring list entry.
            if (flag == null) {
                parameter.put("pageNumOrdinal", pageNumOrdinal);
                parameter.put("pageNumType", pageNumType);
            } else {
                // Stays 0 when the reference entry has type "0" but empty or null ordinal text, or
                // when flag is neither "前" nor "后".
                int ordinal = 0;
                if ("前".equals(flag)) {
                    // For "前" the reference is the entry before index: index 0, or a previous
                    // entry whose type is not "0", restarts at 1; otherwise the count continues,
                    // so a previous ordinal "5" yields 6.
                    if (index == 0) {
                        ordinal = 1;
                    } else if (!"0".equals(mPageList.get(index - 1).getPageNumType())) {
                        ordinal = 1;
                    } else if (mPageList.get(index - 1).getPageNumOrdinal() != null
                            && !TextUtils.isEmpty(mPageList.get(index - 1).getPageNumOrdinal())) {
                        // The stored ordinal must be decimal text; anything else throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        int num = Integer.valueOf(mPageList.get(index - 1).getPageNumOrdinal());
                        ordinal = num + 1;
                    }
                } else if ("后".equals(flag)) {
                    // For "后" the reference is the entry at index itself: a type other than "0"
                    // gives 1, while type "0" with ordinal "7" gives 8.
                    if (!"0".equals(mPageList.get(index).getPageNumType())) {
                        ordinal = 1;
                    } else if (mPageList.get(index).getPageNumOrdinal() != null
                            && !TextUtils.isEmpty(mPageList.get(index).getPageNumOrdinal())) {
                        int num = Integer.valueOf(mPageList.get(index).getPageNumOrdinal());
                        ordinal = num + 1;
                    }
                }
                parameter.put("pageNumOrdinal", String.valueOf(ordinal));
                // The caller's pageNumType is still sent unchanged even though the ordinal was
                // recomputed.
                parameter.put("pageNumType", pageNumType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(
                url
                , parameter.toString()
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // An error code calls notifyStatusClear without errorCode or message;
                        // success passes the raw body to notifyStatusFailure.
                        view.notifyStatusClear();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.notifyStatusFailure(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "修改图片");
    }

    //修改册子
    public void updateGroup(EbookGroupBean ebookGroupBean,
                            List<BookInfoBean.BookInfo> bookList) {
        // The path id comes from the static BookInformationActivity field, not from
        // ebookGroupBean, so it must be set before this call.
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ebook-groups/" + BookInformationActivity.ebookGroupId;
        JSONObject parameter = new JSONObject();
        try {
            // Each argument is serialized by JsonParser and parsed back so it nests as a JSON
            // object or array rather than an escaped string; a null argument omits its key, so two
            // nulls send "{}".
            if(ebookGroupBean != null){
                String group = JsonParser.toJsonString(ebookGroupBean);
                parameter.put("ebookGroup", new JSONObject(group));
            }
            if(bookList != null){
                String book = JsonParser.toJsonString(bookList);
                parameter.put("ebookList", new JSONArray(book));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(
                url
                , parameter.toString()
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // onRequestFailed gets no error detail; success passes the raw body to
                        // openBookInformation.
                        view.onRequestFailed();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.openBookInformation(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "修改纸谱资料");
    }

    //查询电子书详情
    public void queryEbookDetail() {
        // Reads, with GET, the same group URL that updateGroup writes; only success reaches the
        // presenter, via onBookInfoResult.
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ebook-groups/" + BookInformationActivity.ebookGroupId;
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url
                , new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        view.onBookInfoResult(result);
                    }

                    @Override
                    public void onErrorCode(String errorCode, String message) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "查询电子书详情");
    }

    //查询纸谱列表
    public void queryPaperList(String regionId, int currentPage, String cloudBookId) {
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ebook-groups/app";
        // 16 is only the initial capacity of the map, not a limit on parameters.
        HashMap<String, String> parameter = new HashMap<String, String>(16);
        // currentPage is sent as decimal text; orgId is added only for a non-null cloudBookId,
        // while regionId is put even when null and left to UrlBuilder.
        parameter.put("currPage", currentPage + "");
        parameter.put("regionId", regionId);
        if (cloudBookId != null) {
            parameter.put("orgId", cloudBookId);
        }

        String mRequestUrl = UrlBuilder.buildUrl(url, parameter);
        // Here the toast setting is keyed by the full URL including the query string, which is the
        // same string getRequest receives.
        ApiHelper.setErrorToastEnabled(mRequestUrl, true);
        ApiHelper.getRequest(mRequestUrl
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // An error code is reported to the presenter as an empty list through
                        // notifyMyBookEmpty.
                        view.notifyMyBookEmpty();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.onBookRackResult(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "查询纸谱列表");
    }

    //电子书翻页查询
    public void queryFlipOverPage(HashMap<String, String> map){
        // Every query key and value comes straight from the caller's map; a null map returns
        // before any request.
        if(map == null)
            return;

        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ibook-page/flip-over-page-image";
        String targetUrl = UrlBuilder.buildUrl(url, map);
        ApiHelper.setErrorToastEnabled(targetUrl, true);
        ApiHelper.getRequest(targetUrl
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // An error code calls notifySuccess; success passes the raw body to
                        // onSuccessMessage.
                        view.notifySuccess();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.onSuccessMessage(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "电子书翻页查询");
    }

    //查询全部页码
    public void queryAllPageNum(TaskBean.TaskInfo taskInfo) {
        // taskInfo must be non-null because its getters are called directly; the group id again
        // comes from the static field.
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ibook-page/all-page-num";
        HashMap<String, String> parameter = new HashMap<String, String>(16);
        parameter.put("ebookGroupId", BookInformationActivity.ebookGroupId);
        parameter.put("ebookId", taskInfo.getEbookId());
        parameter.put("startPage", taskInfo.getStartPage());
        parameter.put("endPage", taskInfo.getEndPage());
        parameter.put("type", taskInfo.getType());
        String mRequestUrl = UrlBuilder.buildUrl(url, parameter);
        ApiHelper.setErrorToastEnabled(mRequestUrl, true);
        ApiHelper.getRequest(mRequestUrl
                , new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Only success reaches the presenter; error codes and failures produce no
                        // callback.
                        view.onAllPageResult(result);
                    }

                    @Override
                    public void onErrorCode(String errorCode, String message) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "查询全部页码");
    }

    //判断页码是否存在
    public void checkPageNumExists(String currentDiMiaoId, String type, String pageNum) {
        // currentDiMiaoId is sent under the key ebookId.
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ibook-page/page-num-already";
        HashMap<String, String> parameter = new HashMap<String, String>(16);
        parameter.put("ebookId", currentDiMiaoId);
        parameter.put("pageNum", pageNum);
        parameter.put("type", type);
        String mRequestUrl = UrlBuilder.buildUrl(url, parameter);
        ApiHelper.setErrorToastEnabled(mRequestUrl, true);
        ApiHelper.getRequest(mRequestUrl
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // An error code calls onRequestComplete; success passes the raw body to
                        // onPageExistResult.
                        view.onRequestComplete();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.onPageExistResult(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "判断页码是否存在");
    }

    //查询任务列表
    public void queryTaskList(String currentDiMiaoId) {
        // The id is appended to the path, and taskType is fixed at "1", the same value sent by
        // uploadPaper, deletePage and the page-progress queries.
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/clan-pedigree/task/" + currentDiMiaoId;
        HashMap<String, String> parameter = new HashMap<String, String>(16);
        parameter.put("taskType", "1");
        String mRequestUrl = UrlBuilder.buildUrl(url, parameter);
        ApiHelper.setErrorToastEnabled(mRequestUrl, true);
        ApiHelper.getRequest(mRequestUrl
                , new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        view.onTaskListResult(result);
                    }

                    @Override
                    public void onErrorCode(String errorCode, String message) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "查询任务列表");
    }

    //上传图片
    public void uploadPaper(HashMap<String, Object> messageMap
            , List<AllPageBean.PageNumberInfo> mPageList) {
        // A null map returns before any request or presenter call.
        if (messageMap == null)
            return;

        TaskBean.TaskInfo taskInfo = null;
        String pageNum = null;
        String userFileId = null;
        // Stays -1 when the map has no "location"; that case selects the fixed ordinal values
        // below.
        int index = -1;
        String pageName = null;
        String flag = null;

        for (Map.Entry<String, Object> entry : messageMap.entrySet()) {
            String key = entry.getKey();
            if ("taskInfo".equals(key)) {
                taskInfo = (TaskBean.TaskInfo) entry.getValue();
            }
            if ("pageNum".equals(key)) {
                pageNum = (String) entry.getValue();
            }
            if ("userFileId".equals(key)) {
                userFileId = (String) entry.getValue();
            }
            if ("location".equals(key)) {
                index = (int) entry.getValue();
            }
            if ("pageName".equals(key)) {
                pageName = (String) entry.getValue();
            }
            if ("flag".equals(key)) {
                flag = (String) entry.getValue();
            }
        }

        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ibook-page";
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("ebookGroupId", BookInformationActivity.ebookGroupId);
            // The "taskInfo" entry must be present; a missing one throws NullPointerException
            // here, which the JSONException catch does not handle.
            parameter.put("ebookId", taskInfo.getEbookId());
            parameter.put("pageNum", pageNum);
            parameter.put("userFileId", userFileId);
            parameter.put("taskType", "1");
            parameter.put("type", taskInfo.getType());
            // Without a location the page goes in with ordinal "0", type "1" and an empty name;
            // with one it gets type "0", the caller's pageName and a computed ordinal.
            if (index < 0) {
                parameter.put("pageNumOrdinal", "0");
                parameter.put("pageNumType", "1");
                parameter.put("pageNumName", "");
            } else {
                // Same rule as in updatePage: "前" at index 0 gives 1, and "后" against an entry of
                // type "0" with ordinal "2" gives 3.
                int ordinal = 0;
                if ("前".equals(flag)) {
                    if (index == 0) {
                        ordinal = 1;
                    } else if (!"0".equals(mPageList.get(index - 1).getPageNumType())) {
                        ordinal = 1;
                    } else if (mPageList.get(index - 1).getPageNumOrdinal() != null
                            && !TextUtils.isEmpty(mPageList.get(index - 1).getPageNumOrdinal())) {
                        int num = Integer.valueOf(mPageList.get(index - 1).getPageNumOrdinal());
                        ordinal = num + 1;
                    }
                } else if ("后".equals(flag)) {
                    if (!"0".equals(mPageList.get(index).getPageNumType())) {
                        ordinal = 1;
                    } else if (mPageList.get(index).getPageNumOrdinal() != null
                            && !TextUtils.isEmpty(mPageList.get(index).getPageNumOrdinal())) {
                        int num = Integer.valueOf(mPageList.get(index).getPageNumOrdinal());
                        ordinal = num + 1;
                    }
                }
                parameter.put("pageNumOrdinal", String.valueOf(ordinal));
                parameter.put("pageNumType", "0");
                parameter.put("pageNumName", pageName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(
                url
                , parameter.toString()
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // An error code calls notifyVerifySuccess; success passes the raw body to
                        // onVerifyResult.
                        view.notifyVerifySuccess();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.onVerifyResult(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "上传纸谱");
    }

    //查询新版纸谱
    public void queryReleasedBooks(String cloudBookId) {
        // When cloudBookId is null the URL carries no query parameters at all.
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/new-books/already-release-book";
        HashMap<String, String> parameter = new HashMap<String, String>(16);
        if (cloudBookId != null) {
            parameter.put("orgId", cloudBookId);
        }

        String mRequestUrl = UrlBuilder.buildUrl(url, parameter);
        ApiHelper.setErrorToastEnabled(mRequestUrl, true);
        ApiHelper.getRequest(mRequestUrl
                , new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        view.onNewBookResult(result);
                    }

                    @Override
                    public void onErrorCode(String errorCode, String message) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "查询新版纸谱");
    }

    //查询新版书详情
    public void queryLatestPaperDetail(String newBookId) {
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/new-book-parts/phone";
        HashMap<String, String> parameter = new HashMap<String, String>(16);
        // newBookId is put even when null; how UrlBuilder renders that is left to it.
        parameter.put("newBookId", newBookId);

        String mRequestUrl = UrlBuilder.buildUrl(url, parameter);
        ApiHelper.setErrorToastEnabled(mRequestUrl, true);
        ApiHelper.getRequest(mRequestUrl
                , new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        view.onNewBookInfoResult(result);
                    }

                    @Override
                    public void onErrorCode(String errorCode, String message) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "查询最新纸谱详情");
    }

    //进行中页码查看
    public void queryUnfinishedPage(int mCurrentPage, TaskBean.TaskInfo item) {
        // A null item returns without a request or presenter call.
        if(item == null)
            return;

        String url = "";
        String parentUrl = AppPrefs.getInstance().getBaseUrl();
        HashMap<String, String> parameter = new HashMap<>(16);
        String targetUrl;
        // A non-empty editorId selects the role endpoint, which sends taskId and no pageNum;
        // otherwise the app endpoint sends an empty pageNum and no taskId, and both send currPage,
        // ebookId, taskType "1" and type.
        if(!TextUtils.isEmpty(item.getEditorId())){
            url = parentUrl + "/rest/v1.0/clan-pedigree/task/role/unfinished-page";
            parameter.put("currPage", "" + mCurrentPage);
            parameter.put("ebookId", item.getEbookId());//分册id
            parameter.put("taskId", item.getTaskId());
            parameter.put("taskType", "1");
            parameter.put("type", item.getType());
            targetUrl = UrlBuilder.buildUrl(url, parameter);
        } else {
            url = parentUrl + "/rest/v1.0/clan-pedigree/task/app-unfinished-page";
            parameter.put("currPage", "" + mCurrentPage);
            parameter.put("ebookId", item.getEbookId());//分册id
            parameter.put("pageNum", "");
            parameter.put("taskType", "1");
            parameter.put("type", item.getType());
            targetUrl = UrlBuilder.buildUrl(url, parameter);
        }
        ApiHelper.setErrorToastEnabled(targetUrl, true);
        ApiHelper.getRequest(targetUrl
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // An error code is reported as an empty list via notifyUnFinishPageEmpty;
                        // success passes the raw body to onUnFinishPageResult.
                        view.notifyUnFinishPageEmpty();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.onUnFinishPageResult(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "查询未完成页");
    }

    //完成纸谱查看
    public void queryFinishedPage(int currentPage, TaskBean.TaskInfo taskInfo) {
        if(taskInfo == null)
            return;

        String url = "";
        String parentUrl = AppPrefs.getInstance().getBaseUrl();
        HashMap<String, String> parameter = new HashMap<>(16);
        String targetUrl;
        // Same split on editorId as queryUnfinishedPage, except that here both branches send an
        // empty pageNum.
        if(!TextUtils.isEmpty(taskInfo.getEditorId())){
            url = parentUrl + "/rest/v1.0/clan-pedigree/task/role/finished-page";
            parameter.put("currPage", "" + currentPage);
            parameter.put("ebookId", taskInfo.getEbookId());//分册id
            parameter.put("pageNum", "");
            parameter.put("taskId", taskInfo.getTaskId());
            parameter.put("taskType", "1");
            parameter.put("type", taskInfo.getType());
            targetUrl = UrlBuilder.buildUrl(url, parameter);
        } else {
            url = parentUrl + "/rest/v1.0/clan-pedigree/task/app-finished-page";
            parameter.put("currPage", "" + currentPage);
            parameter.put("ebookId", taskInfo.getEbookId());//分册id
            parameter.put("pageNum", "");
            parameter.put("taskType", "1");
            parameter.put("type", taskInfo.getType());
            targetUrl = UrlBuilder.buildUrl(url, parameter);
        }
        ApiHelper.setErrorToastEnabled(targetUrl, true);
        ApiHelper.getRequest(targetUrl
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // An error code is reported as an empty list via notifyFinishPageEmpty;
                        // success passes the raw body to onFinishPageResult.
                        view.notifyFinishPageEmpty();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.onFinishPageResult(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "查询完成页码");
    }

    //贡献排行
    public void queryContributionRank() {
        // Scoped to the current group through the static ebookGroupId; only success reaches the
        // presenter.
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ibook-page/user-image-count";
        HashMap<String, String> parameter = new HashMap<String, String>(16);
        parameter.put("ebookGroupId", BookInformationActivity.ebookGroupId);

        String mRequestUrl = UrlBuilder.buildUrl(url, parameter);
        ApiHelper.setErrorToastEnabled(mRequestUrl, true);
        ApiHelper.getRequest(mRequestUrl
                , new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        view.onContributResult(result);
                    }

                    @Override
                    public void onErrorCode(String errorCode, String message) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "查询贡献榜");
    }

    //锁定页码
    public void lockPage(String ibookPageId, String status) {
        // The page id goes into the path; status is sent only when non-null, so a null status PUTs
        // "{}".
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ibook-page/" + ibookPageId + "/lock-page";
        JSONObject parameter = new JSONObject();
        try {
            if (status != null) {
                parameter.put("status", status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(
                url
                , parameter.toString()
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // An error code calls onRequestStopped; success passes the raw body to
                        // onCloseAction.
                        view.onRequestStopped();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.onCloseAction(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "页码锁定");
    }

    //删除页
    public void deletePage(String ibookPageId) {
        // Uses the same ibook-page URL that updatePage PUTs to and uploadPaper POSTs to; the
        // DELETE method and the id in the body select the removal.
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ibook-page";
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("ibookPageId", ibookPageId);
            parameter.put("taskType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.deleteRequest(
                url
                , parameter.toString()
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // An error code calls onRequestHidden; success passes the raw body to
                        // notifyFailure.
                        view.onRequestHidden();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.notifyFailure(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "删除页码");
    }

    //删除书籍
    public void deleteGroup(){
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ebook-groups/" + BookInformationActivity.ebookGroupId;
        // The only request here that passes false; it sends an empty body, and both outcomes reach
        // finishBookInformation, the message on an error code and the raw body on success.
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.deleteRequest(
                url
                , ""
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        view.finishBookInformation(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.finishBookInformation(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "删除电子谱");
    }

    //新建册子
    public void createGroup(EbookGroupBean ebookGroupBean,
                            List<BookInfoBean.BookInfo> bookList){
        // Builds the same body as updateGroup but POSTs to the collection URL without a group id,
        // so it does not read ebookGroupId.
        String url = AppPrefs.getInstance().getBaseUrl() + "/rest/v1.0/ebook-groups";
        JSONObject parameter = new JSONObject();
        try {
            if(ebookGroupBean != null){
                String group = JsonParser.toJsonString(ebookGroupBean);
                parameter.put("ebookGroup", new JSONObject(group));
            }
            if(bookList != null){
                String book = JsonParser.toJsonString(bookList);
                parameter.put("ebookList", new JSONArray(book));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(
                url
                , parameter.toString()
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // An error code calls dismissLoadingSilently; success passes the raw body
                        // to openBookInformationByData.
                        view.dismissLoadingSilently();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.openBookInformationByData(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "创建电子谱");
    }
}
