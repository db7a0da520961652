/*
 * Finds each view of NoOrgClanApplyAdminRuleActivity by id in the source view and routes clicks on
 * the agree button to onViewClicked through a debouncing listener. unbind clears the fields and
 * that listener and may run only once.
 */
package com.draneto.admin.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class NoOrgClanApplyAdminRuleActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a second call can be detected and rejected.
     */
    private NoOrgClanApplyAdminRuleActivity target;

    /**
     * Holds the agree button so unbind can remove its click listener.
     */
    private View view;

    public NoOrgClanApplyAdminRuleActivity_ViewBinding(final NoOrgClanApplyAdminRuleActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        // The agree button is both a field and the click source, so it is found once and then cast
        // to TextView.
        view = Utils.findRequiredView(source, R.id.agree_rule_and_open, "field 'agreeRuleAndOpen' and method 'onViewClicked'");
        target.agreeRuleAndOpen = Utils.castView(view, R.id.agree_rule_and_open, "field 'agreeRuleAndOpen'", TextView.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    }

    @Override
    public void unbind() {
        NoOrgClanApplyAdminRuleActivity target = this.target;
        // Reached on a repeated unbind, after the first call has cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.agreeRuleAndOpen = null;
        target.tv1 = null;
        target.tv2 = null;

        // Removing the listener drops its reference to the activity.
        view.setOnClickListener(null);
        view = null;
    }
}
