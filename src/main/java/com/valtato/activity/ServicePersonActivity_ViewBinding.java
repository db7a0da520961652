/*
 * Binds ServicePersonActivity's title bar and list from a source view, and clears those fields on
 * unbind.
 */
package com.valtato.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ServicePersonActivity_ViewBinding implements Unbinder {
    private ServicePersonActivity target;

    public ServicePersonActivity_ViewBinding(ServicePersonActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ServicePersonActivity target = this.target;
        // Unbinding twice throws; target is cleared first so the binding no longer holds the
        // activity, then the activity's view fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rv = null;
    }
}
