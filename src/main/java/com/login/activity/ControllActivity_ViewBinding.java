/*
 * Connects ControllActivity to its layout. Each Switch, the title bar and the sound and vibrate
 * rows are looked up and assigned to the activity's fields. All six clickable rows get a listener
 * that forwards to onViewClicked. The clicked views are also kept in this object, so unbind can
 * detach their listeners and null the activity's fields, leaving no listener pointing back at the
 * activity.
 */
package com.login.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ControllActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what marks the binding as already cleared.
     */
    private ControllActivity target;

    /**
     * One reference is held per clickable row, only so unbind can remove its click listener later.
     */
    private View viewSwitchNotification;
    private View viewSwitchSpeaker;
    private View viewSwitchContacts;
    private View viewSwitchVibrate;
    private View viewSwitchSound;
    private View viewClearMusic;

    public ControllActivity_ViewBinding(final ControllActivity target, View source) {
        this.target = target;

        View view;
        // The sound and vibrate rows are both fields and click targets, so a single lookup serves
        // both the cast and the listener.
        view = Utils.findRequiredView(source, R.id.rl_switch_sound, "field 'rlSwitchSound' and method 'onViewClicked'");
        target.rlSwitchSound = Utils.castView(view, R.id.rl_switch_sound, "field 'rlSwitchSound'", RelativeLayout.class);
        viewSwitchSound = view;
        // ButterKnife's debouncing listener drops further clicks until the current one has been
        // handled, so a quick double tap does not toggle the setting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_switch_vibrate, "field 'rlSwitchVibrate' and method 'onViewClicked'");
        target.rlSwitchVibrate = Utils.castView(view, R.id.rl_switch_vibrate, "field 'rlSwitchVibrate'", RelativeLayout.class);
        viewSwitchVibrate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The switches and the title bar are fields only. A missing id or a wrong view type throws
        // an exception that names the field.
        target.notifiSwitch = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'notifiSwitch'", Switch.class);
        target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.switch_sound, "field 'soundSwitch'", Switch.class);
        target.vibrateSwitch = Utils.findRequiredViewAsType(source, R.id.switch_vibrate, "field 'vibrateSwitch'", Switch.class);
        target.speakerSwitch = Utils.findRequiredViewAsType(source, R.id.switch_speaker, "field 'speakerSwitch'", Switch.class);
        target.contactSwitch = Utils.findRequiredViewAsType(source, R.id.switch_contact, "field 'contactSwitch'", Switch.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        // The notification, speaker and contacts rows, and clear_music below, are click targets
        // only and have no field on the activity.
        view = Utils.findRequiredView(source, R.id.rl_switch_notification, "method 'onViewClicked'");
        viewSwitchNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_switch_speaker, "method 'onViewClicked'");
        viewSwitchSpeaker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_switch_contacts, "method 'onViewClicked'");
        viewSwitchContacts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_music, "method 'onViewClicked'");
        viewClearMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ControllActivity target = this.target;
        // Calling unbind twice throws, since the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlSwitchSound = null;
        target.rlSwitchVibrate = null;
        target.notifiSwitch = null;
        target.soundSwitch = null;
        target.vibrateSwitch = null;
        target.speakerSwitch = null;
        target.contactSwitch = null;
        target.titleView = null;

        // Removing each listener releases the anonymous listener's reference to the activity; the
        // stored views are then dropped as well.
        viewSwitchSound.setOnClickListener(null);
        viewSwitchSound = null;
        viewSwitchVibrate.setOnClickListener(null);
        viewSwitchVibrate = null;
        viewSwitchNotification.setOnClickListener(null);
        viewSwitchNotification = null;
        viewSwitchSpeaker.setOnClickListener(null);
        viewSwitchSpeaker = null;
        viewSwitchContacts.setOnClickListener(null);
        viewSwitchContacts = null;
        viewClearMusic.setOnClickListener(null);
        viewClearMusic = null;
    }
}
