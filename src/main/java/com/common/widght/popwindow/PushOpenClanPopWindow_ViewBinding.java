/*
 * Binds PushOpenClanPopWindow to its inflated layout. The constructor stores the title, message,
 * look button and animated container in the popup. It also sends clicks from the look button and
 * the close icon to the popup's onViewClicked. The two clicked views are kept here so unbind can
 * remove their listeners after nulling the popup's fields; unbind may be called only once.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class PushOpenClanPopWindow_ViewBinding implements Unbinder {
    private PushOpenClanPopWindow target;

    private View viewImmLook;
    /**
     * The close icon has no field on the popup; this reference is the only way unbind can reach it
     * to detach its listener.
     */
    private View viewIvClose;

    public PushOpenClanPopWindow_ViewBinding(final PushOpenClanPopWindow target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        // The look button is found once and then serves both as the immLook field and as a click
        // source. A missing view or one of the wrong type throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.imm_look, "field 'immLook' and method 'onViewClicked'");
        target.immLook = Utils.castView(view, R.id.imm_look, "field 'immLook'", TextView.class);
        viewImmLook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PushOpenClanPopWindow target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMsg = null;
        target.immLook = null;
        target.linearLayout = null;

        // Clearing the listeners drops each view's reference back to the popup through its
        // anonymous listener.
        viewImmLook.setOnClickListener(null);
        viewImmLook = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
