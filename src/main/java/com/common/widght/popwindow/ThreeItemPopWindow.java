/*
 * Shows a bottom action sheet with three option rows and a cancel row. Callers set the listener,
 * row texts and colors, and may hide the third row. A tap on an option row dismisses the sheet and
 * then hands that row's TextView to the matching OnItemSelectListener method, while cancel only
 * dismisses. Each setter that touches a view skips its work when the view or the argument is null.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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

import app.chat.util.TextFormatter;

public class ThreeItemPopWindow extends PopupWindow {



    @BindView(R.id.one_select)
    TextView oneSelect;
    @BindView(R.id.two_select)
    TextView twoSelect;
    @BindView(R.id.three_select)
    TextView threeSelect;
    @BindView(R.id.cancel_select)
    TextView cancelSelect;

    private OnItemSelectListener listener;

    public ThreeItemPopWindow(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.whoami_popwindow_three_item_view, null);
        ButterKnife.bind(this,view);
        //设置View
        setContentView(view);
        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        setFocusable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        // 设置透明背景
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        // 设置Popwindow的软件盘显示模式
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The cancel row starts with the library's cancel string, replacing the text from the
        // layout.
        setCancelText(context.getResources().getString(com.hyphenate.easeui.R.string.cancel));
    }

    private void setCancelText(String string) {
        if(cancelSelect!=null&&string!=null) {
            cancelSelect.setText(string);
        }
    }

    /**
     * 隐藏第三个选项
     */
    public void hideThreeSelect() {
        // GONE, unlike INVISIBLE, also frees the row's space, so the sheet shrinks to two options
        // plus cancel.
        if (threeSelect != null) {
            threeSelect.setVisibility(View.GONE);
        }
    }

    /**
     * 设置取消选项文本颜色
     */
    public void setCancelTextColor(int color) {
        if (cancelSelect != null) {
            cancelSelect.setTextColor(color);
        }
    }

    /**
     * 设置点击监听
     */
    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置第一个选项文字颜色
     */
    public void setOneTextColor(int color) {
        if (oneSelect != null) {
            oneSelect.setTextColor(color);
        }
    }

    /**
     * 设置三个选项的文字
     */
    public void setItemTexts(String first, String two, String three) {
        // A null argument leaves that row's current text, so a caller can change one row by
        // passing null for the others.
        if (oneSelect != null && first != null) {
            oneSelect.setText(TextFormatter.getInstance().convert(first));
        }
        if (twoSelect != null && two != null) {
            twoSelect.setText(TextFormatter.getInstance().convert(two));
        }
        if (threeSelect != null && three != null) {
            threeSelect.setText(TextFormatter.getInstance().convert(three));
        }
    }

    /**
     * 设置第三个选项文字颜色
     */
    public void setThreeTextColor(int color) {
        if(threeSelect != null) {
            threeSelect.setTextColor(color);
        }
    }

    /**
     * 设置第二个选项文字颜色
     */
    public void setTwoTextColor(int color) {
        if(twoSelect != null) {
            twoSelect.setTextColor(color);
        }
    }

    @OnClick({R.id.one_select, R.id.two_select, R.id.three_select, R.id.cancel_select})
    public void onViewClicked(View view) {
        // Each option dismisses before calling the listener, and passing the TextView lets the
        // listener read the row's current text. With no listener set, option taps just close the
        // sheet.
        switch (view.getId()) {
            case R.id.one_select:
                dismiss();
                if(listener != null){
                    listener.onOneSelect(oneSelect);
                }
                break;
            case R.id.two_select:
                dismiss();
                if(listener != null){
                    listener.onTwoSelect(twoSelect);
                }
                break;
            case R.id.three_select:
                dismiss();
                if(listener != null){
                    listener.onThreeSelect(threeSelect);
                }
                break;
            // Cancel has no listener method and only closes the sheet.
            case R.id.cancel_select:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 条目点击监听
     */
    public interface OnItemSelectListener{
        void onOneSelect(TextView view);
        void onTwoSelect(TextView view);
        void onThreeSelect(TextView view);
    }
}
