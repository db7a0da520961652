/*
 * Receives a list of AnswerBean.AnswerInfo with an int total, or a no-argument failure.
 */
package app.callback2;

import com.bribevel.identification.bean.AnswerBean;

import java.util.List;

public interface AnswerListCallback {
    void onLoaded(List<AnswerBean.AnswerInfo> answerData,int total);
    void onFail();
}
