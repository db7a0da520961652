/*
 * Connects FindFamilyTreeActivity's ten annotated views to the inflated layout. The constructor
 * stores the target, then looks each view up by id under source and casts it to the field's type.
 * If a required view is missing or of the wrong type, the quoted field name is used in the error.
 * unbind sets the stored target to null before clearing the fields, so a second call hits the null
 * check and throws IllegalStateException. It then clears every view field on the old target.
 */
package com.milario.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

public class FindFamilyTreeActivity_ViewBinding implements Unbinder {
    private FindFamilyTreeActivity target;

    public FindFamilyTreeActivity_ViewBinding(FindFamilyTreeActivity target, View source) {
        this.target = target;

        target.pbFindFamily = Utils.findRequiredViewAsType(source, R.id.pb_find_family, "field 'pbFindFamily'", AVLoadingIndicatorView.class);
        target.tvFindFamilyBack = Utils.findRequiredViewAsType(source, R.id.tv_find_family_back, "field 'tvFindFamilyBack'", TextView.class);
        target.tvFindFamilyClanName = Utils.findRequiredViewAsType(source, R.id.tv_find_family_clan_name, "field 'tvFindFamilyClanName'", TextView.class);
        target.tvFindFamilyOrgName = Utils.findRequiredViewAsType(source, R.id.tv_find_family_org_name, "field 'tvFindFamilyOrgName'", TextView.class);
        target.tvFindFamilyLast = Utils.findRequiredViewAsType(source, R.id.tv_find_family_last, "field 'tvFindFamilyLast'", TextView.class);
        target.tvFindFamilyCount = Utils.findRequiredViewAsType(source, R.id.tv_find_family_count, "field 'tvFindFamilyCount'", TextView.class);
        target.tvFindFamilyNext = Utils.findRequiredViewAsType(source, R.id.tv_find_family_next, "field 'tvFindFamilyNext'", TextView.class);
        target.rlFindFamilyBannerMore = Utils.findRequiredViewAsType(source, R.id.rl_find_family_banner_more, "field 'rlFindFamilyBannerMore'", RelativeLayout.class);
        target.ftvFindFamily = Utils.findRequiredViewAsType(source, R.id.ftv_find_family, "field 'ftvFindFamily'", FamilyTreeView.class);
        target.tvFindFamilyJoin = Utils.findRequiredViewAsType(source, R.id.tv_find_family_join, "field 'tvFindFamilyJoin'", TextView.class);
    }

    @Override
    public void unbind() {
        FindFamilyTreeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the null checks on ftvFindFamily and the name views in onAdd skip
        // drawing, and onDestroy skips releasing the tree view.
        target.pbFindFamily = null;
        target.tvFindFamilyBack = null;
        target.tvFindFamilyClanName = null;
        target.tvFindFamilyOrgName = null;
        target.tvFindFamilyLast = null;
        target.tvFindFamilyCount = null;
        target.tvFindFamilyNext = null;
        target.rlFindFamilyBannerMore = null;
        target.ftvFindFamily = null;
        target.tvFindFamilyJoin = null;
    }
}
