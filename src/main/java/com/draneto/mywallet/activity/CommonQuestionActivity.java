/*
 * Shows a fixed page of common questions from its layout and loads no data. The title bar offers a
 * back action that finishes the screen and a text action, labelled with the contact_service
 * string, that opens NewGuidanceActivity. A tap on the all_pass_forget view is wired through
 * ButterKnife's @OnClick and opens UploadIdCardTwoActivity unless it comes during a rapid series
 * of clicks.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.activity.NewGuidanceActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.chat.util.ClickThrottle;

public class CommonQuestionActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;

    public static void launch(Activity activity){
        Intent  intent = new Intent(activity,CommonQuestionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Binding here also attaches the @OnClick handler for all_pass_forget, so that tap does
        // nothing before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_common_question_activity);
        getWindow().setBackgroundDrawable(null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @OnClick(R.id.all_pass_forget)
    public void onViewClicked() {
        // This throttle check is a second filter on top of the debouncing listener that the
        // binding attaches to the view.
        if(ClickThrottle.isRapidClick()) return;
        UploadIdCardTwoActivity.start(CommonQuestionActivity.this);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.common_question));
        // The text action is shown and given its label here, and setListener then routes its
        // clicks to NewGuidanceActivity.
        titleView.showTvSave();
        titleView.setTvSaveText(getString(R.string.contact_service));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                // Back calls finish directly, unlike the other screens here, which go through
                // onBackPressed.
                finish();

            }

            @Override
            public void onSaveTextClick() {
                NewGuidanceActivity.start(CommonQuestionActivity.this);
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }
}
