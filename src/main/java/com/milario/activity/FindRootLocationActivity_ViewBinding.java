/*
 * Binds the views of FindRootLocationActivity's layout to the activity's fields and sends clicks
 * on seven of them to the activity's single onViewClicked(View) handler. The constructor looks up
 * each view in the given source view, checks its type, and stores it on the target. Views that get
 * a click listener are also kept in fields of this binding, so that unbind() can detach those
 * listeners later. unbind() must be called at most once per binding: it clears the target's view
 * fields and drops the listeners, and a second call throws.
 */
package com.milario.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

public class FindRootLocationActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set to null by unbind(), which is how a repeated unbind is
     * detected.
     */
    private FindRootLocationActivity target;

    /**
     * The clickable views are held here, apart from the target's fields, so unbind() can still
     * reach them after it has nulled the target's fields.
     */
    private View viewFindRelativeBack;

    private View viewFindRelativeLast;

    private View viewFindRelativeOther;

    private View viewFindRelativeMerge;

    private View viewFindRelativeNext;

    private View viewFindRelativeMergeSingle;

    private View viewFindRootLocation;

    /**
     * findRequiredView and castView throw if an id is missing from source or the view is of the
     * wrong type. The quoted description string goes into that error message. Every clickable view
     * shares one handler, so onViewClicked must tell the views apart by id.
     */
    public FindRootLocationActivity_ViewBinding(final FindRootLocationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_find_relative_back, "field 'ivFindRelativeBack' and method 'onViewClicked'");
        target.ivFindRelativeBack = Utils.castView(view, R.id.iv_find_relative_back, "field 'ivFindRelativeBack'", ImageView.class);
        viewFindRelativeBack = view;
        // DebouncingOnClickListener ignores a further tap that arrives before the first one has
        // been handled, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound with findRequiredViewAsType get no listener, so they are not kept in a field
        // of this binding.
        target.tvFindRelativeTitle = Utils.findRequiredViewAsType(source, R.id.tv_find_relative_title, "field 'tvFindRelativeTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_find_relative_last, "field 'tvFindRelativeLast' and method 'onViewClicked'");
        target.tvFindRelativeLast = Utils.castView(view, R.id.tv_find_relative_last, "field 'tvFindRelativeLast'", TextView.class);
        viewFindRelativeLast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_find_relative_next, "field 'tvFindRelativeNext' and method 'onViewClicked'");
        target.tvFindRelativeNext = Utils.castView(view, R.id.tv_find_relative_next, "field 'tvFindRelativeNext'", TextView.class);
        viewFindRelativeNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_find_relative_merge, "field 'tvFindRelativeMerge' and method 'onViewClicked'");
        target.tvFindRelativeMerge = Utils.castView(view, R.id.tv_find_relative_merge, "field 'tvFindRelativeMerge'", TextView.class);
        viewFindRelativeMerge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ftvFindLocation = Utils.findRequiredViewAsType(source, R.id.ftv_find_location, "field 'ftvFindLocation'", FamilyTreeView.class);
        target.tvFindRelativeCount = Utils.findRequiredViewAsType(source, R.id.tv_find_relative_count, "field 'tvFindRelativeCount'", TextView.class);
        target.alvFindRelative = Utils.findRequiredViewAsType(source, R.id.alv_find_relative, "field 'alvFindRelative'", AVLoadingIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.tv_find_relative_other, "field 'tvFindRelativeOther' and method 'onViewClicked'");
        target.tvFindRelativeOther = Utils.castView(view, R.id.tv_find_relative_other, "field 'tvFindRelativeOther'", TextView.class);
        viewFindRelativeOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llFindRelativeMergeSingle = Utils.findRequiredViewAsType(source, R.id.ll_find_relative_merge_single, "field 'llFindRelativeMergeSingle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_find_relative_merge_single, "field 'tvFindRelativeMergeSingle' and method 'onViewClicked'");
        target.tvFindRelativeMergeSingle = Utils.castView(view, R.id.tv_find_relative_merge_single, "field 'tvFindRelativeMergeSingle'", TextView.class);
        viewFindRelativeMergeSingle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view is bound only for its click. The target has no field for it, so unbind() only
        // removes its listener.
        view = Utils.findRequiredView(source, R.id.zb_find_root_location, "method 'onViewClicked'");
        viewFindRootLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared, so the remaining lines can
        // still null its fields. A second unbind() finds null here and throws
        // IllegalStateException.
        FindRootLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFindRelativeBack = null;
        target.tvFindRelativeTitle = null;
        target.tvFindRelativeLast = null;
        target.tvFindRelativeNext = null;
        target.tvFindRelativeMerge = null;
        target.ftvFindLocation = null;
        target.tvFindRelativeCount = null;
        target.alvFindRelative = null;
        target.tvFindRelativeOther = null;
        target.llFindRelativeMergeSingle = null;
        target.tvFindRelativeMergeSingle = null;

        // The anonymous listeners capture the target, so removing them stops these views from
        // keeping the activity reachable after unbind.
        viewFindRelativeBack.setOnClickListener(null);
        viewFindRelativeBack = null;
        viewFindRelativeLast.setOnClickListener(null);
        viewFindRelativeLast = null;
        viewFindRelativeNext.setOnClickListener(null);
        viewFindRelativeNext = null;
        viewFindRelativeMerge.setOnClickListener(null);
        viewFindRelativeMerge = null;
        viewFindRelativeOther.setOnClickListener(null);
        viewFindRelativeOther = null;
        viewFindRelativeMergeSingle.setOnClickListener(null);
        viewFindRelativeMergeSingle = null;
        viewFindRootLocation.setOnClickListener(null);
        viewFindRootLocation = null;
    }
}
