/*
 * Connects SelectAdoptionActivity's bound fields and its onClick handler to the inflated layout;
 * ButterKnife.bind(this) in the activity's initView looks this class up by its name and constructs
 * it with the activity's view tree. The constructor finds each view by id, casts it, and stores it
 * in the target. It gives the clear and done search buttons listeners that forward to
 * target.onClick. unbind reverses all of this, nulling the fields and detaching both listeners,
 * and may run only once.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SelectAdoptionActivity_ViewBinding implements Unbinder {
    private SelectAdoptionActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View searchCleanView;
    private View searchDoneView;

    public SelectAdoptionActivity_ViewBinding(final SelectAdoptionActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws, naming the field, when the id is missing from the layout
        // or has another type, so the layout and the field types must match.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_select_adoption, "field 'titleView'", TitleView.class);
        target.rvSelectAdoption = Utils.findRequiredViewAsType(source, R.id.rv_select_adoption, "field 'rvSelectAdoption'", RecyclerView.class);
        target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
        target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
        target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
        // The lookup message names both the field and onClick, since this view serves both.
        view = Utils.findRequiredView(source, R.id.iv_search_clean, "field 'ivSearchClean' and method 'onClick'");
        target.ivSearchClean = Utils.castView(view, R.id.iv_search_clean, "field 'ivSearchClean'", ImageView.class);
        searchCleanView = view;
        // The debouncing listener drops a click that follows the previous one too quickly, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search_done, "field 'tvSearchDone' and method 'onClick'");
        target.tvSearchDone = Utils.castView(view, R.id.tv_search_done, "field 'tvSearchDone'", TextView.class);
        searchDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelectAdoptionActivity target = this.target;
        // A second call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rvSelectAdoption = null;
        target.tvNoContent = null;
        target.rlNoContent = null;
        target.etSearchName = null;
        target.ivSearchClean = null;
        target.tvSearchDone = null;

        // Removing the listeners drops their references to the activity.
        searchCleanView.setOnClickListener(null);
        searchCleanView = null;
        searchDoneView.setOnClickListener(null);
        searchDoneView = null;
    }
}
