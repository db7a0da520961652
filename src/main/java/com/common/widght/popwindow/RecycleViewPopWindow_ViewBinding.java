/*
 * Binds RecycleViewPopWindow to its inflated layout by storing the RecyclerView in the popup's rv
 * field; unbind clears that field and throws if it has already run.
 */
package com.common.widght.popwindow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class RecycleViewPopWindow_ViewBinding implements Unbinder {
    private RecycleViewPopWindow target;

    public RecycleViewPopWindow_ViewBinding(RecycleViewPopWindow target, View source) {
        this.target = target;

        // Throws IllegalStateException when the source has no view with this id or it is not a
        // RecyclerView.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecycleViewPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;

    }
}
