/*
 * Binds SelectBirthPopWindow to its inflated layout by storing the RecyclerView in the popup's
 * rvSelectBirth field; unbind clears it and throws if it has already run.
 */
package com.common.widght.popwindow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SelectBirthPopWindow_ViewBinding implements Unbinder {
    private SelectBirthPopWindow target;

    public SelectBirthPopWindow_ViewBinding(SelectBirthPopWindow target, View source) {
        this.target = target;

        // Throws IllegalStateException if the source lacks this id or the view is not a
        // RecyclerView.
        target.rvSelectBirth = Utils.findRequiredViewAsType(source, R.id.rv_select_birth, "field 'rvSelectBirth'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectBirthPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSelectBirth = null;
    }
}
