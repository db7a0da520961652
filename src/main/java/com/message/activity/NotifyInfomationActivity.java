/*
 * Shows one notification's title, body and time, passed in as Intent extras by start. initView
 * binds the views with ButterKnife, and it must run before initData, setData and setListener,
 * which use the bound fields. Title and body are run through TextFormatter before display, while
 * time is shown as given.
 */
package com.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.chat.util.ClickThrottle;
import app.chat.util.TextFormatter;

public class NotifyInfomationActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.notify_title)
    TextView notifyTitle;
    @BindView(R.id.info_content)
    TextView infoContent;
    @BindView(R.id.info_time)
    TextView infoTime;

    public static void start(Context context,String title,String content,String time){
        // A call made too soon after a previous one returns without opening the screen, so a
        // double tap opens only one copy.
        if(ClickThrottle.isRapidClick()){
            return;
        }
        Intent intent = new Intent(context,NotifyInfomationActivity.class);
        // The keys "title", "content" and "time" must match the ones initData reads, or those
        // values arrive as null.
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("time",time);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notifyinfomation);
        // Removes the window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.notification_details));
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

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String time = getIntent().getStringExtra("time");
        // A null or empty title hides the title view; only a non-empty one is formatted and shown.
        if(title!=null){
            if(TextUtils.isEmpty(title)){
                notifyTitle.setVisibility(View.GONE);
            }else{
                notifyTitle.setVisibility(View.VISIBLE);
                notifyTitle.setText(TextFormatter.getInstance().format(title));
            }
        }else{
            notifyTitle.setVisibility(View.GONE);
        }
        if(content!=null){
            infoContent.setText(TextFormatter.getInstance().format(content));
        }else{
            // A missing content clears the body text rather than leaving the layout's default.
            infoContent.setText("");
        }
        if(time!=null){
            // A missing time leaves infoTime with whatever text the layout gives it.
            infoTime.setText(time);
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

}
