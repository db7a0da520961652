/*
 * Finds the five views FindRootNationwideActivity needs by id and stores them in its fields,
 * throwing if any is missing or has another type. unbind clears those fields and the activity
 * reference, and throws when called a second time. No click listeners are attached here; the
 * activity sets its own in setListener.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.SearchDataView;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.common.widght.ui.FindRootView;
import com.alronor.app.alronor.R;

public class FindRootNationwideActivity_ViewBinding implements Unbinder {
    private FindRootNationwideActivity target;

    public FindRootNationwideActivity_ViewBinding(FindRootNationwideActivity target, View source) {
        this.target = target;

        target.rvFindRoot = Utils.findRequiredViewAsType(source, R.id.rv_find_root, "field 'rvFindRoot'", MyRecyclerView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.searchDataView = Utils.findRequiredViewAsType(source, R.id.searchDataView, "field 'searchDataView'", SearchDataView.class);
        target.findRootView = Utils.findRequiredViewAsType(source, R.id.findRootView, "field 'findRootView'", FindRootView.class);
        target.tip1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tip1'", TextView.class);
    }

    @Override
    public void unbind() {
        FindRootNationwideActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFindRoot = null;
        target.titleView = null;
        target.searchDataView = null;
        target.findRootView = null;
        target.tip1 = null;
    }
}
