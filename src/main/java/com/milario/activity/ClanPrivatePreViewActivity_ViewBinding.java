/*
 * Binds the title bar and list view of ClanPrivatePreViewActivity from a view tree, and unbind
 * nulls them and the target.
 */
package com.milario.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ClanPrivatePreViewActivity_ViewBinding implements Unbinder {
    private ClanPrivatePreViewActivity target;

    public ClanPrivatePreViewActivity_ViewBinding(ClanPrivatePreViewActivity target, View source) {
        this.target = target;

        // A missing or mistyped view fails here, and the field name appears in the error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    }

    @Override
    public void unbind() {
        ClanPrivatePreViewActivity target = this.target;
        // A second unbind throws because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.lv = null;
    }
}
