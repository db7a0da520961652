/*
 * Binds UnbindCauseActivity's title bar and action button fields to views under a root view, and
 * sets them to null again on unbind.
 */
package com.draneto.mywallet.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

public class UnbindCauseActivity_ViewBinding implements Unbinder {
    private UnbindCauseActivity target;

    public UnbindCauseActivity_ViewBinding(UnbindCauseActivity target, View source) {
        this.target = target;

        // Fails if either id is missing or belongs to a view of a different type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.actionBtnView = Utils.findRequiredViewAsType(source, R.id.action_btn_view, "field 'actionBtnView'", ActionButtonView.class);
    }

    @Override
    public void unbind() {
        UnbindCauseActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.actionBtnView = null;
    }
}
