/*
 * Binds SysPushFamilyRemindActivity's six view fields: the constructor finds each by id in the
 * source view and casts it, and unbind nulls them all. The binding keeps its target until unbind,
 * which may run only once.
 */
package com.message.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.swipemenu.SwipeMenuListView;
import com.alronor.app.alronor.R;

public class SysPushFamilyRemindActivity_ViewBinding implements Unbinder{
    public SysPushFamilyRemindActivity_ViewBinding(SysPushFamilyRemindActivity target, View source) {
        this.target = target;
        // Each lookup requires the id to exist in source with the given type; the quoted field
        // name identifies the failing field in the error.
        target.smLv = Utils.findRequiredViewAsType(source, R.id.sm_lv,"field 'smLv'", SwipeMenuListView.class);
        target.noContent = Utils.findRequiredViewAsType(source,R.id.info_no_content, "field 'noContent'", TextView.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", BaseHeaderView
                .class);
        target.footerView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerView'", BaseFooterView
                .class);
        target.pf = Utils.findRequiredViewAsType(source, R.id.pf, "field 'pf'", PullRefreshLayout
                .class);

        target.titleView = Utils.findRequiredViewAsType(source, R.id.ptv_nofity, "field 'titleView'", TitleView
                .class);

    }

    @Override
    public void unbind() {
        SysPushFamilyRemindActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.smLv = null;
            target.noContent = null;
            target.headerView = null;
            target.footerView = null;
            target.pf = null;
            target.titleView = null;
        }
    }

    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private SysPushFamilyRemindActivity target;
}
