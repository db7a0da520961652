/*
 * Links GroupInfoActivity's two view fields to the views with ids groupInfo and title_view inside
 * the given root view. If either view is missing or has the wrong type, the lookup fails with the
 * quoted field name. unbind sets both fields to null and works only once; a second call throws
 * IllegalStateException.
 */
package com.bribevel.grouplist.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.GroupInfoView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
    private GroupInfoActivity target;

    public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
        this.target = target;

        target.groupInfoView = Utils.findRequiredViewAsType(source, R.id.groupInfo, "field 'groupInfoView'", GroupInfoView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    }

    @Override
    public void unbind() {
        GroupInfoActivity target = this.target;
        // target being null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupInfoView = null;
        target.titleView = null;
    }
}
