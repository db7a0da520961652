/*
 * A numeric on-screen keyboard in a bottom popup that types into one bound EditText in place of
 * the system input method. The constructor attaches a Keyboard built from R.xml.keyboardnumber to
 * the bound MyKeyBoardView, and every key event from it goes to keyActionListener. bindEditText
 * must be called before any key is pressed, because onKey reads the field without a null check; it
 * also stops the system keyboard from opening for that field. The cancel and done keys close the
 * popup and then call their listener, and inputMode decides which length and decimal rules a typed
 * character must pass.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.application.MyApplication;
import com.common.widght.keyboard.KeyboardCancelListener;
import com.common.widght.keyboard.KeyboardDoneListener;
import com.common.widght.keyboard.MyKeyBoardView;
import com.alronor.app.alronor.R;

import java.lang.reflect.Method;

public class KeyBoardPopWindow extends PopupWindow {

    private final Context context;

    /*键盘*/
    @BindView(R.id.keyboard_view)
    MyKeyBoardView mKeyboardView;
    private Keyboard numberKeyboard;
    private EditText editText;
    private final boolean allowDecimal = false;
    /**
     * Any value other than "0" or "1" makes character keys insert nothing; delete, cancel and done
     * still work.
     */
    private String inputMode = "0"; // "0"：最多6位整数、2位小数   "1"：最多11位整数

    /**
     * The popup is focusable, so it takes key focus while shown. Preview bubbles over pressed keys
     * are turned off.
     */
    public KeyBoardPopWindow(final Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_keyboard, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        numberKeyboard = new Keyboard(context, R.xml.keyboardnumber);
        mKeyboardView.setKeyboard(numberKeyboard);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(keyActionListener);


    }

    private final KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Edits go straight into the field's Editable at the selection start, so a key acts at
            // the caret even after the user has moved it into the middle of the text.
            Editable editable = editText.getText();
            int cursor = editText.getSelectionStart();

            // Delete removes the one character before the selection start. It does nothing at
            // position 0 or on empty text.
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (editable != null && editable.length() > 0) {
                    if (cursor > 0) {
                        editable.delete(cursor - 1, cursor);
                    }
                }
            } else if (primaryCode == -3) {
                // Cancel and done both close the popup first and then notify their own listener.
                // Each listener is a separate field and may be null.
                dismissWindow();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            } else if (primaryCode == -4) {
                dismissWindow();
                if (doneListener != null) {
                    doneListener.onDone();
                }
            } else {
                // Any other code is cast to a char and inserted as a one-character string, after
                // it passes the checks for the current mode.
                char key = (char) primaryCode;
                String input = Character.toString(key);
                if (inputMode.equals("0")) {
                    // Mode "0" refuses a leading decimal point, so ".5" cannot be typed but "0.5"
                    // can.
                    if (cursor == 0 && ".".equals(input)) {
                        return;
                    }
                    // Once the text starts with "0" and has no point, only "." is accepted. From
                    // "0", typing "5" is ignored, while "." gives "0.".
                    if (editable.toString().startsWith("0") && !editable.toString().contains(".") && !".".equals(input)) {
                        return;
                    }
                    // A second decimal point is always refused.
                    if (editable.toString().contains(".") && ".".equals(input)) {
                        return;
                    }
                    // The character is inserted first and checked afterwards. If it breaks a
                    // limit, it is removed by deleting the character just before the caret, which
                    // after the insert is the new one.
                    editable.insert(cursor, Character.toString(key));
                    String editStr = editable.toString();
                    int index = editStr.indexOf(".");
                    // The caret is read again because the insert moved it one place to the right.
                    cursor = editText.getSelectionStart();
                    if (index < 0) {
                        // 限制最多输入6位
                        if (editStr.length() <= 6) {
                            return;
                        } else {
                            // With no point, more than six characters is too many. "123456" plus
                            // "7" becomes "1234567", length 7, so the 7 is deleted again.
                            editable.delete(cursor - 1, cursor);
                        }
                    } else {
                        // 限制最多输入6位
                        if (index > 6) {
                            // With a point, more than six digits before it are refused. Typing "7"
                            // just before the point in "123456.1" gives index 7, so the insert is
                            // undone.
                            editable.delete(cursor - 1, cursor);
                            return;
                        }
                        // Digits after the point are counted from its index. "12.345" has length 6
                        // and index 2, so 6 - 2 - 1 = 3 decimals, and the last typed digit is
                        // removed.
                        int decimal = editStr.length() - index - 1;
                        // 必须限制小数点后两位
                        if (decimal > 2) {
                            editable.delete(cursor - 1, cursor);
                        }
                    }

                } else if (inputMode.equals("1")) {
                    // Mode "1" refuses the point and allows at most 11 characters. A twelfth
                    // character is inserted and then deleted.
                    if (".".equals(input)) {
                        return;
                    }
                    editable.insert(cursor, Character.toString(key));
                    String editStr = editable.toString();
                    cursor = editText.getSelectionStart();
                    if (editStr.length() > 11) {
                        editable.delete(cursor - 1, cursor);
                    }
                }


            }
        }

        @Override
        public void onPress(int arg0) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    };

    private void dismissWindow() {
        dismiss();
    }

    /**
     * The system keyboard is suppressed using the application context rather than the popup's own
     * context.
     */
    public void bindEditText(EditText editText) {
        this.editText = editText;
        hideSystemKeyboard(MyApplication.getInstance(), this.editText);
    }

    private KeyboardCancelListener cancelListener;

    private KeyboardDoneListener doneListener = null;


    /**
     * 隐藏系统键盘
     *
     * @param context
     */
    private static void hideSystemKeyboard(Context context, EditText editText) {
        // Below API 11 the input type is set to 0. From API 11 on, setShowSoftInputOnFocus(false)
        // is called by reflection; any failure there is only printed, and the field can then still
        // raise the system keyboard.
        if (Build.VERSION.SDK_INT < 11) { // 如果版本是2.x
            editText.setInputType(0);
        } else { // 版本是3.x以上
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Afterwards, any input method currently shown for the field's window is hidden.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void setInputMode(String inputMode) {
        this.inputMode = inputMode;
    }

}
