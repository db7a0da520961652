/*
 * Finds each view the activity needs by id and assigns it to the matching field, so the activity
 * can use its eleven view fields directly. A required view that is absent fails inside Utils, with
 * the field name in the message. unbind sets the same eleven fields to null once, and a second
 * call throws IllegalStateException.
 */
package com.milario.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.ZoomButton;
import com.common.widght.SatelliteMenu;
import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

public class FamousPersonTreeActivity_ViewBinding implements Unbinder {
    private FamousPersonTreeActivity target;

    /**
     * All lookups happen in the constructor, so the fields are set as soon as the binding object
     * exists.
     */
    public FamousPersonTreeActivity_ViewBinding(FamousPersonTreeActivity target, View source) {
        this.target = target;
        target.satelliteMenu = Utils.findRequiredViewAsType(source, R.id.satelliteMenuRightBottom, "field 'satelliteMenu'", SatelliteMenu.class);
        // treeViewBg and viewMasking are plain View fields, so findRequiredView needs no type
        // argument.
        target.treeViewBg = Utils.findRequiredView(source, R.id.tree_view_bg, "field 'treeViewBg'");
        target.relAdd = Utils.findRequiredViewAsType(source, R.id.rel_add, "field 'relAdd'", RelativeLayout.class);
        target.familyTreeView = Utils.findRequiredViewAsType(source, R.id.fv_famous_person, "field 'familyTreeView'", FamilyTreeView.class);
        target.zbMe = Utils.findRequiredViewAsType(source, R.id.zb_family_tree_me, "field 'zbMe'", ZoomButton.class);
        target.viewMasking = Utils.findRequiredView(source, R.id.view_masking, "field 'viewMasking'");
        target.tvFamousPersonTreeBack1 = Utils.findRequiredViewAsType(source, R.id.tv_famous_person_tree_back1, "field 'tvFamousPersonTreeBack1'", TextView.class);
        target.tvFamousPersonTreeTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_famous_person_tree_title1, "field 'tvFamousPersonTreeTitle1'", TextView.class);
        target.zbFamousTreeSearch = Utils.findRequiredViewAsType(source, R.id.zb_famous_tree_search, "field 'zbFamousTreeSearch'", ZoomButton.class);
        target.zbFamousTreeMore = Utils.findRequiredViewAsType(source, R.id.zb_famous_tree_more, "field 'zbFamousTreeMore'", ZoomButton.class);
        target.alFamousPersonTreeTitle = Utils.findRequiredViewAsType(source, R.id.al_famous_person_tree_title, "field 'alFamousPersonTreeTitle'", AVLoadingIndicatorView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        FamousPersonTreeActivity famousPersonTreeActivity = this.target;
        if (famousPersonTreeActivity != null) {
            // target is cleared first so that a repeat call finds it null and reaches the
            // exception below.
            this.target = null;
            famousPersonTreeActivity.satelliteMenu = null;
            famousPersonTreeActivity.treeViewBg = null;
            famousPersonTreeActivity.relAdd = null;
            famousPersonTreeActivity.familyTreeView = null;
            famousPersonTreeActivity.zbMe = null;
            famousPersonTreeActivity.viewMasking = null;
            famousPersonTreeActivity.tvFamousPersonTreeBack1 = null;
            famousPersonTreeActivity.tvFamousPersonTreeTitle1 = null;
            famousPersonTreeActivity.zbFamousTreeSearch = null;
            famousPersonTreeActivity.zbFamousTreeMore = null;
            famousPersonTreeActivity.alFamousPersonTreeTitle = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
