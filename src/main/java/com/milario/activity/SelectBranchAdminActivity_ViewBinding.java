/*
 * Binds SelectBranchAdminActivity's fields to views found in the source view, and later detaches
 * them. The constructor looks up six views by id, with Utils failing when a required view is
 * missing or has another type, and routes clicks on the cancel text view to the activity's
 * onViewClicked. unbind clears those fields and the listener, and can run only once.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SelectBranchAdminActivity_ViewBinding implements Unbinder {
    private SelectBranchAdminActivity target;

    /**
     * Kept so that unbind can remove the click listener after the activity's own field has been
     * cleared.
     */
    private View cancelView;

    public SelectBranchAdminActivity_ViewBinding(final SelectBranchAdminActivity target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_select_branch_admin_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_select_branch_admin_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener passes a click on to doClick and suppresses clicks that follow
        // in quick succession, so rapid taps on cancel reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvAdminSearch = Utils.findRequiredViewAsType(source, R.id.rv_admin_search, "field 'rvAdminSearch'", RecyclerView.class);
        target.llAdminSearch = Utils.findRequiredViewAsType(source, R.id.ll_admin_search, "field 'llAdminSearch'", LinearLayout.class);
        target.tvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvSearchTitle'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_select_branch, "field 'titleView'", TitleView.class);
    }

    @Override
    public void unbind() {
        SelectBranchAdminActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.tvCancel = null;
        target.rvAdminSearch = null;
        target.llAdminSearch = null;
        target.tvSearchTitle = null;
        target.titleView = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
