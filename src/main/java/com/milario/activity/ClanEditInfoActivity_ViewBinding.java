/*
 * Binds the title bar, tab strip and pager of ClanEditInfoActivity to its fields by resource id,
 * and clears those fields again on unbind.
 */
package com.milario.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.NoScrollViewPager;
import com.common.widght.TitleView;
import com.google.android.material.tabs.TabLayout;
import com.alronor.app.alronor.R;

public class ClanEditInfoActivity_ViewBinding implements Unbinder {
    private ClanEditInfoActivity target;

    public ClanEditInfoActivity_ViewBinding(ClanEditInfoActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or a view of the wrong type fails here instead
        // of leaving a null field.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_edit_info, "field 'titleView'", TitleView.class);
        target.tlClanEditInfo = Utils.findRequiredViewAsType(source, R.id.tl_clan_edit_info, "field 'tlClanEditInfo'", TabLayout.class);
        target.vpClanEditInfo = Utils.findRequiredViewAsType(source, R.id.vp_clan_edit_info, "field 'vpClanEditInfo'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        ClanEditInfoActivity target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tlClanEditInfo = null;
        target.vpClanEditInfo = null;
    }
}
