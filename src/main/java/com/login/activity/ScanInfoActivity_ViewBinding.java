/*
 * ButterKnife view binding for ScanInfoActivity. The constructor fills the frame layout, text and
 * title fields from source, failing if an id is missing or has the wrong type, and unbind nulls
 * them again.
 */
package com.login.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ScanInfoActivity_ViewBinding implements Unbinder {
    private ScanInfoActivity target;

    public ScanInfoActivity_ViewBinding(ScanInfoActivity target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl, "field 'frameLayout'", FrameLayout.class);
        target.scanContent = Utils.findRequiredViewAsType(source, R.id.scan_text, "field 'scanContent'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    }

    @Override
    public void unbind() {
        ScanInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw.
        this.target = null;

        target.frameLayout = null;
        target.scanContent = null;
        target.titleView = null;
    }
}
