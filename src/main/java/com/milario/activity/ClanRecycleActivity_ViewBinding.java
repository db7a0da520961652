/*
 * Binds the recycle-bin screen's eight views from a source view into the activity's fields by id,
 * with no click listeners; unbind clears those fields and can succeed only once.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.SearchView1;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class ClanRecycleActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; its nulling is how a repeated unbind is detected.
     */
    private ClanRecycleActivity target;

    public ClanRecycleActivity_ViewBinding(ClanRecycleActivity target, View source) {
        this.target = target;

        // Each lookup is required and type-checked, so a layout missing one of these ids, or
        // holding a view of another type, fails while binding.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_clan_recycle, "field 'rv'", RecyclerView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView1.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
        target.clanRecycleTip = Utils.findRequiredViewAsType(source, R.id.clan_recycle_tip, "field 'clanRecycleTip'", TextView.class);
        target.relClanRecycle = Utils.findRequiredViewAsType(source, R.id.rel_clan_recycle, "field 'relClanRecycle'", PullRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ClanRecycleActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because the target was already
        // cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rv = null;
        target.header = null;
        target.footer = null;
        target.searchView = null;
        target.noContent = null;
        target.clanRecycleTip = null;
        target.relClanRecycle = null;
    }
}
