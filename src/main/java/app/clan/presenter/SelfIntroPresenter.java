/*
 * Loads and saves a self-introduction text through IntroModel. loadIntroduction routes the reply
 * to parseIntroduction, which pulls out the description for SelfIntroSuccessListener.
 * saveIntroduction reports only success or error to SelfIntroResultListener. The two listeners are
 * set separately, and release drops the repository so neither request is sent afterwards.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.domain.SelfIntroductionInfo;

import app.chat.util.JsonParser;
import app.clan.IntroModel;

public class SelfIntroPresenter {

    private IntroModel repository;

    public interface SelfIntroResultListener {
        void onSuccess();

        void onError();
    }

    public interface SelfIntroSuccessListener {
        void onSuccess(String intro);
    }

    private SelfIntroResultListener callback;
    private SelfIntroSuccessListener listener;

    public SelfIntroPresenter(Context context) {
        this.repository = new IntroModel(context);
    }

    public void setListener(SelfIntroSuccessListener listener) {
        this.listener = listener;
    }

    public void setCallback(SelfIntroResultListener callback) {
        this.callback = callback;
    }

    /**
     * A null parse or null data gives an empty string and the listener is still called, so both
     * cases look the same as an empty introduction to the caller.
     */
    private void parseIntroduction(String result) {
        SelfIntroductionInfo info = JsonParser.fromJson(result, SelfIntroductionInfo.class);
        String introText = "";
        if (info != null && info.getData() != null) {
            introText = info.getData().getDescription();
        }
        if (listener != null) {
            listener.onSuccess(introText);
        }
    }

    public void loadIntroduction() {
        if (repository != null) {
            repository.loadIntro();
            repository.setIntroListener(this::parseIntroduction);
        }
    }

    public void release() {
        if (repository != null) {
            this.repository = null;
        }
    }

    /**
     * The summary is sent through submitOperation, and the result listener learns only whether the
     * save succeeded.
     */
    public void saveIntroduction(String summary) {
        if (repository != null) {
            repository.submitOperation(summary);
            repository.setOperationListener(new IntroModel.OperationResultListener() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        }
    }
}
