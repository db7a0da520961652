/*
 * Binds the organization screen's two cards, its list, its empty-state views and its count label
 * from the inflated view into the fragment's fields, and unbind sets all seven fields back to
 * null. Each lookup throws if its id is missing or has the wrong type.
 */
package com.milario.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

/**
 * UI绑定
 */
public class FindOrganizationFragment_ViewBinding implements Unbinder {
    private FindOrganizationFragment target;


    public FindOrganizationFragment_ViewBinding(FindOrganizationFragment target, View source) {
        this.target = target;

        target.cvFindOre = Utils.findRequiredViewAsType(source, R.id.cv_find_ore, "field 'cvFindOre'", CardView.class);
        target.cvCreateOrg = Utils.findRequiredViewAsType(source, R.id.cv_create_org, "field 'cvCreateOrg'", CardView.class);
        target.llFindOrg = Utils.findRequiredViewAsType(source, R.id.ll_find_org, "field 'llFindOrg'", LinearLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_find_organization_count, "field 'tvCount'", TextView.class);
        target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
        target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
        target.rvFindOrg = Utils.findRequiredViewAsType(source, R.id.rv_find_org, "field 'rvFindOrg'", RecyclerView.class);


    }

    @Override
    public void unbind() {
        FindOrganizationFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment's view fields become null after this, which is what showSearchResult checks
        // for.
        this.target = null;


        target.cvFindOre = null;
        target.cvCreateOrg = null;
        target.llFindOrg = null;
        target.tvCount = null;
        target.tvNoContent = null;
        target.rlNoContent = null;
        target.rvFindOrg = null;
    }
}
