/*
 * Binds titleView and llBlackList, then wires three rows to the activity's single onViewClicked
 * handler through debouncing click listeners. The row views are kept so that unbind can clear the
 * fields and remove those listeners.
 */
package com.milario.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class PrivacyProtectActivity_ViewBinding implements Unbinder {
    private PrivacyProtectActivity target;

    /**
     * Kept only so unbind can detach the listeners it set.
     */
    private View viewBaseData;
    private View viewAlbum;
    private View viewBlackList;

    public PrivacyProtectActivity_ViewBinding(final PrivacyProtectActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.llBlackList = Utils.findRequiredViewAsType(source, R.id.ll_blacklist, "field 'llBlackList'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.private_base_data, "method 'onViewClicked'");
        viewBaseData = view;
        // All three rows call the same handler, which tells them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.private_album, "method 'onViewClicked'");
        viewAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.private_black_list, "method 'onViewClicked'");
        viewBlackList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyProtectActivity target = this.target;
        // A second unbind fails fast instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.llBlackList = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous classes that capture target.
        viewBaseData.setOnClickListener(null);
        viewBaseData = null;
        viewAlbum.setOnClickListener(null);
        viewAlbum = null;
        viewBlackList.setOnClickListener(null);
        viewBlackList = null;
    }
}
