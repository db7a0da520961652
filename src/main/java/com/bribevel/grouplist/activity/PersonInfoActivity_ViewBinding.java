/*
 * Wires PersonInfoActivity's two view fields to views found by id inside the source view, and
 * clears them again on unbind.
 */
package com.bribevel.grouplist.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.PersonInfoView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    private PersonInfoActivity target;

    public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
        this.target = target;

        // Required lookups throw if the id is absent or the view has a different type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.personInfoView = Utils.findRequiredViewAsType(source, R.id.personInfoView, "field 'personInfoView'", PersonInfoView.class);
    }

    @Override
    public void unbind() {
        PersonInfoActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.personInfoView = null;
    }
}
