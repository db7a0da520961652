/*
 * Holds a verification-code text control that callers can relabel, for example with a countdown,
 * and make clickable or not, with taps passed to an optional listener. The constructor inflates
 * and binds the child. The setters return this so calls can be chained, and each checks the bound
 * field first so nothing breaks once the field is null.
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

public class GetCodeView extends LinearLayout {

    public interface OnCodeClickListener {
        void onCodeClick();
    }

    /**
     * Null by default; taps are ignored until setListener supplies one.
     */
    public OnCodeClickListener listener;
    @BindView(R.id.get_verification_code)
    TextView getVerificationCode;


    public GetCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.get_code_view, this);
        // Binding must follow the inflate, since it looks up get_verification_code among the newly
        // added children.
        ButterKnife.bind(this);

    }

    /**
     * Setting clickable to false stops taps from reaching onViewClicked, for example while a
     * countdown runs.
     */
    public GetCodeView setCodeClickable(boolean clickable) {
        if (getVerificationCode != null) {
            getVerificationCode.setClickable(clickable);
        }
        return this;
    }

    public GetCodeView setCodeText(String countString) {
        if (getVerificationCode != null) {
            // The string passes through the shared TextFormatter before display instead of being
            // shown as given.
            getVerificationCode.setText(TextFormatter.getInstance().format(countString));
        }
        return this;
    }

    @OnClick(R.id.get_verification_code)
    public void onViewClicked() {
        if (listener != null) {
            listener.onCodeClick();
        }
    }

    public void setListener(OnCodeClickListener listener) {
        this.listener = listener;
    }

}
