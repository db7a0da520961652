/*
 * Binds CollectActivity's title view, four tab labels and row layout by id into its fields, and
 * routes clicks on the four labels to its onClick. Each tab label is looked up once, cast to
 * TextView for the field, and also kept in a View field so unbind can detach its listener later.
 * unbind clears the activity's fields and these listeners, and may only run once.
 */
package com.valtato.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;

    private View collectInfoView;
    private View checkInfoView;
    private View chargeView;
    private View statisticsView;

    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;

        target.titleViewCollectInfo = Utils.findRequiredViewAsType(source, R.id.title_view_collect_info, "field 'titleViewCollectInfo'", TitleView.class);
        View view;
        // findRequiredView fails with the given description if the id is absent from the layout;
        // the description names both the field and the method that need the view.
        view = Utils.findRequiredView(source, R.id.tv_collect_info, "field 'tvCollectInfo' and method 'onClick'");
        target.tvCollectInfo = Utils.castView(view, R.id.tv_collect_info, "field 'tvCollectInfo'", TextView.class);
        collectInfoView = view;
        // The debouncing listener ignores further clicks until a reset it posts to the main thread
        // has run, then hands the view to onClick, which tells the tabs apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_info, "field 'tvCheckInfo' and method 'onClick'");
        target.tvCheckInfo = Utils.castView(view, R.id.tv_check_info, "field 'tvCheckInfo'", TextView.class);
        checkInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onClick'");
        target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
        chargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_statistics, "field 'tvStatistics' and method 'onClick'");
        target.tvStatistics = Utils.castView(view, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
        statisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llCollectInfo = Utils.findRequiredViewAsType(source, R.id.ll_collect_info, "field 'llCollectInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CollectActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of working on fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleViewCollectInfo = null;
        target.tvCollectInfo = null;
        target.tvCheckInfo = null;
        target.tvCharge = null;
        target.tvStatistics = null;
        target.llCollectInfo = null;

        // Each anonymous listener captures target, so detaching them drops that reference from the
        // views.
        collectInfoView.setOnClickListener(null);
        collectInfoView = null;
        checkInfoView.setOnClickListener(null);
        checkInfoView = null;
        chargeView.setOnClickListener(null);
        chargeView = null;
        statisticsView.setOnClickListener(null);
        statisticsView = null;
    }
}
