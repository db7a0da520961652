/*
 * Assigns the activity's grid and title fields from a root view, failing if either id is missing
 * or has the wrong type, and clears both fields on unbind.
 */
package com.galnero.familyalbum.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ChooseVideoActivity_ViewBinding implements Unbinder {
    private ChooseVideoActivity target;

    public ChooseVideoActivity_ViewBinding(ChooseVideoActivity target, View view) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(view, R.id.gv, "field 'gridView'", GridView.class);
        target.titleView = Utils.findRequiredViewAsType(view, R.id.titleView, "field 'titleView'", TitleView.class);
    }

    @Override
    public void unbind() {
        ChooseVideoActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.titleView = null;
    }
}
