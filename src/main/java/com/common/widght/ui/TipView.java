/*
 * Shows a dismissible tip: formatted text inside a container, with a clear button that hides the
 * container and then notifies an optional listener. The constructor inflates and binds the
 * children. setTipText returns this for chaining and skips the update when the label is unbound.
 */
package com.common.widght.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class TipView extends LinearLayout {
    public interface OnTipClickListener {

        void onTipClick();
    }

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.clear_tip)
    ImageView clearTip;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;

    /**
     * Optional; when null, the clear button still hides the tip.
     */
    public OnTipClickListener listener;

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tip_view, this);
        ButterKnife.bind(this);
    }

    public TipView setTipText(String textTip) {
        if (tvTip != null) {
            // Text goes through the shared TextFormatter before display.
            tvTip.setText(TextFormatter.getInstance().format(textTip));
        }
        return this;
    }


    /**
     * Only clear_tip triggers this, so a tap on the text does not dismiss the tip.
     */
    @OnClick(R.id.clear_tip)
    public void onViewClicked() {
        // The container is hidden before the listener runs, so the callback sees the tip already
        // gone; GONE also frees its layout space.
        llTip.setVisibility(GONE);
        if (listener != null) {
            listener.onTipClick();
        }
    }

    public void setListener(OnTipClickListener listener) {
        this.listener = listener;
    }

}
