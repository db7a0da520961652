/*
 * Binding class that ButterKnife.bind(FamilyTreeBarView) locates and instantiates to fill the
 * view's annotated fields from its inflated layout. The constructor looks up each id in source,
 * casting where a type is given, and Utils throws IllegalStateException if an id is missing or has
 * the wrong type. The layout must therefore contain every one of these views. unbind nulls the
 * same fields so the view stops referring to them.
 */
package com.milario.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FamilyTreeBarView_ViewBinding implements Unbinder {
    private FamilyTreeBarView target;

    public FamilyTreeBarView_ViewBinding(FamilyTreeBarView target, View source) {
        this.target = target;

        // Each description string names the field in the library's error message when that lookup
        // fails.
        target.tvClan = Utils.findRequiredViewAsType(source, R.id.tv_family_tree1_clan_title, "field 'tvClan'", TextView.class);
        target.viewClanMessageFlag = Utils.findRequiredView(source, R.id.view_family_tree1_clan_message_flag, "field 'viewClanMessageFlag'");
        target.alClan = Utils.findRequiredViewAsType(source, R.id.al_family_tree1_clan_title, "field 'alClan'", AVLoadingIndicatorView.class);
        target.tvRelative = Utils.findRequiredViewAsType(source, R.id.tv_family_tree1_relative_title, "field 'tvRelative'", TextView.class);
        target.viewRelativeMessageFlag = Utils.findRequiredView(source, R.id.view_family_tree1_relative_message_flag, "field 'viewRelativeMessageFlag'");
        target.alRelative = Utils.findRequiredViewAsType(source, R.id.al_family_tree1_relative_title, "field 'alRelative'", AVLoadingIndicatorView.class);
        target.viewSlideLine = Utils.findRequiredView(source, R.id.view_slide_line, "field 'viewSlideLine'");
        target.zbSearch = Utils.findRequiredViewAsType(source, R.id.zb_family_tree1_search, "field 'zbSearch'", ZoomButton.class);
        target.zbMore = Utils.findRequiredViewAsType(source, R.id.zb_family_tree1_more, "field 'zbMore'", ZoomButton.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_clan_and_relative_tree_message_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        FamilyTreeBarView target = this.target;
        // unbind may run only once. target is cleared before the fields, so a repeat call fails at
        // this check instead of clearing anything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvClan = null;
        target.viewClanMessageFlag = null;
        target.alClan = null;
        target.tvRelative = null;
        target.viewRelativeMessageFlag = null;
        target.alRelative = null;
        target.viewSlideLine = null;
        target.zbSearch = null;
        target.zbMore = null;
        target.tvCount = null;
    }
}
