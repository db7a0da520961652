/*
 * Collects a four-entry code one keystroke at a time. Each text change in codeInput is moved into
 * the codes list and the field is cleared, and a delete key press removes the last entry. Both
 * paths end in refreshCodeViews, which copies the list into four TextViews, recolors the four
 * underline views and tells the OnInputListener whether the code is complete. The codes list is
 * the only state the display is built from, so any new way of changing it must also call
 * refreshCodeViews.
 */
package com.common.widght;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneCode extends RelativeLayout {
    private InputMethodManager inputMethodManager;
    private Context context;
    private EditText codeInput;
    private TextView code1Text, code2Text, code3Text, code4Text;
    private View line1, line2, line3, line4;
    /**
     * Entries in typing order. afterTextChanged stops adding at four, so the size stays in 0..4,
     * and the size picks which slot and underline are active.
     */
    private List<String> codes = new ArrayList<>();

    /**
     * Optional; while it is null, notifyInputListener returns without calling anything.
     */
    private OnInputListener inputListener;

    public interface OnInputListener {
        void onCodeComplete(String code);

        void onCodeIncomplete();
    }

    public PhoneCode(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with this as root, so the layout's views become children of this RelativeLayout
        // and bindViews can find them by id.
        View view = inflater.inflate(R.layout.phone_code, this);
        bindViews(view);
        // Must follow bindViews, because setupListeners dereferences codeInput.
        setupListeners();
    }

    private void bindViews(View view) {
        code1Text = view.findViewById(R.id.tv_code1);
        code2Text = view.findViewById(R.id.tv_code2);
        code3Text = view.findViewById(R.id.tv_code3);
        code4Text = view.findViewById(R.id.tv_code4);
        codeInput = view.findViewById(R.id.et_code);
        line1 = view.findViewById(R.id.v1);
        line2 = view.findViewById(R.id.v2);
        line3 = view.findViewById(R.id.v3);
        line4 = view.findViewById(R.id.v4);

    }

    private void setupListeners() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field below fires this callback again with empty text; the length
                // check makes that second pass add nothing.
                if (null != s && s.length() > 0) {
                    codeInput.setText("");
                    // Whatever text is in the field at this moment becomes one entry. Once four
                    // entries exist, further input is still cleared from the field but dropped.
                    if (codes.size() < 4) {
                        codes.add(s.toString());
                        refreshCodeViews();
                    }
                }
            }
        });

        codeInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN counts, so one press removes one entry rather than two for down
                // and up. With an empty list the event is not consumed and falls through to
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && codes.size() > 0) {
                    codes.remove(codes.size() - 1);
                    refreshCodeViews();
                    return true;
                }
                return false;
            }
        });

        codeInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                updateLineColorsForFocus(hasFocus);

            }
        });
    }

    /**
     * Runs after every change, deletions included. Four entries give onCodeComplete with the
     * joined string, and any other count gives onCodeIncomplete, so going from 4 back to 3 reports
     * incomplete.
     */
    private void notifyInputListener() {
        if (null == inputListener) {
            return;
        }

        if (codes.size() == 4) {
            inputListener.onCodeComplete(getPhoneCode());
        } else {
            inputListener.onCodeIncomplete();
        }
    }

    public String getPhoneCode() {
        // Joins entries in order, e.g. ["1","2","3"] gives "123"; an empty list gives an empty
        // string.
        StringBuilder builder = new StringBuilder();
        for (String s : codes) {
            builder.append(s);
        }
        return builder.toString();
    }

    public void setOnInputListener(OnInputListener listener) {
        inputListener = listener;
    }

    public void updateLineColorsForFocus(boolean hasFocus) {
        int nocolor = Color.parseColor("#CFCFCF");//未输入颜色
        int selectcolor = Color.parseColor("#57aafe");
        // On focus the underline of the next slot turns blue without resetting the others. For
        // example, with 2 entries line3 turns blue, and three or more entries all map to line4.
        // Losing focus greys all four.
        if (hasFocus) {
            if (codes.size() == 0) line1.setBackgroundColor(selectcolor);
            if (codes.size() == 1) line2.setBackgroundColor(selectcolor);
            if (codes.size() == 2) line3.setBackgroundColor(selectcolor);
            if (codes.size() >= 3) line4.setBackgroundColor(selectcolor);
        } else {
            line1.setBackgroundColor(nocolor);
            line2.setBackgroundColor(nocolor);
            line3.setBackgroundColor(nocolor);
            line4.setBackgroundColor(nocolor);
        }
    }

    private void refreshCodeViews() {
        // Slots past the list size get an empty string, which clears text left from a longer code
        // after a delete.
        String code1Str = "", code2Str = "", code3Str = "", code4Str = "";
        if (codes.size() >= 1) {
            code1Str = codes.get(0);
        }
        if (codes.size() >= 2) {
            code2Str = codes.get(1);
        }
        if (codes.size() >= 3) {
            code3Str = codes.get(2);
        }
        if (codes.size() >= 4) {
            code4Str = codes.get(3);
        }
        code1Text.setText(code1Str);
        code2Text.setText(code2Str);
        code3Text.setText(code3Str);
        code4Text.setText(code4Str);
        // Slot texts and colors are updated before the listener is notified, so a listener that
        // reads the view sees the new state.
        updateLineColors();
        notifyInputListener();
    }

    private void updateLineColors() {
        int nocolor = Color.parseColor("#CFCFCF");//未输入颜色
        int select_color = Color.parseColor("#57aafe");

        // All four are reset to grey first so that only one line ends blue: the slot the next
        // character goes to, with counts of three and four both on line4.
        line1.setBackgroundColor(nocolor);
        line2.setBackgroundColor(nocolor);
        line3.setBackgroundColor(nocolor);
        line4.setBackgroundColor(nocolor);


        if (codes.size() == 0) line1.setBackgroundColor(select_color);
        if (codes.size() == 1) line2.setBackgroundColor(select_color);
        if (codes.size() == 2) line3.setBackgroundColor(select_color);
        if (codes.size() >= 3) line4.setBackgroundColor(select_color);

    }


}
