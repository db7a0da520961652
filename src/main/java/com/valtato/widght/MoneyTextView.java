/*
 * Displays a money amount split into an integer part and a trailing part, held in two side-by-side
 * text views so each part can take its own color and size. setMoney does the split itself, while
 * setNumbers lets a caller set both parts directly, for example a count and a unit. The color and
 * size setters only style the views and work before or after the text is set.
 */
package com.valtato.widght;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronor.app.alronor.R;

import app.chat.ChatShareHelper;
import app.chat.util.TextFormatter;

public class MoneyTextView extends LinearLayout {
    /**
     * numberPre holds the text before the dot; numberEnd holds the dot and everything after it, or
     * a suffix passed to setNumbers.
     */
    @BindView(R.id.number_pre)
    TextView numberPre;
    @BindView(R.id.number_end)
    TextView numberEnd;


    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.collect_money_text, this);
        ButterKnife.bind(this);
    }

    /**
     * Only the trailing part goes through TextFormatter; the leading part is shown exactly as
     * given.
     */
    public void setNumbers(String numberPre, String numberEnd) {
        this.numberPre.setText(numberPre);
        this.numberEnd.setText(TextFormatter.getInstance().format(numberEnd));
    }

    /**
     * Empty or null input returns early and keeps whatever text was shown before.
     */
    public void setMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return;
        }
        if (money.contains(".")) {
            // split takes a regex, so the dot is escaped. For example, "12.50" gives ["12","50"],
            // shown as "12" and ".50".
            String[] array = money.split("\\.");
            // Input with more than one dot, such as "1.2.3", is ignored. So is "12.", because
            // split drops the trailing empty part and yields one element. ".5" yields an empty
            // integer part and ".5".
            if (array.length != 2) {
                return;
            }
            this.numberPre.setText(array[0]);
            this.numberEnd.setText("." + array[1]);

        } else {
            // With no dot, the integer part is set and the trailing part is cleared.
            this.numberPre.setText(money);
            this.numberEnd.setText("");
        }
    }

    /**
     * Takes a color resource id, not a color value; ChatShareHelper resolves the id before it is
     * applied.
     */
    public void setNumberEndColor(int numberEndColor) {
        int color = ChatShareHelper.getInstance().getColor(numberEndColor);
        this.numberEnd.setTextColor(color);
    }

    public void setNumberPreColor(int numberPreColor) {
        int color = ChatShareHelper.getInstance().getColor(numberPreColor);
        this.numberPre.setTextColor(color);
    }


    /**
     * Only the integer part is resized; TextView.setTextSize reads the value in scaled pixels.
     */
    public void setNumberPreSize(float numberPreSize) {
        this.numberPre.setTextSize(numberPreSize);
    }
}
