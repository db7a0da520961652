/*
 * Single-button compound view: it inflates a layout holding one TextView, binds it with
 * ButterKnife, and gives it a default background drawable. The setters return this so calls can be
 * chained, and each one does nothing if the TextView is not bound. Taps on the TextView arrive
 * through the binding as onViewClicked and are passed on to the ActionButtonListener if one is
 * set.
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
import app.chat.ChatShareHelper;

public class ActionButtonView extends LinearLayout {

    @BindView(R.id.tv_act_btn)
    TextView tvActBtn;
    Context context;

    public ActionButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.action_button_view, this);
        // Binding must run after inflation, because it looks up tv_act_btn among the inflated
        // children. The default background can only be applied once that field is set.
        ButterKnife.bind(this);
        setButtonBackground(ContextCompat.getDrawable(context, R.drawable.blue_corner_five));
    }
    public ActionButtonView setButtonBackground(Drawable drawable) {
        if (tvActBtn != null) {
            tvActBtn.setBackground(drawable);
        }
        return this;
    }

    public ActionButtonView setButtonPadding(int padding) {
        if (tvActBtn != null) {
            tvActBtn.setPadding(padding, padding, padding, padding);
        }
        return this;
    }

    public ActionButtonView setButtonText(String text) {
        if (tvActBtn != null) {
            // The text is passed through the shared TextFormatter before it is displayed.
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

    /**
     * ResID is handed to ChatShareHelper.getColor, and the result replaces any background drawable
     * with a plain color. Unlike the other setters, this one does not return this, so it cannot be
     * chained.
     */
    public void setBgColor(int ResID) {
        if (tvActBtn != null) {
            tvActBtn.setBackgroundColor(ChatShareHelper.getInstance().getColor(ResID));
        }
    }

    public interface ActionButtonListener {
        void onButtonClicked();
    }

    public ActionButtonListener listener;

    public void setListener(ActionButtonListener listener) {
        this.listener = listener;
    }
}
