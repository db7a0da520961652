/*
 * Wires MakeVideoPopWindow's fields to the views in its inflated layout and routes clicks on the
 * cancel and sure views to onViewClicked. Each lookup throws IllegalStateException naming the
 * field if the view is missing or has the wrong type. The two clickable views are kept so that
 * unbind can remove their click listeners as well as null the fields. unbind works once and throws
 * on a second call.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class MakeVideoPopWindow_ViewBinding implements Unbinder {
    private MakeVideoPopWindow target;

    private View cancelView;
    private View sureView;

    public MakeVideoPopWindow_ViewBinding(final MakeVideoPopWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        cancelView = view;
        // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession,
        // so a fast double tap on cancel or sure reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field name given for the list is 'rv', matching the view id, so a lookup error for
        // it names rv rather than recyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.llVocalSetting = Utils.findRequiredViewAsType(source, R.id.ll_vocal_setting, "field 'llVocalSetting'", LinearLayout.class);
        target.videoSeekBar = Utils.findRequiredViewAsType(source, R.id.video_seekbar, "field 'videoSeekBar'", SeekBar.class);
        target.videoVolume = Utils.findRequiredViewAsType(source, R.id.video_volume, "field 'videoVolume'", TextView.class);
        target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.music_seekbar, "field 'musicSeekBar'", SeekBar.class);
        target.musicVolume = Utils.findRequiredViewAsType(source, R.id.music_volume, "field 'musicVolume'", TextView.class);
    }

    @Override
    public void unbind() {
        MakeVideoPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancel = null;
        target.title = null;
        target.sure = null;
        target.recyclerView = null;
        target.llVocalSetting = null;
        target.videoSeekBar = null;
        target.videoVolume = null;
        target.musicSeekBar = null;
        target.musicVolume = null;

        // Listeners are removed through the stored views rather than through target, because
        // target's fields were just nulled.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
