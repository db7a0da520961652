/*
 * Connects CreateTaskActivity's fields and click handler to its layout when ButterKnife.bind is
 * called from initView. The constructor looks up the title view, the list and the page_jieshao
 * view, failing if any is absent, and sends clicks on the last through a debouncing listener to
 * onViewClicked. unbind clears all of them and may be called only once.
 */
package com.syvevex.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class CreateTaskActivity_ViewBinding implements Unbinder {
    private CreateTaskActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View pageJieshaoView;

    public CreateTaskActivity_ViewBinding(final CreateTaskActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.page_jieshao, "method 'onViewClicked'");
        pageJieshaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CreateTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rv = null;

        pageJieshaoView.setOnClickListener(null);
        pageJieshaoView = null;
    }
}
