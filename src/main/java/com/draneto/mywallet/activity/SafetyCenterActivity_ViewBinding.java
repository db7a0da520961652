/*
 * Connects a SafetyCenterActivity to its layout. The constructor finds each required view under
 * source and stores it in the activity's fields. It attaches debouncing click listeners on the
 * finger-lock row, the change-gesture view and the ID-card view, all forwarding to onViewClicked.
 * unbind, which may run only once, nulls those fields and detaches the three listeners.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.scrollview.ScoreBoardView;
import com.alronor.app.alronor.R;

public class SafetyCenterActivity_ViewBinding implements Unbinder {
    private SafetyCenterActivity target;

    /**
     * These three views are held only so unbind can remove their click listeners. Of the three,
     * only the finger-lock row is also stored in an activity field.
     */
    private View changeGestureView;
    private View fingerLockView;
    private View idCardInfoView;

    public SafetyCenterActivity_ViewBinding(final SafetyCenterActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.switchFingerLock = Utils.findRequiredViewAsType(source, R.id.switch_finger_lock, "field 'switchFingerLock'", Switch.class);
        target.scoreBoardView = Utils.findRequiredViewAsType(source, R.id.scoreBoardView, "field 'scoreBoardView'", ScoreBoardView.class);
        target.safetyIndex = Utils.findRequiredViewAsType(source, R.id.safety_index, "field 'safetyIndex'", TextView.class);
        target.cardUploadState = Utils.findRequiredViewAsType(source, R.id.tv_card_upload_state, "field 'cardUploadState'", TextView.class);
        // This row is both a bound field and a click target. It is found once and then cast, and
        // the same reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_finger_lock, "field 'llFingerLock' and method 'onViewClicked'");
        // castView throws if the found view is not a LinearLayout, and the description names the
        // field in that error.
        target.llFingerLock = Utils.castView(view, R.id.ll_finger_lock, "field 'llFingerLock'", LinearLayout.class);
        fingerLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFinger = Utils.findRequiredViewAsType(source, R.id.tv_finger, "field 'tvFinger'", TextView.class);
        view = Utils.findRequiredView(source, R.id.change_gesture, "method 'onViewClicked'");
        changeGestureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_card_info, "method 'onViewClicked'");
        idCardInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SafetyCenterActivity target = this.target;
        // target is nulled right after this check, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.switchFingerLock = null;
        target.scoreBoardView = null;
        target.safetyIndex = null;
        target.cardUploadState = null;
        target.llFingerLock = null;
        target.tvFinger = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the released activity.
        fingerLockView.setOnClickListener(null);
        fingerLockView = null;
        changeGestureView.setOnClickListener(null);
        changeGestureView = null;
        idCardInfoView.setOnClickListener(null);
        idCardInfoView = null;
    }
}
