/*
 * Binds the six views that LargeImageActivity marks with @BindView, the ButterKnife way. The
 * constructor looks each id up in the given root view and stores it in the target's field cast to
 * that field's type. unbind nulls those fields and forgets the target.
 */
package com.milario.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.viewpager.HackyViewPager;
import com.alronor.app.alronor.R;

public class LargeImageActivity_ViewBinding implements Unbinder {
    private LargeImageActivity target;

    public LargeImageActivity_ViewBinding(LargeImageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // the layout or the view has another type.
        target.tvPreviewDelete = Utils.findRequiredViewAsType(source, R.id.tv_preview_delete, "field 'tvPreviewDelete'", TextView.class);
        target.hkpPreview = Utils.findRequiredViewAsType(source, R.id.hkp_preview, "field 'hkpPreview'", HackyViewPager.class);
        target.ivPreviewBack = Utils.findRequiredViewAsType(source, R.id.iv_preview_back, "field 'ivPreviewBack'", ImageView.class);
        target.tvPreviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'tvPreviewTitle'", TextView.class);
        target.tvPreviewCount = Utils.findRequiredViewAsType(source, R.id.tv_preview_count, "field 'tvPreviewCount'", TextView.class);
        target.headerPreview = Utils.findRequiredViewAsType(source, R.id.header_preview, "field 'headerPreview'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LargeImageActivity target = this.target;
        // The target is cleared on the first unbind, so a second call is rejected here instead of
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPreviewDelete = null;
        target.hkpPreview = null;
        target.ivPreviewBack = null;
        target.tvPreviewTitle = null;
        target.tvPreviewCount = null;
        target.headerPreview = null;
    }
}
