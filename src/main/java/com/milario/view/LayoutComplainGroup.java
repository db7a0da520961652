package com.milario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alronor.app.alronor.R;

import butterknife.ButterKnife;

/**
 * The complaint reasons offered for a group, one check box each.
 */
public class LayoutComplainGroup extends LinearLayout {
    CheckBox cb1;
    CheckBox cb2;
    CheckBox cb3;
    CheckBox cb4;
    CheckBox cb5;

    public LayoutComplainGroup(Context context) {
        this(context, null);
    }

    public LayoutComplainGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_complain_group, this);
        ButterKnife.bind(this);
    }

    /**
     * The numbers (1-based) of the checked reasons joined by commas, e.g. "1,3"; empty when none.
     */
    public String getCheckStatus() {
        CheckBox[] boxes = { cb1, cb2, cb3, cb4, cb5};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].isChecked()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(i + 1);
            }
        }
        return sb.toString();
    }
}
