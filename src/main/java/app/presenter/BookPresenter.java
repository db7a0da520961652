/*
 * Sits between an Activity and an EbookRequest that is built with a reference back to this
 * presenter. Request methods forward their arguments to that request object, and the public on…
 * and notify… methods take response strings or outcomes and pass them to listener fields set
 * through setters. Result handlers parse JSON with JsonParser into bean types. When the parsed
 * object or its data is null, they fall back to empty lists, zero page counts or fresh beans, and
 * they call a listener only when one is set. Several requests first open a LoadingPopWindow, which
 * completion, failure and result handlers close through dismissLoading. Three handlers open
 * BookInformationActivity or finish the current activity, then post a bookrack refresh event.
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.common.widght.popwindow.LoadingPopWindow;
import com.syvevex.activity.BookInformationActivity;
import com.syvevex.bean.AllPageBean;
import com.syvevex.bean.BookInfoBean;
import com.syvevex.bean.BookRackBean;
import com.syvevex.bean.ContributBean;
import com.syvevex.bean.EbookGroupBean;
import com.syvevex.bean.FinishPageBean;
import com.syvevex.bean.NewBookBean;
import com.syvevex.bean.NewBookInfoBean;
import com.syvevex.bean.PageExistBean;
import com.syvevex.bean.TaskBean;
import com.syvevex.bean.UnFinishPageBean;

import app.callback2.BookInfoCallback;
import app.callback2.BookRackCallback;
import app.callback2.ClickCallback;
import app.callback2.ContributeCallback;
import app.callback2.FailBasicCallback;
import app.callback2.FailSimpleCallback;
import app.callback2.FailStringSuccessCallback;
import app.callback2.FinishPageCallback;
import app.callback2.NewBookCallback;
import app.callback2.NewBookListCallback;
import app.callback2.PageExistCallback;
import app.callback2.PageNumberCallback;
import app.callback2.StringOpCallback;
import app.callback2.TaskListCallback;
import app.callback2.UnfinishedPagesCallback;
import app.base.core.callback.VerifyCodeCallback;
import app.clan.request2.EbookRequest;
import app.chat.util.JsonParser;
import app.common.EventPoster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookPresenter {

    /**
     * Used as the parent of each loading window and as the activity that the book-information
     * handlers launch from and finish; releaseActivity sets it back to null.
     */
    private Activity activity = null;
    /**
     * Built in the constructor with this presenter passed in; every request method forwards to it.
     */
    private EbookRequest model = null;
    /**
     * Holds only the window from the latest showLoading call and stays null until the first one.
     */
    private LoadingPopWindow loadingWindow = null;
    /**
     * Each listener field starts null and has exactly one setter; every notification checks for
     * null first, so an unset listener simply drops that result.
     */
    private BookRackCallback myBookListener = null;
    private NewBookListCallback newBookListener = null;
    private BookInfoCallback bookInfoListener = null;
    private VerifyCodeCallback verifyListener = null;
    private TaskListCallback taskListListener = null;
    private ContributeCallback contributListener = null;
    private PageExistCallback pageExistListener = null;
    private FailStringSuccessCallback successListener = null;
    private StringOpCallback statusListener = null;
    private PageNumberCallback pageNumberListener = null;
    private ClickCallback closeListener = null;
    private FailBasicCallback failListener = null;
    private NewBookCallback newBookInfoListener = null;
    private FailSimpleCallback responseListener = null;
    private FinishPageCallback finishPageListener = null;
    private UnfinishedPagesCallback unFinishPageListener = null;

    public BookPresenter(Activity activity) {
        this.activity = activity;
        model = new EbookRequest(activity, this);
    }

    /**
     * Copies both book lists into lists created here. If the JSON does not parse or has no data,
     * the listener gets two empty lists and 0 pages.
     */
    public void onBookRackResult(String result) {
        List<BookRackBean.MyBook> myList = new ArrayList<>();
        List<BookRackBean.MyBook> commonList = new ArrayList<>();
        int totalPages = 0;
        BookRackBean info = JsonParser.parse(result, BookRackBean.class);
        if (info != null) {
            BookRackBean.BookRackInfoBean bookRackInfo = info.getData();
            if (bookRackInfo != null) {
                myList.addAll(bookRackInfo.getMyList());
                commonList.addAll(bookRackInfo.getCommonList());
                // A null or empty total leaves 0; otherwise the string is parsed as an int, so "7"
                // gives 7.
                if (!TextUtils.isEmpty(bookRackInfo.getTotalPage())) {
                    totalPages = Integer.valueOf(bookRackInfo.getTotalPage());
                }
            }
        }
        if (myBookListener != null) {
            myBookListener.onLoaded(myList, commonList, totalPages);
        }
    }

    /**
     * Forwards to queryContributionRank on the request object and shows no loading window.
     */
    public void loadBookRack() {
        model.queryContributionRank();
    }

    /**
     * Unlike the rack handler, it hands the listener the list returned by getPersonList itself
     * rather than a copy. It passes an empty list only when parsing or data is missing.
     */
    public void onContributResult(String result) {
        List<ContributBean.Contribute> contributes = new ArrayList<>();
        ContributBean info = JsonParser.parse(result, ContributBean.class);
        if (info != null) {
            ContributBean.ContributInfo contributInfo = info.getData();
            if (contributInfo != null) {
                contributes = contributInfo.getPersonList();
            }
        }
        if (contributListener != null) {
            contributListener.onLoaded(contributes);
        }
    }

    public void requestContribute(HashMap<String, String> params) {
        model.queryFlipOverPage(params);
    }

    /**
     * Drives the success listener's onFail, while onSuccessMessage below drives its onSuccess with
     * a message.
     */
    public void notifySuccess() {
        if (successListener != null) {
            successListener.onFail();
        }
    }

    public void onSuccessMessage(String message) {
        if (successListener != null) {
            successListener.onSuccess(message);
        }
    }

    public void submitTask(int opPageSize, TaskBean.TaskInfo taskInfo) {
        model.queryFinishedPage(opPageSize, taskInfo);
    }

    public void notifyFinishPageEmpty() {
        if (finishPageListener != null) {
            finishPageListener.onFail();
        }
    }

    /**
     * The defaults are 0 pages, an empty list and no lock permission. Each is overwritten only
     * when parsed data exists, and the list is passed on as returned, not copied.
     */
    public void onFinishPageResult(String result) {
        List<FinishPageBean.FinishPageInfo> finishPageList = new ArrayList<>();
        int totalPages = 0;
        boolean lockPermission = false;
        FinishPageBean info = JsonParser.parse(result, FinishPageBean.class);
        if (info != null) {
            FinishPageBean.FinishPage finishPage = info.getData();
            if (finishPage != null) {
                if (!TextUtils.isEmpty(finishPage.getTotalPage())) {
                    totalPages = Integer.valueOf(finishPage.getTotalPage());
                }
                lockPermission = finishPage.isLockPermission();
                finishPageList = finishPage.getFinishPageList();
            }
        }
        if (finishPageListener != null) {
            finishPageListener.onLoaded(totalPages, finishPageList, lockPermission);
        }
    }

    public void requestBookDetail(String noteType) {
        model.queryReleasedBooks(noteType);
    }

    public void requestPageInfo(String paperId) {
        model.queryLatestPaperDetail(paperId);
    }

    /**
     * Starts from a new empty NewBook, which the listener receives if the JSON does not parse.
     * After a successful parse, whatever getData returns replaces it.
     */
    public void onNewBookInfoResult(String result) {
        NewBookInfoBean.NewBook newBook = new NewBookInfoBean.NewBook();
        NewBookInfoBean info = JsonParser.parse(result, NewBookInfoBean.class);
        if (info != null) {
            newBook = info.getData();
        }
        if (newBookInfoListener != null) {
            newBookInfoListener.onNewBookLoaded(newBook);
        }
    }

    /**
     * Copies the inner list into a fresh list; the listener gets an empty list when the response
     * or its data is missing.
     */
    public void onNewBookResult(String result) {
        List<NewBookBean.NewBookInfo> bookList = new ArrayList<>();
        NewBookBean info = JsonParser.parse(result, NewBookBean.class);
        if (info != null) {
            NewBookBean.NewBookList bookListInfo = info.getData();
            if (bookListInfo != null) {
                bookList.addAll(bookListInfo.getList());
            }
        }
        if (newBookListener != null) {
            newBookListener.onListLoaded(bookList);
        }
    }

    /** 未完成页码 */
    public void submitTaskCheck(int bookListSize, TaskBean.TaskInfo taskInfo) {
        model.queryUnfinishedPage(bookListSize, taskInfo);
    }

    public void notifyUnFinishPageEmpty() {
        if (unFinishPageListener != null) {
            unFinishPageListener.onFail();
        }
    }

    /**
     * Uses the same defaults as onFinishPageResult, 0 pages and an empty list, but carries no lock
     * flag. The local named finishPage holds the unfinished-page data.
     */
    public void onUnFinishPageResult(String result) {
        int totalPages = 0;
        List<UnFinishPageBean.UnFinishPageInfo> unFinishPageList = new ArrayList<>();
        UnFinishPageBean info = JsonParser.parse(result, UnFinishPageBean.class);
        if (info != null) {
            UnFinishPageBean.UnFinishPage finishPage = info.getData();
            if (finishPage != null) {
                if (!TextUtils.isEmpty(finishPage.getTotalPage())) {
                    totalPages = Integer.valueOf(finishPage.getTotalPage());
                }
                unFinishPageList = finishPage.getUnFinishPageList();
            }
        }
        if (unFinishPageListener != null) {
            unFinishPageListener.onLoaded(totalPages, unFinishPageList);
        }
    }

    public void requestUnFinishPage(String itemId) {
        model.queryTaskList(itemId);
    }

    /** 任务列表 */
    public void onTaskListResult(String result) {
        // The listener gets the data's task list as returned, or an empty list when the JSON or
        // its data is null.
        List<TaskBean.TaskInfo> taskList = new ArrayList<>();
        TaskBean info = JsonParser.parse(result, TaskBean.class);
        if (info != null) {
            TaskBean.TaskList taskListInfo = info.getData();
            if (taskListInfo != null) {
                taskList = taskListInfo.getTaskList();
            }
        }
        if (taskListListener != null) {
            taskListListener.onLoaded(taskList);
        }
    }

    /**
     * Shows the loading window before asking the request object to lock the page. The window stays
     * open until a handler that calls dismissLoading runs.
     */
    public void requestVerify(String bookId, String groupId) {
        showLoading();
        model.lockPage(bookId, groupId);
    }

    public void onRequestStopped() {
        dismissLoading();
    }

    /**
     * Closes the loading window before notifying the close listener, so the listener runs with no
     * loading window showing.
     */
    public void onCloseAction(String result) {
        dismissLoading();
        if (closeListener != null) {
            closeListener.onClick();
        }
    }

    /**
     * showLoading, openBookInformation, openBookInformationByData and finishBookInformation all
     * read this field, so they rely on it still being set.
     */
    public void releaseActivity() {
        this.activity = null;
    }

    /**
     * Does nothing before the first showLoading; otherwise it delegates to dismissIfAlive on the
     * most recent window.
     */
    public void dismissLoading() {
        if (loadingWindow != null) {
            loadingWindow.dismissIfAlive();
        }
    }

    /**
     * Each call builds a new window on the current activity and replaces the field, so
     * dismissLoading reaches only the latest one.
     */
    public void showLoading() {
        loadingWindow = new LoadingPopWindow(activity);
        loadingWindow.showIfAlive();
    }

    public void setPageNumberListener(PageNumberCallback pageNumberListener) {
        this.pageNumberListener = pageNumberListener;
    }

    public void setBookInfoListener(BookInfoCallback bookInfoListener) {
        this.bookInfoListener = bookInfoListener;
    }

    /**
     * Shows loading, then sends the group and its books to updateGroup; requestGroupBookList does
     * the same through createGroup.
     */
    public void requestGroupBooks(EbookGroupBean info, List<BookInfoBean.BookInfo> bookInfoList) {
        showLoading();
        model.updateGroup(info, bookInfoList);
    }

    public void setMyBookListener(BookRackCallback myBookListener) {
        this.myBookListener = myBookListener;
    }

    public void onRequestFailed() {
        dismissLoading();
    }

    public void setStatusListener(StringOpCallback statusListener) {
        this.statusListener = statusListener;
    }

    public void openBookInformation(String result) {
        // Loading is dismissed before parsing, so the window closes even when the JSON is bad.
        dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when "data" is missing, and the catch then skips the launch, the
            // finish and the refresh event. The new screen is launched before this activity
            // finishes.
            BookInformationActivity.launch(activity, jsonObject.getString("data"));
            activity.finish();
            // 通知书架页面刷新
            EventPoster.getInstance().postBookrackRefresh();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPageExistListener(PageExistCallback pageExistListener) {
        this.pageExistListener = pageExistListener;
    }

    /** 更新页码 */
    public void requestPageNumbers(HashMap<String, Object> map, List<AllPageBean.PageNumberInfo> pageNumberList) {
        model.updatePage(map, pageNumberList);
    }

    public void setResponseListener(FailSimpleCallback responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Calls the status listener's onFail with no status, whereas notifyStatusFailure passes the
     * status string to onLoaded.
     */
    public void notifyStatusClear() {
        if (statusListener != null) {
            statusListener.onFail();
        }
    }

    public void setFailListener(FailBasicCallback failListener) {
        this.failListener = failListener;
    }

    public void notifyStatusFailure(String status) {
        if (statusListener != null) {
            statusListener.onLoaded(status);
        }
    }

    public void setContributListener(ContributeCallback contributListener) {
        this.contributListener = contributListener;
    }

    /**
     * Shows loading, then asks the request object whether the page number exists;
     * onPageExistResult dismisses the window when the answer is handled.
     */
    public void requestSubmit(String paperId, String submitCount, String itemId) {
        showLoading();
        model.checkPageNumExists(paperId, submitCount, itemId);
    }

    public void setSuccessListener(FailStringSuccessCallback successListener) {
        this.successListener = successListener;
    }

    public void onRequestComplete() {
        dismissLoading();
    }

    public void setFinishPageListener(FinishPageCallback finishPageListener) {
        this.finishPageListener = finishPageListener;
    }

    /**
     * Dismisses loading first. It then passes a fresh PageExistInfo when parsing fails, or
     * whatever getData returns when parsing succeeds.
     */
    public void onPageExistResult(String result) {
        dismissLoading();
        PageExistBean.PageExistInfo info = new PageExistBean.PageExistInfo();
        PageExistBean bean = JsonParser.parse(result, PageExistBean.class);
        if (bean != null) {
            info = bean.getData();
        }
        if (pageExistListener != null) {
            pageExistListener.onLoaded(info);
        }
    }

    public void setCloseListener(ClickCallback closeListener) {
        this.closeListener = closeListener;
    }

    public void requestGroupBookList(EbookGroupBean info, List<BookInfoBean.BookInfo> bookInfoList) {
        showLoading();
        model.createGroup(info, bookInfoList);
    }

    public void setNewBookInfoListener(NewBookCallback newBookInfoListener) {
        this.newBookInfoListener = newBookInfoListener;
    }

    public void dismissLoadingSilently() {
        dismissLoading();
    }

    public void setNewBookListener(NewBookListCallback newBookListener) {
        this.newBookListener = newBookListener;
    }

    /**
     * Follows the same flow as openBookInformation, but optString does not throw for a missing
     * "data" key. Only malformed JSON skips the launch, finish and refresh.
     */
    public void openBookInformationByData(String result) {
        dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(result);
            BookInformationActivity.launch(activity, jsonObject.optString("data"));
            activity.finish();
            // 通知书架页面刷新
            EventPoster.getInstance().postBookrackRefresh();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setUnFinishPageListener(UnfinishedPagesCallback unFinishPageListener) {
        this.unFinishPageListener = unFinishPageListener;
    }

    /**
     * Forwards to deleteGroup with no arguments and shows no loading window.
     */
    public void cancelRequest() {
        model.deleteGroup();
    }

    public void setTaskListListener(TaskListCallback taskListListener) {
        this.taskListListener = taskListListener;
    }

    /**
     * Clears the static group id on BookInformationActivity before finishing, then posts the
     * bookrack refresh.
     */
    public void finishBookInformation(String result) {
        if (BookInformationActivity.ebookGroupId != null) {
            BookInformationActivity.ebookGroupId = null;
        }
        activity.finish();
        // 通知书架页面刷新
        EventPoster.getInstance().postBookrackRefresh();
    }

    public void setVerifyListener(VerifyCodeCallback verifyListener) {
        this.verifyListener = verifyListener;
    }

    /** 删除书籍 */
    public void requestBookShelf(String bookId) {
        // Shows loading, then asks the request object to delete the book with this id.
        showLoading();
        model.deleteEbook(bookId);
    }

    /** 提交页码 */
    public void requestPageNumberSync(HashMap<String, Object> params, List<AllPageBean.PageNumberInfo> pageNumberList) {
        // Sends params and the page list to uploadPaper without a loading window, unlike the
        // delete and submit requests.
        model.uploadPaper(params, pageNumberList);
    }

    public void dismissLoadingAfterSuccess() {
        dismissLoading();
    }

    /**
     * Calls the verify listener's onFail; onVerifyResult is the path that delivers a code through
     * onLoaded.
     */
    public void notifyVerifySuccess() {
        if (verifyListener != null) {
            verifyListener.onFail();
        }
    }

    /**
     * Dismisses loading, then calls the response listener's onFail; the message argument is not
     * passed on.
     */
    public void notifyResponseReceived(String message) {
        dismissLoading();
        if (responseListener != null) {
            responseListener.onFail();
        }
    }

    /**
     * Reads "code" with optString, so a missing key still reaches the listener. Only a body that
     * is not valid JSON is caught, and then the listener is not called.
     */
    public void onVerifyResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if (verifyListener != null) {
                verifyListener.onLoaded(code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 删除页码 */
    public void requestPageDetail(String paperId) {
        // Shows loading before deletePage; the window stays until a handler that calls
        // dismissLoading runs.
        showLoading();
        model.deletePage(paperId);
    }

    public void onRequestHidden() {
        dismissLoading();
    }

    /**
     * Dismisses loading, then calls the fail listener's onFail without the message.
     */
    public void notifyFailure(String message) {
        dismissLoading();
        if (failListener != null) {
            failListener.onFail();
        }
    }

    /** 获取所有页码 */
    public void requestTaskInfo(TaskBean.TaskInfo taskInfo) {
        model.queryAllPageNum(taskInfo);
    }

    /**
     * Builds two index-aligned lists: the raw page entries and their display labels. For data
     * [{type "1", num "5"}, {type "2", name "Cover"}], the listener gets both entries and the
     * labels ["5", "Cover"]. A null parse or null data gives two empty lists.
     */
    public void onAllPageResult(String result) {
        List<AllPageBean.PageNumberInfo> pageNumberInfoList = new ArrayList<>();
        List<String> allPageNumber = new ArrayList<>();
        AllPageBean info = JsonParser.parse(result, AllPageBean.class);
        if (info != null && info.getData() != null) {
            List<AllPageBean.PageNumberInfo> data = info.getData();
            pageNumberInfoList.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                AllPageBean.PageNumberInfo pageNumber = data.get(i);
                // type "1" shows the page number itself, other types show the page name
                if ("1".equals(pageNumber.getPageNumType())) {
                    allPageNumber.add(pageNumber.getPageNum());
                } else {
                    allPageNumber.add(pageNumber.getPageNumName());
                }
            }
        }
        if (this.pageNumberListener != null) {
            this.pageNumberListener.onLoaded(pageNumberInfoList, allPageNumber);
        }
    }

    /*页码下载*/
    public void requestPageDownload(String noteId, int pageNumCount, String downloadType) {
        // Passes the note id, page count and download type unchanged to queryPaperList.
        model.queryPaperList(noteId, pageNumCount, downloadType);
    }

    public void notifyMyBookEmpty() {
        if (myBookListener != null) {
            myBookListener.onFail();
        }
    }

    /** 查询电子书详情页码信息 */
    public void requestRefresh() {
        // Calls queryEbookDetail with no arguments and shows no loading window.
        model.queryEbookDetail();
    }

    /** 电子书详情页码信息 */
    public void onBookInfoResult(String result) {
        // Starts from a fresh BookInfoBeans, which getData's result replaces when parsing
        // succeeds. The listener also receives the raw response string.
        BookInfoBean.BookInfoBeans bookInfoBeans = new BookInfoBean.BookInfoBeans();
        BookInfoBean info = JsonParser.parse(result, BookInfoBean.class);
        if (info != null) {
            bookInfoBeans = info.getData();
        }
        if (bookInfoListener != null) {
            bookInfoListener.onLoaded(bookInfoBeans, result);
        }
    }
}
