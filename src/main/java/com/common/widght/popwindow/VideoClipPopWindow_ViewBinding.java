/*
 * Connects VideoClipPopWindow's annotated fields to views found in the inflated layout, and routes
 * the cancel and sure buttons to its onViewClicked method. Each view is looked up as required,
 * with a label naming the field or method it serves. unbind reverses this by clearing the fields
 * and click listeners.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoClipPopWindow_ViewBinding implements Unbinder {
    private VideoClipPopWindow target;

    private View viewCancel;
    private View viewSure;

    public VideoClipPopWindow_ViewBinding(final VideoClipPopWindow target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.id_rv_id, "field 'mRecyclerView'", RecyclerView.class);
        target.seekBarLayout = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.id_seekBarLayout, "field 'seekBarLayout'", LinearLayout.class);
        target.tvClipLength = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.clip_lentth, "field 'tvClipLength'", TextView.class);
        view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.cancel, "method 'onViewClicked'");
        viewCancel = view;
        // The debouncing listener passes repeated rapid taps on to onViewClicked only once, so
        // dismiss and the clip callback are not triggered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.sure, "method 'onViewClicked'");
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        VideoClipPopWindow target = this.target;
        // Second calls fail, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mRecyclerView = null;
        target.seekBarLayout = null;
        target.tvClipLength = null;

        // Removing the listeners drops the references back to the popup held by the button views.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
