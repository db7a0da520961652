/*
 * Binds KickOutUserActivity's title, list and empty-text views from the layout by id, failing when
 * any of them is missing or of another type; unbind clears those three fields.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class KickOutUserActivity_ViewBinding implements Unbinder {
    private KickOutUserActivity target;

    public KickOutUserActivity_ViewBinding(KickOutUserActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
    }

    @Override
    public void unbind() {
        KickOutUserActivity target = this.target;
        // target doubles as the bound flag, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rv = null;
        target.noContent = null;
    }
}
