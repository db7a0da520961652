/*
 * Binds ImageEditActivity's zoomable image view and its top and bottom toolbars from the layout
 * when ButterKnife.bind runs in initView. Each lookup fails if its view is missing or of another
 * type, and unbind nulls the three fields, throwing if the bindings were already cleared.
 */
package com.syvevex.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.imageview.TouchImageView;
import com.syvevex.widght.ImageEditBottomView;
import com.syvevex.widght.ImageEditTopView;
import com.alronor.app.alronor.R;

public class ImageEditActivity_ViewBinding implements Unbinder {
    private ImageEditActivity target;

    public ImageEditActivity_ViewBinding(ImageEditActivity target, View source) {
        this.target = target;

        target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", TouchImageView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", ImageEditTopView.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", ImageEditBottomView.class);
    }

    @Override
    public void unbind() {
        ImageEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeated unbind hits the check above.
        this.target = null;

        target.selectImage = null;
        target.topView = null;
        target.bottomView = null;
    }
}
