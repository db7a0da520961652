/*
 * Compound view pairing a checkbox with agreement text. Checking or unchecking the box reports the
 * new state through AgreementListener.onAgreementChecked, and tapping the text calls
 * onAgreementTextClicked. The views are bound by ButterKnife after inflation, so the checkbox
 * listener can only be attached once bind has run.
 */
package com.common.widght.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

public class AgreementView extends LinearLayout {
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.agreement)
    TextView agreement;

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.agreement_view, this);
        ButterKnife.bind(this);
        // This fires on every change of the checked state, including changes made from code.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));
    }

    private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // Setting the box to the state it already has does not fire the change listener again, so
        // this call does not recurse.
        cb.setChecked(isChecked);
        if (listener != null) {
            listener.onAgreementChecked(isChecked);
        }
    }


    @OnClick(R.id.agreement)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agreement:
                if (listener != null) {
                    listener.onAgreementTextClicked();
                }
                break;
        }
    }

    public interface AgreementListener {
        void onAgreementChecked(boolean isAgree);

        void onAgreementTextClicked();
    }

    public AgreementListener listener;

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }
}
