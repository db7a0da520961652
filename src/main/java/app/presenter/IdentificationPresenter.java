/*
 * Drives the identity-verification screens: each request forwards to FamilyAuthRepository, which
 * is built with this presenter and replies through the on... methods. Those methods parse the JSON
 * reply and notify the listener set for that flow. submitAnswers shows a loading popup that
 * onSubmitFailed or onJoinSuccess hides. A successful join stores "0" as the person approval flag,
 * shows a toast, posts a finish event and closes the activity.
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.common.widght.popwindow.LoadingPopWindow;
import com.alronor.app.alronor.R;
import com.bribevel.identification.bean.AnswerBean;
import com.bribevel.identification.bean.AnswerErrorBean;
import com.bribevel.identification.bean.IdentificationBean;

import app.callback2.AnswerListCallback;
import app.callback2.FinishCallback2;
import app.callback2.IdentificationCallback;
import app.callback2.PageSelectCallback;
import app.chat.AppPrefs;
import app.chat.ChatDataManager;
import app.clan.request2.FamilyAuthRepository;
import app.common.EventPoster;
import app.common.ToastHelper;
import app.chat.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class IdentificationPresenter {
    private Activity activity;
    private FamilyAuthRepository identificationModel;
    private AnswerListCallback answerListener = null;
    private PageSelectCallback countListener = null;
    /**
     * Replaced on each showLoading, so hideLoading dismisses only the latest popup.
     */
    private LoadingPopWindow loadingPopup = null;
    private FinishCallback2 refreshListener = null;
    private IdentificationCallback identificationListener = null;

    public IdentificationPresenter(Activity activity) {
        this.activity = activity;
        identificationModel = new FamilyAuthRepository(activity, this);
    }

    /**
     * 获取失败的题目数量
     */
    public void loadProblems() {
        identificationModel.submitAuthFailure();
    }

    public void onCountError() {
        if (countListener != null) {
            countListener.onReset();
        }
    }

    public void onAnswerCountResult(String object) {
        AnswerErrorBean answerErrorBean = JsonParser.parse(object, AnswerErrorBean.class);
        // An unparsable reply, or one without data, is dropped silently, whereas onCountError
        // calls onReset.
        if (answerErrorBean == null || answerErrorBean.getData() == null) {
            return;
        }
        int count = answerErrorBean.getData().getAnswerCount();
        if (countListener != null) {
            countListener.onPageSelected(count);
        }
    }

    public void submitAnswers() {
        showLoading();
        identificationModel.authenticate();
    }

    public void onSubmitFailed() {
        hideLoading();
        if (refreshListener != null) {
            refreshListener.onFinish();
        }
    }

    public void onJoinSuccess(String object) {
        hideLoading();
        // The popup is dismissed before this check, so a detached presenter still closes it but
        // skips the toast, the event and the finish.
        if (activity == null) return;
        AppPrefs.setApproveForPerson(activity, "0");
        ToastHelper.getInstance().showNormal(activity.getString(R.string.congratulations_on_joining_the_family));
        EventPoster.getInstance().postFinish();
        activity.finish();
    }

    /**
     * 获取认证问题
     */
    public void requestIdentification() {
        identificationModel.getAuthQuestions();
    }

    public void onAnswersError() {
        if (answerListener != null) {
            answerListener.onFail();
        }
    }

    public void onAnswersResult(String object) {
        // These defaults give the listener an empty list and a page count of 0 when parsing fails.
        List<AnswerBean.AnswerInfo> lists = new ArrayList<>();
        int pageCount = 0;
        AnswerBean bean = JsonParser.parse(object, AnswerBean.class);
        if (bean != null && bean.getData() != null) {
            lists = bean.getData().getProblemList();
            String pageNum = bean.getData().getAnswerCount();
            if (!TextUtils.isEmpty(pageNum)) {
                // answerCount arrives as text: "5" gives 5, and empty text keeps 0.
                // Integer.valueOf throws NumberFormatException on non-numeric text.
                pageCount = Integer.valueOf(pageNum);
            }
        }
        if (answerListener != null) {
            answerListener.onLoaded(lists, pageCount);
        }
    }

    public void fetchIdentification() {
        identificationModel.queryRelativePersons();
    }

    public void onIdentificationError() {
        if (identificationListener != null) {
            identificationListener.onFail();
        }
    }

    public void onIdentificationResult(String object) {
        List<IdentificationBean.DataBean> lists = new ArrayList<>();
        IdentificationBean identificationBean = JsonParser.parse(object, IdentificationBean.class);
        if (identificationBean != null) lists = identificationBean.getData();
        // pendingNames is a shared list on the ChatDataManager singleton; it is created on first
        // use and kept across calls.
        if (ChatDataManager.getInstance().pendingNames == null) {
            ChatDataManager.getInstance().pendingNames = new ArrayList<>();
        }
        // Each gn value is added once, and names already present from earlier replies are skipped,
        // so repeated loads do not duplicate entries.
        for (IdentificationBean.DataBean bean : lists) {
            String name = bean.getGn();
            if (!ChatDataManager.getInstance().pendingNames.contains(name))
                ChatDataManager.getInstance().pendingNames.add(name);
        }
        if (identificationListener != null) {
            identificationListener.onLoaded(lists);
        }
    }

    public void detachActivity() {
        // Only onJoinSuccess checks for a detached activity.
        activity = null;
    }

    /**
     * 取消等待弹框
     */
    public void hideLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismissIfAlive();
        }
    }

    public void showLoading() {
        loadingPopup = new LoadingPopWindow(activity);
        loadingPopup.showIfAlive();
    }

    public void setCountListener(PageSelectCallback countListener) {
        this.countListener = countListener;
    }

    public void setRefreshListener(FinishCallback2 refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 获取认证问题
     */
    public void setAnswerListener(AnswerListCallback listener) {
        this.answerListener = listener;
    }

    public void setIdentificationListener(IdentificationCallback listener) {
        this.identificationListener = listener;
    }

}
