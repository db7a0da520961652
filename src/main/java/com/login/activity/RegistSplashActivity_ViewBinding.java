/*
 * ButterKnife view binding for RegistSplashActivity. The constructor looks up each bound view by
 * id under source and writes it into the activity's fields, and unbind clears them again. One
 * binding object serves one target and can be unbound once.
 */
package com.login.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.ui.TreeNodeView;
import com.alronor.app.alronor.R;

public class RegistSplashActivity_ViewBinding implements Unbinder {
    private RegistSplashActivity target;

    /**
     * findRequiredViewAsType fails if an id is missing under source or the view is not of the
     * given class, and the quoted field name goes into that error. So every listed id must exist
     * in the inflated layout.
     */
    public RegistSplashActivity_ViewBinding(RegistSplashActivity target, View source) {
        this.target = target;

        target.searchTip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'searchTip'", TextView.class);
        target.searchTip1 = Utils.findRequiredViewAsType(source, R.id.search_tip1, "field 'searchTip1'", TextView.class);
        target.node1 = Utils.findRequiredViewAsType(source, R.id.node1, "field 'node1'", TreeNodeView.class);
        target.node2 = Utils.findRequiredViewAsType(source, R.id.node2, "field 'node2'", TreeNodeView.class);
        target.node3 = Utils.findRequiredViewAsType(source, R.id.node3, "field 'node3'", TreeNodeView.class);
        target.node4 = Utils.findRequiredViewAsType(source, R.id.node4, "field 'node4'", TreeNodeView.class);
        target.personName = Utils.findRequiredViewAsType(source, R.id.personName, "field 'personName'", TextView.class);
        target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
        target.personName1 = Utils.findRequiredViewAsType(source, R.id.personName1, "field 'personName1'", TextView.class);
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
        target.personName2 = Utils.findRequiredViewAsType(source, R.id.personName2, "field 'personName2'", TextView.class);
        target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
        target.personName3 = Utils.findRequiredViewAsType(source, R.id.personName3, "field 'personName3'", TextView.class);
        target.llFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reading and nulling target first makes a second unbind throw IllegalStateException
        // rather than touch a released activity.
        RegistSplashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Afterwards every bound field is null, so any later use of these views in the activity
        // sees null.
        target.searchTip = null;
        target.searchTip1 = null;
        target.node1 = null;
        target.node2 = null;
        target.node3 = null;
        target.node4 = null;
        target.personName = null;
        target.llOne = null;
        target.personName1 = null;
        target.llTwo = null;
        target.personName2 = null;
        target.llThree = null;
        target.personName3 = null;
        target.llFour = null;
    }
}
