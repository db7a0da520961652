/*
 * Looks up the six view fields of ClanBlackListActivity by id when bound and sets them back to
 * null on unbind, following ButterKnife's Unbinder contract.
 */
package com.milario.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class ClanBlackListActivity_ViewBinding implements Unbinder {
    private ClanBlackListActivity target;

    /**
     * Every lookup is required: a missing id or a view of another class throws, with the field's
     * name in the message.
     */
    public ClanBlackListActivity_ViewBinding(ClanBlackListActivity target, View source) {
        this.target = target;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleView'", TitleView.class);
        target.llClanBlack = Utils.findRequiredViewAsType(source, R.id.clan_black_ll, "field 'llClanBlack'", LinearLayout.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
        target.rvClanBlackList = Utils.findRequiredViewAsType(source, R.id.rv_clan_black_list, "field 'rvClanBlackList'", RecyclerView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
    }

    /**
     * Nulling target first makes a second call throw IllegalStateException. Afterwards the
     * activity's bound views, including the refresh header and footer, are null and must not be
     * touched.
     */
    @Override
    public void unbind() {
        ClanBlackListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleView = null;
        target.llClanBlack = null;
        target.noContent = null;
        target.rvClanBlackList = null;
        target.header = null;
        target.footer = null;
    }
}
