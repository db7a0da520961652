/*
 * Connects MakeVideoActivity's view fields and its click handler to a given view tree. The
 * constructor looks up each required view by id, casts it and stores it in the activity, and gives
 * the three buttons a debouncing listener that forwards clicks to onViewClicked. It keeps those
 * three views so unbind can detach their listeners. unbind clears the fields and listeners and
 * refuses a second call.
 */
package com.bribevel.video.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.navigation.ui.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;

public class MakeVideoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private MakeVideoActivity target;

    private View changeMusicView;
    private View settingFilterView;
    private View videoCutView;

    /**
     * Each required lookup fails with an exception if the view is missing from source, and the
     * description string names the field in that message.
     */
    public MakeVideoActivity_ViewBinding(final MakeVideoActivity target, View source) {
        this.target = target;

        View view;
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.title_view, "field 'titleView'", TitleView.class);
        view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.change_music, "field 'changeMusic' and method 'onViewClicked'");
        target.changeMusic = Utils.castView(view, com.alronor.app.alronor.R.id.change_music, "field 'changeMusic'", TextView.class);
        changeMusicView = view;
        // Every listener forwards to the same onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.video_cut, "field 'videoCut' and method 'onViewClicked'");
        target.videoCut = Utils.castView(view, com.alronor.app.alronor.R.id.video_cut, "field 'videoCut'", TextView.class);
        videoCutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.setting_filter, "field 'settingFilter' and method 'onViewClicked'");
        target.settingFilter = Utils.castView(view, com.alronor.app.alronor.R.id.setting_filter, "field 'settingFilter'", TextView.class);
        settingFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so any later call fails at the check above.
        MakeVideoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.container = null;
        target.titleView = null;
        target.changeMusic = null;
        target.videoCut = null;
        target.settingFilter = null;

        // The stored views are detached from their listeners so they no longer hold the activity.
        changeMusicView.setOnClickListener(null);
        changeMusicView = null;
        videoCutView.setOnClickListener(null);
        videoCutView = null;
        settingFilterView.setOnClickListener(null);
        settingFilterView = null;
    }
}
