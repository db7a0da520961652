/*
 * Offers a choice between answer-based and relative-based identification. Each onResume registers
 * an AnswerListCallback and calls requestIdentification. The callback replaces answerInfos, stores
 * the returned way type in identifyWay and calls updateWayViews, which greys the answer option for
 * way 0 and hides it when no questions exist. Clicks open AnswerIdentifyActivity, a notice dialog
 * or RelativeIdentifyActivity. The activity listens on EventBus from initData to onDestroy and
 * closes itself when an AlbumSelection event named "finish" arrives.
 */
package com.bribevel.identification.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.bribevel.identification.bean.AnswerBean;
import com.draneto.mycenter.utils.DialogManager;

import app.presenter.IdentificationPresenter;
import app.callback2.AnswerListCallback;
import app.chat.util.ClickThrottle;
import app.event.AlbumSelection;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectIdentificationWayActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.answer_identify)
    TextView answerIdentify;
    @BindView(R.id.bottom_line_one)
    TextView bottomLine;

    @BindView(R.id.relative_identify)
    TextView relativeIdentify;
    /**
     * Holds 2 until the first load; setData colours the answer option from this value, so before
     * loading it is black.
     */
    int identifyWay = 2;
    private List<AnswerBean.AnswerInfo> answerInfos;
    private IdentificationPresenter presenter = null;

    public static void start(Activity acty) {
        Intent starter = new Intent(acty, SelectIdentificationWayActivity.class);
        acty.startActivity(starter);
    }

    /**
     * Way 0 keeps the answer option visible but grey; any other way shows it in black, but only
     * when at least one question was loaded. Example: way 1 with an empty list hides the option
     * and its bottom line.
     */
    public void updateWayViews() {
        if (identifyWay == 0) {
            answerIdentify.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);

            answerIdentify.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        } else {
            answerIdentify.setTextColor(ContextCompat.getColor(this, R.color.color_back_Black));

            if (answerInfos != null && answerInfos.size() > 0) {
                answerIdentify.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                answerIdentify.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
            }
        }
    }

    public void loadAnswerInfo() {
        if (presenter == null) {
            presenter = new IdentificationPresenter(this);
        }

        // The listener is set before the request is made.
        presenter.setAnswerListener(new AnswerListCallback() {

            @Override
            public void onLoaded(List<AnswerBean.AnswerInfo> answerInfos, int wayType) {
                // The list may be null after onDestroy, so in that case it is recreated here
                // instead of cleared.
                if (SelectIdentificationWayActivity.this.answerInfos != null) {
                    SelectIdentificationWayActivity.this.answerInfos.clear();
                } else {
                    SelectIdentificationWayActivity.this.answerInfos =  new ArrayList<>();
                }

                identifyWay = wayType;

                SelectIdentificationWayActivity.this.answerInfos.addAll(answerInfos);

                updateWayViews();
            }

            @Override
            public void onFail() {

            }
        });

        presenter.requestIdentification();
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        answerInfos = new ArrayList<>();

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_identification_way);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachActivity();
        }

        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);

        answerInfos = null;
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        // Only the album name "finish" has an effect and closes this screen; other names are
        // ignored.
        String albumName = event.getAlbumName();
        switch (albumName) {
            case "finish":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on every resume, so returning from a sub-screen refreshes the way type and the
        // question list.
        loadAnswerInfo();
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.selectIdentificationWay));

        if (identifyWay == 0) {
            answerIdentify.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        } else {
            answerIdentify.setTextColor(ContextCompat.getColor(this, R.color.color_back_Black));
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

    }

    @OnClick({R.id.answer_identify, R.id.relative_identify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.answer_identify:
                // For way 0 the answer option shows the authentication notice dialog instead of
                // opening the questions; the dialog's yes callback does nothing.
                if (identifyWay == 0) {

                    DialogManager.getInstance().showRegisterDialog(getResources().getString(R.string.authentication_tip), this);

                    DialogManager.getInstance().setYesCallback(v -> {
                    });
                } else {
                    AnswerIdentifyActivity.start(this);
                }
                break;
            case R.id.relative_identify:
                // Only this branch checks ClickThrottle here, because AnswerIdentifyActivity.start
                // makes its own check.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }

                RelativeIdentifyActivity.start(this);
                break;
            default:
                break;
        }
    }
}
