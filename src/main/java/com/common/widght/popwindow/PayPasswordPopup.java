/*
 * Collects a payment password in a full-width popup. An on-screen number keyboard appends or
 * removes characters in a locally held string and pushes each new value into the password input
 * view. When that view fires the callback registered with setmListener1, the popup reads the
 * password back from the view and hands it to the caller's listener. setWithdrawInfo and
 * setExtraFee fill the title, amount and fee texts, and rely on the views found during
 * construction.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.widght.NumberKeyboardView;
import com.common.widght.edittext.PayPsdInputView;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class PayPasswordPopup extends PopupWindow {

    private View contentView;
    private Context context;
    private PayPsdInputView passwordView;
    private TextView serviceChargeText;
    private TextView moneyText;
    private TextView titleText;
    /**
     * Digits typed so far; it starts empty, only the keyboard handlers change it, and every change
     * is mirrored into passwordView.
     */
    private String password = "";

    public PayPasswordPopup(Activity context, OnPasswordCompleteListener listener) {
        init(context, listener);
    }

    /**
     * findViews must run before setContentView because it is what creates contentView and the
     * child view fields used below.
     */
    private void init(Activity context, OnPasswordCompleteListener listener) {
        this.context = context;
        this.findViews(context);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.dialog_style);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(null);
        // The listener is captured by the lambda rather than stored in a field, so a null listener
        // just turns completion into a no-op.
        passwordView.setmListener1(() -> notifyPasswordComplete(listener));
    }

    private void findViews(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_popwindow_dialog_input_psw, null);
        passwordView = contentView.findViewById(R.id.pswView);
        // The close and title ids are taken from other libraries' R classes, so the inflated
        // layout must contain views with those ids or the calls below fail.
        ImageView close = contentView.findViewById(com.hyphenate.easeui.R.id.close);
        serviceChargeText = contentView.findViewById(R.id.service_charge);
        moneyText = contentView.findViewById(R.id.money);
        titleText = contentView.findViewById(butterknife.R.id.title);
        NumberKeyboardView keyboard = contentView.findViewById(R.id.am_nkv_keyboard);
        close.setOnClickListener(this::onCloseClick);
        keyboard.setOnNumberClickListener(new NumberKeyboardView.OnNumberKeyListener() {
            @Override
            public void onNumberPressed(String number) {
                // Example: pressing 1 then 2 makes password "12", and the input view receives
                // "12".
                password += number;
                passwordView.setPassData(password);
            }
            @Override
            public void onDeletePressed() {
                // A delete on an empty string is ignored, which keeps substring from being called
                // with an end index of -1.
                if (password.length() > 0) {
                    password = password.substring(0, password.length() - 1);
                    passwordView.setPassData(password);
                }
            }
        });
    }

    private void notifyPasswordComplete(OnPasswordCompleteListener listener) {
        // The value comes from the input view, not from the local field, so it is whatever that
        // view reports when its callback fires.
        String password = passwordView.getPasswordString();
        if (listener != null) {
            listener.onComplete(password);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * 设置提示语
     */
    public void setWithdrawInfo(String price, String isDepositIn) {
        // Any code not listed keeps this default title, which matches code "02"; a null code
        // throws NullPointerException, because it is a switch on a String.
        String title = "转出";
        switch (isDepositIn){
            case "02": title = "转出"; break;
            case "03": title = "捐款"; break;
            case "06": title = "族谱开通费"; break;
            case "07": title = "入谱费"; break;
        }
        titleText.setText(TextFormatter.getInstance().format(title));
        // price must parse as a float, or Float.valueOf throws NumberFormatException; the parsed
        // value is then formatted through the withdraw_money string resource.
        String text = String.format(context.getResources().getString(R.string.withdraw_money), Float.valueOf(price));
        moneyText.setText(text);
    }

    public void setExtraFee(String fee) {
        // The fee string is inserted verbatim between two fixed text pieces before TextFormatter
        // processes it.
        serviceChargeText.setText(TextFormatter.getInstance().format("额外扣除" + fee + "手续费"));
    }

    public interface OnPasswordCompleteListener {
        void onComplete(String password);
    }
}
