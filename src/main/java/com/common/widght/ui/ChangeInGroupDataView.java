/*
 * An edit box with a tip line for changing one text value. The caller passes a from key, either
 * location or business, to setContentHint and setTipText, which pick the matching string
 * resources; any other key leaves the hint and tip unchanged. setContent formats and fills the
 * text, getContent reads it back trimmed, and the clear icon empties it.
 */
package com.common.widght.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class ChangeInGroupDataView extends LinearLayout {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tip)
    TextView tip;
    Context context;

    public ChangeInGroupDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.change_in_group_data_view, this);
        ButterKnife.bind(this);
    }


    public ChangeInGroupDataView setContent(String content) {
        if (etContent == null) {
            return this;
        }
        etContent.setText(TextFormatter.getInstance().format(content));
        return this;

    }

    public ChangeInGroupDataView setContentHint(String from) {
        if (etContent == null) {
            return null;
        }
        // The literal is compared first, so a null from falls through without an exception.
        if ("location".equals(from)) {
            etContent.setHint(context.getResources().getString(R.string.hint_location));
        } else if ("business".equals(from)) {
            etContent.setHint(context.getResources().getString(R.string.hint_business));
        }
        return this;
    }

    public ChangeInGroupDataView setTipText(String from) {
        if (tip == null) {
            return null;
        }
        // This uses the same keys as setContentHint, so the hint and tip for one key should be set
        // together.
        if ("location".equals(from)) {
            tip.setText(context.getResources().getString(R.string.in_group_show_location));
        } else if ("business".equals(from)) {
            tip.setText(context.getResources().getString(R.string.in_group_show_business));
        }
        return this;
    }


    public String getContent() {
        if (etContent != null) {
            // Leading and trailing whitespace is removed. When the edit box is unbound, the result
            // is an empty string.
            return etContent.getText().toString().trim();
        }
        return "";
    }

    @OnClick(R.id.iv_clear)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                if (etContent != null) {
                    // Only the text is emptied, so the hint set by setContentHint stays visible.
                    etContent.getText().clear();
                }
                break;
        }
    }
}
