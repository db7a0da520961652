/*
 * A popup for choosing a relative, with cancel and confirm buttons bound through ButterKnife to
 * onClick. Confirm checks selectedIndex. While it is -1 it shows a toast and the popup stays open.
 * Otherwise it closes the popup and then passes selectedId and selectedName to the OnSureListener.
 * Every dismiss sets the activity window alpha back to 1.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.chat.DisplayUtil;

public class CollectAddRalativePopWindow extends android.widget.PopupWindow {

    @BindView(R.id.cl_pop_add_relative)
    ConstraintLayout clPopAddRelative;
    @BindView(R.id.tv_collect_add_relative)
    TextView tvCollectAddRelative;
    @BindView(R.id.rv_collect_add_relative)
    RecyclerView rvCollectAddRelative;
    @BindView(R.id.tv_collect_add_relative_cancel)
    TextView tvCollectAddRelativeCancel;
    @BindView(R.id.tv_collect_add_relative_sure)
    TextView tvCollectAddRelativeSure;

    /**
     * -1 is the "nothing chosen" marker that the confirm branch of onClick tests.
     */
    private int selectedIndex = -1;
    private String selectedId;
    private String selectedName;

    private Activity activity;

    /**
     * Receives the chosen id and name only after the popup has already been dismissed.
     */
    public interface OnSureListener {
        void onSure(String id,String name);
    }

    private OnSureListener listener;

    /**
     * super.dismiss runs first, then alpha 1 makes the activity window fully opaque again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DisplayUtil.getInstance().setWindowAlpha(1, activity);
    }

    @OnClick({R.id.tv_collect_add_relative_cancel, R.id.tv_collect_add_relative_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_collect_add_relative_cancel:
                dismiss();
                break;
            case R.id.tv_collect_add_relative_sure:
                // With no selection the popup is not dismissed and the listener is not called, so
                // the user can still pick one.
                if(selectedIndex == -1)
                    ToastHelper.getInstance().showInfo(view.getContext().getString(R.string.you_un_select_the_relative));
                else {
                    // Dismissing before the callback means the listener runs with the window alpha
                    // already back at 1.
                    dismiss();
                    if(listener != null)
                        listener.onSure(selectedId,selectedName);
                }
                break;
        }
    }

    /**
     * Only delegates to PopupWindow, so dismiss listeners behave as they do in the base class.
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
}
