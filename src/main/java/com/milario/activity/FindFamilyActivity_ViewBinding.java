/*
 * Connects FindFamilyActivity's two annotated views to the layout. The constructor looks each view
 * up by id under source and casts it to the field's type, failing if it is missing. unbind clears
 * both fields; a second call throws IllegalStateException because target is already null.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bclc.picture.R;
import com.milario.view.SliderView;

public class FindFamilyActivity_ViewBinding implements Unbinder {
    private FindFamilyActivity target;

    public FindFamilyActivity_ViewBinding(FindFamilyActivity target, View source) {
        this.target = target;

        target.back =Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
        target.svFindMyFamily = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.sv_find_my_family, "field 'svFindMyFamily'", SliderView.class);
    }

    @Override
    public void unbind() {
        FindFamilyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.svFindMyFamily = null;
    }
}
