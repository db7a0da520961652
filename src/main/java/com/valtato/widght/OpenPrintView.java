/*
 * A switch that records whether printing is on, toggled by tapping its surrounding row. Each tap
 * flips the switch and then notifies the optional listener, so the listener can read the new state
 * through isOpen.
 */
package com.valtato.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

public class OpenPrintView extends LinearLayout {
    @BindView(R.id.switch_open_print)
    Switch switchOpenPrint;

    /**
     * Stays null until setListener is called; taps still toggle the switch without a listener.
     */
    private PrintSwitchListener listener = null;

    public OpenPrintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.collect_open_print_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Reads the switch's checked state directly; no separate flag is kept.
     */
    public boolean isOpen() {
        return switchOpenPrint.isChecked();
    }

    @OnClick(R.id.rel_switch_open_print)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_switch_open_print:
                // Inverts the current checked state.
                if (switchOpenPrint.isChecked()) {
                    switchOpenPrint.setChecked(false);
                } else {
                    switchOpenPrint.setChecked(true);
                }

                // Runs after the flip, so onChanged sees the new value through isOpen.
                if (listener != null) listener.onChanged();
                break;
        }
    }

    public void setListener(PrintSwitchListener listener) {
        this.listener = listener;
    }

    public interface PrintSwitchListener {
        void onChanged();
    }
}
