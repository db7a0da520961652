/*
 * Bottom sheet with two option rows and a cancel row that lets the user pick one of two actions.
 * Callers set the option labels with setOptionTexts and a listener with setOnItemSelectListener.
 * Tapping an option closes the window first and then tells the listener which row was hit, passing
 * that row's TextView. Cancel only closes the window.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class TwoItemPopWindow extends PopupWindow {
    @BindView(R.id.one_select)
    TextView oneSelect;
    @BindView(R.id.two_select)
    TextView twoSelect;
    @BindView(R.id.cancel_select)
    TextView cancelSelect;

    /**
     * May stay null; taps on any row still dismiss the window.
     */
    private OnItemSelectListener listener;

    public interface OnItemSelectListener{
        void onOneSelected(TextView clickedView);
        void onTwoSelected(TextView clickedView);
    }

    public TwoItemPopWindow(final Context context) {
        super(context);
        final View rootView = View.inflate(context, R.layout.whoami_popwindow_two_item_view,null);
        ButterKnife.bind(this,rootView);
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs after ButterKnife.bind, so cancelSelect is already set when the resource string is
        // applied.
        setCancelText(context.getResources().getString(com.hyphenate.easeui.R.string.cancel));
    }

    /**
     * The null checks make this do nothing for a missing view or a null text, instead of throwing.
     */
    private void setCancelText(String s){
        if (cancelSelect != null && s != null)
            cancelSelect.setText(TextFormatter.getInstance().format(s));
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Each label is applied on its own, and passing null for one keeps that row's current text;
     * for example, ("Camera", null) changes only the first row.
     */
    public void setOptionTexts(String strOne, String strTwo){
        if (oneSelect != null && strOne != null)
            oneSelect.setText(TextFormatter.getInstance().format(strOne));
        if (twoSelect != null && strTwo != null)
            twoSelect.setText(TextFormatter.getInstance().format(strTwo));
    }

    @OnClick({R.id.one_select, R.id.two_select, R.id.cancel_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.one_select:
                // Closing before the callback means the listener runs with the window already
                // dismissed.
                dismiss();
                if(listener != null) listener.onOneSelected(oneSelect);
                break;
            case R.id.two_select:
                dismiss();
                if(listener != null) listener.onTwoSelected(twoSelect);
                break;
            case R.id.cancel_select:
                dismiss();
                break;
        }
    }

}
