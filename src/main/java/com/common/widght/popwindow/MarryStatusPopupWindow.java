/*
 * A bottom popup for choosing one of four marital-status values, which are given as Chinese
 * labels. The constructor dims the owning Activity's window through DisplayUtil and highlights the
 * label equal to the passed value. A tap on any of the four views sends that view's label string
 * to the listener and closes the popup, so the values sent out are the same strings the
 * constructor accepts.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.DisplayUtil;

public class MarryStatusPopupWindow extends PopupWindow {

    @BindView(R.id.tv_widowed)
    TextView tvWidowed;
    @BindView(R.id.tv_married)
    TextView tvMarried;
    @BindView(R.id.tv_spinsterhood)
    TextView tvSpinsterhood;
    @BindView(R.id.tv_divorced)
    TextView tvDivorced;


    private OnStatusSelectedListener listener;

    public MarryStatusPopupWindow(Activity context, String value) {
        super(context);
        DisplayUtil.getInstance().setWindowAlpha(0.7f, context);
        View view = View.inflate(context, R.layout.layout_dialog_marry, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // value must not be null, because a switch on a null String throws NullPointerException. A
        // value that matches none of the four labels leaves every option in its default color.
        switch (value) {
            case "未婚":
                tvSpinsterhood.setTextColor(ContextCompat.getColor(context, R.color.color_back_Blue));
                break;
            case "已婚":
                tvMarried.setTextColor(ContextCompat.getColor(context, R.color.color_back_Blue));
                break;
            case "离异":
                tvDivorced.setTextColor(ContextCompat.getColor(context, R.color.color_back_Blue));
                break;
            case "丧偶":
                tvWidowed.setTextColor(ContextCompat.getColor(context, R.color.color_back_Blue));
                break;
        }

    }

    /**
     * The listener is read when a click happens, so it can be set at any time before a tap.
     */
    public void setListener(OnStatusSelectedListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_spinsterhood, R.id.tv_married, R.id.tv_divorced, R.id.tv_widowed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_spinsterhood:
                // Without a listener, the tap only closes the popup.
                if (listener != null) {
                    listener.onStatusSelected("未婚");
                }
                dismiss();
                break;
            case R.id.tv_married:
                if (listener != null) {
                    listener.onStatusSelected("已婚");
                }
                dismiss();
                break;
            case R.id.tv_divorced:
                if (listener != null) {
                    listener.onStatusSelected("离异");
                }
                dismiss();
                break;
            case R.id.tv_widowed:
                if (listener != null) {
                    listener.onStatusSelected("丧偶");
                }
                dismiss();
                break;
        }
    }

    public interface OnStatusSelectedListener {
        void onStatusSelected(String status);
    }
}
