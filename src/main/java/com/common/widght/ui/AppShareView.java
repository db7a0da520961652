/*
 * Share panel with two labelled targets. setShareLabels formats and sets both labels, and a tap on
 * share_wx or share_wx_circle calls the matching AppShareListener method. The label TextViews and
 * the clickable views use separate ids, so labels can change without affecting how clicks are
 * routed.
 */
package com.common.widght.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class AppShareView extends LinearLayout {

    @BindView(R.id.tv_wx_circle)
    TextView tvWxCircle;
    @BindView(R.id.tv_wx)
    TextView tvWx;

    public AppShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.app_share_view, this);
        ButterKnife.bind(this);
    }

    /**
     * A label is skipped if its TextView is unbound, and each label is passed through
     * TextFormatter.
     */
    public AppShareView setShareLabels(String wxCircleLabel, String wxLabel) {
        if (tvWxCircle != null) {
            tvWxCircle.setText(TextFormatter.getInstance().format(wxCircleLabel));
        }
        if (tvWx != null) {
            tvWx.setText(TextFormatter.getInstance().format(wxLabel));
        }
        return this;
    }

    @OnClick({R.id.share_wx, R.id.share_wx_circle})
    public void onViewClicked(View view) {
        // Both ids share this one handler, so dispatch is by view id. With no listener set, a tap
        // does nothing.
        switch (view.getId()) {
            case R.id.share_wx:
                if (listener != null) {
                    listener.onWeChatClicked();
                }
                break;
            case R.id.share_wx_circle:
                if (listener != null) {
                    listener.onWeChatCircleClicked();
                }
                break;
        }
    }

    public interface AppShareListener {
        void onWeChatClicked();

        void onWeChatCircleClicked();
    }

    public AppShareListener listener;

    public void setListener(AppShareListener listener) {
        this.listener = listener;
    }
}
