/*
 * Assigns the five bound view fields of ClanBlackInfoActivity from the given root view and clears
 * them again on unbind, following ButterKnife's Unbinder contract.
 */
package com.milario.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ClanBlackInfoActivity_ViewBinding implements Unbinder {
    private ClanBlackInfoActivity target;

    /**
     * Each lookup is required, so a missing id or a view of the wrong class fails here with the
     * field's name in the error.
     */
    public ClanBlackInfoActivity_ViewBinding(ClanBlackInfoActivity target, View source) {
        this.target = target;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleView'", TitleView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView_clan_black_list, "field 'searchView'", SearchView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.clan_black_tip1, "field 'tvTip'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_clan_black_info, "field 'rv'", RecyclerView.class);
        target.llClanBlackInfo = Utils.findRequiredViewAsType(source, R.id.ll_clan_black_info, "field 'llClanBlackInfo'", LinearLayout.class);
    }

    /**
     * A second unbind throws because target is nulled first; after it the activity's view fields
     * are null and must not be used.
     */
    @Override
    public void unbind() {
        ClanBlackInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleView = null;
        target.searchView = null;
        target.tvTip = null;
        target.rv = null;
        target.llClanBlackInfo = null;
    }
}
