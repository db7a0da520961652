/*
 * Binds ContactUsActivity's title and list fields from the root view, failing if either is
 * missing. unbind clears them and throws if called a second time.
 */
package com.milario.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;

    public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_contact_us, "field 'titleView'", TitleView.class);
        target.rvContactUs = Utils.findRequiredViewAsType(source, R.id.rv_contact_us, "field 'rvContactUs'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ContactUsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rvContactUs = null;
    }
}
