/*
 * Finds the bg and main views in source and assigns them into the activity's fields. unbind clears
 * both fields, and a second unbind throws IllegalStateException.
 */
package com.milario.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class PictureBrowseActivity_ViewBinding implements Unbinder {
    private PictureBrowseActivity target;

    public PictureBrowseActivity_ViewBinding(PictureBrowseActivity target, View source) {
        this.target = target;

        target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PictureBrowseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bg = null;
        target.main = null;
    }
}
