/*
 * Variant of ActionButtonView with its own layout and default background, its own listener type,
 * and no padding or color setter. It inflates one TextView, binds it, and applies the background.
 * The chainable setters skip their work when the TextView is unbound, and taps are passed on to
 * ActionButton1Listener.
 */
package com.common.widght.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class ActionButtonView1 extends LinearLayout {

    @BindView(R.id.tv_act_btn)
    TextView tvActBtn;
    Context context;

    public ActionButtonView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.action_button_view1, this);
        // Must come after inflation so that tv_act_btn exists; the background call below depends
        // on the bound field.
        ButterKnife.bind(this);
        setButtonBackground(ContextCompat.getDrawable(context, R.drawable.blue_corner_twenty_five));
    }

    public ActionButtonView1 setButtonBackground(Drawable drawable) {
        if (tvActBtn != null) {
            tvActBtn.setBackground(drawable);
        }
        return this;
    }

    public ActionButtonView1 setButtonText(String text) {
        if (tvActBtn != null) {
            tvActBtn.setText(TextFormatter.getInstance().format(text));
        }
        return this;
    }

    @OnClick(R.id.tv_act_btn)
    public void onViewClicked() {
        if (listener != null) {
            listener.onButtonClicked();
        }
    }

    public interface ActionButton1Listener {
        void onButtonClicked();
    }

    public ActionButton1Listener listener;

    public void setListener(ActionButton1Listener listener) {
        this.listener = listener;
    }
}
