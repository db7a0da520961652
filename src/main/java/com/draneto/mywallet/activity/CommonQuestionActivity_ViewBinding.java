/*
 * Binds CommonQuestionActivity's title view and attaches a debouncing click listener to the
 * all_pass_forget view that calls onViewClicked. The clicked view is kept in forgetView so unbind
 * can remove the listener, which holds the activity, before the fields are cleared.
 */
package com.draneto.mywallet.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class CommonQuestionActivity_ViewBinding implements Unbinder {
    private CommonQuestionActivity target;

    private View forgetView;

    public CommonQuestionActivity_ViewBinding(final CommonQuestionActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.all_pass_forget, "method 'onViewClicked'");
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CommonQuestionActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;

        // Removing the listener drops its reference to the activity before the stored view is
        // released.
        forgetView.setOnClickListener(null);
        forgetView = null;
    }
}
