/*
 * Connects NewGuidanceFragment's annotated view fields to the views found in its inflated layout,
 * and clears them again on unbind. The constructor looks each view up by id with its expected
 * type. A missing view fails with an error naming the field.
 */
package com.milario.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class NewGuidanceFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; used to detect a second unbind.
     */
    private NewGuidanceFragment target;

    public NewGuidanceFragment_ViewBinding(NewGuidanceFragment target, View source) {
        this.target = target;

        target.rlNewGuidance = Utils.findRequiredViewAsType(source, R.id.rl_new_guidance, "field 'rlNewGuidance'", RecyclerView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
        target.pullRf = Utils.findRequiredViewAsType(source, R.id.pull_rf, "field 'pullRf'", PullRefreshLayout.class);
        target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NewGuidanceFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the view tree; the fragment's own
        // code checks several of these for null afterwards.
        target.rlNewGuidance = null;
        target.header = null;
        target.footer = null;
        target.pullRf = null;
        target.rlNoContent = null;
    }
}
