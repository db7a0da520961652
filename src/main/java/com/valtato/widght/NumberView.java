/*
 * A stepper control holding a count that the user raises or lowers with two buttons, with an
 * optional upper limit. Clicks go through onViewClicked, which checks the limits, changes count,
 * redraws through setNumber, and then notifies the listener. setNumber is the one place that syncs
 * the text and both buttons' selected state with count. It does not notify the listener, so only
 * user clicks produce onChanged calls.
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

public class NumberView extends LinearLayout {
    /**
     * Public and also settable through setListener. When it is null, clicks still change the count
     * but notify no one.
     */
    public NumberChangeListener listener;

    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.number_lessen)
    ImageView numberLess;
    @BindView(R.id.number_add)
    ImageView numberAdd;

    /**
     * Starts at 0, which the constructor's setNumber call then displays.
     */
    private int count = 0;

    /**
     * -1 means no upper limit; any other value caps the add button.
     */
    private int maxNumber = -1;

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.collect_number_view, this);
        ButterKnife.bind(this);

        // Runs after binding so the text and button states match the starting count of 0. At this
        // point maxNumber is still -1, so add is selected and lessen is not.
        setNumber(count);
    }

    public int getCount() {
        return count;
    }

    /**
     * Both click areas share one handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.rel_add, R.id.rel_lessen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_add:
                // With a limit, add stops at that limit. For example, with maxNumber 3 and count 3
                // the click returns before any change or notification. Without a limit the count
                // simply increments.
                if (maxNumber != -1) {
                    if (count >= maxNumber) {
                        return;
                    }
                    count = count + 1;
                    setNumber(count);
                    if (listener != null) listener.onChanged();

                } else {
                    count = count + 1;
                    setNumber(count);
                    if (listener != null) listener.onChanged();
                }
                break;
            case R.id.rel_lessen:
                // The count never goes below zero here: at 0 the click is ignored and no listener
                // call is made.
                if (count == 0) {
                    return;
                }
                count = count - 1;
                setNumber(count);
                if (listener != null) listener.onChanged();
                break;
        }
    }


    /**
     * Only sets the selected state. Clicks are still delivered, and onViewClicked limits them
     * separately.
     */
    public void setAddSelect(boolean select) {
        if (select) {
            numberAdd.setSelected(true);
        } else {
            numberAdd.setSelected(false);
        }
    }

    public void setLessSelect(boolean select) {
        if (select) {
            numberLess.setSelected(true);
        } else {
            numberLess.setSelected(false);
        }
    }

    public void setListener(NumberChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A limit of 0 unselects both buttons at once. Any other limit shows on the add button only at
     * the next setNumber or click, because this method does not call setNumber.
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        if (maxNumber == 0) {
            setAddSelect(false);
            setLessSelect(false);
        }
    }

    /**
     * Accepts any value without clamping it against maxNumber, then marks lessen selected unless
     * the value is 0.
     */
    public void setNumber(int number) {
        count = number;
        if (number == 0) {
            setLessSelect(false);
        } else {
            setLessSelect(true);
        }


        // Add is unselected once count reaches the limit, for example maxNumber 5 with count 5 or
        // more. With no limit it stays selected.
        if (maxNumber != -1) {
            if (count >= maxNumber) {
                setAddSelect(false);
            } else {
                setAddSelect(true);
            }
        } else {
            setAddSelect(true);
        }
        this.number.setText(String.valueOf(count));
    }

    public interface NumberChangeListener {
        void onChanged();
    }
}
