/*
 * Runs a question-and-answer identity check. loadQuestions asks IdentificationPresenter for
 * questions, and showCurrentQuestion displays them one at a time. checkAnswer compares each
 * submitted answer with the accepted answers and updates the correct and wrong counters; a pass
 * calls onAuthSuccess, while a failure calls loadFailChance to show whether a retry remains.
 * Between questions the answer card shrinks, and the shrink animation's start callback picks
 * showFirstWrongState or showSecondWrongState by question count to set the panels, grow the card
 * back and advance questionIndex. The resetting flag links a retry click to that callback so the
 * reloaded first question is not skipped.
 */
package com.bribevel.identification.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.bribevel.identification.bean.AnswerBean;

import app.common.ToastHelper;
import app.presenter.IdentificationPresenter;
import app.callback2.AnswerListCallback;
import app.callback2.PageSelectCallback;
import app.chat.util.TextFormatter;
import app.chat.util.ClickThrottle;

import java.util.List;

public class AnswerIdentifyActivity extends BaseActivity {

    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.answer)
    EditText answer;
    @BindView(R.id.tv_current)
    TextView current;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.no_content)
    TextView noContent;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.tip3)
    TextView tip3;
    @BindView(R.id.answer1)
    LinearLayout answer1;
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.one_time)
    TextView oneTime;
    /**
     * Null until the presenter's onLoaded callback stores the list; checkAnswer,
     * showCurrentQuestion and the shrink listener read it without a null check.
     */
    private List<AnswerBean.AnswerInfo> answerInfos = null;
    /**
     * One-based position of the shown question, so the current item is
     * answerInfos.get(questionIndex - 1); the retry click resets it to 1.
     */
    private int questionIndex = 1;
    /**
     * Copied from the second argument of onLoaded; a value of 1 hides the one_time retry view in
     * the failure panel.
     */
    private int changeChances = 0;
    private int correctCount = 0;
    private int wrongCount = 0;
    /**
     * Set by the retry click so the next shrink callback clears it instead of moving past the
     * reloaded first question.
     */
    private boolean resetting = false;
    /**
     * Scales the width from full to zero around the view centre while the height stays the same;
     * growAnimation does the reverse. Both get a 200 ms duration in initData.
     */
    private ScaleAnimation shrinkAnimation = new ScaleAnimation(1, 0, 1, 1,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    private ScaleAnimation growAnimation = new ScaleAnimation(0, 1, 1, 1,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    private IdentificationPresenter presenter = null;

    Handler handler = new Handler();

    /**
     * Posted with a 500 ms delay after a wrong answer so the error text in tip1 stays visible
     * until the shrink callback clears it.
     */
    Runnable startShrinkRunnable = new Runnable() {
        @Override
        public void run() {
            answer1.startAnimation(shrinkAnimation);
        }
    };

    public static void start(Activity acty) {
        // A rapid repeat click returns without opening a second screen.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        Intent starter = new Intent(acty, AnswerIdentifyActivity.class);
        acty.startActivity(starter);
    }

    private void enableNext() {
        next.setEnabled(true);
    }

    /**
     * Called once the pass rule in checkAnswer is met; the next button, disabled by
     * onSubmitAnswer, is enabled again only by the presenter's refresh callback.
     */
    public void onAuthSuccess() {
        ensurePresenter();

        presenter.submitAnswers();
        presenter.setRefreshListener(() -> {
            enableNext();
        });

    }

    /**
     * Matching is exact and case-sensitive against each accepted answer of the current item; the
     * first match shows the success toast and ends the loop.
     */
    public void checkAnswer(String answer) {
        AnswerBean.AnswerInfo answerInfo = answerInfos.get(questionIndex-1);
        List<String> possibleAnswers = answerInfo.getAnswer();

        boolean answerMatched = false;
        for (int i = 0; i < possibleAnswers.size(); i ++) {
            if (answer.equals(possibleAnswers.get(i))) {
                ToastHelper.getInstance().showNormal(getResources().getString(R.string.answer_suc));
                answerMatched = true;
                break;
            }

        }


        // With three or more questions, two right answers pass and two wrong ones fail
        if (answerInfos.size() >= 3) {
            if (answerMatched) {
                correctCount++;
                if(correctCount == 2) {
                    onAuthSuccess();
                } else {
                    // Not yet passed, so the shrink starts at once and its start callback advances
                    // to the next question.
                    answer1.startAnimation(shrinkAnimation);
                }
            } else {

                wrongCount++;
                // Only the first and second wrong answers are handled; the second one also asks
                // how many retries are left.
                if (wrongCount == 1) {
                    tip1.setText(getResources().getString(R.string.answer_err));
                    handler.postDelayed(startShrinkRunnable, 500);
                } else if (wrongCount == 2) {
                    tip1.setText(getResources().getString(R.string.answer_err_auth_fail));
                    loadFailChance();
                    handler.postDelayed(startShrinkRunnable, 500);
                }

            }
        } else if (answerMatched) {
            // With one or two questions every answer must be right, so with two questions
            // correctCount has to reach 2.
            correctCount++;
            if (correctCount == answerInfos.size()) {
                onAuthSuccess();
            } else {
                answer1.startAnimation(shrinkAnimation);
            }
        } else {
            wrongCount++;

            // size - 1 is 1 for two questions and 0 for one, so the first wrong answer already
            // fails: with two questions wrongCount becomes 1, 1 < 1 is false, and the fail text
            // and retry lookup follow.
            if (wrongCount < answerInfos.size() - 1) {
                tip1.setText(getResources().getString(R.string.answer_err));
            } else {
                tip1.setText(getResources().getString(R.string.answer_err_auth_fail));
                loadFailChance();
            }
            handler.postDelayed(startShrinkRunnable, 500);
        }
    }

    private void onNoQuestions() {
    }

    @Override
    protected void initData() {
        // Durations are set before the first animation can run; loadQuestions then fills the
        // question list through the presenter callback.
        shrinkAnimation.setDuration(200);
        growAnimation.setDuration(200);

        loadQuestions();
    }

    public void loadQuestions() {
        ensurePresenter();

        presenter.requestIdentification();
        // Registered after requestIdentification; each callback replaces the whole list and the
        // retry count.
        presenter.setAnswerListener(new AnswerListCallback() {

            @Override
            public void onLoaded(List<AnswerBean.AnswerInfo> answerInfos, int changeChances) {
                AnswerIdentifyActivity.this.answerInfos = answerInfos;

                AnswerIdentifyActivity.this.changeChances = changeChances;

                // An empty list hides the question card and the rules tip and shows the no-content
                // view, the same as onFail.
                if (AnswerIdentifyActivity.this.answerInfos.size() > 0) {
                    tip.setVisibility(View.VISIBLE);
                    root.setVisibility(View.VISIBLE);
                    noContent.setVisibility(View.GONE);
                    showCurrentQuestion();

                } else {
                    tip.setVisibility(View.GONE);
                    root.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFail() {

                tip.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
                noContent.setVisibility(View.VISIBLE);

            }
        });
    }

    public void ensurePresenter() {
        if (presenter == null) {
            presenter = new IdentificationPresenter(this);
        }
    }

    public void onSubmitAnswer() {
        // Trimmed, so an answer made only of spaces counts as empty and shows the error toast
        // while the next button stays enabled.
        String answer = this.answer.getText().toString().trim();

       if (!TextUtils.isEmpty(answer)) {
           // The button stays disabled until showFirstWrongState, showSecondWrongState, onReset or
           // the success refresh callback enables it again.
           next.setEnabled(false);
           checkAnswer(answer);

       } else {
           ToastHelper.getInstance().showError(getResources().getString(R.string.confirm_the_answer));
       }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.answer_identification));
        tip.setText(getResources().getString(R.string.authentication_rules));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_identify);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter exists only if a load, submit or fail-chance call created it through
        // ensurePresenter.
        if (presenter != null) {
            presenter.detachActivity();
        }
    }


    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });

        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Picks the panel handler when the shrink begins: three or more questions use the
                // two-wrong rule and exactly two use the one-wrong rule. One question or none
                // calls the empty onNoQuestions, so a single question never advances.
                if (answerInfos.size() >= 3) {
                    showSecondWrongState();
                } else if (answerInfos.size() == 2) {
                    showFirstWrongState();
                } else {
                    onNoQuestions();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Asks the presenter for the remaining retry count after a failed attempt; a count of 1 or 0
     * picks the tip3 text, and other values leave it unchanged.
     */
    public void loadFailChance() {
        ensurePresenter();

        presenter.loadProblems();
        presenter.setCountListener(new PageSelectCallback() {
            @Override
            public void onPageSelected(int answerCount) {
                if(answerCount == 1) {
                    tip3.setText(getResources().getString(R.string.answer_fail_but_have_change));
                } else if(answerCount == 0) {
                    tip3.setText(getResources().getString(R.string.answer_fail_today_no_change));
                }
            }

            @Override
            public void onReset() {
                next.setEnabled(true);
            }
        });

    }

    /**
     * Clears the previous input, shows the formatted question and a counter such as 【2/3】, and
     * labels the button as submit on the last question.
     */
    public void showCurrentQuestion() {
        answer.getText().clear();

        AnswerBean.AnswerInfo answerInfo = answerInfos.get(questionIndex - 1);

        question.setText(TextFormatter.getInstance().format(answerInfo.getQuestion()));
        current.setText("【" + this.questionIndex + "/" + this.answerInfos.size() + "】");

        if (questionIndex == answerInfos.size()) {
            next.setText(getResources().getString(R.string.submit_the_answer));
        } else {
            next.setText(getResources().getString(R.string.next_question));
        }
    }

    /**
     * Used when there are exactly two questions. wrongCount 1 swaps to the failure panel llTwo,
     * and any other count shows the question panel llOne; the card grows back either way.
     */
    private void showFirstWrongState() {
        next.setEnabled(true);

        tip1.setText("");
        if (wrongCount == 1) {
            llOne.setVisibility(View.GONE);
            llTwo.setVisibility(View.VISIBLE);

            tip.setVisibility(View.INVISIBLE);

            // changeChances of 1 hides the retry view; any other value shows it.
            if (changeChances == 1) {
                oneTime.setVisibility(View.INVISIBLE);
            } else {
                oneTime.setVisibility(View.VISIBLE);
            }
        } else {
            llOne.setVisibility(View.VISIBLE);
            llTwo.setVisibility(View.GONE);

            tip.setVisibility(View.VISIBLE);

        }
        answer1.startAnimation(growAnimation);
        // Advance to the next question unless the questions were just reloaded
        if (wrongCount <= 0) {
            if (resetting) {
                resetting = false;
            } else {
                questionIndex ++;
                showCurrentQuestion();
            }
        }
    }

    /**
     * Used for three or more questions, where only wrongCount 2 shows the failure panel. Example
     * with three questions: a wrong first answer sets wrongCount to 1, the card shrinks after 500
     * ms, llOne stays shown and questionIndex moves to 2.
     */
    private void showSecondWrongState() {
        next.setEnabled(true);

        tip1.setText("");
        if (wrongCount == 2) {
            llOne.setVisibility(View.GONE);
            llTwo.setVisibility(View.VISIBLE);

            tip.setVisibility(View.INVISIBLE);

            if (changeChances == 1) {
                oneTime.setVisibility(View.INVISIBLE);
            } else {
                oneTime.setVisibility(View.VISIBLE);
            }
        } else {
            llOne.setVisibility(View.VISIBLE);
            llTwo.setVisibility(View.GONE);

            tip.setVisibility(View.VISIBLE);

        }

        answer1.startAnimation(growAnimation);
        // Advance to the next question unless the questions were just reloaded
        if (wrongCount != 2) {
            if (resetting) {
                resetting = false;
            } else {
                questionIndex ++;
                showCurrentQuestion();
            }
        }
    }

    @OnClick({R.id.next, R.id.change_way, R.id.one_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
                onSubmitAnswer();
                break;
            case R.id.change_way:
                finish();
                break;
            case R.id.one_time:
                // Retry: the counters and the index go back to the start and the questions are
                // reloaded. The shrink then makes the panel handler restore the question panel,
                // since wrongCount is 0.
                resetting = true;
                questionIndex = 1;
                wrongCount = 0;
                correctCount = 0;

                loadQuestions();
                answer1.startAnimation(shrinkAnimation);
                break;
        }

    }
}
