/*
 * A page-navigation popup with three section buttons, a page-number field, a cancel button and a
 * jump button. All clicks go through onViewClicked. A section button notifies the listener,
 * highlights itself and resets the other two. Cancel dismisses and then notifies. Jump dismisses
 * and then passes the trimmed page text to the listener unless that text is empty. The public
 * select and visibility setters let callers set the first highlight and hide sections, and each
 * one does nothing while its view is unbound.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.application.MyApplication;
import com.common.widght.edittext.StartZeroEditText;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;

/**
 * 跳转页弹框
 */
public class IntentPagePopWindow extends PopupWindow {
    @BindView(R.id.qianzhiye)
    TextView qianzhiye;
    @BindView(R.id.muluye)
    TextView muluye;
    @BindView(R.id.zhengwenye)
    TextView zhengwenye;
    @BindView(R.id.et_pageNumber)
    StartZeroEditText etPageNumber;
    @BindView(R.id.cancle_page_intent)
    TextView canclePageIntent;
    @BindView(R.id.page_intent)
    TextView pageIntent;
    /**
     * While this is null, section clicks neither notify nor change the highlight, and cancel and
     * jump only dismiss.
     */
    private IntentPageListener listener;

    public IntentPagePopWindow(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.intent_page_popwindow, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // Wraps its content in width, unlike the full-width bottom picker.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public String getPageNumber() {
        if (etPageNumber != null) {
            // Removes surrounding whitespace, so " 12 " gives "12". Returns null if the field is
            // unbound.
            return etPageNumber.getText().toString().trim();
        }
        return null;
    }

    public void setListener(IntentPageListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the popup's buttons. Only onJumpPage carries data: the non-empty, trimmed page
     * text.
     */
    public interface IntentPageListener {
        /**
         * 取消
         */
        void onCancelPage();

        /**
         * 正文页
         */
        void onBodyPage();

        /**
         * 前置页
         */
        void onPrevPage();

        /**
         * 跳页
         */
        void onJumpPage(String pageNumber);

        /**
         * 目录页
         */
        void onTocPage();
    }

    @OnClick({R.id.qianzhiye, R.id.muluye, R.id.zhengwenye, R.id.cancle_page_intent, R.id.page_intent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each section case calls the listener, then repaints so that only the tapped button
            // stays highlighted.
            case R.id.qianzhiye:
                if (listener != null) {
                    listener.onPrevPage();
                    setQianzhiyeSelected(true);
                    setMuluyeSelected(false);
                    setZhengwenyeSelected(false);
                }
                break;
            case R.id.muluye:
                if (listener != null) {
                    listener.onTocPage();
                    setQianzhiyeSelected(false);
                    setMuluyeSelected(true);
                    setZhengwenyeSelected(false);
                }
                break;
            case R.id.zhengwenye:
                if (listener != null) {
                    listener.onBodyPage();
                    setQianzhiyeSelected(false);
                    setMuluyeSelected(false);
                    setZhengwenyeSelected(true);
                }
                break;
            case R.id.cancle_page_intent:
                dismiss();
                if (listener != null) {
                    listener.onCancelPage();
                }
                break;
            // The window closes before the input is checked, so it is already gone when the
            // empty-input warning appears. The inner break skips onJumpPage.
            case R.id.page_intent:
                dismiss();
                if (listener != null) {
                    String pageNumber = getPageNumber();
                    if (TextUtils.isEmpty(pageNumber)) {
                        ToastHelper.getInstance().showWarning(MyApplication.getAppContext().getString(R.string.please_enter_the_page_number_of_the_jump));
                        break;
                    }
                    listener.onJumpPage(pageNumber);
                }
                break;
        }
    }

    /**
     * 设置前置页的选中状态
     */
    public void setQianzhiyeSelected(boolean isSelected) {
        // Selected uses the blue rounded background with white text; unselected uses the grey one
        // with black text.
        if (qianzhiye != null) {
            if (isSelected) {
                qianzhiye.setBackgroundResource(R.drawable.blue_corner_five);
                qianzhiye.setTextColor(Color.WHITE);
            } else {
                qianzhiye.setBackgroundResource(R.drawable.grey_corner_five);
                qianzhiye.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * 设置目录页的选中状态
     */
    public void setMuluyeSelected(boolean isSelected) {
        if (muluye != null) {
            if (isSelected) {
                muluye.setBackgroundResource(R.drawable.blue_corner_five);
                muluye.setTextColor(Color.WHITE);
            } else {
                muluye.setBackgroundResource(R.drawable.grey_corner_five);
                muluye.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * 设置正文页的选中状态
     */
    public void setZhengwenyeSelected(boolean isSelected) {
        if (zhengwenye != null) {
            if (isSelected) {
                zhengwenye.setBackgroundResource(R.drawable.blue_corner_five);
                zhengwenye.setTextColor(Color.WHITE);
            } else {
                zhengwenye.setBackgroundResource(R.drawable.grey_corner_five);
                zhengwenye.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * 设置前置页的可见性
     */
    public void setQianzhiyeVisible(boolean isVisible) {
        // GONE removes the button from the layout, so the remaining buttons take up its space.
        if (qianzhiye != null) {
            if (isVisible) {
                qianzhiye.setVisibility(View.VISIBLE);
            } else {
                qianzhiye.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置目录页的可见性
     */
    public void setMuluyeVisible(boolean isVisible) {
        if (muluye != null) {
            if (isVisible) {
                muluye.setVisibility(View.VISIBLE);
            } else {
                muluye.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置正文页的可见性
     */
    public void setZhengwenyeVisible(boolean isVisible) {
        if (zhengwenye != null) {
            if (isVisible) {
                zhengwenye.setVisibility(View.VISIBLE);
            } else {
                zhengwenye.setVisibility(View.GONE);
            }
        }
    }
}
