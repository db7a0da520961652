/*
 * Binds the search activity's views for ButterKnife. The constructor looks up each view by id in
 * source, casts it and stores it in the matching activity field. It also connects the done button
 * to onViewClicked through a debouncing listener. unbind reverses this: it nulls every field and
 * removes the click listener, and a second call throws.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class TreeNodeSearchActivity_ViewBinding implements Unbinder {
    private TreeNodeSearchActivity target;

    /**
     * Kept only so that unbind can remove the click listener it set.
     */
    private View searchDoneView;

    /**
     * findRequiredView and findRequiredViewAsType throw if an id is missing from the layout, so
     * each of these ids must exist in the inflated view.
     */
    public TreeNodeSearchActivity_ViewBinding(final TreeNodeSearchActivity target, View source) {
        this.target = target;

        View view;
        target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search_done, "field 'tvSearchDone' and method 'onViewClicked'");
        target.tvSearchDone = Utils.castView(view, R.id.tv_search_done, "field 'tvSearchDone'", TextView.class);
        searchDoneView = view;
        // The debouncing listener filters rapid repeat taps before onViewClicked is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.rvSearchName = Utils.findRequiredViewAsType(source, R.id.rv_search_name, "field 'rvSearchName'", RecyclerView.class);
        target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
        target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
        target.tvSearchResultCount = Utils.findRequiredViewAsType(source, R.id.tv_search_result_count, "field 'tvSearchResultCount'", TextView.class);
        target.ivSearchClean = Utils.findRequiredViewAsType(source, R.id.iv_search_clean, "field 'ivSearchClean'", ImageView.class);
    }

    @Override
    public void unbind() {
        TreeNodeSearchActivity target = this.target;
        // Clearing target on the first call makes any later call throw instead of unbinding twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etSearchName = null;
        target.tvSearchDone = null;
        target.rvSearchName = null;
        target.rvSearchHistory = null;
        target.llSearchHistory = null;
        target.tvSearchResultCount = null;
        target.ivSearchClean = null;

        searchDoneView.setOnClickListener(null);
        searchDoneView = null;
    }
}
