/*
 * Looks up the activity's view fields by id under the given root view, and routes clicks on the
 * upload area to onViewClicked through a listener that filters rapid repeats. unbind clears those
 * fields and the click listener again. Calling unbind a second time throws IllegalStateException.
 */
package com.bribevel.album.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.PhotoMenuView;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

public class ManagerImageActivity_ViewBinding implements Unbinder {
    private ManagerImageActivity target;

    /**
     * Kept so unbind can remove the click listener it set on this view.
     */
    private View viewRelUploadImg;

    public ManagerImageActivity_ViewBinding(final ManagerImageActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has a
        // different type. The description string names the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LockHeaderView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LockFooterView.class);
        target.photoMenu = Utils.findRequiredViewAsType(source, R.id.photoMenu, "field 'photoMenu'", PhotoMenuView.class);
        // The upload area is looked up once, then used both as the relUploadImg field and as the
        // click target.
        view = Utils.findRequiredView(source, R.id.rel_upload_img, "field 'relUploadImg' and method 'onViewClicked'");
        target.relUploadImg = Utils.castView(view, R.id.rel_upload_img, "field 'relUploadImg'", RelativeLayout.class);
        viewRelUploadImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ManagerImageActivity target = this.target;
        // Clearing target first turns a second unbind into an error instead of a silent repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.gv = null;
        target.header = null;
        target.footer = null;
        target.photoMenu = null;
        target.relUploadImg = null;

        viewRelUploadImg.setOnClickListener(null);
        viewRelUploadImg = null;

    }
}
