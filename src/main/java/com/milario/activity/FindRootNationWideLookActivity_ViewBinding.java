/*
 * Connects FindRootNationWideLookActivity to its layout. The constructor finds each required view
 * in the source view by id, checks its type, stores it in the activity's field, and attaches click
 * listeners to the five tappable views that all forward to onViewClicked. It keeps its own
 * reference to each tappable view so unbind can later detach those listeners and clear both those
 * references and the activity's view fields. A second unbind call throws.
 */
package com.milario.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

public class FindRootNationWideLookActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private FindRootNationWideLookActivity target;

    /**
     * Held only so unbind can remove the listeners; the activity itself has no fields for the
     * cancel, back or close views.
     */
    private View viewLast;
    private View viewNext;
    private View viewCancel;
    private View viewBack;
    private View viewClose;

    public FindRootNationWideLookActivity_ViewBinding(final FindRootNationWideLookActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field when the layout lacks this id or the view
        // has another type.
        target.alTitle = Utils.findRequiredViewAsType(source, R.id.pb_title, "field 'alTitle'", AVLoadingIndicatorView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_fragment_tree_title, "field 'tvTitle'", TextView.class);
        target.llFindRootTip = Utils.findRequiredViewAsType(source, R.id.ll_find_root_tip_add, "field 'llFindRootTip'", LinearLayout.class);
        target.ftvFindFootprint = Utils.findRequiredViewAsType(source, R.id.ftv_find_footprint, "field 'ftvFindFootprint'", FamilyTreeView.class);
        // Looked up as a plain view because it serves both a field and the click handler; castView
        // then checks its type for the field.
        view = Utils.findRequiredView(source, R.id.tv_find_root_nation_wide_last, "field 'tvFindRootNationWideLast' and method 'onViewClicked'");
        target.tvFindRootNationWideLast = Utils.castView(view, R.id.tv_find_root_nation_wide_last, "field 'tvFindRootNationWideLast'", TextView.class);
        viewLast = view;
        // DebouncingOnClickListener ignores a tap that arrives before the main thread has finished
        // handling the previous one, so a rapid double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFindRootNationCount = Utils.findRequiredViewAsType(source, R.id.tv_find_root_nation_count, "field 'tvFindRootNationCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_find_root_nation_wide_next, "field 'tvFindRootNationWideNext' and method 'onViewClicked'");
        target.tvFindRootNationWideNext = Utils.castView(view, R.id.tv_find_root_nation_wide_next, "field 'tvFindRootNationWideNext'", TextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlFindRootBannerMore = Utils.findRequiredViewAsType(source, R.id.rl_find_root_banner_more, "field 'rlFindRootBannerMore'", LinearLayout.class);
        // Cancel, back and close have no fields in the activity; only their listeners are bound.
        view = Utils.findRequiredView(source, R.id.iv_find_root_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_find_root_nation_wide_look_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_find_root_nation_wide_look_close, "method 'onViewClicked'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FindRootNationWideLookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any activity code that runs later
        // must not assume they are set.
        target.alTitle = null;
        target.tvTitle = null;
        target.llFindRootTip = null;
        target.ftvFindFootprint = null;
        target.tvFindRootNationWideLast = null;
        target.tvFindRootNationCount = null;
        target.tvFindRootNationWideNext = null;
        target.rlFindRootBannerMore = null;

        // Each listener is detached before its reference is dropped so the views no longer call
        // into the activity.
        viewLast.setOnClickListener(null);
        viewLast = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
