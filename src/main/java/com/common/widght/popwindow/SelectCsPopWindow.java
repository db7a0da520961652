/*
 * Offers a bottom-sliding menu with up to three choices plus cancel. The constructor inflates the
 * layout and lets ButterKnife fill the view fields and hook clicks to onViewClicked. Callers can
 * hide options with setVisibleItems and register a SelectCsListener. A tap closes the popup first
 * and then reports the choice. If no listener is set, taps just close it.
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

public class SelectCsPopWindow extends PopupWindow {
    @BindView(R.id.tv_cs)
    TextView tvCs;
    @BindView(R.id.tv_collect)
    TextView tVCollect;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_cs_line)
    TextView tvCsLine;
    @BindView(R.id.tv_collect_Line)
    TextView tvCollectLine;
    private SelectCsListener listener;

    /**
     * ButterKnife.bind must run before any field is used, or the fields stay null. Being focusable
     * lets the popup receive the back key and outside touches. The transparent background keeps
     * the layout's own look.
     */
    public SelectCsPopWindow(Context context) {
        super(context);
        View v = View.inflate(context, R.layout.layout_select_cs_pop, null);
        ButterKnife.bind(this, v);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Only ever hides items and never shows them again. A false flag hides the option and its
     * divider line, which the user option has none of. A true flag leaves the current state, so an
     * item hidden once stays gone on this instance. For example, (false, true, true) removes tv_cs
     * and tv_cs_line only.
     */
    public void setVisibleItems(boolean cs, boolean collect, boolean user) {
        if (!cs) {
            tvCs.setVisibility(View.GONE);
            tvCsLine.setVisibility(View.GONE);
        }
        if (!collect) {
            tVCollect.setVisibility(View.GONE);
            tvCollectLine.setVisibility(View.GONE);
        }
        if (!user) {
            tvUser.setVisibility(View.GONE);
        }
    }

    public void setOnSelectListener(SelectCsListener listener) {
        this.listener = listener;
    }

    /**
     * The popup is dismissed before the listener runs, so the listener may open another window.
     * Cancel only dismisses.
     */
    @OnClick({R.id.tv_cs,  R.id.tv_user, R.id.tv_collect,R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cs:
                dismiss();
                if (listener != null) {
                    listener.onCsSelected();
                }
                break;
            case R.id.tv_collect:
                dismiss();
                if (listener != null) {
                    listener.onCollectSelected();
                }
                break;
            case R.id.tv_user:
                dismiss();
                if (listener != null) {
                    listener.onUserSelected();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface SelectCsListener {
        void onCsSelected();

        void onCollectSelected();

        void onUserSelected();
    }
}
