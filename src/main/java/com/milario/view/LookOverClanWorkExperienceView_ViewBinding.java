/*
 * Wires a LookOverClanWorkExperienceView to views in a source layout. The constructor looks up
 * five views by id, stores them in the target's fields and sends clicks on the three text views to
 * the target's onViewClicked through debouncing listeners. unbind reverses this by clearing the
 * target's fields and detaching those listeners, and it may run only once per binding.
 */
package com.milario.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class LookOverClanWorkExperienceView_ViewBinding implements Unbinder {
    private LookOverClanWorkExperienceView target;

    /**
     * These keep the clickable views so unbind can remove their listeners after the target's
     * fields are set to null.
     */
    private View viewWorkExperience;
    private View viewWorkMore;
    private View viewWorkClose;

    public LookOverClanWorkExperienceView_ViewBinding(final LookOverClanWorkExperienceView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming this field and method when the
        // id is absent, so a layout missing any of these ids fails here at construction time.
        view = Utils.findRequiredView(source, R.id.tv_look_over_clan_work_experience, "field 'tvWorkExperience' and method 'onViewClicked'");
        target.tvWorkExperience = Utils.castView(view, R.id.tv_look_over_clan_work_experience, "field 'tvWorkExperience'", TextView.class);
        viewWorkExperience = view;
        // The listener drops rapid repeat clicks, and all three listeners call the same
        // onViewClicked, so that method must tell the views apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The RecyclerView and ConstraintLayout are only looked up and cast, with no listener
        // attached.
        target.rvWorkExperience = Utils.findRequiredViewAsType(source, R.id.rv_look_over_clan_work_experience, "field 'rvWorkExperience'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_look_over_clan_work_more, "field 'tvWorkMore' and method 'onViewClicked'");
        target.tvWorkMore = Utils.castView(view, R.id.tv_look_over_clan_work_more, "field 'tvWorkMore'", TextView.class);
        viewWorkMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_over_clan_work_close, "field 'tvWorkClose' and method 'onViewClicked'");
        target.tvWorkClose = Utils.castView(view, R.id.tv_look_over_clan_work_close, "field 'tvWorkClose'", TextView.class);
        viewWorkClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clWorkExperience = Utils.findRequiredViewAsType(source, R.id.cl_work_experience, "field 'clWorkExperience'", ConstraintLayout.class);

    }

    @Override
    public void unbind() {
        LookOverClanWorkExperienceView target = this.target;
        // target is set to null on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWorkExperience = null;
        target.rvWorkExperience = null;
        target.tvWorkMore = null;
        target.tvWorkClose = null;
        target.clWorkExperience = null;

        // Removing the listeners stops the views from keeping the target reachable through the
        // anonymous classes.
        viewWorkExperience.setOnClickListener(null);
        viewWorkExperience = null;
        viewWorkMore.setOnClickListener(null);
        viewWorkMore = null;
        viewWorkClose.setOnClickListener(null);
        viewWorkClose = null;
    }
}
