/*
 * Shows a full-width panel at the bottom of the screen with add, delete and cancel options, and
 * reports the chosen action to an AddAdminListener. The constructor dims the activity window to
 * 0.7 alpha, inflates and binds the layout, and shows the popup at once. Because the popup is
 * already on screen when the constructor returns, callers attach the listener with setCallback
 * right after construction. ButterKnife sends taps on the three bound views to onViewClicked,
 * which calls the listener, if one is set, and then dismisses.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.view.Gravity;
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
import app.chat.DisplayUtil;

public class AddAdminPopWindow extends PopupWindow {
    @BindView(R.id.tv_add_admin)
    TextView tvAddAdmin;
    @BindView(R.id.tv_delete_admin)
    TextView tvDeleteAdmin;
    private AddAdminListener listener;

    public AddAdminPopWindow(Activity context, String[] list) {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, context);
        View rootView = View.inflate(context, R.layout.layout_add_admin, null);
        // Binding fills tvAddAdmin and tvDeleteAdmin and attaches the click handlers, so it must
        // run before the setText calls below.
        ButterKnife.bind(this,rootView);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        // Showing from the constructor means a tap can arrive before setCallback runs; in that
        // case onViewClicked only dismisses.
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The array needs at least two entries: list[0] labels the add option and list[1] labels
        // the delete option. A shorter array throws ArrayIndexOutOfBoundsException here, after the
        // popup is already showing.
        tvAddAdmin.setText(TextFormatter.getInstance().format(list[0]));
        tvDeleteAdmin.setText(TextFormatter.getInstance().format(list[1]));
    }

    @OnClick({R.id.tv_add_admin, R.id.tv_add_admin_cancel, R.id.tv_delete_admin})
    public void onViewClicked(View view) {
        // Add and delete call the listener before dismiss. Cancel only dismisses.
        switch (view.getId()) {
            case R.id.tv_add_admin:
                if (listener != null) {
                    listener.onAdd();
                }
                dismiss();
                break;
            case R.id.tv_delete_admin:
                if (listener != null) {
                    listener.onDelete();
                }
                dismiss();
                break;
            case R.id.tv_add_admin_cancel:
                dismiss();
                break;
        }
    }

    public void setCallback(AddAdminListener listener) {
        this.listener = listener;
    }

    public interface AddAdminListener {
        void onAdd();

        void onDelete();
    }
}
