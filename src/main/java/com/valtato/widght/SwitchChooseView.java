/*
 * Two-option toggle in which the first option starts selected and a tap moves the selection
 * between the two image views. A tap on an option's row changes state and notifies the
 * SwitchChooseListener only if that option was not already chosen. Repeat taps on the active
 * option therefore do nothing.
 */
package com.valtato.widght;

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

public class SwitchChooseView extends LinearLayout
{
    @BindView(R.id.iv_switch1)
    ImageView ivSwitch1;
    @BindView(R.id.tv_switch1)
    TextView tvSwitch1;
    @BindView(R.id.iv_switch2)
    ImageView ivSwitch2;
    @BindView(R.id.tv_switch2)
    TextView tvSwitch2;
    /**
     * The two flags are always opposites, since every change sets both together. The constructor
     * pushes them to the images, so option 1 shows as chosen at start.
     */
    private boolean switch1Selected = true;
    private boolean switch2Selected = false;
    public SwitchChooseListener listener = null;

    public SwitchChooseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.collect_switch_choose, this);
        ButterKnife.bind(this);

        ivSwitch1.setSelected(switch1Selected);
        ivSwitch2.setSelected(switch2Selected);
    }

    public void setListener(SwitchChooseListener listener)
    {
        this.listener = listener;
    }

    @OnClick({R.id.ll_switch1, R.id.ll_switch2})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_switch1:
                // Switching is gated on the other flag, so a tap on option 1 while it is already
                // selected fires no callback.
                if (switch2Selected)
                {
                    switch1Selected = true;
                    switch2Selected = false;
                    // The images are updated before the listener runs, so the view already shows
                    // the new choice when the callback fires.
                    ivSwitch1.setSelected(switch1Selected);
                    ivSwitch2.setSelected(switch2Selected);
                    if (listener != null)
                    {
                        listener.onSwitch1Selected();
                    }
                }
                break;
            case R.id.ll_switch2:
                // Mirrors the option 1 branch: the switch happens only while option 1 holds the
                // selection.
                if (switch1Selected)
                {
                    switch1Selected = false;
                    switch2Selected = true;
                    ivSwitch1.setSelected(switch1Selected);
                    ivSwitch2.setSelected(switch2Selected);
                    if (listener != null)
                    {
                        listener.onSwitch2Selected();
                    }
                }
                break;
            default:
                break;
        }
    }

    public interface SwitchChooseListener
    {
        void onSwitch1Selected();

        void onSwitch2Selected();
    }
}
