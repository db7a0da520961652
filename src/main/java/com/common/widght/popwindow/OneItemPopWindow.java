/*
 * Shows a full-width bottom sheet with one selectable option and a cancel option. The constructor
 * binds the views before setting the content, applies a slide-from-bottom animation, and sets the
 * cancel label from a string resource. setOneSelectText fills the option's label. Tapping the
 * option dismisses the sheet and passes its TextView to the listener, while cancel only dismisses.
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

public class OneItemPopWindow extends PopupWindow {

    @BindView(R.id.one_select)
    TextView oneSelect;
    @BindView(R.id.cancel_select)
    TextView cancelSelect;

    /**
     * Optional; without it, tapping the option only closes the sheet.
     */
    private OneItemPopWindowListener listener;

    //接口回调
    public void setListener(OneItemPopWindowListener listener) {
        this.listener = listener;
    }

    public OneItemPopWindow(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.whoami_popwindow_one_item_view, null);
        // Binding here fills the fields that the text setters below depend on.
        ButterKnife.bind(this, view);
        //设置 View
        setContentView(view);
        //设置高宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置获取焦点
        setFocusable(true);
        //设置动画
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        //设置背景颜色
        setBackgroundDrawable(new ColorDrawable());
        //软键盘弹起时调整布局大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setCancelText(context.getResources().getString(com.hyphenate.easeui.R.string.cancel));
    }

    private void setCancelText(String text) {
        // A null text is ignored and leaves the current label unchanged.
        if (cancelSelect != null && text != null) cancelSelect.setText(TextFormatter.getInstance().format(text));
    }

    public void setOneSelectText(String text) {
        if (oneSelect != null && text != null) oneSelect.setText(TextFormatter.getInstance().format(text));
    }

    @OnClick({R.id.one_select, R.id.cancel_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.one_select:
                dismiss();
                // The listener gets the TextView itself, so it can read the label shown.
                if (listener != null) listener.onItemSelected(oneSelect);
                break;
            case R.id.cancel_select:
                dismiss();
                break;
        }
    }

    public interface OneItemPopWindowListener {
        /**
         * Called after dismissal with the option's label view.
         */
        void onItemSelected(TextView textView);
    }
}
