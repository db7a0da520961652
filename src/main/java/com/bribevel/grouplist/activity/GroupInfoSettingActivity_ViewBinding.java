/*
 * Links GroupInfoSettingActivity's title_view and groupSetting views to its titleView and
 * groupSettingView fields inside the given root view. A missing or wrongly typed view fails with
 * the quoted field name. unbind sets both fields to null and may run only once; a repeat throws
 * IllegalStateException.
 */
package com.bribevel.grouplist.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.GroupSettingView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class GroupInfoSettingActivity_ViewBinding implements Unbinder {
    private GroupInfoSettingActivity target;

    public GroupInfoSettingActivity_ViewBinding(GroupInfoSettingActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.groupSettingView = Utils.findRequiredViewAsType(source, R.id.groupSetting, "field 'groupSettingView'", GroupSettingView.class);
    }

    @Override
    public void unbind() {
        GroupInfoSettingActivity target = this.target;
        // A null target means the bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.groupSettingView = null;
    }
}
