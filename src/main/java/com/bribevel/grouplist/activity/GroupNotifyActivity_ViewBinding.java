/*
 * Binds GroupNotifyActivity's title bar, notice view and notice text view by id into the
 * activity's fields; unbind sets them back to null, once per instance.
 */
package com.bribevel.grouplist.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.ui.GroupNotifyView;
import com.alronor.app.alronor.R;

public class GroupNotifyActivity_ViewBinding implements Unbinder {
    private GroupNotifyActivity target;

    public GroupNotifyActivity_ViewBinding(GroupNotifyActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, 
                R.id.title_view, "field 'titleView'", TitleView.class);
        target.groupNotifyView = Utils.findRequiredViewAsType(source, 
                R.id.groupNotifyView, "field 'groupNotifyView'", GroupNotifyView.class);
        target.tvNotify = Utils.findRequiredViewAsType(source, 
                R.id.tv_notify, "field 'tvNotify'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupNotifyActivity target = this.target;
        if (target == null) {
            // Thrown on a second unbind, since the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.titleView = null;
        target.groupNotifyView = null;
        target.tvNotify = null;

    }
}
