/*
 * Connects SettingActivity to its layout. It looks up views by id, stores the title view and the
 * two leave-tree views in the activity's fields, and routes clicks on seven rows to onViewClicked
 * through debouncing listeners. It keeps the target and each clickable view so that unbind can
 * undo every step. unbind may run only once; a second call throws.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private SettingActivity target;
    /**
     * Each clickable view is kept so unbind can remove its listener; of these, only the leave-tree
     * view is also written to an activity field.
     */
    private View settingLeaveTreeView;
    private View settingChangePassView;
    private View settingChatControlView;
    private View settingChangePhoneView;
    private View settingAboutUsView;
    private View settingExitView;
    private View fontSettingsView;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;
        // findRequiredView throws when the id is missing from source and puts the quoted
        // description in the message, so a layout without any of these ids fails at bind time.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.viewLeaveTree = Utils.findRequiredView(source, R.id.view_leave_tree, "field 'viewLeaveTree'");
        View leaveTree = Utils.findRequiredView(source, R.id.setting_leave_tree,
                "field 'settingLeaveTree' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before it is stored in the activity
        // field; the same view also gets the click listener below.
        target.settingLeaveTree = Utils.castView(leaveTree, R.id.setting_leave_tree, "field 'settingLeaveTree'", TextView.class);
        settingLeaveTreeView = leaveTree;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, then forwards the clicked view to onViewClicked, which switches on its id.
        leaveTree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining rows have no activity field; they are looked up only to attach the shared
        // click handler.
        settingChangePassView = Utils.findRequiredView(source, R.id.setting_change_pass, "method 'onViewClicked'");
        settingChangePassView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        settingChatControlView = Utils.findRequiredView(source, R.id.setting_chat_control, "method 'onViewClicked'");
        settingChatControlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        settingChangePhoneView = Utils.findRequiredView(source, R.id.setting_change_phone, "method 'onViewClicked'");
        settingChangePhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        settingAboutUsView = Utils.findRequiredView(source, R.id.setting_about_us, "method 'onViewClicked'");
        settingAboutUsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        settingExitView = Utils.findRequiredView(source, R.id.setting_exit, "method 'onViewClicked'");
        settingExitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        fontSettingsView = Utils.findRequiredView(source, R.id.font_settings, "method 'onViewClicked'");
        fontSettingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
    @Override
    public void unbind() {
        // Reads and nulls target first, so a second unbind throws instead of touching released
        // views; it then clears the activity fields and detaches every listener before dropping
        // the views.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleView = null;
        target.viewLeaveTree = null;
        target.settingLeaveTree = null;
        settingLeaveTreeView.setOnClickListener(null);
        settingLeaveTreeView = null;
        settingChangePassView.setOnClickListener(null);
        settingChangePassView = null;
        settingChatControlView.setOnClickListener(null);
        settingChatControlView = null;
        settingChangePhoneView.setOnClickListener(null);
        settingChangePhoneView = null;
        settingAboutUsView.setOnClickListener(null);
        settingAboutUsView = null;
        settingExitView.setOnClickListener(null);
        settingExitView = null;
        fontSettingsView.setOnClickListener(null);
        fontSettingsView = null;
    }
}
