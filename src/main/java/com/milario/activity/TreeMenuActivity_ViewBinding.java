/*
 * Assigns TreeMenuActivity's rv and titleView fields from views found by id in a source view, and
 * clears both fields on unbind.
 */
package com.milario.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class TreeMenuActivity_ViewBinding implements Unbinder
{
	private TreeMenuActivity target;

	public TreeMenuActivity_ViewBinding(TreeMenuActivity target, View source)
	{
		this.target = target;

		// Fails if the id is missing or has another type; the quoted text names the field in that
		// error.
		target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
		target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
	}

	@Override
	public void unbind()
	{
		// The target is nulled before the fields are cleared, so a second unbind throws.
		TreeMenuActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rv = null;
		target.titleView = null;
	}
}
