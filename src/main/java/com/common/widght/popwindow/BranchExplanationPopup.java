/*
 * Shows a full-screen explanation overlay as soon as it is constructed, after dimming the host
 * activity's window to 0.7 alpha through DisplayUtil; a tap anywhere on the inflated content view
 * closes it.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alronor.app.alronor.R;

import app.chat.DisplayUtil;

public class BranchExplanationPopup extends PopupWindow {

    public BranchExplanationPopup(Activity context) {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, context);
        View view = View.inflate(context, R.layout.layout_branch_explanation, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Showing happens inside the constructor, so creating an instance is enough to display it
        // and callers need not call a show method themselves.
        showAtLocation(view, Gravity.CENTER, 0, 0);
        view.setOnClickListener(v -> dismissIfShowing(v));
    }

    /**
     * The isShowing check makes further taps harmless once the popup has already been dismissed.
     */
    private void dismissIfShowing(View view) {
        if(isShowing())
            dismiss();
    }

}
