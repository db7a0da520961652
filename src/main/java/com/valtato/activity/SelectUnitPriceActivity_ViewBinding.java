/*
 * Binds the title bar and list of SelectUnitPriceActivity to views found in a source view, and
 * clears them again on unbind.
 */
package com.valtato.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SelectUnitPriceActivity_ViewBinding implements Unbinder {
    private SelectUnitPriceActivity target;

    public SelectUnitPriceActivity_ViewBinding(SelectUnitPriceActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectUnitPriceActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing; target is nulled before the
        // fields so this binding keeps no reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rv = null;
    }
}
