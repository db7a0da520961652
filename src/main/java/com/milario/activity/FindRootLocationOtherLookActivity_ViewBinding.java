/*
 * Connects the find-root activity's fields and click handlers to the views of its layout, in the
 * form ButterKnife.bind() looks up for that activity. The constructor fills in the six view fields
 * and points the previous, next, back and join buttons at onViewClicked(). It keeps the four
 * clickable views so that unbind() can detach their listeners and clear the activity's fields.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

public class FindRootLocationOtherLookActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which marks this binding as already cleared.
     */
    private FindRootLocationOtherLookActivity target;

    private View viewLast;
    private View viewNext;
    private View viewBack;
    private View viewJoin;

    /**
     * Every lookup is required, so a layout that lacks one of these ids fails at bind time instead
     * of leaving a null field. Each listener is a DebouncingOnClickListener, which ignores rapid
     * repeat taps before forwarding them.
     */
    public FindRootLocationOtherLookActivity_ViewBinding(FindRootLocationOtherLookActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_find_root_location_other_title, "field 'tvTitle'", TextView.class);
        target.avl = Utils.findRequiredViewAsType(source, R.id.avl_find_root_location_other, "field 'avl'", AVLoadingIndicatorView.class);
        // The previous button is stored both as a field and as a click target, so it is cast to
        // TextView and kept in viewLast.
        view = Utils.findRequiredView(source, R.id.tv_find_root_location_other_last, "field 'tvOtherLast' and method 'onViewClicked'");
        target.tvOtherLast = Utils.castView(view, R.id.tv_find_root_location_other_last, "field 'tvOtherLast'", TextView.class);
        viewLast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOtherCount = Utils.findRequiredViewAsType(source, R.id.tv_find_root_location_other_count, "field 'tvOtherCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_find_root_location_other_next, "field 'tvOtherNext' and method 'onViewClicked'");
        target.tvOtherNext = Utils.castView(view, R.id.tv_find_root_location_other_next, "field 'tvOtherNext'", TextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ftvOther = Utils.findRequiredViewAsType(source, R.id.ftv_find_root_location_other, "field 'ftvOther'", FamilyTreeView.class);
        // The back and join buttons have no field and are kept only so that their listeners can be
        // removed later.
        view = Utils.findRequiredView(source, R.id.tv_find_root_location_other_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_find_root_location_other_join, "method 'onViewClicked'");
        viewJoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FindRootLocationOtherLookActivity target = this.target;
        // A second unbind() throws instead of failing later on already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.avl = null;
        target.tvOtherLast = null;
        target.tvOtherCount = null;
        target.tvOtherNext = null;
        target.ftvOther = null;

        // Removes each click listener so that the views no longer call into the activity.
        viewLast.setOnClickListener(null);
        viewLast = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewJoin.setOnClickListener(null);
        viewJoin = null;
    }
}
