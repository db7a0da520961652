package com.common.widght.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A number field for page numbers that does not keep a leading zero: typing "05" leaves "5", and a
 * lone "0" is cleared.
 */
public class StartZeroEditText extends AppCompatEditText {

    public StartZeroEditText(Context context) {
        this(context, null);
    }

    public StartZeroEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public StartZeroEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int zeros = 0;
                while (zeros < s.length() && s.charAt(zeros) == '0') {
                    zeros++;
                }
                if (zeros > 0) {
                    s.delete(0, zeros);
                }
            }
        });
    }
}
