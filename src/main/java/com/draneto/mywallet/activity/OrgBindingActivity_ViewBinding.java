/*
 * Connects the five view fields of OrgBindingActivity to views looked up by id under a given root,
 * and nulls them again on unbind. A missing or wrongly typed view makes the constructor fail.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

public class OrgBindingActivity_ViewBinding implements Unbinder {
    private OrgBindingActivity target;


    public OrgBindingActivity_ViewBinding(OrgBindingActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.orgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'orgName'", TextView.class);
        target.bindAccount = Utils.findRequiredViewAsType(source, R.id.bind_account, "field 'bindAccount'", TextView.class);
        target.actionBtnView = Utils.findRequiredViewAsType(source, R.id.actionBtnView, "field 'actionBtnView'", ActionButtonView.class);
    }

    @Override
    public void unbind() {
        OrgBindingActivity target = this.target;
        // Clearing target before the fields means a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the activity must not touch its views, including from late binding
        // callbacks.
        target.titleView = null;
        target.ivLogo = null;
        target.orgName = null;
        target.bindAccount = null;
        target.actionBtnView = null;
    }
}
