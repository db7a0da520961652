/*
 * Binds six CheckBox fields of LayoutComplainPerson to the ids cb1 to cb6 inside the given source
 * view. ButterKnife's Utils throws if any id is missing or is not a CheckBox. unbind clears the
 * same six fields.
 */
package com.milario.view;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class LayoutComplainPerson_ViewBinding implements Unbinder {
	private LayoutComplainPerson target;

	public LayoutComplainPerson_ViewBinding(LayoutComplainPerson target, View source) {
		this.target = target;

		target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
		target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
		target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'cb3'", CheckBox.class);
		target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb4, "field 'cb4'", CheckBox.class);
		target.cb5 = Utils.findRequiredViewAsType(source, R.id.cb5, "field 'cb5'", CheckBox.class);
		target.cb6 = Utils.findRequiredViewAsType(source, R.id.cb6, "field 'cb6'", CheckBox.class);
	}

	@Override
	public void unbind() {
		LayoutComplainPerson target = this.target;
		// target is nulled before the fields, so only the first unbind succeeds; later calls throw
		// here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.cb1 = null;
		target.cb2 = null;
		target.cb3 = null;
		target.cb4 = null;
		target.cb5 = null;
		target.cb6 = null;
	}
}
