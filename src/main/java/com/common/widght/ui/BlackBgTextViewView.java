/*
 * A single TextView on a translucent background. The background is made partly transparent once,
 * in the constructor. setLabel formats and sets the text, and taps are passed on to
 * BlackBgClickListener if one is set.
 */
package com.common.widght.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class BlackBgTextViewView extends LinearLayout {
    @BindView(R.id.tv)
    TextView tv;

    public BlackBgTextViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.wallet_black_bg_textview, this);
        ButterKnife.bind(this);
        // mutate gives this view its own drawable state, so the alpha of 150 out of 255 does not
        // change other views that share the same background drawable.
        tv.getBackground().mutate().setAlpha(150);
    }

    public BlackBgTextViewView setLabel(String vLabel) {
        if (tv != null) {
            tv.setText(TextFormatter.getInstance().format(vLabel));
        }
        return this;
    }

    @OnClick(R.id.tv)
    public void onViewClicked() {
        if (listener != null) {
            listener.onTextClicked();
        }
    }

    public interface BlackBgClickListener {
        void onTextClicked();
    }

    public BlackBgClickListener listener;

    public void setListener(BlackBgClickListener listener) {
        this.listener = listener;
    }
}
