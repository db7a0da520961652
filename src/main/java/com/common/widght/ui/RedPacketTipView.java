/*
 * Inflates a one-line tip layout and shows text passed through the shared TextFormatter. The label
 * is bound right after inflation, and setTipText does nothing once it is unbound.
 */
package com.common.widght.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class RedPacketTipView extends LinearLayout {

    @BindView(R.id.tip)
    TextView tip;

    public RedPacketTipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.red_packet_tip_view, this);
        // Must follow the inflate so the tip child exists when it is looked up.
        ButterKnife.bind(this);
    }

    public void setTipText(String tipText) {
        // Skips the update when the field is null, as it is after unbinding.
        if (tip != null) {
            tip.setText(TextFormatter.getInstance().format(tipText));
        }
    }
}
