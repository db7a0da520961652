/*
 * Binds the four annotated views of UnIntoClanListActivity by id in the constructor and clears
 * them again in unbind. unbind may run only once; a second call throws IllegalStateException
 * because target has already been set to null.
 */
package com.valtato.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class UnIntoClanListActivity_ViewBinding implements Unbinder {
    private UnIntoClanListActivity target;

    /**
     * Each lookup throws if source has no view with that id or if the view is of another type; the
     * quoted field name goes into the error message.
     */
    public UnIntoClanListActivity_ViewBinding(UnIntoClanListActivity target, View source) {
        this.target = target;
        target.titleview = Utils.findRequiredViewAsType(source,R.id.title_view_un_into_clan,"field 'titleview'",TitleView.class);
        target.rvUnIntoClanList = Utils.findRequiredViewAsType(source,R.id.rv_un_into_clan_list,"field 'rvUnIntoClanList'",RecyclerView.class);
        target.headerUnIntoClanList = Utils.findRequiredViewAsType(source,R.id.header_un_into_clan_list,"field 'headerUnIntoClanList'",LockHeaderView.class);
        target.footerUnIntoClanList = Utils.findRequiredViewAsType(source,R.id.footer_un_into_clan_list,"field 'footerUnIntoClanList'",LockFooterView.class);
    }

    @Override
    public void unbind() {
        UnIntoClanListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the view fields, so a repeated unbind is detected by the check
        // above.
        this.target = null;

        target.titleview = null;
        target.rvUnIntoClanList = null;
        target.headerUnIntoClanList = null;
        target.footerUnIntoClanList = null;
    }
}
