/*
 * Connects CollectRankActivity's fields to the views of its inflated layout, and routes clicks
 * from the six tab views and the service-count row to the activity's onClick. The constructor
 * looks up each view, failing if an id is missing or the view has the wrong type, and keeps each
 * clickable view so that unbind can detach its listener. unbind nulls every field and listener and
 * may run only once. After it, the activity's bound fields are null, so code that uses them must
 * not run later.
 */
package com.valtato.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class CollectRankActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what makes a second unbind throw.
     */
    private CollectRankActivity target;

    /**
     * These fields exist only so that unbind can remove the click listeners. The service-count row
     * has no activity field and is reachable only through viewServiceCount.
     */
    private View viewTelCount;
    private View viewPortraitCount;
    private View viewTelCountFlag;
    private View viewPortraitCountFlag;
    private View viewDetailIntegrity;
    private View viewDetailIntegrityFlag;
    private View viewServiceCount;

    public CollectRankActivity_ViewBinding(final CollectRankActivity target, View source) {
        this.target = target;

        // Reused as scratch for each clickable view: the view is looked up once, cast into the
        // activity field, kept for unbind and given a listener.
        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_collect_rank, "field 'titleView'", TitleView.class);
        target.rvTel = Utils.findRequiredViewAsType(source, R.id.rv_tel, "field 'rvTel'", RecyclerView.class);
        target.rvPortrait = Utils.findRequiredViewAsType(source, R.id.rv_portrait, "field 'rvPortrait'", RecyclerView.class);
        target.headerViewIntegrity = Utils.findRequiredViewAsType(source, R.id.headerView_integrity, "field 'headerViewIntegrity'", LockHeaderView.class);
        target.footerIntegrity = Utils.findRequiredViewAsType(source, R.id.footer_integrity, "field 'footerIntegrity'", LockFooterView.class);
        target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.serviceCount = Utils.findRequiredViewAsType(source, R.id.service_count, "field 'serviceCount'", TextView.class);
        // findRequiredView followed by castView is used instead of findRequiredViewAsType because
        // the same view also needs a listener. The description names both the field and the method
        // for the error message.
        view = Utils.findRequiredView(source, R.id.tv_rank_tel_count, "field 'tvRankTelCount' and method 'onClick'");
        target.tvRankTelCount = Utils.castView(view, R.id.tv_rank_tel_count, "field 'tvRankTelCount'", TextView.class);
        viewTelCount = view;
        // Each listener passes the clicked view to target.onClick, which switches on its id, so a
        // label and its flag view lead to the same tab.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rank_portrait_count, "field 'tvRankPortraitCount' and method 'onClick'");
        target.tvRankPortraitCount = Utils.castView(view, R.id.tv_rank_portrait_count, "field 'tvRankPortraitCount'", TextView.class);
        viewPortraitCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rank_tel_count_flag, "field 'tvRankTelCountFlag' and method 'onClick'");
        target.tvRankTelCountFlag = Utils.castView(view, R.id.tv_rank_tel_count_flag, "field 'tvRankTelCountFlag'", TextView.class);
        viewTelCountFlag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rank_portrait_count_flag, "field 'tvRankPortraitCountFlag' and method 'onClick'");
        target.tvRankPortraitCountFlag = Utils.castView(view, R.id.tv_rank_portrait_count_flag, "field 'tvRankPortraitCountFlag'", TextView.class);
        viewPortraitCountFlag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rank_detail_integrity, "field 'tvRankDetailIntegrity' and method 'onClick'");
        target.tvRankDetailIntegrity = Utils.castView(view, R.id.tv_rank_detail_integrity, "field 'tvRankDetailIntegrity'", TextView.class);
        viewDetailIntegrity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rank_detail_integrity_flag, "field 'tvRankDetailIntegrityFlag' and method 'onClick'");
        target.tvRankDetailIntegrityFlag = Utils.castView(view, R.id.tv_rank_detail_integrity_flag, "field 'tvRankDetailIntegrityFlag'", TextView.class);
        viewDetailIntegrityFlag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvDetailIntegrity = Utils.findRequiredViewAsType(source, R.id.rv_detail_integrity, "field 'rvDetailIntegrity'", RecyclerView.class);
        target.tvServiceCount = Utils.findRequiredViewAsType(source, R.id.tv_service_count, "field 'tvServiceCount'", TextView.class);
        target.plIntegrity = Utils.findRequiredViewAsType(source, R.id.pl_integrity, "field 'plIntegrity'", PullRefreshLayout.class);
        target.headerViewTel = Utils.findRequiredViewAsType(source, R.id.headerView_tel, "field 'headerViewTel'", LockHeaderView.class);
        target.footerTel = Utils.findRequiredViewAsType(source, R.id.footer_tel, "field 'footerTel'", LockFooterView.class);
        target.plTel = Utils.findRequiredViewAsType(source, R.id.pl_tel, "field 'plTel'", PullRefreshLayout.class);
        target.headerViewPortrait = Utils.findRequiredViewAsType(source, R.id.headerView_portrait, "field 'headerViewPortrait'", LockHeaderView.class);
        target.footerPortrait = Utils.findRequiredViewAsType(source, R.id.footer_portrait, "field 'footerPortrait'", LockFooterView.class);
        target.plPortrait = Utils.findRequiredViewAsType(source, R.id.pl_portrait, "field 'plPortrait'", PullRefreshLayout.class);
        // Used only as a click target: nothing is stored on the activity, and onClick's case for
        // this id opens the detail screen.
        view = Utils.findRequiredView(source, R.id.ll_service_count, "method 'onClick'");
        viewServiceCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CollectRankActivity target = this.target;
        // Checking and then clearing target first makes a repeated unbind fail at once, before any
        // field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to the views after unbind.
        target.titleView = null;
        target.rvTel = null;
        target.rvPortrait = null;
        target.headerViewIntegrity = null;
        target.footerIntegrity = null;
        target.rank = null;
        target.header = null;
        target.name = null;
        target.serviceCount = null;
        target.tvRankTelCount = null;
        target.tvRankPortraitCount = null;
        target.tvRankTelCountFlag = null;
        target.tvRankPortraitCountFlag = null;
        target.tvRankDetailIntegrity = null;
        target.tvRankDetailIntegrityFlag = null;
        target.rvDetailIntegrity = null;
        target.tvServiceCount = null;
        target.plIntegrity = null;
        target.headerViewTel = null;
        target.footerTel = null;
        target.plTel = null;
        target.headerViewPortrait = null;
        target.footerPortrait = null;
        target.plPortrait = null;

        // Each listener captures target, so it is removed from its kept view before the view
        // reference is dropped.
        viewTelCount.setOnClickListener(null);
        viewTelCount = null;
        viewPortraitCount.setOnClickListener(null);
        viewPortraitCount = null;
        viewTelCountFlag.setOnClickListener(null);
        viewTelCountFlag = null;
        viewPortraitCountFlag.setOnClickListener(null);
        viewPortraitCountFlag = null;
        viewDetailIntegrity.setOnClickListener(null);
        viewDetailIntegrity = null;
        viewDetailIntegrityFlag.setOnClickListener(null);
        viewDetailIntegrityFlag = null;
        viewServiceCount.setOnClickListener(null);
        viewServiceCount = null;
    }
}
