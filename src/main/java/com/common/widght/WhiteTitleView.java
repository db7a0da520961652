/*
 * A white header bar that inflates its layout into itself, binds a back image and a save text, and
 * forwards clicks on either one to an optional listener. The save label can be changed, and the
 * new text passes through the shared TextFormatter.
 */
package com.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class WhiteTitleView extends LinearLayout {
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_back)
    ImageView back;
    /**
     * Target of back and save clicks; when it is null, both clicks are ignored.
     */
    private WhiteTitleViewListener listener;

    public WhiteTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.white_header_bar, this);
        ButterKnife.bind(this);
    }

    /**
     * Dispatches by view id; ids outside the two cases reach the empty default.
     */
    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if(listener != null){
                    listener.onBackClick();
                }
                break;
            case R.id.tv_save:
                if(listener != null){
                    listener.onSaveClick();
                }
                break;
            default:
                break;
        }
    }

    public interface WhiteTitleViewListener{
        void onBackClick();
        void onSaveClick();
    }

    public void setTitleListener(WhiteTitleViewListener listener){
        this.listener = listener;
    }

    /**
     * A null text is ignored, so the label keeps its current value.
     */
    public void setTvSaveText(String text){
        if(tvSave != null && text != null){
            tvSave.setText(TextFormatter.getInstance().format(text));
        }
    }
}
